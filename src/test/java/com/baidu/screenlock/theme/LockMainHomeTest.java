package com.baidu.screenlock.theme;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.lockcore.activity.LockMainActivity;
import com.baidu.screenlock.settings.HomeSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home: the lock-theme and launcher-theme tabs swap the page shown, and the gear opens the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class LockMainHomeTest {

    @Test
    public void tabsSwapThemePagesAndGearOpensSettings() {
        // Not idled: when the stand-in update server is up, the home shows the update banner, whose
        // endless pulse never lets the main looper go idle.
        LockMainActivity activity = Robolectric.buildActivity(LockMainActivity.class).create().start().resume().get();
        FrameLayout themeLayout = (FrameLayout) activity.findViewById(R.id.affliate_tab);
        assertTrue(themeLayout.getChildAt(0) instanceof LockThemeTabView);

        activity.findViewById(R.id.theme_main_launcher).performClick();
        assertEquals(1, themeLayout.getChildCount());
        assertTrue(themeLayout.getChildAt(0) instanceof PandaThemeTabView);

        activity.findViewById(R.id.theme_main_lock).performClick();
        assertTrue(themeLayout.getChildAt(0) instanceof LockThemeTabView);

        activity.findViewById(R.id.lock_main_setting).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && !HomeSettingActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(HomeSettingActivity.class.getName(), next.getComponent().getClassName());
    }
}
