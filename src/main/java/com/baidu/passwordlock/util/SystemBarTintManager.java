package com.baidu.passwordlock.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * Reads the translucent system bar flags of an activity and the size of the navigation bar.
 */
public class SystemBarTintManager {

    private final boolean mStatusBarAvailable;
    private final boolean mNavBarAvailable;

    /**
     * Call after the window flags are set: the bars count as translucent only when their flag is
     * on.
     */
    public SystemBarTintManager(Activity activity) {
        int flags = activity.getWindow().getAttributes().flags;
        mStatusBarAvailable = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        mNavBarAvailable = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0
                && SystemBarConfig.hasNavBar(activity);
    }

    /**
     * Navigation bar facts of the device.
     */
    public static class SystemBarConfig {

        /**
         * True when the device draws an on-screen navigation bar: the system setting when it has
         * one, else no hardware back and home keys.
         */
        public static boolean hasNavBar(Context context) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
            if (resourceId != 0) {
                return res.getBoolean(resourceId);
            }
            return !ViewConfiguration.get(context).hasPermanentMenuKey()
                    && !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        }

        /**
         * Height in pixels of the navigation bar, 0 when there is none.
         */
        public static int getNavigationBarHeight(Context context) {
            if (!hasNavBar(context)) {
                return 0;
            }
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                return res.getDimensionPixelSize(resourceId);
            }
            return 0;
        }
    }
}
