/*
 * Checks the confirm screen for both lock kinds. enter stores PIN type and "2468", builds the
 * screen and taps one digit button per character. The right PIN finishes with RESULT_OK, and a
 * wrong one leaves the screen open. The gesture test stores "0,1,2", sets the pad's minimum to 3
 * and drags across the top row's three points.
 */
package com.baidu.screenlock.settings;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.pwd.GesturePwdView;

import cn.com.nd.screenlock.pwd.GesturePoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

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
        // With no rule here, only the singleton is dropped; the type and password these tests
        // write are not put back afterwards.
        SettingsConfigReset.reset();
    }

    /**
     * Indexed by digit value, so DIGITS[d] is the button for digit d.
     */
    private static final int[] DIGITS = {R.id.num0, R.id.num1, R.id.num2, R.id.num3, R.id.num4,
            R.id.num5, R.id.num6, R.id.num7, R.id.num8, R.id.num9};

    private static SafeCheckActivity enter(String pin) {
        SettingsConfig config = SettingsConfig.getInstance(RuntimeEnvironment.getApplication());
        config.setLockSafeType("type_safe_password");
        config.setLockPassword("2468");
        SafeCheckActivity activity = Robolectric.buildActivity(SafeCheckActivity.class).setup().get();
        for (char c : pin.toCharArray()) {
            // c - '0' turns '2' into 2, so "2468" taps num2, num4, num6 and num8; any non-digit
            // character would index outside the array.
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
        // Differs from the stored PIN only in its last digit, so all four digits must be compared.
        SafeCheckActivity activity = enter("2461");

        assertFalse(activity.isFinishing());
    }

    @Test
    public void aGestureOfExactlyTheMinimumLengthConfirms() {
        SettingsConfig config = SettingsConfig.getInstance(RuntimeEnvironment.getApplication());
        config.setLockSafeType("type_safe_gest");
        config.setLockPassword("0,1,2");
        // visible() lays the pad out so its points get real coordinates for the touches below.
        SafeCheckActivity activity = Robolectric.buildActivity(SafeCheckActivity.class).setup().visible().get();
        GesturePwdView pad = (GesturePwdView) ((ViewGroup) activity.findViewById(R.id.gest_passwd)).getChildAt(0);
        pad.setPasswordMinLength(3);
        // initCache runs after the minimum is set and rebuilds the pad's point grid, which the
        // next line reads by reflection.
        pad.initCache();
        GesturePoint[] top = ReflectionHelpers.<GesturePoint[][]>getField(pad, "mPoints")[0];
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // Math.min(i, 2) maps steps 0 to 3 onto points 0, 1, 2, 2: down on the first point,
            // moves to the second and third, and up on the third. The stroke covers exactly three
            // points, the minimum set above.
            GesturePoint p = top[Math.min(i, 2)];
            // Down time, event time and meta state are all zero; only the action and the point's
            // coordinates matter to the pad.
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], p.x, p.y, 0));
        }

        assertTrue(activity.isFinishing());
    }
}
