/*
 * Checks that unchecking the lock switch on the settings home does not stop the lock at once. It
 * first starts SafeSettingCheckActivity for a result, and only RESULT_OK unchecks the switch and
 * stops LockService. The helper click is shared with other settings tests.
 */
package com.baidu.screenlock.settings;

import android.app.Activity;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.screenlock.floatlock.activity.SafeSettingCheckActivity;
import com.baidu.screenlock.lockcore.service.LockService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings home: turning the lock off asks for the password first and only then stops the lock.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSettingActivityTest {

    @Before
    public void freshSettings() throws Exception {
        // Resets settings before each test, so the lock switch begins checked.
        SettingsConfigReset.reset();
    }

    /**
     * Runs queued main-thread work so the preference list is filled, then finds the preference
     * with the given key in the adapter and clicks that position the way a tap would. It throws
     * AssertionError when no preference has the key.
     */
    static void click(android.preference.PreferenceActivity activity, String key) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView list = activity.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                list.performItemClick(null, i, adapter.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no preference " + key);
    }

    @Test
    public void turningTheLockOffWaitsForThePasswordCheck() {
        HomeSettingActivity activity = Robolectric.buildActivity(HomeSettingActivity.class).setup().get();
        CheckBoxPreference openZns = (CheckBoxPreference) activity.findPreference("settings_open_zns");
        assertTrue(openZns.isChecked());

        click(activity, "settings_open_zns");

        // Still checked after the click, because the change waits for the password check.
        assertTrue(openZns.isChecked());
        ShadowActivity.IntentForResult check = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SafeSettingCheckActivity.class.getName(), check.intent.getComponent().getClassName());
        // The request code CLOSE_LOCK_SETTING is what ties the later result back to turning the
        // lock off.
        assertEquals(HomeSettingActivity.CLOSE_LOCK_SETTING, check.requestCode);

        // Delivers a passed check as RESULT_OK with no data.
        shadowOf(activity).receiveResult(check.intent, Activity.RESULT_OK, null);

        // Only after RESULT_OK does the switch go off and LockService get stopped.
        assertFalse(openZns.isChecked());
        Intent stopped = shadowOf(activity).getNextStoppedService();
        assertEquals(LockService.class.getName(), stopped.getComponent().getClassName());
    }

    @Test
    public void aFailedPasswordCheckLeavesTheLockOn() {
        HomeSettingActivity activity = Robolectric.buildActivity(HomeSettingActivity.class).setup().get();
        CheckBoxPreference openZns = (CheckBoxPreference) activity.findPreference("settings_open_zns");
        click(activity, "settings_open_zns");
        ShadowActivity.IntentForResult check = shadowOf(activity).getNextStartedActivityForResult();

        // A cancelled check must leave the switch on and stop no service.
        shadowOf(activity).receiveResult(check.intent, Activity.RESULT_CANCELED, null);

        assertTrue(openZns.isChecked());
        assertEquals(null, shadowOf(activity).getNextStoppedService());
    }
}
