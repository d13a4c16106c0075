/*
 * Drives the lock booster switch from two places: the More settings page reached from the settings
 * home, and the single-item page reached with the booster key. The first test declines the
 * confirmation and checks that nothing changed and no service started, then accepts and checks the
 * checkbox, the stored switch and a start of LockService. The second turns the booster off on the
 * single-item page, then shows that this page, built without a key, finishes during setup.
 */
package com.baidu.screenlock.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;

import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.lockcore.service.LockService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * More settings: turning the lock booster off waits for a confirmation and then restarts the lock
 * service; the booster notification's one-item page does the same.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreSettingActivityTest {

    @Rule
    public final TestRule settings = SettingsConfigReset.savedSettings();

    @Before
    public void freshSettings() throws Exception {
        // Both tests start with the booster on, so each click on it asks to turn it off, which is
        // the case that shows a confirmation.
        SettingsConfig.getInstance(RuntimeEnvironment.getApplication()).setSettingsSwitchLockBooster(true);
    }

    @Test
    public void boosterTurnsOffOnlyAfterConfirmation() {
        // The More page is opened from the intent the settings home actually starts, so the home
        // entry's routing is tested along the way.
        HomeSettingActivity home = Robolectric.buildActivity(HomeSettingActivity.class).setup().get();
        HomeSettingActivityTest.click(home, "settings_home_more");
        Intent page = shadowOf(home).getNextStartedActivity();
        MoreSettingActivity activity = Robolectric.buildActivity(MoreSettingActivity.class, page).setup().get();
        CheckBoxPreference booster = (CheckBoxPreference) activity.findPreference("settings_switch_lock_booster_393");
        assertTrue(booster.isChecked());

        // Each getNextStartedService call removes one recorded start. The empty loop drains the
        // starts the pages made on creation, so the later null check and the LockService check see
        // only what the booster click caused.
        while (shadowOf(activity).getNextStartedService() != null) {
            // drops the lock service starts of the pages opened so far
        }
        HomeSettingActivityTest.click(activity, "settings_switch_lock_booster_393");
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Cancelling the dialog must leave the box checked and the stored switch on; idling runs
        // any posted work so a late change would still show.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(booster.isChecked());
        assertTrue(SettingsConfig.getInstance(activity).getSettingsSwitchLockBooster());
        // No service start after the cancel shows that a declined confirmation does not restart
        // the lock service.
        assertNull(shadowOf(activity).getNextStartedService());

        HomeSettingActivityTest.click(activity, "settings_switch_lock_booster_393");
        confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Confirming is what actually turns the booster off.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(booster.isChecked());
        assertFalse(SettingsConfig.getInstance(activity).getSettingsSwitchLockBooster());
        // The first start after the drain must be LockService, restarted because the booster
        // changed.
        assertEquals(LockService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void boosterNotificationPageShowsTheOneItemAndClosesWithoutIt() {
        // The item key extra picks which single preference the page shows; here it is the
        // booster's key.
        Intent withKey = new Intent().putExtra(SingleSettingActivity.EXTRAS_ITEM_KEY, "settings_switch_lock_booster_393");
        SingleSettingActivity single = Robolectric.buildActivity(SingleSettingActivity.class, withKey).setup().get();
        CheckBoxPreference booster = (CheckBoxPreference) single.findPreference("settings_switch_lock_booster_393");
        assertTrue(booster.isChecked());
        HomeSettingActivityTest.click(single, "settings_switch_lock_booster_393");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SettingsConfig.getInstance(single).getSettingsSwitchLockBooster());

        // Built without the extra, the page has no item to show and finishes at once.
        SingleSettingActivity empty = Robolectric.buildActivity(SingleSettingActivity.class).setup().get();
        assertTrue(empty.isFinishing());
    }
}
