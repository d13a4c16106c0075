/*
 * Static helpers that decide which notifications the lock screen shows and how to show them. The
 * set of receiving apps is stored in SettingsConfig as one string of "pkg,cls|" entries.
 * addAdaptionLists and addAppsToSelected append to that string, isAppsSelected tests it, and
 * parsorApps splits it back into package names for isNotificationReceiver. Other checks read JSON
 * or plain string arrays from resources (music apps, ongoing apps, special filters). They combine
 * these with notification flags and with text parsed by NotificationParser to choose a LayoutType
 * and to judge whether a parsed notification is complete enough to display.
 */
package com.baidu.passwordlock.notification;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import com.baidu.passwordlock.notification.view.LayoutType;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.lock.lockview.LockType;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NotificationUtil {
    public static final String EXTRA_NOTIFICATION_LOCK_PUSH = "extra_notification_lock_push";

    public static final int FLAG_NOTIFICATION_LOCK_PUSH = 0x01000000;

    private static final String WEIXIN_PKG = "com.tencent.mm";
    private static final String WEIXIN_LAU = "com.tencent.mm.ui.LauncherUI";
    private static final String QQ_PKG = "com.tencent.mobileqq";
    private static final String QQ_LAU = "com.tencent.mobileqq.activity.SplashActivity";
    private static final String QQ_LITE_LAU = "com.tencent.mobileqq.activity.SplashActivity";
    private static final String QQ_LITE_PKG = "com.tencent.qqlite";
    private static final String WEIBO_PKG = "com.sina.weibo";
    private static final String WEIBO_LAU = "com.sina.weibo.SplashActivity";
    private static final String HOME91_PKG = "com.nd.android.pandahome2";
    private static final String HOME91_LAU = "com.nd.hilauncherdev.launcher.Launcher";

    private static final String TAG = NotificationUtil.class.getSimpleName();

    /**
     * Package-to-launcher-activity map shared by every caller; getDefaultFilterApp fills it lazily
     * and also uses it as its lock.
     */
    private static final Map mDefaultFilterApp = new HashMap();

    public static final String ACTION_APP_RECEIVERS_CHANGED = "action_app_receivers_changed";

    /**
     * Seeds the receiver setting from the CallScreen resource array, appending each listed
     * package/class pair not yet present, so a repeated call adds no duplicates.
     */
    public static void addAdaptionLists(Context context) {
        String[] strs = context.getResources().getStringArray(R.array.CallScreen);
        for (String row : strs) {
            // Entries containing "*" are skipped
            if (!row.contains("*")) {
                // Each row must hold a "/": pkg is the text before it and cls the text after it up
                // to the first ";", so "p/c;x" gives p and c; a row without "/" makes the [1]
                // index throw.
                String pkg = row.split("/")[0];
                String cls = row.split("/")[1].split(";")[0];
                boolean b = isAppsSelected(context, pkg, cls);
                if (!b) {
                    addAppsToSelected(context, pkg, cls);
                }
            }
        }
    }

    /**
     * Substring test on the whole stored string: true when pkg and cls each occur anywhere in it,
     * not necessarily inside the same entry.
     */
    public static boolean isAppsSelected(Context context, String pkg, String cls) {
        String selects = SettingsConfig.getInstance(context).getNotificationReceiver();
        if (selects.contains(pkg) && selects.contains(cls)) {
            return true;
        }
        return false;
    }

    /**
     * Appends one "pkg,cls|" entry only when isAppsSelected is false, so stored "a,b|" plus pkg c
     * and cls d becomes "a,b|c,d|"; an existing match leaves the setting untouched.
     */
    public static void addAppsToSelected(Context context, String pkg, String cls) {
        StringBuffer sb;
        String filter = SettingsConfig.getInstance(context).getNotificationReceiver();
        boolean b = isAppsSelected(context, pkg, cls);
        if (!b) {
            sb = new StringBuffer();
            sb.append(filter);
            String rec = pkg + "," + cls + "|";
            sb.append(rec);

            SettingsConfig.getInstance(context).setNotificationReceiver(sb.toString());
        }
    }

    public static void addHome91ToSelected(Context context) {
        addAppsToSelected(context, HOME91_PKG, HOME91_LAU);
    }


    /**
     * Double-checked lazy fill: the unlocked size test skips locking once the map is filled, and
     * the second test inside the lock stops two threads from both filling it. The returned map is
     * the shared instance itself, so a change made by one caller is seen by all.
     */
    public static Map getDefaultFilterApp() {
        if (mDefaultFilterApp.size() == 0) {
            synchronized (mDefaultFilterApp) {
                if (mDefaultFilterApp.size() == 0) {
                    mDefaultFilterApp.put(QQ_PKG, QQ_LAU);
                    mDefaultFilterApp.put(QQ_LITE_PKG, QQ_LITE_LAU);
                    mDefaultFilterApp.put(WEIXIN_PKG, WEIXIN_LAU);
                    mDefaultFilterApp.put(WEIBO_PKG, WEIBO_LAU);
                    mDefaultFilterApp.put(HOME91_PKG, HOME91_LAU);
                }
            }
        }
        return mDefaultFilterApp;
    }

    /**
     * Parses the notification's title and text through NotificationParser and compares the result
     * against the JSON entries, with keys "pkg" and "character", of the SpecialFilter resource
     * array.
     */
    public static boolean isNeedFilterSpecial(String pkgName, Notification notification, Context context) {
        boolean result = true;
        String[] strs = context.getResources().getStringArray(R.array.SpecialFilter);
        if (strs != null && strs.length != 0) {
            // The first entry that parses without throwing decides the result: true when pkgName
            // equals its pkg and the parsed text contains its character, false otherwise. Later
            // entries are reached only when an earlier one throws, and an empty array or all
            // entries throwing give false.
            for (String str : strs) {
                try {
                    JSONObject obj = new JSONObject(str);
                    String filterPkg = obj.optString("pkg");
                    String character = obj.optString("character");
                    LNotification lNotification = new LNotification();
                    NotificationParser.parserTitle(notification, pkgName, notification.contentView, lNotification);
                    boolean isMatch = (lNotification.text != null && lNotification.text.contains(character));
                    if (pkgName.equals(filterPkg) && isMatch) {
                        return result;
                    } else {
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Returns one slot per "|"-separated entry, holding the package before the comma; empty
     * entries and entries without exactly two comma parts leave a null slot. "a,b||c" gives {"a",
     * null, null}, and an empty setting splits into one empty entry, giving {null}.
     */
    public static String[] parsorApps(Context context) {
        String receiver = SettingsConfig.getInstance(context).getNotificationReceiver();
        String[] apps = receiver.split("\\|");
        String[] result = null;
        if (apps == null || apps.length == 0) {
            result = new String[0];
        } else {
            result = new String[apps.length];
            for (int i = 0; i < apps.length; i++) {
                String app = apps[i];
                if (!app.equals("")) {
                    try {
                        String[] appMsg = app.split(",");
                        if (appMsg != null && appMsg.length == 2) {
                            result[i] = appMsg[0];
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Exact match of pkg against the parsed packages; the null slots from parsorApps never match a
     * non-null pkg.
     */
    public static boolean isNotificationReceiver(String pkg, Context context) {
        boolean result = false;
        String[] receivers = parsorApps(context);
        List list = Arrays.asList(receivers);
        result = list.contains(pkg);
        return result;
    }

    /**
     * True only when FLAG_ONGOING_EVENT is set in the flags; a null notification gives false.
     */
    public static boolean isOngoingNotification(Notification notification) {
        boolean result = false;
        if (notification != null && ((notification.flags & Notification.FLAG_ONGOING_EVENT) == Notification.FLAG_ONGOING_EVENT)) {
            result = true;
        }
        return result;
    }

    /**
     * Maps the stored lock type id (default 1) through LockType.fromId and answers true for four
     * types: default, picture flow and the two DIY variants.
     */
    public static boolean isCurrentLockTypeNeedBlurBg(Context context) {
        int themeType = SettingsConfig.getInstance(context).getInt("themeSkinType", 1);
        LockType lockType = LockType.fromId(themeType);
        if (lockType ==LockType.LOCKTYPE_DEFAULT ||
                lockType == LockType.LOCKTYPE_PICFLOW ||
                lockType == LockType.LOCKTYPE_DIY ||
                lockType == LockType.LOCKTYPE_DIY_UP_SLIDE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the first MusicApps JSON entry whose "pkg" equals pkg, or null when none matches;
     * entries that fail to parse are printed and skipped.
     */
    public static JSONObject getMusicJson(String pkg, Context con) {
        String[] strs = con.getResources().getStringArray(com.baidu.screenlock.core.R.array.MusicApps);
        for (int i = 0; i < strs.length; i++) {
            JSONObject obj;
            try {
                obj = new JSONObject(strs[i]);
                String itemPkg = obj.optString("pkg");
                if (pkg.equals(itemPkg)) {
                    return obj;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same lookup as getMusicJson, reduced to a boolean.
     */
    public static boolean isAdaptMusicApplication(String pkg, Context con) {
        JSONObject obj;
        String[] strs = con.getResources().getStringArray(com.baidu.screenlock.core.R.array.MusicApps);
        for (int i = 0; i < strs.length; i++) {
            try {
                obj = new JSONObject(strs[i]);
                String itemPkg = obj.optString("pkg");
                if (pkg.equals(itemPkg)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * True only for an ongoing notification whose parsed text equals one of two string resources;
     * null text or any exception gives false.
     */
    public static boolean isTencentOngoing(String pkgName, Notification notification, Context context) {
        try {
            LNotification lNotification = new LNotification();
            NotificationParser.parserTitle(notification, pkgName, notification.contentView, lNotification);
            if (lNotification.text == null) {
                return false;
            } else if (isOngoingNotification(notification)) {
                if (lNotification.text.equals(context.getString(R.string.zns_notification_tencent_ongoing))
                        || lNotification.text.equals(context.getString(R.string.zns_notification_tencent_ongoing_2))) {
                    // The analytics event is submitted the first time such a notification is seen;
                    // the stored flag then suppresses it on every later call.
                    if (!SettingsConfig.getInstance(context)
                            .getBoolean("settings_notification_weather_submit_qq_onging", false)) {
                        HiAnalytics.instance(context).submitEvent(context,
                                31060209);
                        SettingsConfig.getInstance(context)
                                .setBoolean("settings_notification_weather_submit_qq_onging", true);
                    }
                    return true;

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True for a package listed in OngoingApps unless isTencentOngoing matches its notification,
     * and true for any listed music app whatever the notification is; a music app with a plain,
     * non-ongoing notification still returns true.
     */
    public static boolean isAdaptOngoingApplication(String pkg, Notification notification, Context context) {
        String[] pkgs = context.getResources().getStringArray(R.array.OngoingApps);
        boolean isOngoing = false;
        if (pkgs != null && Arrays.asList(pkgs).contains(pkg)) {
            isOngoing = true;
        }
        // The && short-circuits, so the notification is parsed only for packages already on the
        // ongoing list.
        isOngoing = isOngoing && !isTencentOngoing(pkg, notification, context);
        if (isOngoing || isAdaptMusicApplication(pkg, context)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * MUSIC only for an ongoing notification from a package in MusicApps; every other case,
     * including null input or a null package name, falls back to NORMAL.
     */
    public static LayoutType getLayoutType(StatusBarNotification statusBarNotification, Context ctx) {
        LayoutType result = LayoutType.NORMAL;
        if (statusBarNotification != null && statusBarNotification.getNotification() != null) {
            String pkgName = statusBarNotification.getPackageName();

            if (pkgName == null) {
                return result;
            }

            if (isOngoingNotification(statusBarNotification.getNotification())) {
                if (isAdaptMusicApplication(pkgName, ctx)) {
                    return LayoutType.MUSIC;
                } else {
                    return result;
                }
            } else {
                return result;
            }
        }
        return result;
    }

    /**
     * NORMAL needs a non-empty title or text, an icon and a non-zero publishTime. MUSIC needs an
     * LStatusBarNotification with album art and all three control intents. Any other layout type,
     * including a null one, passes.
     */
    public static boolean isEffectivePasedNotification(LNotification notification) {
        boolean result = false;
        if (notification == null) {
            return false;
        }
        LayoutType type = notification.layoutType;
        if (LayoutType.NORMAL.equals(type)) {
            if ((!NotificationParser.isEmpty(notification.title) || !NotificationParser.isEmpty(notification.text))&& notification.icon != null
                    && notification.publishTime != 0
                    ) {
                return true;
            }
        } else if (LayoutType.MUSIC.equals(type)) {
            if (LStatusBarNotification.class.isInstance(notification)) {
                LStatusBarNotification l = LStatusBarNotification.class.cast(notification);
                if (l.albums != null && l.playIntent != null
                        && l.nextIntent != null && l.preIntent != null) {
                    return true;
                }
            }
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Broadcasts ACTION_APP_RECEIVERS_CHANGED with no extras, so receivers learn only that the
     * selection changed, not which apps changed.
     */
    public static void sendOpenNotificationBroadcast(Context context) {
        context.sendBroadcast(new Intent(ACTION_APP_RECEIVERS_CHANGED));
    }
}
