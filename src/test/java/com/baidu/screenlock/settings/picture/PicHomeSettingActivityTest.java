/*
 * Checks that the picture-settings home's entries start the expected pages and that those pages
 * build, and that PandahomeV6LockSetting is exported and can be opened by an explicit component
 * from another package. The click helper taps a preference, reads the next started intent and
 * asserts its target class. It then returns that intent, so the caller can build the page with
 * exactly what the tap produced.
 */
package com.baidu.screenlock.settings.picture;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceActivity;

import com.baidu.screenlock.settings.MoreSettingActivity;
import com.baidu.screenlock.settings.PandahomeV6LockSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The other settings homes: their entries open their pages, and the pages start; the launcher's
 * entry (PandahomeV6LockSetting) can be started from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class PicHomeSettingActivityTest {

    /**
     * A missing key, or a click that starts nothing, surfaces as a NullPointerException here, not
     * as an assertion message.
     */
    private static Intent click(PreferenceActivity activity, String key, Class<?> expected) {
        activity.findPreference(key).performClick(activity.getPreferenceScreen());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void entriesOpenTheirPages() {
        PicHomeSettingActivity pic = Robolectric.buildActivity(PicHomeSettingActivity.class).setup().get();
        // setup() runs create, start and resume on the target page with the tapped intent, so a
        // crash in any of them fails the test.
        Robolectric.buildActivity(PicMoreSettingActivity.class, click(pic, "settings_home_more", PicMoreSettingActivity.class)).setup();
        Robolectric.buildActivity(PicAboutActivity.class, click(pic, "settings_about_zns", PicAboutActivity.class)).setup();

        // The launcher, another program, opens the lock settings by their component.
        Intent launcher = new Intent().setComponent(new ComponentName("cn.com.nd.s", PandahomeV6LockSetting.class.getName()));
        // resolveActivity answers from the manifest the test runs against; exported must be true
        // for another package to start this activity.
        ResolveInfo entry = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertTrue(entry.activityInfo.exported);
        // Built from the launcher's intent, this page's more entry leads to MoreSettingActivity,
        // not to the picture home's PicMoreSettingActivity.
        PandahomeV6LockSetting v6 = Robolectric.buildActivity(PandahomeV6LockSetting.class, launcher).setup().get();
        click(v6, "settings_home_more", MoreSettingActivity.class);
    }
}
