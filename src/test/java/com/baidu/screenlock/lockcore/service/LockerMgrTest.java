/*
 * Checks which activity startLocker opens for each themeSkinType when the overlay window is
 * unavailable, and that unusable themes are saved back as type 4097 and shown as the common lock
 * with typeId 4099. lockFor stores the type, starts the lock and takes the newest started
 * activity, so each call reads the intent its own start produced. The setup ignores the app op,
 * sets the error toast flag, and drains the activities the application started at launch.
 */
package com.baidu.screenlock.lockcore.service;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;

import cn.com.nd.screenlock.ScreenLockActivity;

import com.baidu.screenlock.core.lock.lockcore.manager.ConfigHelper;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.lockcore.activity.LockScreenActivity;
import com.baidu.screenlock.lockcore.lockview.CommonLockActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Which lock screen each theme type gets when the lock starts as an activity (no overlay window).
 */
@RunWith(RobolectricTestRunner.class)
public class LockerMgrTest {

    private Application app;
    private SettingsConfig config;

    @Before
    public void noOverlayWindow() {
        app = RuntimeEnvironment.getApplication();
        config = SettingsConfig.getInstance(app);
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(24, Binder.getCallingUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        config.setErrorUseTypeToast(true);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the application started on its own
        }
    }

    private Intent lockFor(int themeSkinType) {
        config.setInt("themeSkinType", themeSkinType);
        LockerMgr.startLocker(app);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void eachThemeTypeGetsItsLockScreen() {
        config.setString(ConfigHelper.SKIN_USED, "some.skin.package");
        // Type 2 with a skin package named opens ScreenLockActivity.
        assertEquals(ScreenLockActivity.class.getName(), lockFor(2).getComponent().getClassName());

        // Types 4, 5 and 7 each open LockScreenActivity.
        for (int animated : new int[] {4, 5, 7}) {
            assertEquals(LockScreenActivity.class.getName(), lockFor(animated).getComponent().getClassName());
        }

        // From here on, CommonLockActivity opens and the typeId extra carries the type: 4099 gives
        // 4099, 4102 gives 4102, while 4103 gives the default 4099.
        Intent ios8 = lockFor(4099);
        assertEquals(CommonLockActivity.class.getName(), ios8.getComponent().getClassName());
        assertEquals(4099, ios8.getIntExtra("typeId", -1));
        assertEquals(4102, lockFor(4102).getIntExtra("typeId", -1));

        // a DIY theme opens the common lock as the default type
        assertEquals(4099, lockFor(4103).getIntExtra("typeId", -1));
    }

    @Test
    public void unusableThemesFallBackToTheDefaultLock() {
        // a skin of type 1 that names no skin package
        config.setString(ConfigHelper.SKIN_USED, "");
        // Type 1 with an empty SKIN_USED is saved back as 4097 and opens the common lock as 4099.
        Intent skin = lockFor(1);
        assertEquals(4097, config.getThemeType());
        assertEquals(CommonLockActivity.class.getName(), skin.getComponent().getClassName());
        assertEquals(4099, skin.getIntExtra("typeId", -1));

        // a character theme whose folder is missing
        config.setString(ConfigHelper.SKIN_APT_PATH, "/nowhere/theme");
        // Type 4100 with a theme folder that does not exist falls back in the same way.
        Intent character = lockFor(4100);
        assertEquals(4097, config.getThemeType());
        assertEquals(4099, character.getIntExtra("typeId", -1));

        // the money lock is never shown as the lock
        lockFor(4105);
        assertEquals(4097, config.getThemeType());
    }
}
