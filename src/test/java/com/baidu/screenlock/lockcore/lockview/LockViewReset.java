package com.baidu.screenlock.lockcore.lockview;

import com.baidu.passwordlock.notification.NotificationMgr;

import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric keeps static fields from test to test: a test that shows a lock takes it out of its
 * window and drops the process-wide lock managers, or a later test's lock fights this one for the
 * notification area.
 */
public final class LockViewReset {
    private LockViewReset() {
    }

    public static void takeAway() {
        FloatViewMgr.getInstance().removeLockView();
        ReflectionHelpers.setStaticField(FloatViewMgr.class, "mFloatViewMgr", null);
        ReflectionHelpers.setStaticField(NotificationMgr.class, "mNotificationMgr", null);
    }
}
