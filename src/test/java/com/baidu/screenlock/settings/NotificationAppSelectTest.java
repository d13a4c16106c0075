package com.baidu.screenlock.settings;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.GridView;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.settings.appselect.AppSelectActivity;
import com.nineoldandroids.animation.ValueAnimator;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Notification settings: the app picker opened from them stores the chosen apps under the key the
 * notification filter reads, and keeps a chosen app that is no longer installed.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationAppSelectTest {

    @Rule
    public final TestRule settings = SettingsConfigReset.savedSettings();

    @Before
    public void freshSettings() throws Exception {
        // Animations left running by earlier tests make nineoldandroids believe a frame is already
        // queued, so the picker's opening animation, after which it loads, would never move.
        ValueAnimator.clearAllAnimations();
    }

    @After
    public void putSettingsBack() throws Exception {
        // nor leave the picker's animations to later tests
        ValueAnimator.clearAllAnimations();
    }

    private static void installLauncherApp(String pkg, String activity, String label) {
        ResolveInfo info = new ResolveInfo();
        info.nonLocalizedLabel = label;
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = activity;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        Intent main = new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(main, info);
    }

    @Test
    public void chosenAppsAreStoredForTheNotificationFilter() throws Exception {
        installLauncherApp("org.example.mail", "org.example.mail.Main", "Mail");
        SettingsConfig.getInstance(RuntimeEnvironment.getApplication()).setNotificationReceiver("org.example.gone,org.example.gone.Main|");

        NotificationSettingActivity settings = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        HomeSettingActivityTest.click(settings, "settings_notification_receive_app");
        Intent pick = StartedActivities.next(settings);
        assertEquals(AppSelectActivity.class.getName(), pick.getComponent().getClassName());

        AppSelectActivity picker = Robolectric.buildActivity(AppSelectActivity.class, pick).setup().get();
        GridView grid = null;
        for (int i = 0; i < 100 && grid == null; i++) {
            // the picker loads after its opening animation, and the apps on a worker thread
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            grid = (GridView) picker.findViewById(R.id.recyclerview);
        }
        assertNotNull(grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            AppSelectActivity.AppInfo app = (AppSelectActivity.AppInfo) grid.getAdapter().getItem(i);
            if ("org.example.mail".equals(app.mResolveInfo.activityInfo.packageName)) {
                grid.getAdapter().getView(i, null, grid).performClick();
            }
        }
        picker.findViewById(R.id.finish).performClick();

        assertEquals("org.example.mail,org.example.mail.Main|org.example.gone,org.example.gone.Main|",
                SettingsConfig.getInstance(picker).getNotificationReceiver());
    }
}
