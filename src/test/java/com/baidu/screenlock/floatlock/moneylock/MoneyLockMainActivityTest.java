package com.baidu.screenlock.floatlock.moneylock;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.settings.HomeSettingActivity;
import com.baidu.screenlock.theme.LockThemeTabView;
import com.baidu.screenlock.theme.PandaThemeTabView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Money lock home: it shows the lock themes with the update banner hidden, the launcher tab swaps
 * in the launcher themes, and the gear opens the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyLockMainActivityTest {

    @Test
    public void showsThemeTabsAndOpensSettings() {
        // Not idled: pulses that earlier tests left running in nineoldandroids (and this home's own
        // update banner, when the stand-in update server is up) never let the main looper go idle.
        MoneyLockMainActivity activity = Robolectric.buildActivity(MoneyLockMainActivity.class).create().start().resume().get();
        assertEquals(View.GONE, activity.findViewById(R.id.lock_main_version_update).getVisibility());
        FrameLayout themes = (FrameLayout) activity.findViewById(R.id.content_lock_tab_layout);
        assertTrue(themes.getChildAt(0) instanceof LockThemeTabView);

        activity.findViewById(R.id.theme_main_launcher).performClick();
        assertEquals(1, themes.getChildCount());
        assertTrue(themes.getChildAt(0) instanceof PandaThemeTabView);
        activity.findViewById(R.id.theme_main_lock).performClick();
        assertTrue(themes.getChildAt(0) instanceof LockThemeTabView);

        activity.findViewById(R.id.iv_lock_title_setting).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && !HomeSettingActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(HomeSettingActivity.class.getName(), next.getComponent().getClassName());
    }
}
