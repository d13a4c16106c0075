/*
 * Opens the unlock-sound page from the settings home and picks tones from the list dialog of its
 * tone preference. The tests check what SettingsConfig stores. "No tone" stores its name and
 * resets the path to the default file. "Local music" starts the system ringtone picker for a
 * result, and cancelling it keeps the earlier type.
 */
package com.baidu.screenlock.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.RingtoneManager;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.constants.CommonPaths;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Unlock sound: the settings home opens the tone page; a listed tone is stored by its name, and
 * "local music" opens the system sound picker and stores nothing when it is cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class LockToneSettingActivityTest {

    @Rule
    public final TestRule settings = SettingsConfigReset.savedSettings();

    /**
     * Reaches the page the way the user does, building it with the intent the home page started.
     */
    private static LockToneSettingActivity openFromHome() {
        HomeSettingActivity home = Robolectric.buildActivity(HomeSettingActivity.class).setup().get();
        HomeSettingActivityTest.click(home, "lock_tone");
        Intent tone = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(LockToneSettingActivity.class, tone).setup().get();
    }

    /**
     * Clicks the tone preference and then the dialog item whose text matches, taking the index
     * from R.array.lock_tone_type. For example, a name third in that array is clicked as item 2.
     */
    private static void pick(LockToneSettingActivity activity, int nameId) {
        HomeSettingActivityTest.click(activity, "clear_lock_tone");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        String name = activity.getString(nameId);
        String[] names = activity.getResources().getStringArray(R.array.lock_tone_type);
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                shadowOf(dialog).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError("no tone " + name);
    }

    @Test
    public void choosingNoToneStoresItAndResetsThePath() {
        LockToneSettingActivity activity = openFromHome();
        // An old path is set first, so the reset to the default path can be seen.
        SettingsConfig.getInstance(activity).setLockTonePath("content://media/old");

        pick(activity, R.string.no_tone);

        SettingsConfig config = SettingsConfig.getInstance(activity);
        assertEquals(activity.getString(R.string.no_tone), config.getLockToneType());
        // Choosing no tone puts the path back to CommonPaths.DIR_DEFAULT plus "unlock.ogg", and
        // the summary shows the name.
        assertEquals(CommonPaths.DIR_DEFAULT + "unlock.ogg", config.getLockTonePath());
        assertEquals(activity.getString(R.string.no_tone), activity.findPreference("clear_lock_tone").getSummary().toString());
    }

    @Test
    public void localMusicAsksTheSystemPickerAndACancelKeepsTheTone() {
        LockToneSettingActivity activity = openFromHome();
        // Read before picking, so the type after the cancel can be compared with it.
        String before = SettingsConfig.getInstance(activity).getLockToneType();

        pick(activity, R.string.str_local_music);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
        // Cancels the picker with no data returned.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertEquals(before, SettingsConfig.getInstance(activity).getLockToneType());
    }
}
