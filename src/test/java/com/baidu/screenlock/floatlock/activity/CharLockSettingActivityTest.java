/*
 * Checks that the settings screen's change-password entry opens a different editor depending on
 * the type value in the launch intent, and that the theme path travels along. One helper builds
 * the screen, clicks the preference and returns the started intent; the test calls it twice.
 */
package com.baidu.screenlock.floatlock.activity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Character and icon themes: "change password" opens the character editor for a character theme and the icon
 * password page for an icon theme, each on the theme's path.
 */
@RunWith(RobolectricTestRunner.class)
public class CharLockSettingActivityTest {

    /**
     * Each call builds a fresh activity with the fixed path and the given type, clicks the
     * preference as its screen would, and returns the next activity intent Robolectric recorded
     * for that activity.
     */
    private static Intent changePassword(int themeType) {
        Intent open = new Intent().putExtra("themepath", "/themes/mine").putExtra("themetype", themeType);
        CharLockSettingActivity settings = Robolectric.buildActivity(CharLockSettingActivity.class, open).setup().get();
        settings.findPreference("settings_char_icon_pwd_set").performClick(settings.getPreferenceScreen());
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void changePasswordOpensTheEditorOfTheThemesKind() {
        Intent character = changePassword(4100);
        assertEquals(CharacterLockCreateActivity.class.getName(), character.getComponent().getClassName());
        assertTrue(character.getBooleanExtra("isEdit", false));
        assertEquals("/themes/mine", character.getStringExtra("resPath"));

        // With 4101 the character editor's extras are not used; the path goes under the same
        // themepath key the settings screen received.
        Intent icon = changePassword(4101);
        assertEquals(CharIconPwdSettingActivity.class.getName(), icon.getComponent().getClassName());
        assertEquals("/themes/mine", icon.getStringExtra("themepath"));
    }
}
