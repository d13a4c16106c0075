/*
 * Calls BootReceiver.onReceive directly with the boot intent twice, first with the lock off and
 * then with it on, and requires a LockService start only the second time.
 */
package com.baidu.screenlock.lockcore.receiver;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.lockcore.service.LockService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

    @Test
    public void bootRestartsTheLockServiceOnlyWhileTheLockIsOn() {
        Application app = RuntimeEnvironment.getApplication();
        // Drains the services the application started at launch, so that the null check below sees
        // only what the receiver started.
        while (shadowOf(app).getNextStartedService() != null) {
            // drop what the application started on its own
        }
        SettingsConfig.getInstance(app).setOpenLock(false);
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(app).getNextStartedService());

        SettingsConfig.getInstance(app).setOpenLock(true);
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LockService.class.getName(), started.getComponent().getClassName());
    }
}
