/*
 * Static helpers, not an activity, that refresh the stored default-app component for three
 * shortcut keys by resolving each stored package's current launch activity.
 */
package com.baidu.screenlock.settings;

import android.content.Context;
import android.content.Intent;

import com.baidu.screenlock.core.lock.settings.SettingsConfig;

public class CustomUnlockActivity {
    /**
     * Expects the stored value as two parts joined by '@' and uses the first part as the package
     * name; for example, "a.b@x" gives "a.b". An empty value is skipped, and so is "a.b@", because
     * split drops the trailing empty part and leaves length 1. Any exception, including one from a
     * package with no launch intent, is printed and leaves the setting unchanged.
     */
    private static void changeComponentName(Context context, String str) {
        try {
            String string = SettingsConfig.getInstance(context).getString(str, "");
            if (!"".equals(string)) {
                String[] split = string.split("@");
                if (split.length == 2) {
                    String str2 = split[0];
                    Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(str2);
                    SettingsConfig.getInstance(context).setDefaultApp(str, launchIntentForPackage.getComponent());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void changeCustomUnlock(Context context) {
        changeComponentName(context, "key_screen_app0");
        changeComponentName(context, "key_screen_app1");
        changeComponentName(context, "key_screen_app2");
    }
}
