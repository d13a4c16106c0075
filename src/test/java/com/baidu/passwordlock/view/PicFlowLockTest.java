package com.baidu.passwordlock.view;

import android.app.Application;
import android.os.Looper;

import com.baidu.passwordlock.notification.NotificationMgr;
import com.baidu.screenlock.core.lock.lockview.upslide.UpSlideView;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.lockcore.lockview.FloatViewMgr;
import com.baidu.screenlock.lockcore.service.LockerMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The picture-flow lock (4102) is shown; its colour picker (ColorPickerLargeView) is built with it.
 */
@RunWith(RobolectricTestRunner.class)
public class PicFlowLockTest {

    @After
    public void putBack() {
        SettingsConfig.getInstance(RuntimeEnvironment.getApplication()).setInt("themeSkinType", 4099);
        FloatViewMgr.getInstance().removeLockView();
        ReflectionHelpers.setStaticField(FloatViewMgr.class, "mFloatViewMgr", null);
        ReflectionHelpers.setStaticField(NotificationMgr.class, "mNotificationMgr", null);
    }

    @Test
    public void thePictureFlowLockIsShown() {
        ReflectionHelpers.setStaticField(FloatViewMgr.class, "mFloatViewMgr", null);
        Application app = RuntimeEnvironment.getApplication();
        SettingsConfig.getInstance(app).setInt("themeSkinType", 4102);
        LockerMgr.startLocker(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FloatViewMgr.getInstance().isLock());
        Object lockView = ReflectionHelpers.getField(FloatViewMgr.getInstance(), "mCommonLockView");
        assertTrue(ReflectionHelpers.getField(lockView, "mLockContent") instanceof UpSlideView);
    }
}
