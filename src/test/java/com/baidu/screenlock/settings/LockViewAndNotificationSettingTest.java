/*
 * Checks that the lock layout page and the notification page store what the user picks under the
 * keys the lock reads. Settings are reset before each test. A dialog option is found by its text
 * through a depth-first walk of the dialog's views, and preferences are clicked with the shared
 * helper from HomeSettingActivityTest.
 */
package com.baidu.screenlock.settings;

import android.app.Dialog;
import android.preference.CheckBoxPreference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.core.lock.widget.Ios8DateView.DateGravity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Lock layout (date alignment) and notification settings store what the user picks under the keys
 * the lock reads.
 */
@RunWith(RobolectricTestRunner.class)
public class LockViewAndNotificationSettingTest {

    @Before
    public void freshSettings() throws Exception {
        SettingsConfigReset.reset();
    }

    /**
     * Depth-first search that checks a view before its children. It returns the first TextView
     * whose text equals the given string, or null when none matches.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pickingADateAlignmentStoresIt() {
        LockViewSettingActivity activity = Robolectric.buildActivity(LockViewSettingActivity.class).setup().get();

        HomeSettingActivityTest.click(activity, "settings_lock_date_gravity");
        // The dialog opened by the click on the date-alignment preference.
        Dialog dialog = ShadowDialog.getLatestDialog();
        String left = activity.getString(R.string.settings_home_date_gravity_left);
        // Taps the option labelled with the left-alignment string, searching from the dialog's
        // decor view.
        findText(dialog.getWindow().getDecorView(), left).performClick();

        // The pick is stored as DateGravity.LEFT, and the preference summary shows the same label.
        assertEquals(DateGravity.LEFT, SettingsConfig.getInstance(activity).getDateGravity());
        assertEquals(left, activity.findPreference("settings_lock_date_gravity").getSummary().toString());
    }

    @Test
    public void hidingNotificationContentIsStored() {
        NotificationSettingActivity activity = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        CheckBoxPreference hide = (CheckBoxPreference) activity.findPreference("settings_lock_notification_hide_content");

        // After the settings reset the box starts unchecked, so one click checks it and must also
        // store the hide flag.
        HomeSettingActivityTest.click(activity, "settings_lock_notification_hide_content");

        assertTrue(hide.isChecked());
        assertTrue(SettingsConfig.getInstance(activity).isHideNotificationContent());
    }
}
