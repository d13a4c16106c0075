/*
 * Opens GuidDialogActivity with fromSetting set and clicks its three guide buttons in turn,
 * checking after each click which pages were started. Two outside targets are first registered
 * with the package manager so that their intents resolve: a white-list activity, and a settings
 * screen that handles the notification-listener action. Each check drains the activity's started
 * intents, so each assert sees only what the latest click started.
 */
package com.baidu.screenlock.lockcore.manager;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.baidu.screenlock.adaptation.activity.GuideFloatActivity;
import com.baidu.screenlock.settings.OneKeySetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.LinkedList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuidDialogActivityTest {

    @Test
    public void eachButtonOfTheGuideOpensThePageItNames() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName whiteList = new ComponentName("com.iqoo.secure",
                "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity");
        pm.addActivityIfNotPresent(whiteList);
        ComponentName access = new ComponentName("com.android.settings", "com.android.settings.NotificationAccess");
        pm.addActivityIfNotPresent(access);
        pm.addIntentFilterForActivity(access, new IntentFilter("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));

        GuidDialogActivity guide = Robolectric.buildActivity(GuidDialogActivity.class,
                new Intent().putExtra("fromSetting", true)).setup().get();
        ShadowActivity shadow = shadowOf(guide);

        // The soft guide click starts the white-list page and then GuideFloatActivity.
        guide.softGuideButton.performClick();
        assertEquals("[" + whiteList.getClassName() + ", " + GuideFloatActivity.class.getName() + "]",
                started(shadow).toString());

        guide.bootButton.performClick();
        // Idling for 400 ms lets a later start run. The list then holds the notification-listener
        // action, recorded by action because that intent has no component, followed by
        // GuideFloatActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("[android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, " + GuideFloatActivity.class.getName() + "]",
                started(shadow).toString());

        guide.oneKeySettingButton.performClick();
        assertEquals("[" + OneKeySetActivity.class.getName() + "]", started(shadow).toString());
    }

    /** What was started since the last call, first first: each by its class, or by its action. */
    private static List<String> started(ShadowActivity shadow) {
        // Intents come off newest first here, so addFirst restores the order in which they were
        // started. For example, a start of A and then B is read as B, A and listed as [A, B].
        LinkedList<String> names = new LinkedList<String>();
        for (Intent intent = shadow.getNextStartedActivity(); intent != null; intent = shadow.getNextStartedActivity()) {
            names.addFirst(intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction());
        }
        return names;
    }
}
