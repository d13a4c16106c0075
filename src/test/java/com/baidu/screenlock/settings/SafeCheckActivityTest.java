package com.baidu.screenlock.settings;

import android.app.Activity;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Confirming the current PIN before a protected change.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeCheckActivityTest {

    @Before
    public void freshSettings() throws Exception {
        SettingsConfigReset.reset();
    }

    private static final int[] DIGITS = {R.id.num0, R.id.num1, R.id.num2, R.id.num3, R.id.num4,
            R.id.num5, R.id.num6, R.id.num7, R.id.num8, R.id.num9};

    private static SafeCheckActivity enter(String pin) {
        SettingsConfig config = SettingsConfig.getInstance(RuntimeEnvironment.getApplication());
        config.setLockSafeType("type_safe_password");
        config.setLockPassword("2468");
        SafeCheckActivity activity = Robolectric.buildActivity(SafeCheckActivity.class).setup().get();
        for (char c : pin.toCharArray()) {
            activity.findViewById(DIGITS[c - '0']).performClick();
        }
        return activity;
    }

    @Test
    public void theRightPinConfirms() {
        SafeCheckActivity activity = enter("2468");

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aWrongPinDoesNotConfirm() {
        SafeCheckActivity activity = enter("2461");

        assertFalse(activity.isFinishing());
    }
}
