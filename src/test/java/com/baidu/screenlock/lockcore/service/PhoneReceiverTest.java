/*
 * Drives the phone-state receiver through a ringing call and then back to idle, and checks that
 * the overlay lock steps aside during the call and returns after it. The overlay and notification
 * managers keep their instances in static fields, which outlive a single test. The setup method
 * clears both before each test, and the teardown method puts the lock view and the hide flag back
 * afterwards, so each test starts from a shown, unhidden lock.
 */
package com.baidu.screenlock.lockcore.service;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.baidu.passwordlock.notification.NotificationMgr;
import com.baidu.screenlock.core.lock.lockcore.manager.LockControl;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.lockcore.lockview.FloatViewMgr;
import com.baidu.screenlock.lockcore.lockview.LockViewReset;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneReceiverTest {

    @Before
    public void freshOverlay() throws Exception {
        // the overlay manager is a singleton; a view of an earlier test's application is dropped
        java.lang.reflect.Field f = FloatViewMgr.class.getDeclaredField("mFloatViewMgr");
        f.setAccessible(true);
        // A static field is set with a null receiver, which clears the cached overlay manager so
        // no object tied to an earlier test's application survives into this one.
        f.set(null, null);
        // so is the notification manager, which would still hold an earlier lock's notification area
        ReflectionHelpers.setStaticField(NotificationMgr.class, "mNotificationMgr", null);
    }

    @After
    public void putBack() {
        // Undoes what a test left behind, so that a later test does not begin with the lock taken
        // away or marked hidden.
        LockViewReset.takeAway();
        LockControl.setHideLockView(false);
    }

    @Test
    public void aCallPassesTheOverlayLockAndTheLockReturnsAfterIt() {
        Application app = RuntimeEnvironment.getApplication();
        SettingsConfig.getInstance(app).setInt("themeSkinType", 4099);
        LockerMgr.startLocker(app);
        // Runs the main-thread work queued by startLocker; the isLock check that follows depends
        // on that work having run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FloatViewMgr.getInstance().isLock());

        // The receiver wraps a service object that Robolectric has constructed but not created or
        // started.
        PhoneReceiver receiver = new PhoneReceiver(Robolectric.buildService(LockService.class).get());
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The intent carries no state extra, so the state the receiver acts on must come from the
        // shadowed TelephonyManager.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        receiver.onReceive(app, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(FloatViewMgr.getInstance().isLock());
        // During a ringing call the overlay lock is down and the hide flag is raised, which is the
        // pair of states the teardown method resets.
        assertTrue(LockControl.getHideLockView());

        // Returning to idle must bring the overlay lock back without any other call.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        receiver.onReceive(app, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FloatViewMgr.getInstance().isLock());
    }
}
