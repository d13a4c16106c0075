/*
 * Checks that OptionNewActivity, created with an action_change_theme intent naming a package in
 * packet_name, does its whole job during create alone: it stores that package as skin_used, clears
 * skin_name, sets themeSkinType to 1, starts ScreenLockActivity and finishes.
 */
package cn.com.nd.screenlock;

import android.app.Application;
import android.content.Intent;

import com.baidu.screenlock.core.lock.settings.SettingsConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OptionNewActivityTest {

    @Test
    public void aSkinSentByAnotherAppIsAppliedAndTheLockScreenOpens() {
        Application app = RuntimeEnvironment.getApplication();
        SettingsConfig settings = SettingsConfig.getInstance(app);
        // Seeding skin_name makes the later empty-string check prove it was overwritten; the null
        // default there means a missing key would fail too.
        settings.setString("skin_name", "old skin");
        Intent intent = new Intent("action_change_theme").putExtra("packet_name", "com.example.skin.autumn");

        OptionNewActivity activity = Robolectric.buildActivity(OptionNewActivity.class, intent).create().get();

        assertEquals("com.example.skin.autumn", settings.getString("skin_used", ""));
        assertEquals("", settings.getString("skin_name", null));
        // The default 4097 differs from the expected 1, so a missing write is caught.
        assertEquals(1, settings.getInt("themeSkinType", 4097));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScreenLockActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
