/*
 * Binds LockStateManagerServer through its AIDL stub and checks that closeLock depends on the
 * caller's package. With the lock setting on, a call from a uid whose package answers no
 * lock-series service intent leaves the setting on. A call from a uid whose package resolves the
 * cn.com.nd.s.lock.series action turns it off. ShadowBinder.setCallingUid decides which uid the
 * server sees, and the package manager shadow maps each uid to a package name.
 */
package com.baidu.screenlock.core.lock.service;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import com.baidu.screenlock.core.lock.settings.SettingsConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockStateManagerServerTest {

    @Test
    public void onlyAnAppOfTheLockSeriesMayCloseTheLock() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set before binding, so isLockOpened reads true from the start.
        SettingsConfig.getInstance(app).setOpenLock(true);
        ILockStateManagerServer server = ILockStateManagerServer.Stub.asInterface(
                Robolectric.setupService(LockStateManagerServer.class).onBind(new Intent()));
        assertTrue(server.isLockOpened());

        shadowOf(app.getPackageManager()).setNameForUid(20001, "com.example.stranger");
        ShadowBinder.setCallingUid(20001);
        server.closeLock();
        // The stranger package has no resolvable series service, so the setting is unchanged.
        assertTrue(SettingsConfig.getInstance(app).getOpenLock());

        shadowOf(app.getPackageManager()).setNameForUid(20002, "com.example.otherlock");
        ResolveInfo series = new ResolveInfo();
        series.serviceInfo = new ServiceInfo();
        series.serviceInfo.packageName = "com.example.otherlock";
        series.serviceInfo.name = "com.example.otherlock.StateService";
        // Registers a service answering the series action, scoped to that package, so a lookup for
        // the calling package finds it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("cn.com.nd.s.lock.series").setPackage("com.example.otherlock"), series);
        ShadowBinder.setCallingUid(20002);
        server.closeLock();
        assertFalse(SettingsConfig.getInstance(app).getOpenLock());
        assertFalse(server.isLockOpened());
    }
}
