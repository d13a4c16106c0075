/*
 * Checks two paths of the one-key screen-off settings. The first follows the home page to the
 * settings page and the strip editor, taps left, large and finish, and reads back the gravity and
 * weight from SettingsConfig. The second taps the panel switch on a device without the helper
 * program. It checks that the started intent is a package-archive view whose file parses to the
 * helper's package name and to the version code held in manifest metadata. The rule keeps the
 * changed settings from reaching later tests.
 */
package com.baidu.screenlock.settings;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.Gravity;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.floatlock.activity.StatusBarOneKeyLockActivity;
import com.baidu.screenlock.plugin.onekeylock.ManifestMetaData;
import com.baidu.screenlock.plugin.onekeylock.OneKeyLockSettingUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One-key screen-off: the settings home opens its page, whose strip entry opens the status-bar
 * strip editor; the place and width picked there are what the strip is laid out with. Without
 * the helper program, the panel switch opens the installer on the helper's package from the assets.
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyLockSettingActivityTest {

    @Rule
    public final TestRule settings = SettingsConfigReset.savedSettings();

    @Test
    public void stripPlaceAndWidthAreStored() {
        HomeSettingActivity home = Robolectric.buildActivity(HomeSettingActivity.class).setup().get();
        HomeSettingActivityTest.click(home, "setting_one_key_lock_enter");
        Intent page = shadowOf(home).getNextStartedActivity();
        OneKeyLockSettingActivity settings = Robolectric.buildActivity(OneKeyLockSettingActivity.class, page).setup().get();

        HomeSettingActivityTest.click(settings, "setting_one_key_lock_status_bar_adjust");
        // StartedActivities.next first asks the Instrumentation the page now holds, then falls
        // back to the activity's own record, so the start is found whichever records it.
        Intent edit = StartedActivities.next(settings);
        assertEquals(StatusBarOneKeyLockActivity.class.getName(), edit.getComponent().getClassName());

        StatusBarOneKeyLockActivity strip = Robolectric.buildActivity(StatusBarOneKeyLockActivity.class, edit).setup().get();
        strip.findViewById(R.id.left).performClick();
        strip.findViewById(R.id.large).performClick();
        strip.findViewById(R.id.finish).performClick();

        SettingsConfig config = SettingsConfig.getInstance(strip);
        // The left button stores TOP | LEFT: the strip stays at the top, and only its horizontal
        // side is chosen.
        assertEquals(Gravity.TOP | Gravity.LEFT, config.getStatusBarOneKeyLockGravity());
        // The large width is stored as weight 1, compared within 0.001 because it is a float.
        assertEquals(1f, config.getStatusBarOneKeyLockWeight(), 0.001f);
        // Finish saves and closes the editor.
        assertTrue(strip.isFinishing());
    }

    @Test
    public void panelSwitchWithoutTheHelperOpensTheInstallerOnItsPackage() {
        // Built with no intent, straight on the settings page; the test device has no helper
        // installed.
        OneKeyLockSettingActivity settings = Robolectric.buildActivity(OneKeyLockSettingActivity.class).setup().get();
        HomeSettingActivityTest.click(settings, "setting_one_key_lock");

        Intent install = StartedActivities.next(settings);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The intent's data path must name a real file on disk, not just a URI.
        File apk = new File(install.getData().getPath());
        assertTrue(apk.isFile());
        // getPackageArchiveInfo parses the archive, so the package name and version code below
        // come from the file itself.
        PackageInfo helper = settings.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
        assertEquals(OneKeyLockSettingUtil.PKG_LOCK, helper.packageName);
        // The archive's version code must equal the int stored under APK_VERSION_KEY in the
        // manifest metadata.
        assertEquals(ManifestMetaData.getInt(settings, OneKeyLockSettingUtil.APK_VERSION_KEY), helper.versionCode);
    }
}
