/*
 * Covers choosing PIN on the unlock page and the PIN form behind it. fill builds a new form each
 * time, types both fields and presses OK, and returns the activity for checks on toasts, fields
 * and started activities. Matching PINs are stored as the PIN lock, start Ios7BilayerLockActivity
 * and close the form. Each kind of bad input shows its own tip and leaves the stored password
 * alone.
 */
package com.baidu.screenlock.settings;

import android.content.Intent;
import android.widget.EditText;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Choosing PIN in the unlock settings and setting the PIN, with the PIN form's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeSettingPinActivityTest {

    @Before
    public void freshSettings() throws Exception {
        // No rule here: only the singleton is dropped, and preferences these tests write are not
        // restored.
        SettingsConfigReset.reset();
    }

    private static SafeSettingPinActivity fill(String pin, String repeat) {
        SafeSettingPinActivity activity = Robolectric.buildActivity(SafeSettingPinActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.settings_app_lock_new_password)).setText(pin);
        ((EditText) activity.findViewById(R.id.settings_app_lock_repeat_password)).setText(repeat);
        activity.findViewById(R.id.settings_app_ok).performClick();
        return activity;
    }

    @Test
    public void choosingPinInTheSafeSettingsOpensThePinForm() {
        SettingsConfig.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).setSettingsOpenLatestStyle(false);
        SafeSettingActivity activity = Robolectric.buildActivity(SafeSettingActivity.class).setup().get();

        // Clicks the preference whose key names the PIN lock type.
        HomeSettingActivityTest.click(activity, "type_safe_password");

        Intent next = shadowOf(activity).getNextStartedActivity();
        // Choosing PIN opens the PIN form rather than saving a lock type straight away.
        assertEquals(SafeSettingPinActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void matchingPinsAreSavedAsThePinLock() {
        SafeSettingPinActivity activity = fill("2468", "2468");

        SettingsConfig config = SettingsConfig.getInstance(activity);
        assertEquals("type_safe_password", config.getLockSafeType());
        assertEquals("2468", config.getLockPassword());
        // After saving, the form starts Ios7BilayerLockActivity and then finishes.
        assertEquals(Ios7BilayerLockActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theFormRejectsMissingAndDifferentPins() {
        // Storing "1111" first lets the end of the test show that none of the four rejected
        // submissions overwrote it.
        SettingsConfig.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).setLockPassword("1111");
        SafeSettingPinActivity activity = fill("2468", "1357");
        // Different PINs show the mismatch tip and clear the new-PIN field.
        assertEquals(activity.getString(R.string.settings_diff_new_password_tip), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) activity.findViewById(R.id.settings_app_lock_new_password)).getText().toString());

        // Empty new PIN alone, empty repeat alone and both empty each show a different tip, so the
        // checks must tell these three cases apart.
        activity = fill("", "1357");
        assertEquals(activity.getString(R.string.settings_null_new_password_tip), ShadowToast.getTextOfLatestToast());

        activity = fill("2468", "");
        assertEquals(activity.getString(R.string.settings_repeat_new_password_tip), ShadowToast.getTextOfLatestToast());

        activity = fill("", "");
        assertEquals(activity.getString(R.string.settings_null_new_password_null_tip), ShadowToast.getTextOfLatestToast());

        // After four rejections the password is still "1111", and the last form started nothing.
        assertEquals("1111", SettingsConfig.getInstance(activity).getLockPassword());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
