/*
 * Follows More settings to the double-lock page and its "close other locks" entry, then checks the
 * lock-app list and the uninstall intent. install registers a PackageInfo with a label, flags and
 * requested permissions in the shadow package manager. Four apps are installed; each of the three
 * not listed misses one of the tests. The list loads off the main thread, so the test waits until
 * it becomes visible before reading it.
 */
package com.baidu.screenlock.settings;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.screenlock.core.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Stop a second lock: More settings lead to the double-lock page, whose "close other locks" entry
 * lists the installed lock apps (label names a lock, not a system app, asks for DISABLE_KEYGUARD)
 * and sends a tapped one to the uninstall prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondLockSettingTest {

    /**
     * Drops the singleton and saves, then restores, the "settings" preferences around the test.
     */
    @Rule
    public final TestRule settings = SettingsConfigReset.savedSettings();

    private static void install(String pkg, String label, int flags, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        // Requested permissions are what the lock check looks at, not granted ones.
        info.requestedPermissions = permissions;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void listsOnlyOtherLockAppsAndOffersToUninstallThem() throws Exception {
        // The only app expected in the list: lock label, not a system app, and it asks for
        // DISABLE_KEYGUARD.
        install("org.example.biglock", "Big Lock", 0, "android.permission.INTERNET", "android.permission.DISABLE_KEYGUARD");
        // Has a lock label but no DISABLE_KEYGUARD, so it is left out.
        install("org.example.notes", "Lock Notes", 0, "android.permission.INTERNET");
        // Asks for DISABLE_KEYGUARD but is flagged as a system app, so it is left out.
        install("org.example.systemlock", "System Lock", ApplicationInfo.FLAG_SYSTEM, "android.permission.DISABLE_KEYGUARD");
        // Asks for DISABLE_KEYGUARD and is not a system app, yet its label does not name a lock,
        // so it is left out.
        install("org.example.keyguard", "Keyguard", 0, "android.permission.DISABLE_KEYGUARD");

        MoreSettingActivity more = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        HomeSettingActivityTest.click(more, "settings_dislodge_double_lock");
        // More settings may record its starts on a replaced Instrumentation, so StartedActivities
        // reads both places.
        Intent doubleLock = StartedActivities.next(more);
        DislodgeDoubleLockSettingActivity page = Robolectric.buildActivity(DislodgeDoubleLockSettingActivity.class, doubleLock).setup().get();
        HomeSettingActivityTest.click(page, "settings_dislodge_double_lock_close_other_lock");
        Intent closeOthers = shadowOf(page).getNextStartedActivity();

        CloseOtherLockerActivity locker = Robolectric.buildActivity(CloseOtherLockerActivity.class, closeOthers).setup().get();
        ListView list = (ListView) locker.findViewById(R.id.close_other_locker_list);
        // The list shows only after the app scan finishes; each round sleeps 50 ms and runs posted
        // main-thread work, for up to 100 rounds.
        for (int i = 0; i < 100 && list.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, list.getVisibility());
        // A count of one proves that all three other apps were filtered out.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Big Lock", ((TextView) row.findViewById(R.id.close_other_locker_item_name)).getText().toString());

        // Tapping row 0 must open the system uninstall prompt for that row's package.
        list.performItemClick(row, 0, 0);
        Intent uninstall = shadowOf(locker).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        // The package: URI names the app to delete.
        assertEquals("package:org.example.biglock", uninstall.getDataString());
    }
}
