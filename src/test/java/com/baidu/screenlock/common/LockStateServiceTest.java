/*
 * Checks the lock-state binder as another app would use it. With the lock off and a theme id
 * stored in the settings, the bound service reports both. Turning the lock on through the binder
 * changes the reported state and reports following theme skin changes. It also starts LockService.
 */
package com.baidu.screenlock.common;

import android.app.Application;
import android.content.Intent;

import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.lockcore.service.LockService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockStateServiceTest {

    @Test
    public void anotherAppReadsAndTurnsOnTheLockThroughTheBinder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingsConfig.getInstance(app).setOpenLock(false);
        SettingsConfig.getInstance(app).setString("pandaHomeThemeId", "theme-7");
        // setupService creates the service inside the test, and the binder from its onBind is
        // wrapped by the AIDL asInterface factory, so every call below goes through the
        // ILockStateService interface.
        ILockStateService service = ILockStateService.Stub.asInterface(
                Robolectric.setupService(LockStateService.class).onBind(new Intent()));

        assertFalse(service.getCurrLockState());
        assertEquals("theme-7", service.getCurThemeId());
        // Emptying the queue of started services here means the check at the end sees only a
        // service that setLockState started, not one left from setup.
        while (shadowOf(app).getNextStartedService() != null) {
            // drop what the application started on its own
        }

        service.setLockState(true);
        assertTrue(service.getCurrLockState());
        assertTrue(service.getFollowThemeChangeSkin());
        assertEquals(LockService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
