/*
 * Drives the red-pocket settings page, reached from the home settings entry, and checks that a
 * quiet-hours window set there makes LockControl.isWXRedPocketDisable report true. The rule
 * restores saved settings around each test, while the @Before and @After methods put a
 * notification-listener entry for the app's own package into secure settings and clear it again.
 * setTime opens one time preference, sets the picker and confirms it. The test must turn the
 * disable-time switch on first, because the start and end preferences are not on the screen before
 * that.
 */
package com.baidu.screenlock.settings;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.provider.Settings;

import com.baidu.screenlock.core.lock.lockcore.manager.LockControl;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Red-packet alerts: with notification access granted, quiet hours set on this page are the ones
 * the lock checks before it alerts.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatRedPocketSettingActivityTest {

    @Rule
    public final TestRule settings = SettingsConfigReset.savedSettings();

    @Before
    public void freshSettings() throws Exception {
        // Lists a listener component in the app's own package, written as package/class, so the
        // app is among the enabled notification listeners while the page runs.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "enabled_notification_listeners",
                RuntimeEnvironment.getApplication().getPackageName() + "/com.example.Listener");
    }

    @After
    public void putSettingsBack() throws Exception {
        // Removes the listener entry after each test, so the access granted in freshSettings does
        // not stay in place.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "enabled_notification_listeners", null);
    }

    /**
     * Clicks the preference with the given key and takes the latest dialog as a TimePickerDialog;
     * the cast fails if that click showed any other kind of dialog.
     */
    private static void setTime(WeChatRedPocketSettingActivity activity, String key, int hour, int minute) {
        HomeSettingActivityTest.click(activity, key);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        // Pressing the positive button is what commits the picked time; updateTime alone only
        // moves the picker.
        dialog.onClick(dialog, TimePickerDialog.BUTTON_POSITIVE);
    }

    @Test
    public void quietHoursSetHereSilenceTheLocksAlert() {
        HomeSettingActivity home = Robolectric.buildActivity(HomeSettingActivity.class).setup().get();
        HomeSettingActivityTest.click(home, "settings_we_chat_red_package");
        Intent page = shadowOf(home).getNextStartedActivity();
        WeChatRedPocketSettingActivity activity = Robolectric.buildActivity(WeChatRedPocketSettingActivity.class, page).setup().get();
        // Before the switch is on, the start preference is absent and alerts are not silenced, so
        // the final assertion shows a real change.
        assertNull(activity.findPreference("settings_we_chat_red_pocket_disable_time_start"));
        assertFalse(LockControl.isWXRedPocketDisable(activity));

        // Turning the switch on makes the start and end time preferences available to setTime
        // below.
        HomeSettingActivityTest.click(activity, "settings_we_chat_red_pocket_disable_time");
        // A window from 00:00 to 23:59 spans the whole day up to its last minute, so the final
        // check holds at nearly any time the test runs.
        setTime(activity, "settings_we_chat_red_pocket_disable_time_start", 0, 0);
        setTime(activity, "settings_we_chat_red_pocket_disable_time_end", 23, 59);

        // The end summary shows the chosen time as hours and minutes, here 23 and 59 giving 23:59.
        assertEquals("23:59", activity.findPreference("settings_we_chat_red_pocket_disable_time_end").getSummary().toString());
        assertTrue(LockControl.isWXRedPocketDisable(activity));
    }
}
