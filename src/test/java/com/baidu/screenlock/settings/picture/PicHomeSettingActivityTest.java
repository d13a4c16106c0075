package com.baidu.screenlock.settings.picture;

import android.content.Intent;
import android.preference.PreferenceActivity;

import com.baidu.screenlock.settings.MoreSettingActivity;
import com.baidu.screenlock.settings.PandahomeV6LockSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The other settings homes: their entries open their pages, and the pages start.
 */
@RunWith(RobolectricTestRunner.class)
public class PicHomeSettingActivityTest {

    private static Intent click(PreferenceActivity activity, String key, Class<?> expected) {
        activity.findPreference(key).performClick(activity.getPreferenceScreen());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void entriesOpenTheirPages() {
        PicHomeSettingActivity pic = Robolectric.buildActivity(PicHomeSettingActivity.class).setup().get();
        Robolectric.buildActivity(PicMoreSettingActivity.class, click(pic, "settings_home_more", PicMoreSettingActivity.class)).setup();
        Robolectric.buildActivity(PicAboutActivity.class, click(pic, "settings_about_zns", PicAboutActivity.class)).setup();

        PandahomeV6LockSetting v6 = Robolectric.buildActivity(PandahomeV6LockSetting.class).setup().get();
        click(v6, "settings_home_more", MoreSettingActivity.class);
    }
}
