/*
 * Walks the safety settings screens: the colour picker's next button is clicked until the shown
 * colours differ from the defaults, and then confirmed. The animation dialog is then opened and
 * its second row picked. A gesture password view built through FloatLockUtil must then carry the
 * stored colours and have an animation set. Both values live in the shared SettingsConfig, so
 * putBack resets the colours to an empty array and the animation to its default summary.
 */
package com.baidu.passwordlock.view;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.ListView;

import com.baidu.passwordlock.anim.PwdViewAnimation;
import com.baidu.passwordlock.gesture.GesturePasswordUnlockView;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.lock.lockview.FloatLockUtil;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.floatlock.activity.SafeSettingPwdColorPickerActivity;
import com.baidu.screenlock.settings.SafeSettingActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The password colours and animation chosen in the safety settings reach the lock's password view.
 */
@RunWith(RobolectricTestRunner.class)
public class PwdColorAndAnimationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void putBack() {
        SettingsConfig.getInstance(app).setSettingsPwdColors(new int[0]);
        SettingsConfig.getInstance(app).setSettingsPwdAnimation(PwdViewAnimation.defaultSummary);
    }

    @Test
    public void chosenColoursAndAnimationAreStoredAndUsedByThePasswordView() {
        Activity picker = Robolectric.buildActivity(SafeSettingPwdColorPickerActivity.class).setup().get();
        // Starting from a copy equal to the defaults makes the loop below run at least once.
        int[] shown = PwdColorSelectView.getDefaultColorsArray().clone();
        // Up to 20 clicks, stopping as soon as the preview pattern's colours differ from the
        // defaults.
        for (int i = 0; i < 20 && Arrays.equals(shown, PwdColorSelectView.getDefaultColorsArray()); i++) {
            picker.findViewById(R.id.bd_l_next_pwd_color).performClick();
            // Reads the preview pattern view's defalutColors field, the array it currently draws
            // with.
            shown = ReflectionHelpers.getField(
                    picker.findViewById(R.id.bd_l_pwd_color_lock_pattern), "defalutColors");
        }
        assertFalse(Arrays.equals(shown, PwdColorSelectView.getDefaultColorsArray()));
        picker.findViewById(R.id.bd_l_color_ok).performClick();
        assertTrue(picker.isFinishing());
        // Pressing OK must store exactly the colours that were on show.
        assertArrayEquals(shown, SettingsConfig.getInstance(app).getSettingsPwdColors());

        PreferenceActivity safe = Robolectric.buildActivity(SafeSettingActivity.class).setup().get();
        Preference animation = safe.findPreference("setting_password_animation");
        // The click listener is called directly, so the preference list itself never has to be
        // laid out.
        animation.getOnPreferenceClickListener().onPreferenceClick(animation);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView rows = (ListView) dialog.findViewById(R.id.dialog_data);
        // populateItems makes the adapter's row views, so getChildAt(1) is the second row.
        shadowOf(rows).populateItems();
        rows.getChildAt(1).performClick();
        assertFalse(dialog.isShowing());
        // Picking the second row closes the dialog and stores that row's label as the animation.
        assertEquals("聚合", SettingsConfig.getInstance(app).getSettingsPwdAnimation());

        GesturePasswordUnlockView lockPassword = FloatLockUtil.getGesturePassword(app, null, true, null);
        Object pattern = ReflectionHelpers.getField(lockPassword, "lockPatternView");
        // The lock's own pattern view draws with the stored colours, not the defaults.
        assertArrayEquals(shown, (int[]) ReflectionHelpers.getField(pattern, "defalutColors"));
        // A non-null animation shows the chosen animation was set on the view.
        assertNotNull(lockPassword.getAnimation());
    }
}
