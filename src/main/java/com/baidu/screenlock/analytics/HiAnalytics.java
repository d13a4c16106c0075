/*
 * Wraps the NdAnalytics SDK behind a lazily created singleton and turns lock-screen settings,
 * installed packages and local theme files into numbered analytics events. instance() initializes
 * the SDK once, and the submitEvent and submitEventNewUser variants forward events while printing
 * and dropping SDK exceptions. everydayEvent compares today's day of month with the stored one;
 * when they differ it saves the new day and starts an EveryDayTask thread, which calls
 * everyDayBuildUpData and then everyDayBuildUpDataForNewUser. everyDayBuildUpData opens a session,
 * reads many SettingsConfig values, probes PackageManager and theme directories through the static
 * helpers below, submits one event per fact, and closes the session.
 */
package com.baidu.screenlock.analytics;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.android.internal.widget.LockPatternUtils;
import com.baidu.passwordlock.character.PwdCharCenterView;
import com.baidu.passwordlock.view.PwdColorSelectView;
import com.baidu.screenlock.adaptation.util.AdaptationAutoBootUtil;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.constants.CommonPaths;
import com.baidu.screenlock.core.lock.lockcore.manager.LockControl;
import com.baidu.screenlock.core.lock.lockcore.manager.PicCacheManager;
import com.baidu.screenlock.core.lock.lockview.LockType;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.core.lock.utils.CommonLockUtil;
import com.nd.analytics.NdAnalytics;
import com.nd.analytics.NdAnalyticsSettings;
import com.nd.hilauncherdev.common.util.FileUtils;
import com.nd.hilauncherdev.common.util.LauncherUtils;
import com.nd.hilauncherdev.common.util.StringUtils;
import com.nd.hilauncherdev.common.util.DeviceUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Collects settings and environment state and submits them as analytics events.
 */
public class HiAnalytics {

    /**
     * Singleton set by the first instance() call and never reset by this class, so initHiAnalytics
     * runs only for that first creation.
     */
    private static HiAnalytics mInstance;

    /**
     * Initializes the analytics SDK.
     *
     * @param context
     */
    private void initHiAnalytics(Context context) {
        // Sets the app id and key, a continuous-session window of 10 * 1000 = 10000 ms, then
        // initializes the SDK; it is called only from instance(), right after construction.
        NdAnalyticsSettings notifyAdConfig = new NdAnalyticsSettings();
        notifyAdConfig.setAppId(0);
        notifyAdConfig.setAppKey("YOUR_APP_KEY");
        NdAnalytics.setContinuousSessionMillis(10 * 1000);
        NdAnalytics.initialize(context, notifyAdConfig);

    }

    /**
     * get instance
     *
     * @return HiAnalytics
     */
    public static HiAnalytics instance(Context context) {
        // Only the context passed on the first call is used for SDK initialization; later calls
        // just return the stored instance and ignore their context here.
        if (mInstance == null) {
            mInstance = new HiAnalytics();
            mInstance.initHiAnalytics(context);
        }
        return mInstance;
    }

    /**
     * Sends the event with an empty value string; any Exception from the SDK is printed and
     * dropped, so analytics failures do not reach the caller.
     */
    public void submitEvent(Context context, int value) {
        try {
            NdAnalytics.onEvent(context, value, "");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as above but carries a caller-supplied value, such as a package name, a count or a flag
     * word, passed to the SDK unchanged.
     */
    public void submitEvent(Context context, int value, String vauleJson) {
        try {
            NdAnalytics.onEvent(context, value, vauleJson);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Forwards straight to the SDK with no try block, unlike the submit methods, so exceptions
     * from startup propagate to the caller.
     */
    public void startUp(Context context) {
        NdAnalytics.startup(context);
    }

    /**
     * trace only for new user
     *
     * @param context
     * @param value
     */
    public void submitEventNewUser(Context context, int value) {
        // isNewUser is evaluated on every call and sits inside the try, so an exception from that
        // check is swallowed too; for other users nothing is sent.
        try {
            if (SettingsConfig.isNewUser(context)) {
                NdAnalytics.onEvent(context, value, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * trace only for new user
     *
     * @param context
     * @param key
     * @param vauleJson
     */
    public void submitEventNewUser(Context context, int key, String vauleJson) {
        // Keyed variant of the new-user filter: same check, but the caller's value string is
        // forwarded.
        try {
            if (SettingsConfig.isNewUser(context)) {
                NdAnalytics.onEvent(context, key, vauleJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void everydayEvent(Context context) {
        try {
            // Day of month recorded by the previous daily run; -1 is handled explicitly as the
            // not-yet-run state.
            int daytigger_lastday = SettingsConfig.getInstance(context).getEventEveryDay();
            SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
            String temp = formatter2.format(new Date());
            // Characters 8 to 10 of the yyyy-MM-dd text are the two-digit day; the regex strips
            // leading zeros before parsing, so "07" becomes "7" and then 7, while "10" stays 10.
            int daytigger_thisday = Integer.parseInt(temp.substring(8, 10).replaceFirst("^0*", ""));
            // Only the day number is compared, so any value other than today's, including -1,
            // starts a run.
            if ((daytigger_lastday == -1) || (daytigger_lastday != daytigger_thisday)) {
                // new day
                SettingsConfig.getInstance(context).setEventEveryDay(daytigger_thisday);
                // The collection does package lookups, file scans and XML parsing, so it runs on
                // its own thread instead of the caller's.
                new Thread(new EveryDayTask(this, context)).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Like startUp, these session calls are not wrapped in a try block.
     */
    public void onStartSession(Context context) {
        NdAnalytics.onStartSession(context);
    }

    public void onStopSession(Context context) {
        NdAnalytics.onStopSession(context);
    }

    /**
     * every day statistics
     *
     * @param context
     */
    final void everyDayBuildUpData(final Context context) {

        // This start and the onStopSession call at the end bracket every event this pass submits.
        onStartSession(context);

        /* everyday */
        PackageInfo pi1 = null;
        // First package probe: unlike installInfoUpData, it reports both outcomes under 14020001,
        // with the value "install" or "uninstall".
        try {
            PackageManager pm1 = context.getPackageManager();
            pi1 = pm1.getPackageInfo("com.nd.android.pandahome2", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pi1 != null) {
            // install
            HiAnalytics.instance(context).submitEvent(context, 14020001, "install");
        } else {
            // uninstall
            HiAnalytics.instance(context).submitEvent(context, 14020001, "uninstall");
        }

        // Each call submits the package name under 39100110 only when that package is installed;
        // absent packages produce no event.
        installInfoUpData(context, 39100110, "com.nd.desktopcontacts");
        installInfoUpData(context, 39100110, "com.dianxinos.dxhome");
        installInfoUpData(context, 39100110, "com.nd.android.smarthome");
        installInfoUpData(context, 39100110, "com.dragon.android.pandaspace");
        installInfoUpData(context, 39100110, "com.baidu.appsearch");
        installInfoUpData(context, 39100110, "com.hiapk.marketpho");
        installInfoUpData(context, 39100110, "cn.opda.a.phonoalbumshoushou");

        // default launcher
        String defaultLauncherName = HiAnalytics.getLauncherName(context);
        // getLauncherName returns null when no default home app is chosen or the label lookup
        // fails; both cases are reported as "NoSetting".
        if (defaultLauncherName != null) {
            HiAnalytics.instance(context).submitEvent(context, 14020002,
                    defaultLauncherName);
        } else {
            HiAnalytics.instance(context).submitEvent(context, 14020002,
                    "NoSetting");
        }

        // SDK version
        try {
            // The API level is sent as decimal text, e.g. 21 becomes "21".
            int sdkVersion = Build.VERSION.SDK_INT;
            HiAnalytics.instance(context).submitEvent(context, 14020006,
                    sdkVersion + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        HiAnalytics.instance(context).submitEvent(context, 14020007,
                DeviceUtils.getDeviceInfo(context));

        // installation time
        String timeInstall = SettingsConfig.getInstance(context).getLockInstallTime();
        // When no install time is stored yet, today's month digits (substring 5 to 7) and day
        // digits (8 to 10) are joined into a four-character MMdd string and saved, so every later
        // run resends that same first value.
        if ("".equals(timeInstall)) {
            SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
            timeInstall = formatter2.format(new Date()).substring(5, 7)
                    + formatter2.format(new Date()).substring(8, 10);
            SettingsConfig.getInstance(context).setLockInstallTime(timeInstall);
        }

        HiAnalytics.instance(context).submitEvent(
                context,
                14020008,
                timeInstall
        );

        // installed version list
        HiAnalytics.instance(context).submitEvent(
                context,
                14020009,
                SettingsConfig.getInstance(context).getVersionNameList()
        );

        // not following the theme skin
        if (!SettingsConfig.getInstance(context).getFollowThemeChangeSkin()) {
            HiAnalytics.instance(context).submitEvent(context, 14020011);
        }

        // lock type
        String lockType = SettingsConfig.getInstance(context).getLockSafeType();
        // For a PIN lock the stored password's length is reported too; concatenating "" turns the
        // value into a String before length() is read.
        if ("type_safe_password".equals(lockType)) {
            HiAnalytics.instance(context).submitEvent(context, 14020012, "pin");
            // length
            String currentCode = SettingsConfig.getInstance(context).getLockPassword() + "";
            HiAnalytics.instance(context).submitEvent(
                    context,
                    14042301,
                    currentCode.length() + ""
            );
        } else if ("type_safe_gest".equals(lockType)) {
            HiAnalytics.instance(context).submitEvent(context, 14020012, "gesture");
        }

        // use android pwd
        if (isAndroidSystemPwd(context)) {
            HiAnalytics.instance(context).submitEvent(context, 39100106);
        }

        // backup unlock
        String strSecurity = SettingsConfig.getInstance(context).getSafeBackupUnlock();
        // Any non-empty backup-unlock value counts as configured; the stored text itself is not
        // sent.
        if (!StringUtils.isEmpty(strSecurity)) {
            HiAnalytics.instance(context).submitEvent(context, 39100104);
        }

        if (!SettingsConfig.getInstance(context).getOpenLock()) {
            HiAnalytics.instance(context).submitEvent(context, 39100105);
        }

        // sound effect
        String strValue = SettingsConfig.getInstance(context).getLockToneType();

        // The tone type is sent as the value; the "" concatenation guarantees a non-null String.
        HiAnalytics.instance(context).submitEvent(
                context,
                39100107,
                strValue + ""
        );

        // screen-off sound
        if (!SettingsConfig.getInstance(context).getOffScreenSound()) {
            HiAnalytics.instance(context).submitEvent(context, 39100108);
        }

        if (SettingsConfig.getInstance(context).getSettingsSafeDirectOpenPwd()) {
            HiAnalytics.instance(context).submitEvent(context, 39100109);
        }

        // safe mode
        if (SettingsConfig.getInstance(context).getSafeMode()) {
            HiAnalytics.instance(context).submitEvent(context, 14020014);
        }

        // force unlock
        if (!SettingsConfig.getInstance(context).getForceUnlock()) {
            HiAnalytics.instance(context).submitEvent(context, 14020015);
        }

        // installed security software
        List listSoftList = getSafeSoftwareList(context);
        // One event per installed security app, each carrying the label getSafeSoftwareList chose
        // for it; an empty list sends nothing.
        if (listSoftList.size() != 0) {
            for (Object aListSoftList : listSoftList) {
                String str = (String) aListSoftList;
                HiAnalytics.instance(context).submitEvent(context, 14020016, str);
            }
        }

        if (LauncherUtils.isLockEnabled()) {
            HiAnalytics.instance(context).submitEvent(context, 14020018);
        }

        if (LauncherUtils.isWallpaperShared(context)) {
            HiAnalytics.instance(context).submitEvent(context, 14020019);
        }

        // custom wallpaper
        if (isCustomWallPaper(context)) {
            HiAnalytics.instance(context).submitEvent(context, 14020020);
        }
        // wallpaper follows the theme
        if (SettingsConfig.getInstance(context).getFollowThemeChangeWallpaper()) {
            HiAnalytics.instance(context).submitEvent(context, 14042302);
        }

        // The "" concatenation guarantees a non-null path, so contains() here and the replaceAll
        // rewrites in the two XML readers below do not hit null; those readers rewrite the same
        // 91Lock segment checked here.
        String aptFilePath = SettingsConfig.getInstance(context).getString("aptFilePath", "") + "";
        if (aptFilePath.contains("/widget/lockscreen/locktheme/91Lock")) {
            HiAnalytics.instance(context).submitEvent(context, 14042303);
        }

        // theme skin type
        int skinType = SettingsConfig.getInstance(context).getInt("themeSkinType", -1);

        HiAnalytics.instance(context).submitEvent(
                context,
                39100103,
                skinType + ""
        );
        // For the character lock type, the theme's lock type string is derived from the same
        // aptFilePath and sent as text.
        if (LockType.fromId(skinType).equals(LockType.LOCKTYPE_CHARACTER)) {
            HiAnalytics.instance(context).submitEvent(
                    context,
                    50010102,
                    CommonLockUtil.getThemeV6LockTypeStr(aptFilePath) + ""
            );
        }
        // use particular theme, or lock
        String strName = "";
        // Only for skin type 5 are the lock name and theme name read from XML files beside
        // aptFilePath; each name is sent only when non-empty, so a missing file, tag or attribute
        // sends nothing.
        if (skinType == 5) {
            strName = getThemeLockWidgetLockName(aptFilePath);
            if (!StringUtils.isEmpty(strName)) {
                HiAnalytics.instance(context).submitEvent(
                        context,
                        39100101,
                        strName
                );
            }

            strName = getThemeName(aptFilePath);

            if (!StringUtils.isEmpty(strName)) {
                HiAnalytics.instance(context).submitEvent(
                        context,
                        39100102,
                        strName
                );
            }
        }

        // static load switched off
        if (!SettingsConfig.getInstance(context).getBoolean(
                "settings_switch_lock_static_load", true)) {
            HiAnalytics.instance(context).submitEvent(context, 14072422);
        }
        // turn off theme sound
        if (!SettingsConfig.getInstance(context).getThemeSoundSwitch()) {
            HiAnalytics.instance(context).submitEvent(context, 39300001);
        }
        // turn off lockscreen booster
        if (!SettingsConfig.getInstance(context).getSettingsSwitchLockBooster()) {
            HiAnalytics.instance(context).submitEvent(context, 39300003);
        }

        // float lock
        if (SettingsConfig.getInstance(context).getSettingsOpenFloatLock()) {
            // The float-lock event separates users by value: "0" for existing users, "1" for new
            // ones.
            if (!SettingsConfig.isNewUser(context)) {
                HiAnalytics.instance(context).submitEvent(
                        context,
                        39500101,
                        "0"
                );
            } else {
                HiAnalytics.instance(context).submitEvent(
                        context,
                        39500101,
                        "1"
                );
            }
        }
        // Every detail below shares key 39500102 and differs only by value "0" to "5"; several can
        // be sent in one run, e.g. a new user with blur on and a gesture lock sends "1", "2" and
        // "3", plus "5" if the gesture line is shown.
        if (!"type_safe_none".equals(lockType)) {
            if (SettingsConfig.getInstance(context).getSettingsOpenLatestStyle()) {
                if (!SettingsConfig.isNewUser(context)) {
                    HiAnalytics.instance(context).submitEvent(
                            context,
                            39500102,
                            "0"
                    );
                } else {
                    HiAnalytics.instance(context).submitEvent(
                            context,
                            39500102,
                            "1"
                    );
                }
                // background blur
                if (SettingsConfig.getInstance(context).getSettingsSafeLockBackgroundBlurSwitch()) {
                    HiAnalytics.instance(context).submitEvent(
                            context,
                            39500102,
                            "2"
                    );
                }
                // gesture lock
                if ("type_safe_gest".equals(lockType)) {
                    HiAnalytics.instance(context).submitEvent(
                            context,
                            39500102,
                            "3"
                    );
                }
                // password lock
                if ("type_safe_password".equals(lockType)) {
                    HiAnalytics.instance(context).submitEvent(
                            context,
                            39500102,
                            "4"
                    );
                }

                // gesture line shown
                if (SettingsConfig.getInstance(context).getShowGestureLine()) {
                    HiAnalytics.instance(context).submitEvent(
                            context,
                            39500102,
                            "5"
                    );
                }
            }
        }
        // notification access
        if (AdaptationAutoBootUtil.isSupportNotifications()) {
            // Reported only where notification access is supported: "1" when it is adapted, "0"
            // otherwise.
            String switchNotifi = "0";
            if (AdaptationAutoBootUtil.isAdaptNotifications(context)) {
                switchNotifi = "1";
            }
            HiAnalytics.instance(context).submitEvent(
                    context,
                    39500103,
                    switchNotifi
            );
        }

        // password color
        int passwordIndex = PwdColorSelectView.getIndexArray(SettingsConfig.getInstance(context).getSettingsPwdColors());

        // The stored color setting is mapped to an index by PwdColorSelectView and sent as decimal
        // text.
        HiAnalytics.instance(context).submitEvent(
                context,
                39600101,
                passwordIndex + ""
        );

        // password animation
        String animName = SettingsConfig.getInstance(context).getSettingsPwdAnimation();

        HiAnalytics.instance(context).submitEvent(
                context,
                39600102,
                animName
        );

        // WeChat sensor
        if (SettingsConfig.getInstance(context).getSettingsUseSensorForWechat()) {
            HiAnalytics.instance(context).submitEvent(context, 39600103);
        }

        /* number of local character, number and diy themes */
        try {
            // The character, number and diy counts share one try, so an exception in an earlier
            // count skips the later ones; a count of zero sends nothing.
            int charancyNum = getLocalCharacterThemeNum();
            if (charancyNum > 0) {
                HiAnalytics.instance(context).submitEvent(
                        context,
                        39900101,
                        charancyNum + ""
                );
            }
            int numNum = getLocalNumberThemeNum();
            if (numNum > 0) {
                HiAnalytics.instance(context).submitEvent(
                        context,
                        39900102,
                        numNum + ""
                );
            }
            int diyNum = getLocalDiyThemeNum();
            if (diyNum > 0) {
                HiAnalytics.instance(context).submitEvent(
                        context,
                        5100101,
                        diyNum + ""
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        /* number of local icon diy themes */
        try {
            // Kept in its own try so a failure counting icon diy themes does not affect the counts
            // above, and vice versa.
            int diyIconNum = getLocalIconDiyThemeNum();
            if (diyIconNum > 0) {
                HiAnalytics.instance(context).submitEvent(
                        context,
                        31010101,
                        diyIconNum + ""
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // screen-on animation switched off
        if (!SettingsConfig.getInstance(context).getIsScreenOnAnimOpened()) {
            HiAnalytics.instance(context).submitEvent(context, 31010102);
        }

        /* the screen prompt function on/off */
        if (!SettingsConfig.getInstance(context).getSettingsSwitchNotificationDisable()) {
            HiAnalytics.instance(context).submitEvent(
                    context,
                    31010103
            );
        }

        // lock screen notifications
        if (SettingsConfig.getInstance(context).isOpenLockNotification()) {
            // Two events under 31020101 when lock notifications are on: "all" every time, then
            // "height" if notification access is supported or "low" otherwise.
            HiAnalytics.instance(context).submitEvent(
                    context,
                    31020101,
                    "all"
            );

            if (AdaptationAutoBootUtil.isSupportNotifications()) {
                HiAnalytics.instance(context).submitEvent(
                        context,
                        31020101,
                        "height"
                );
            } else {
                HiAnalytics.instance(context).submitEvent(
                        context,
                        31020101,
                        "low"
                );
            }

        }
        // weather hidden
        if (!SettingsConfig.getInstance(context).getIos8WeatherVisiable()) {
            HiAnalytics.instance(context).submitEvent(context, 31050101);
        }
        // waking notification
        if (SettingsConfig.getInstance(context).isWakeUpNotificationPosted()) {
            HiAnalytics.instance(context).submitEvent(context, 31050102);
        }
        // hide notification content
        if (SettingsConfig.getInstance(context).isHideNotificationContent()) {
            HiAnalytics.instance(context).submitEvent(context, 31050103);
        }
        // notification pocket optimization
        if (SettingsConfig.getInstance(context).isOpenNotificationPocketOptimization()) {
            HiAnalytics.instance(context).submitEvent(context, 31060101);
        }

        /* one-key lock */
        if (SettingsConfig.getInstance(context).isOpenOneKeyLock()) {
            HiAnalytics.instance(context).submitEvent(context, 5000101);
        }

        // Only these three skin types report date gravity and, when the wallpaper type is the
        // changing background, the picture options below.
        if ((skinType == 4099) || (skinType == 4097) || (skinType == 4102)) {

            // date gravity
            HiAnalytics.instance(context).submitEvent(
                    context,
                    5000102,
                    SettingsConfig.getInstance(context).getDateGravity().getDesc(context)
            );

            if ("settings_changing_background".equals(
                    SettingsConfig.getInstance(context).getLockWallpaperType())) {
                // online pictures shown
                if (SettingsConfig.getInstance(context).isPicShowOnline()) {
                    HiAnalytics.instance(context).submitEvent(context, 5000104);
                }
                // local collected pictures shown
                if (SettingsConfig.getInstance(context).isPicShowLocalCollect()) {

                    HiAnalytics.instance(context).submitEvent(context, 5000103);

                    // Number of files in the collected-wallpaper directory; the count event is
                    // sent only when it is above zero.
                    int fileCount = PicCacheManager.getFilePathCount(
                            CommonPaths.DIR_WALLPAPER_COLLECT);

                    if (fileCount > 0) {
                        HiAnalytics.instance(context).submitEvent(
                                context,
                                5000108,
                                fileCount + ""
                        );
                    }
                }
                // picture update option
                HiAnalytics.instance(context).submitEvent(
                        context,
                        5000105,
                        SettingsConfig.getInstance(context).getPopictureUpdateOption().toString()
                );
                // Sent on every run in which the changing-background wallpaper type is active,
                // whatever the options above.
                HiAnalytics.instance(context).submitEvent(context, 5000106);
                // picture subscription
                String subDesc = SettingsConfig.getInstance(context).getPoSubscription();

                HiAnalytics.instance(context).submitEvent(
                        context,
                        5000107,
                        subDesc
                );
            }

        }

        // notification theme
        HiAnalytics.instance(context).submitEvent(
                context,
                50010101,
                SettingsConfig.getInstance(context).getNotificationTheme().getDescription(context)
        );
        // diy lock name
        if (LockType.fromId(skinType).equals(LockType.LOCKTYPE_DIY) || LockType.fromId(skinType)
                .equals(LockType.LOCKTYPE_DIY_UP_SLIDE)) {
            // The stored skin_name, empty when unset, is sent for either diy lock type.
            HiAnalytics.instance(context).submitEvent(
                    context,
                    5100102,
                    SettingsConfig.getInstance(context).getString("skin_name", "")
            );
        }

        // WeChat red pocket open
        if (AdaptationAutoBootUtil.isAdaptNotifications(context)) {
            // The red-pocket switch is only reported when notification access is adapted.
            if (SettingsConfig.getInstance(context).isOpenWeChatRedPocket()) {

                HiAnalytics.instance(context).submitEvent(
                        context,
                        5110101
                );
            }
        }

        // usage stats access opened
        if (LockControl.isUsageStatsOpened(context)) {
            HiAnalytics.instance(context).submitEvent(
                    context,
                    5110102
            );
        }
        // red pocket sound off
        if (!SettingsConfig.getInstance(context).isOpenRedPocketSound()) {
            HiAnalytics.instance(context).submitEvent(context, 5110103);
        }
        // red pocket vibration off
        if (!SettingsConfig.getInstance(context).isRedPocketVibrator()) {
            HiAnalytics.instance(context).submitEvent(context, 5110104);
        }
        // red pocket desk notice off
        if (!SettingsConfig.getInstance(context).isRedPocketDeskNotice()) {
            HiAnalytics.instance(context).submitEvent(context, 5110105);
        }

        // red pocket disable time
        boolean isTime = context.getResources().getBoolean(R.bool.settings_we_chat_red_pocket_disable_time);
        // The resource boolean serves as the default when the preference was never written, so the
        // event follows the build's default until the setting is stored.
        if (SettingsConfig.getInstance(context).getBoolean(
                "settings_we_chat_red_pocket_disable_time", isTime)) {
            HiAnalytics.instance(context).submitEvent(context, 5110106);
        }

        // recorded software packages that are installed
        String[] softInfoList = SettingsConfig.getInstance(context).getInstallSoftInfo();
        // A null or empty list sends nothing; each recorded package is reported under 5120101 only
        // if it is still installed.
        if (softInfoList != null && softInfoList.length > 0) {
            for (String string : softInfoList) {
                installInfoUpData(context, 5120101, string);
            }
        }

        // status bar one-key lock
        if (SettingsConfig.getInstance(context).isStatusBarOneKeyLock()) {
            HiAnalytics.instance(context).submitEvent(context, 5120102);
        }
        // Closes the session opened at the start; the SDK sees every event above inside it.
        onStopSession(context);
    }

    /**
     * every day statistics for new users
     *
     * @param context
     */
    final void everyDayBuildUpDataForNewUser(Context context) {
        if (!SettingsConfig.isNewUser(context)) {
        }
    }

    /**
     * whether the wallpaper follows the theme or a custom wallpaper file exists
     *
     * @return
     */
    public static boolean isCustomWallPaper(Context context) {
        boolean isCustom = false;
        // Following the theme wallpaper counts as custom on its own; otherwise the existence of
        // wallpaper.jpg under CommonPaths.DIR_DEFAULT decides.
        if (SettingsConfig.getInstance(context).getFollowThemeChangeWallpaper()) {
            isCustom = true;
        } else {
            String oldPath = CommonPaths.DIR_DEFAULT + "wallpaper.jpg";

            File oldFile = new File(oldPath);
            if (oldFile.exists()) {
                isCustom = true;
            }
        }
        return isCustom;

    }

    /**
     * names of the installed security apps
     *
     * @param context
     * @return
     */
    private List getSafeSoftwareList(Context context) {
        // Labels are chosen by list position: case i of the switch names the package added at
        // index i, so adding, removing or reordering packages must keep both in step. The result
        // holds 0 to 5 labels in list order.
        List afterSet = new LinkedList();
        List lInstalledPkg = new LinkedList();

        lInstalledPkg.add("com.cleanmaster.mguard_cn");
        lInstalledPkg.add("com.qihoo360.mobilesafe");
        lInstalledPkg.add("com.tencent.qqpimsecure");
        lInstalledPkg.add("cn.opda.a.phonoalbumshoushou");
        lInstalledPkg.add("com.lbe.security");

        for (int i = 0; i < lInstalledPkg.size(); i++) {
            PackageInfo piInterested = null;
            // NameNotFoundException is the not-installed case; it leaves piInterested null, so
            // that package adds no label.
            try {
                piInterested = context.getPackageManager().getPackageInfo(
                        (String) lInstalledPkg.get(i), 0);
            } catch (PackageManager.NameNotFoundException e) {
            }
            if (piInterested != null) {
                switch (i) {
                    case 0:
                        afterSet.add("\u730e\u8c79\u6e05\u7406\u5927\u5e08");
                        break;
                    case 1:
                        afterSet.add("360\u5b89\u5168\u536b\u58eb");
                        break;
                    case 2:
                        afterSet.add("\u817e\u8baf\u624b\u673a\u7ba1\u5bb6");
                        break;
                    case 3:
                        afterSet.add("\u767e\u5ea6\u624b\u673a\u536b\u58eb");
                        break;
                    case 4:
                        afterSet.add("LBE\u5b89\u5168\u5927\u5e08");
                        break;

                }
            }
        }

        return afterSet;

    }

    /**
     * Sends the package name itself as the event value, and only when PackageManager finds the
     * package; NameNotFoundException means absent and sends nothing.
     */
    private void installInfoUpData(Context context, int key, String packageName) {

        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (pi != null) {
            HiAnalytics.instance(context).submitEvent(context, key, packageName);
        }
    }

    /**
     * get desktop name
     *
     * @param context
     * @return
     */
    public static String getLauncherName(Context context) {
        String strDefaultLauncher = null;

        // A MAIN intent with DEFAULT and HOME categories resolves to the activity that would
        // handle the home action, i.e. the current default launcher.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_HOME);

        PackageManager pm = context.getPackageManager();

        ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);

        // filter out the system default resolver
        if (resolveInfo.activityInfo != null) {
            // When no default home app is chosen, the resolved activity is the system chooser in
            // the "android" package; that case leaves the result null.
            if (!resolveInfo.activityInfo.packageName.equals("android")) {
                PackageManager localPackageManager1 = context.getPackageManager();
                ApplicationInfo applicationInfo;
                try {
                    applicationInfo = localPackageManager1.getApplicationInfo(
                            resolveInfo.activityInfo.packageName,
                            PackageManager.GET_META_DATA
                    );

                    // The user-visible application label is returned, not the package name.
                    strDefaultLauncher = localPackageManager1.getApplicationLabel(applicationInfo).toString();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return strDefaultLauncher;
    }

    /**
     * judgment is android unlock screen password mode
     *
     * @return
     */
    public static boolean isAndroidSystemPwd(Context context) {
        boolean isPwd = false;

        // Only API levels below 21 are checked; from 21 on the result is always false.
        if (Build.VERSION.SDK_INT < 21) {
            try {
                // LockPatternUtils and UserHandle.myUserId are internal platform APIs, so
                // NoSuchMethodError is caught alongside exceptions; any caught failure leaves the
                // result false.
                LockPatternUtils lockPatternUtils = new LockPatternUtils(context);
                isPwd = lockPatternUtils.isSecure(android.os.UserHandle.myUserId());
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
            }
        }
        return isPwd;
    }

    /**
     * get the number of local character themes
     *
     * @return
     */
    public static int getLocalCharacterThemeNum() {
        // Lists the entries of BASE_THEMEV6_CHARACTER, skips names starting with ".thumb", and
        // counts entries whose character type text equals TYPE_CHARACTOR; the number and icon-diy
        // counters repeat this scan with another type.
        int localNum = 0;
        String curPath = CommonLockUtil.BASE_THEMEV6_CHARACTER;

        List lockDir = CommonLockUtil.getExistsLockDir(curPath);
        for (int i = 0; i < lockDir.size(); i++) {
            String percurPathDirName = (String) lockDir.get(i);

            if (!percurPathDirName.startsWith(".thumb")) {
                String perCurPath = curPath + "/" + percurPathDirName;
                String perType = CommonLockUtil.getThemeCharacterType(perCurPath);
                if (PwdCharCenterView.CharType.TYPE_CHARACTOR.toString().equals(perType)) {
                    localNum++;
                }

            }
        }
        return localNum;
    }

    /**
     * get the local digital theme number
     *
     * @return
     */
    public static int getLocalNumberThemeNum() {
        // Same scan over the same directory as the character count, matching TYPE_NUMBER instead.
        int localNum = 0;
        String curPath = CommonLockUtil.BASE_THEMEV6_CHARACTER;

        List lockDir = CommonLockUtil.getExistsLockDir(curPath);
        for (int i = 0; i < lockDir.size(); i++) {
            String percurPathDirName = (String) lockDir.get(i);
            if (!percurPathDirName.startsWith(".thumb")) {
                String perCurPath = curPath + "/" + percurPathDirName;
                String perType = CommonLockUtil.getThemeCharacterType(perCurPath);
                if (PwdCharCenterView.CharType.TYPE_NUMBER.toString().equals(perType)) {
                    localNum++;
                }
            }
        }

        return localNum;
    }

    /**
     * get the number of local diy themes
     *
     * @return
     */
    public static int getLocalDiyThemeNum() {
        // Sums two roots: direct entries of BASE_THEMEV6_DIY, then entries of BASE_DIR. E.g. two
        // diy themes in the first and one in the second give 3.
        int localNum = 0;
        String curPath = CommonLockUtil.BASE_THEMEV6_DIY;
        List lockDir = CommonLockUtil.getExistsLockDir(curPath);
        for (int i = 0; i < lockDir.size(); i++) {
            String percurPathDirName = (String) lockDir.get(i);
            if (!percurPathDirName.startsWith(".thumb")) {
                String perCurPath = curPath + "/" + percurPathDirName;
                String perType = CommonLockUtil.getThemeDiyType(perCurPath);
                if ("diy".equals(perType)) {
                    localNum++;
                }
            }
        }
        // In the second root the diy type is read from each entry's /widget/lockscreen location
        // rather than from the entry itself.
        curPath = CommonLockUtil.BASE_DIR;

        lockDir = CommonLockUtil.getExistsLockDir(curPath);
        for (int i = 0; i < lockDir.size(); i++) {
            String percurPathDirName = (String) lockDir.get(i);
            if (!percurPathDirName.startsWith(".thumb")) {
                String perCurPath1 = curPath + "/" + percurPathDirName;

                String perCurPath2 = FileUtils.combinePath(new String[]{perCurPath1, "/widget/lockscreen"});

                String perType = CommonLockUtil.getThemeDiyType(perCurPath2);
                if ("diy".equals(perType)) {
                    localNum++;
                }
            }
        }
        return localNum;
    }

    /**
     * Same scan over BASE_THEMEV6_CHARACTER, matching TYPE_CHAR_ICON_DIY; everyDayBuildUpData
     * sends it only when above zero.
     */
    public static int getLocalIconDiyThemeNum() {
        int localNum = 0;
        String curPath = CommonLockUtil.BASE_THEMEV6_CHARACTER;
        List lockDir = CommonLockUtil.getExistsLockDir(curPath);
        for (int i = 0; i < lockDir.size(); i++) {
            String percurPathDirName = (String) lockDir.get(i);
            if (!percurPathDirName.startsWith(".thumb")) {
                String perCurPath = curPath + "/" + percurPathDirName;
                String perType = CommonLockUtil.getThemeCharacterType(perCurPath);
                if (PwdCharCenterView.CharType.TYPE_CHAR_ICON_DIY.toString().equals(perType)) {
                    localNum++;
                }
            }
        }
        return localNum;
    }

    /**
     * get the lock name
     *
     * @param themePath
     * @return
     */
    private String getThemeLockWidgetLockName(String themePath) {
        // Swaps the 91Lock segment for LockConfig.xml in the same directory, e.g.
        // .../T/widget/lockscreen/locktheme/91Lock becomes
        // .../T/widget/lockscreen/locktheme/LockConfig.xml; replaceAll reads the pattern as a
        // regex, and it holds no special characters.
        String result = "";
        try {
            String lockPath = themePath.replaceAll("/widget/lockscreen/locktheme/91Lock",
                    "/widget/lockscreen/locktheme/LockConfig.xml");

            // A missing file returns the empty result without parsing.
            if (!FileUtils.isFileExists(lockPath)) {
                return result;
            }
            InputStream inputStream = new FileInputStream(lockPath);

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setExpandEntityReferences(false);

            Document doc = factory.newDocumentBuilder().parse(inputStream);

            Element root = doc.getDocumentElement();

            // Searches all descendants of the root; only the first LockName element's text is
            // used, and none leaves the result empty.
            NodeList nodeList = root.getElementsByTagName("LockName");

            if (nodeList != null) {
                if (nodeList.getLength() != 0) {

                    Node node = nodeList.item(0);
                    result = node.getTextContent() + "";
                }

            }

        } catch (Exception e) {
            // Any I/O or parse error leaves the result empty, which the caller then does not
            // submit.
            e.printStackTrace();
        }
        return result;

    }

    /**
     * get the theme name
     *
     * @param themePath
     * @return
     */
    private static String getThemeName(String themePath) {
        String result = "";
        try {
            // Rewrites to panda_theme.xml at the theme root, e.g.
            // .../T/widget/lockscreen/locktheme/91Lock becomes .../T/panda_theme.xml.
            String panelPath = themePath.replaceAll("/widget/lockscreen/locktheme/91Lock",
                    "/panda_theme.xml");

            if (!FileUtils.isFileExists(panelPath)) {
                return result;
            }

            InputStream inputStream = new FileInputStream(panelPath);

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setExpandEntityReferences(false);

            Document doc = factory.newDocumentBuilder().parse(inputStream);

            Element root = doc.getDocumentElement();

            // DOM getAttribute returns an empty string when the name attribute is absent, and the
            // caller's isEmpty check then skips the event.
            result = root.getAttribute("name");
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * whether the package is installed
     *
     * @return
     */
    private static boolean isInstallApk(Context context, String packageName) {
        // True only when getPackageInfo returns a non-null PackageInfo; any exception, including
        // the not-found case, is printed and treated as not installed.
        boolean installed = false;
        PackageInfo packageInfo = null;

        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            installed = true;
        } else {
            // the package is not installed
            installed = false;
        }

        return installed;
    }
}
