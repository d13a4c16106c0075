/*
 * Chooses, stores and starts the lock screen theme, and manages local copies of theme files and
 * the live wallpaper service. Applying a theme writes its type, id, name and paths into
 * SettingsConfig, starts LockService, and may copy the theme's files into a hashed folder under
 * the app's data directory. startLocker later reads those same keys, falls back to the default
 * lock when the stored theme can no longer be loaded, and then shows the lock as a floating view
 * or an activity. reBuildThemePath and getLockDataFilePath resolve a stored path to its data copy
 * when one exists.
 */
package com.baidu.screenlock.lockcore.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.BaseAdapter;

import cn.com.nd.screenlock.ScreenLockActivity;
import cn.com.nd.screenlock.WallpaperUtil;

import com.baidu.passwordlock.character.PwdCharResResolver;
import com.baidu.screenlock.adaptation.util.AdaptationCommonUtil;
import com.baidu.screenlock.adaptation.util.AdaptationFloatUtil;
import com.baidu.screenlock.core.common.constants.CommonPaths;
import com.baidu.screenlock.core.common.constants.LockCommonGlobal;
import com.baidu.screenlock.core.common.manager.ThreadTool;
import com.baidu.screenlock.core.common.model.LockItem;
import com.baidu.screenlock.core.common.util.DigestUtils;
import com.baidu.screenlock.core.common.util.PermsCheckUtils;
import com.baidu.screenlock.core.lock.lockcore.manager.ConfigHelper;
import com.baidu.screenlock.core.lock.lockcore.manager.LockControl;
import com.baidu.screenlock.core.lock.lockview.LockType;
import com.baidu.screenlock.core.lock.service.LockStateManager;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.dxlock.DxLockUtil;
import com.baidu.screenlock.lockcore.activity.LockScreenActivity;
import com.baidu.screenlock.lockcore.activity.mini.LockMiniUtil;
import com.baidu.screenlock.lockcore.lockview.CommonLockActivity;
import com.baidu.screenlock.lockcore.lockview.FloatViewMgr;
import com.baidu.screenlock.lockcore.manager.LockCommonManager;
import com.baidu.screenlock.theme.ThemeReadResource;
import com.baidu.screenlock.util.LockUtil;
import com.nd.hilauncherdev.common.util.FileUtil;
import com.nd.hilauncherdev.common.util.ImageUtil;
import com.nd.hilauncherdev.common.util.StringUtil;
import com.nd.hilauncherdev.common.util.ThreadUtil;
import com.nd.hilauncherdev.launcher.LauncherAnimationHelp;

import java.io.File;

import org.json.JSONObject;

/**
 * Stateless utility class: every member is static, and all shared state lives in SettingsConfig
 * and a few static flags on other classes.
 */
public class LockerMgr {

    /**
     * Root used to build this app's private data path; the package name and LOCK are appended to
     * it.
     */
    public static final String DATAPATH = "/./data/data/";
    
    /**
     * Name of the folder under the app data path that holds copied theme data.
     */
    public static final String LOCK = "lock";
    
    /**
     * Suffix for the scratch copy that copyThemeToData writes before renaming it to its final
     * name.
     */
    private static final String TEMP = ".temp";
    
	public static final String TAG = "LockerMgr";

    /**
     * 启动锁屏
     * 
     * @param context
     */
    public static void startLocker(Context context) {
        startLocker(context, false);
    }

    /**
     * 启动锁屏
     * 
     * @param context
     * @param isPreview
     */
    public static void startLocker(Context context, boolean isPreview) {
        // Clears the hidden-view flag and marks the service as locking before the theme checks
        // run.
        LockControl.setHideLockView(false);
        LockService.isStartLock = true;
        boolean isWindowLock = isFloatLock(context);
        // getCurrentTheme always returns a new item, so the null checks below never skip a branch;
        // the item is read once, so each later check still sees the theme as it was before any
        // reset.
        LockItem currentTheme = getCurrentTheme(context);
        // 当前皮肤是挣钱锁屏时，强制启用默认皮肤
        if (currentTheme != null && currentTheme.themeSkinType == 4105) {
            // Themes stored with type 4105, the value setMoneyLock writes, are replaced by the
            // default lock.
            setDefaultIOS8Lock(context);
        }
        // 特殊apt皮肤文件不可用时，启用默认皮肤
        if (currentTheme != null && (currentTheme.themeSkinType == 4 || currentTheme.themeSkinType == 5)
                && SettingsConfig.getInstance(LockCommonGlobal.getApplicationContext()).getBoolean("isSpecialApt", false)
                && !LockUtil.isLockFile(reBuildThemePath(context, currentTheme.themeSkinAptPath)+"/")) {
            // For types 4 and 5 with the special flag set, this resets when the rebuilt path plus
            // a slash does not pass LockUtil.isLockFile, as when a package stored by setPkgSoLock
            // has no copy or source on disk.
            setDefaultIOS8Lock(context);
        }

        // 类型1的皮肤未设置或文件不存在时，启用默认皮肤
        if (currentTheme != null && currentTheme.themeSkinType == 1) {
            // A type 1 theme with no stored id, or whose id is this app's own package name, is
            // reset; otherwise a theme whose source type is "sdcard" is reset only if its rebuilt
            // path is missing.
            String usedid = SettingsConfig.getInstance(context).getString(ConfigHelper.SKIN_USED, "");
            if (StringUtil.isEmpty((CharSequence) usedid) || context.getPackageName().equals(usedid)) {
                setDefaultIOS8Lock(context);
            } else {
                String znsSkinType = SettingsConfig.getInstance(context).getString(ConfigHelper.SKIN_TYPE, "");
                String znsSkinPath = SettingsConfig.getInstance(context).getString(ConfigHelper.SKIN_APT_PATH, "");
                znsSkinPath = reBuildThemePath(context, znsSkinPath);
                if ("sdcard".equals(znsSkinType)) {
                    if (!FileUtil.isFileExists(znsSkinPath)) {
                        setDefaultIOS8Lock(context);
                    }
                }
            }
        }
        //判断字符锁是否正常加载
        if (currentTheme != null  && (currentTheme.themeSkinType == 4101 || currentTheme.themeSkinType == 4100) 
                && (!FileUtil.isFileExists(reBuildThemePath(context, currentTheme.themeSkinAptPath)+ "/") || !PwdCharResResolver.isCharacterTheme(reBuildThemePath(context, currentTheme.themeSkinAptPath)))){
            // Types 4100 and 4101 are reset when the resolved folder is missing or
            // PwdCharResResolver does not recognise it as a character theme.
            setDefaultIOS8Lock(context);
        }
        
        // Clears the unlock state left by any earlier lock session before a new one is shown.
        LockMiniUtil.isUnLocking = false;
        LockMiniUtil.isUnLockSucc = false;
        // Reads the type again rather than using currentTheme, so any reset made above changes
        // which branch runs; with no stored value, 4097 is used.
        int lockType = SettingsConfig.getInstance(context).getInt("themeSkinType", 4097);
        // Types 1 and 2 always open ScreenLockActivity; every other type shows the floating view
        // when isFloatLock or isUseLockToastType is true, and an activity otherwise.
        switch (lockType) {
            case 1:
            case 2:
                Intent intent = new Intent();
                intent.setClass(context, ScreenLockActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("isPreview", isPreview);
                context.startActivity(intent);
                break;
            case 4:
            case 5:
            case 7:
                // Types 4, 5 and 7 use LockScreenActivity as their activity, started through
                // CommonLockActivity.start.
                if (isWindowLock || isUseLockToastType(context)) {
                    FloatViewMgr.getInstance().startLock(context, isPreview);
                    DebugUtil.e(LockerMgr.class.getSimpleName(), "startFloatLock");
                } else {
                    Intent intent2 = new Intent();
                    intent2.setClass(context, LockScreenActivity.class);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.putExtra("isPreview", isPreview);
                    CommonLockActivity.start(context, intent2);
                    DebugUtil.e(LockerMgr.class.getSimpleName(), "LockScreenActivity");
                }

                break;
            case 4099:
            case 4100:
            case 4101:
            case 4102:
                // 4099 to 4102 pass their own type as typeId so CommonLockActivity can pick the
                // matching view.
                if (isWindowLock || isUseLockToastType(context)) {
                    FloatViewMgr.getInstance().startLock(context, isPreview);
                } else {
                    Intent intent2 = new Intent();
                    intent2.setClass(context, CommonLockActivity.class);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.putExtra("isPreview", isPreview);
                    intent2.putExtra("typeId", lockType);
                    CommonLockActivity.start(context, intent2);
                }
                break;
            default:
                if (isWindowLock || isUseLockToastType(context)) {
                    FloatViewMgr.getInstance().startLock(context, isPreview);
                    DebugUtil.e(LockerMgr.class.getSimpleName(), "startFloatLock");
                } else {
                    Intent intent2 = new Intent();
                    intent2.setClass(context, CommonLockActivity.class);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.putExtra("isPreview", isPreview);
                    // Any type not listed above, including 4097, is shown as typeId 4099.
                    intent2.putExtra("typeId", 4099);
                    CommonLockActivity.start(context, intent2);
                    DebugUtil.e(LockerMgr.class.getSimpleName(), "LockScreenActivity");
                }
                break;
        }
    }
    
    /**
     * Returns, as a string, the last-modified time of LockConfig.xml in the same folder as
     * lockTheme, or the time stored by setLockConfigLastMdyTime when lockTheme is null or missing.
     * Example: "/sd/t/theme.apt" gives the time of "/sd/t/LockConfig.xml"; File.lastModified
     * yields 0 if that file is absent.
     */
    public static String getLockConfigLastMdyTime(Context context,String lockTheme) {
        if (lockTheme != null && FileUtil.isFileExists(lockTheme)) {
            File themeFile = new File(lockTheme);
            File themeConfig = new File(themeFile.getParent() + "/" + "LockConfig.xml");
            if (FileUtil.isFileExists(lockTheme)) {
                return themeConfig.lastModified()+"";
            }
        }
        return SettingsConfig.getInstance(context).getThemeConfigLastTime()+"";
    }
    
    /**
     * Stores the same value that getLockConfigLastMdyTime reads, so a caller can compare the two
     * to see whether the config changed; nothing is written when lockTheme is null or missing.
     */
    public static void setLockConfigLastMdyTime(Context context,String lockTheme) {
        if (lockTheme != null && FileUtil.isFileExists(lockTheme)) {
            File themeFile = new File(lockTheme);
            File themeConfig = new File(themeFile.getParent() + "/" + "LockConfig.xml");
            if (FileUtil.isFileExists(lockTheme)) {
                SettingsConfig.getInstance(context).setThemeConfigLastTime(themeConfig.lastModified());
            }
        }
    }
    
    /**
     * 恢复旧版默认皮肤
     * 
     * @param context
     */
    public static void resetOldDefault(Context context) {
        // Restores a built-in theme as a type 1 item whose apt file sits in the type 1 theme
        // folder.
        String aptPath = FileUtil.joinPath(new String[]{CommonPaths.getLockThemeDir(1), "com.lock.locktheme.old_default.apt"});
        LockItem item = new LockItem();
        item.resId = "com.lock.locktheme.old_default";
        item.resPkgName = "com.lock.locktheme.old_default";
        item.downloadUrl = "";
        item.resName = "星空闪烁";
        item.apkUrl = "";
        item.previewUrl = "http://preview.example/theme/app/android/zns_preview_default_big.jpg";
        item.themeSkinType = 1;
        item.themeSkinZnsType = 1;
        item.themeSkinAptPath = aptPath;
        // Passes false so a custom lock wallpaper is kept when this theme is restored.
        applyLockThemeSettings(context, item, null, false);
    }

    /**
     * 启用so动态锁
     * 
     * @param context
     * @param dynamLockPkgName
     */
    public static void setPkgSoLock(Context context, String dynamLockPkgName) {
        Log.d(TAG, "setPkgSoLock-->启用so动态锁");
        // Stores the package name in aptFilePath with type 4 and the special flag set; startLocker
        // checks this combination and resets it when no lock file is found.
        SettingsConfig.getInstance(context).setBoolean("isSpecialApt", true);
        SettingsConfig.getInstance(context).setString("aptFilePath", dynamLockPkgName);
        SettingsConfig.getInstance(context).setString("pandaHomeThemeId", "locksub");
        SettingsConfig.getInstance(context).setInt("themeSkinType", 4);
        SettingsConfig.getInstance(context).setString("skin_used", "locksub");
        context.sendBroadcast(new Intent("com.nd.lock.internal.local.lock.refresh"));
    }

    /**
     * 设置默认锁屏
     * 
     * @param context
     */
    public static void setDefaultIOS8Lock(Context context) {
        // Clears the special flag, apt path and source keys so no earlier theme's paths survive,
        // then stores the LockType default id and file name and broadcasts a refresh.
        Log.d(TAG, "setDefaultLiveLock-->启用默认动态锁");
        SettingsConfig.getInstance(context).setBoolean("isSpecialApt", false);
        SettingsConfig.getInstance(context).setString("aptFilePath", "");
        SettingsConfig.getInstance(context).setString("pandaHomeThemeId", "0");
        SettingsConfig.getInstance(context).setString(ConfigHelper.SKIN_TYPE, "");
        SettingsConfig.getInstance(context).setString(ConfigHelper.SKIN_APT_PATH, "");
        SettingsConfig.getInstance(context).setString("skin_used", LockType.LOCKTYPE_DEFAULT.getFileName());
        SettingsConfig.getInstance(context).setString("skin_name", "默认上滑");
        SettingsConfig.getInstance(context).setInt("themeSkinType", LockType.LOCKTYPE_DEFAULT.getId());
        context.sendBroadcast(new Intent("com.nd.lock.internal.local.lock.refresh"));
    }
    
    /**
     * 设置挣钱锁屏
     * 
     * @param context
     */
    public static void setMoneyLock(Context context) {
        // Same reset as setDefaultIOS8Lock but stores type 4105, which startLocker replaces with
        // the default on its next run.
        Log.d(TAG, "setMoneyLock-->设置挣钱锁屏");
        SettingsConfig.getInstance(context).setBoolean("isSpecialApt", false);
        SettingsConfig.getInstance(context).setString("aptFilePath", "");
        SettingsConfig.getInstance(context).setString("pandaHomeThemeId", "0");
        SettingsConfig.getInstance(context).setString(ConfigHelper.SKIN_TYPE, "");
        SettingsConfig.getInstance(context).setString(ConfigHelper.SKIN_APT_PATH, "");
        SettingsConfig.getInstance(context).setString("skin_used", LockType.LOCKTYPE_MONEY_LOCK.getFileName());
        SettingsConfig.getInstance(context).setString("skin_name", "挣钱锁屏");
        SettingsConfig.getInstance(context).setInt("themeSkinType", 4105);
        context.sendBroadcast(new Intent("com.nd.lock.internal.local.lock.refresh"));
    }

    /**
     * 应用一个锁屏皮肤
     * 
     * @param context
     * @param item
     */
    public static void applyLockTheme(Context context, LockItem item, BaseAdapter adapaer) {
        // Stores the theme first so that startLocker, called with isPreview true, reads the new
        // settings.
        applyLockThemeSettings(context, item, adapaer);
        startLocker(context, true);//预览
    }

    public static void applyLockThemeSettings(Context context, LockItem item, BaseAdapter adapaer) {
	    // Default overload: a custom lock wallpaper is removed when the theme is applied.
	    applyLockThemeSettings(context, item, adapaer, true);
	}
    
    public static void applyLockThemeSettings(final Context context, LockItem item, BaseAdapter adapaer, final boolean clearWallpaper) {
	    // Turns off DxLockUtil's lock screen and closes other locks before the new theme is
	    // written.
	    DxLockUtil.openOrCloseLockScreen(LockCommonGlobal.getApplicationContext(), null, false);
        LockStateManager.closeOtherLock(context);
        String path = "";
        // Sets ThemeReadResource's path to a single space before new paths are stored.
        ThemeReadResource.getInstance(context).setThemePath(" ");
        // 4099, the default and the picture-flow types store the path with a trailing slash and
        // clear the theme id; a resId of "-2" stores no paths, leaves path empty and so causes no
        // copy.
        if (4099 == item.themeSkinType || LockType.LOCKTYPE_DEFAULT.getId() == item.themeSkinType
                || LockType.LOCKTYPE_PICFLOW.getId() == item.themeSkinType) {
            path = item.themeSkinAptPath;
            SettingsConfig.getInstance(context).setString("pandaHomeThemeId", null);
            SettingsConfig.getInstance(context).setString("aptFilePath", path + "/");
            SettingsConfig.getInstance(context).setString("apkFilePath", "");
        } else if (!"-2".equals(item.resId)) {
            // For type 4 with no stored apt path, the path is built from LockUtil.BASE_DIR and
            // resId.
            if (4 == item.themeSkinType) {
                if (item.themeSkinAptPath != null) {
                    path = item.themeSkinAptPath;
                } else {
                    path = LockUtil.BASE_DIR + "/" + item.resId;
                }
                SettingsConfig.getInstance(context).setString("pandaHomeThemeId", null);
                SettingsConfig.getInstance(context).setString("aptFilePath", path + "/");
                SettingsConfig.getInstance(context).setString("apkFilePath", "");
                SettingsConfig.getInstance(context).setBoolean("isSpecialApt", true);
            } else if (7 == item.themeSkinType) {
                if (item.themeSkinAptPath != null) {
                    path = item.themeSkinAptPath;
                } else {
                    path = LockUtil.BASE_DIR + "/" + item.resId;
                }
                SettingsConfig.getInstance(context).setString("pandaHomeThemeId", item.resId);
                SettingsConfig.getInstance(context).setString("aptFilePath", path + "/");
                SettingsConfig.getInstance(context).setString("apkFilePath", "");
                SettingsConfig.getInstance(context).setBoolean("isSpecialApt", false);
                // Type 7 is stored and copied as type 5, and the caller's item is changed too, so
                // no type 7 is ever saved by this method.
                item.themeSkinType = 5;
            } else if (4100 == item.themeSkinType || 4101 == item.themeSkinType) {
                // 4100 and 4101 store the path without a trailing slash in both aptFilePath and
                // SKIN_APT_PATH; getCurrentTheme reads it back from SKIN_APT_PATH.
                SettingsConfig.getInstance(context).setString("aptFilePath", item.themeSkinAptPath);
                SettingsConfig.getInstance(context).setString("apkFilePath", "");
                SettingsConfig.getInstance(context).setString(ConfigHelper.SKIN_APT_PATH, item.themeSkinAptPath);
                path = item.themeSkinAptPath;
            } else if (4103 == item.themeSkinType || 4104 == item.themeSkinType) {
                SettingsConfig.getInstance(context).setString("aptFilePath", item.themeSkinAptPath);
                SettingsConfig.getInstance(context).setString("apkFilePath", "");
                SettingsConfig.getInstance(context).setString(ConfigHelper.SKIN_APT_PATH, item.themeSkinAptPath);
                path = item.themeSkinAptPath;
                // 4103 and 4104 also switch the wallpaper setting to the theme's own background.
                SettingsConfig.getInstance(context.getApplicationContext()).setLockWallpaperType("settings_lock_background");
            } else {
                SettingsConfig.getInstance(context).setString("aptFilePath", "");
                // Any other type clears aptFilePath and marks its source "sdcard_zns" unless its
                // zns type is 0.
                SettingsConfig.getInstance(context).setString(ConfigHelper.SKIN_TYPE, item.themeSkinZnsType == 0 ? "" : "sdcard_zns");
                SettingsConfig.getInstance(context).setString(ConfigHelper.SKIN_APT_PATH, item.themeSkinAptPath);
                path = item.themeSkinAptPath;
            }
        }
        // These three keys are what getCurrentTheme and startLocker read back.
        SettingsConfig.getInstance(context).setString("skin_used", item.resId);
        SettingsConfig.getInstance(context).setString("skin_name", item.resName);
        SettingsConfig.getInstance(context).setInt("themeSkinType", item.themeSkinType);

        // Marks the mini lock as newly created and turns the lock on before LockService starts, so
        // the service sees the new settings.
        LockMiniUtil.isfirstCreate = true;
        SettingsConfig.getInstance(context).setOpenLock(true);
        Intent intent = new Intent();
        intent.setClass(context, LockService.class);
        context.startService(intent);
        // skinType here equals the type just stored; every branch below copies the same path and
        // type except 4099, so the copy is skipped only for stored type 4099 or an empty path.
        if (path != null && !"".equals(path)) {
            int skinType = SettingsConfig.getInstance(context).getInt("themeSkinType", 1);
            String aptFilePath = SettingsConfig.getInstance(LockCommonGlobal.getApplicationContext()).getString("aptFilePath", "");
            if (aptFilePath != null && (5 != skinType) && aptFilePath.endsWith("/widget/lockscreen/locktheme/91Lock/")) {
                copyThemeToData(context, path, item.themeSkinType);
            } else if (4104 == skinType || 4103 == skinType) {
                copyThemeToData(context, path, item.themeSkinType);
            } else if (4099 == skinType) {
                // 4099 不复制皮肤
            } else if (4100 == skinType || 4101 == skinType) {
                copyThemeToData(context, path, item.themeSkinType);
            } else {
                copyThemeToData(context, path, item.themeSkinType);
            }
        }
        // Lets a theme list redraw its selection after the change.
        if (adapaer != null) {
            adapaer.notifyDataSetChanged();
        }
        // Runs in the background; when clearWallpaper is true and the custom background is in use,
        // it deletes that wallpaper and returns to the theme background, and any exception is
        // ignored.
        ThreadTool.executeMore(new Runnable() {
            
            @Override
            public void run() {
                try {
                    if (clearWallpaper && SettingsConfig.getInstance(context).getLockWallpaperType()
                            .equals("settings_custom_background")) {
                        WallpaperUtil.deleteWallpaper();
                        SettingsConfig.getInstance(context.getApplicationContext()).setLockWallpaperType("settings_lock_background");
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 获取当前使用的锁屏皮肤
     * 
     * @param context
     * @return
     */
    public static LockItem getCurrentTheme(Context context) {
        // Builds a fresh item from the stored keys on every call, so changes made to it are not
        // saved.
        LockItem item = new LockItem();
        item.themeSkinType = SettingsConfig.getInstance(context).getThemeType();
        item.resId = SettingsConfig.getInstance(context).getString("skin_used", LockType.LOCKTYPE_DEFAULT.getFileName());
        item.resName = SettingsConfig.getInstance(context).getString("skin_name", "");
        item.themeSkinAptPath = SettingsConfig.getInstance(context).getString("aptFilePath", "");
        item.themeSkinApkPath = SettingsConfig.getInstance(context).getString("apkFilePath", "");
        item.themeId = SettingsConfig.getInstance(context).getString("pandaHomeThemeId", "");
        String wallPaperPath = SettingsConfig.getInstance(context).getString(ConfigHelper.CURRENT_WALLPAPER_PATH, "");
        // The item is flagged as live wallpaper whenever the stored wallpaper path resolves to
        // one.
        if (LockCommonManager.getLiveWallPaperPath(wallPaperPath, true) != null) {
            item.isLiveWallpaper = true;
        }
        // Type-specific fixes: type 1 with an empty id gets a fixed id, type 2 always reports id
        // "-2" and a name from resources, 4097 a fixed name, and 4100 or 4101 the path from
        // SKIN_APT_PATH.
        switch (item.themeSkinType) {
            case 1:
                if ((item.resId == null || "".equals(item.resId))) {
                    item.resId = "cn.com.nd.s";
                }
                break;
            case 2:
                item.resId = "-2";
                item.resName = context.getResources().getString(2131165783);
                break;
            case 4097:
                item.resName = "默认";
                break;
            case 4100:
            case 4101:
                item.themeSkinAptPath = SettingsConfig.getInstance(context).getString(ConfigHelper.SKIN_APT_PATH, "");
                break;
        }
        return item;
    }

    /**
     * 把当前使用的锁屏皮肤复制出到data中
     * 
     * @param context
     * @param gskinPath
     * @param gskinType
     */
    public static synchronized void copyThemeToData(final Context context, final String gskinPath, final int gskinType) {
        // The copy runs on a worker thread, so the method returns before it ends; synchronized
        // covers only the scheduling.
        ThreadUtil.execute(new Runnable() {

            @Override
            public void run() {
                if (gskinPath == null || "".equals(gskinPath)) {
                    return;
                }
                // Adds a trailing slash before hashing so "/sd/t" and "/sd/t/" lead to the same
                // data copy, as reBuildThemePath does.
                String skinPath = gskinPath;
                if (!skinPath.endsWith("/")) {
                    skinPath = skinPath + "/";
                }
                String newPath = getLockDataFilePath(skinPath, context);
				// The copy is written under a ".temp" name and only renamed to the hashed name
				// when done, so the final name, which reBuildThemePath checks, appears only after
				// the copy has finished.
				String temp = newPath + TEMP;

                File ori = new File(skinPath);
                File desti = new File(newPath);
                boolean oriExist = ori.exists();
                boolean newExist = desti.exists();
                // Copies only when the source exists and no copy exists yet; an existing copy is
                // never refreshed.
                if (oriExist && !newExist) {
                    // Type 1 themes are a single file and are copied as a file; every other type
                    // is copied as a whole folder.
                    if (gskinType == 1) {
                        FileUtil.copyFile(ori, new File(temp), false);
                    } else {
                        FileUtil.copyDirectory(skinPath, temp);
                    }
                    // Nothing is cleaned up if the rename fails, so the earlier copies stay in
                    // place.
                    boolean succ = FileUtil.rename(temp, newPath);
                    if (succ) {
                        // 只保留新复制的皮肤，删除其余旧数据
                        File[] fs = new File(getLockDataBasePath(context)).listFiles();
                        // Removes every other entry in the lock data folder, including old theme
                        // copies and leftover temp folders, keeping only the copy just made.
                        for (File f : fs) {
                            String fp = f.getAbsolutePath();
                            if (!fp.equals(newPath)) {
                                File flf = new File(fp);
                                if (flf.isDirectory()) {
                                    FileUtil.deleteDirectory(fp);
                                } else {
                                    FileUtil.deleteFile(fp);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * This returns the data copy when it exists, or skinPathInSp unchanged. For type 1 the copy is
     * looked up by the hashed argument path under the lock dir. For other types the argument is not used: the
     * candidate comes from the stored aptFilePath hashed, and it is returned with a trailing
     * slash.
     */
    public static String reBuildThemePath(Context context, String skinPathInSp) {
        String result = skinPathInSp;
        String selfPkg = context.getPackageName();
        int skinType = SettingsConfig.getInstance(context).getInt("themeSkinType", 1);
        // Type 1 checks for a file named from the hashed argument, matching the single-file copy
        // in copyThemeToData.
        if (skinType == 1) {
            String skinPathKey = skinPathInSp;
            // Adds the same slash copyThemeToData adds before hashing; without it the hash would
            // name a different file.
            if (!skinPathKey.endsWith("/")) {
                skinPathKey += "/";
            }
            String newPathTmp = getLockDataFilePath(skinPathKey, context);
            File f = new File(newPathTmp);
            if (f.exists()) {
                result = newPathTmp;
            }
        } else {
            String aptFilePath = SettingsConfig.getInstance(context).getString("aptFilePath", "");
            if (!aptFilePath.endsWith("/")) {
                aptFilePath += "/";
            }
            String newPathTmp = getLockDataFilePath(aptFilePath,context);
            File f = new File(newPathTmp);
            // Other types are copied as folders, so only a folder counts, and its path gets a
            // slash for callers that append file names.
            if (f.isDirectory()) {
                result = newPathTmp + "/";
            }
        }
        return result;
    }

    public static boolean isUseLockToastType(Context context) {
        // True when either an adaptation check passes on KitKat or later, or the device runs
        // Lollipop or later, and also the system password is off, PermsCheckUtils.checkOp for op
        // 24 returns false, and no earlier error with this mode is recorded.
        return ((AdaptationFloatUtil.adaptMiui(context, false) || AdaptationCommonUtil.isHuaWeiPhone())
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                && !isAndroidSystemPwd(context)
                && !PermsCheckUtils.checkOp(context, 24)
                && !SettingsConfig.getInstance(context).hasErrorUseTypeToast();
    }

    public static boolean isAndroidSystemPwd(Context context) {
        return LockControl.isAndroidSystemPwd(context);
    }

    public static boolean isFloatLock(Context context) {
        return LockControl.isFloatLock(context);
    }

    /**
     * Returns the data folder this app keeps theme copies in, creating it if needed, or "" when
     * context is null. Example: package "a.b" gives "/./data/data/a.b/lock".
     */
    public static String getLockDataBasePath(Context context) {
        if (context == null) {
            return "";
        }
        String basePath = DATAPATH + context.getPackageName() + "/" + LOCK;
        FileUtil.createDir(basePath);
        return basePath;
    }

    /**
     * Names a theme's data copy by hashing the source path, so each distinct source path string
     * maps to its own entry. Example: "/sd/t/" gives "/./data/data/<package>/lock/" followed by
     * DigestUtils.md5Hex("/sd/t/").
     */
    public static String getLockDataFilePath(String basePath,Context context){
        if (context==null){
            return "";
        }else{
            String aptPath=getLockDataBasePath(context);
            FileUtil.createDir(aptPath);
            return aptPath+"/"+DigestUtils.md5Hex(basePath);
        }
    }

    /**
     * 读取指定皮肤JSON配置中的锁屏类型
     * @param filePath
     * @return
     */
    public static int getLockType(String filePath){
        // Reads the theme's JSON config and returns its "locktype" value; 4097 is returned when
        // the key is missing or the file can't be read or parsed.
        int lockType = 4097;
        try {
            String jsonData=FileUtil.readFileContent(filePath);
            JSONObject jsonObj=new JSONObject(jsonData);
            lockType = jsonObj.optInt("locktype", 4097);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lockType;
    }

    /**
     * Matches by resource id only; a null id in the given item never matches.
     */
    public static boolean isCurrentTheme(Context context, LockItem item) {
        boolean result = false;
        LockItem currentLockItem = LockerMgr.getCurrentTheme(context);
        if (null != currentLockItem && currentLockItem.resId != null && currentLockItem.resId.equals(item.resId)) {
            result = true;
        }
        return result;
    }

    /**
     * Returns the source path for the stored type: the SKIN_APT_PATH value for 1, 4100 and 4101, a
     * path built from LockUtil.BASE_DIR and skin_used for 4, aptFilePath for 4099, and "" for any
     * other type.
     */
    public static String getThemePathFromSD(Context context) {
        String s = "";
        int skinType = SettingsConfig.getInstance(context).getInt("themeSkinType", 1);
        if (skinType == 1) {
            s = SettingsConfig.getInstance(context).getString(ConfigHelper.SKIN_APT_PATH, "");
        } else if (skinType == 4) {
            String skin_used = SettingsConfig.getInstance(context).getString("skin_used", "");
            s = LockUtil.BASE_DIR + "/" + skin_used;
        } else if (skinType == 4099) {
            s = SettingsConfig.getInstance(context).getString("aptFilePath", "");
        } else if (skinType == 4100) {
            s = SettingsConfig.getInstance(context).getString(ConfigHelper.SKIN_APT_PATH, "");
        } else if (skinType == 4101) {
            s = SettingsConfig.getInstance(context).getString(ConfigHelper.SKIN_APT_PATH, "");
        }
        return s;
    }

    public static int[] getLockBgWH() {
        String aptFilePath = SettingsConfig.getInstance(LockCommonGlobal.getApplicationContext()).getString(
                "aptFilePath", "");
        // Joins file names straight onto aptFilePath, so it relies on the trailing slash that
        // applyLockThemeSettings adds; "/sd/t/" gives "/sd/t/bg.jpg".
        String lockBg = aptFilePath + "bg.jpg";
        String lockBgPng = aptFilePath + "bg.png";
        int skinType = SettingsConfig.getInstance(LockCommonGlobal.getApplicationContext()).getInt("themeSkinType", 1);
        // Type 5 with no stored path gets a fixed 720 by 1280 size; otherwise bg.jpg is measured
        // if present, or else bg.png.
        if (5 == skinType && StringUtil.isEmpty((CharSequence) aptFilePath)) {
            return new int[] { 720, 1280 };
        } else if (FileUtil.isFileExists(lockBg)) {
            return ImageUtil.getImageSize(lockBg);
        } else {
            return ImageUtil.getImageSize(lockBgPng);
        }
    }

    public static void askPandaHomeTheme(Context context) {
        try {
            Intent intent = new Intent();
            intent.putExtra("packageName", context.getPackageName());
            // Sends a theme request broadcast that carries this app's package name; any error is
            // only logged.
            intent.setAction("com.nd.android.pandahome.ASK_THEME");
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each live wallpaper method sends LiveWallPaperService one command in its "cmdType" extra.
     */
    public static void exitLiveWallpaper(Context context) {
        Intent intent = new Intent(context, LiveWallPaperService.class);
        intent.putExtra("cmdType", "exit");
        context.startService(intent);
    }

    public static void initLiveWallpaper(Context context) {
        initLiveWallpaper(context, null);
    }

    public static void initLiveWallpaper(Context context, String path) {
        Intent intent = new Intent(context, LiveWallPaperService.class);
        intent.putExtra("cmdType", "init");
        // The path extra is added only when a path is given; otherwise the service gets no path.
        if (path != null) {
            intent.putExtra(ConfigHelper.CURRENT_WALLPAPER_PATH, path);
        }
        context.startService(intent);
    }

    public static void resetLiveWallpaper(Context context) {
        // Does nothing unless the named GL wallpaper service is the active live wallpaper.
        if(!LauncherAnimationHelp.isLiveWallpaperActive(context, "org.cocos2dx.lib.Cocos2dxGLWallpaperService")){
            return;
        }
        Intent intent = new Intent(context, LiveWallPaperService.class);
        intent.putExtra("cmdType", "reset");
        context.startService(intent);
    }

    public static void applyLiveWallpaper(Context context, LockItem item) {
        // Uses the item's apt path, or a path built from LockUtil.BASE_DIR and resId when it has
        // none.
        String wallPaperPath = item.themeSkinAptPath != null ? item.themeSkinAptPath : LockUtil.BASE_DIR + "/" + item.resId;
        // Returns without changing any setting when the path does not resolve to a live wallpaper.
        String path = LockCommonManager.getLiveWallPaperPath(wallPaperPath, false);
        if (path == null) {
            return;
        } else {
            // Adds a trailing slash when missing, so "/sd/w" is stored and sent as "/sd/w/".
            if (path.lastIndexOf("/") != path.length() - 1) {
                path = path + "/";
            }
        }
        // The path and type are stored first so getCurrentTheme flags the live wallpaper even
        // before the service acts.
        SettingsConfig.getInstance(context).setString(ConfigHelper.CURRENT_WALLPAPER_PATH, path);
        SettingsConfig.getInstance(context).setInt("wallpaperSkinType", item.themeSkinType);
        LockCommonManager.copyWallPaperToData(context, path, item.themeSkinType);

        Intent intent = new Intent(context, LiveWallPaperService.class);
        intent.putExtra("cmdType", "apply");
        intent.putExtra(ConfigHelper.CURRENT_WALLPAPER_PATH, path);
        context.startService(intent);
    }

    public static void tryToStartService(Context context){
        if (context==null){ return; }
        final Context applicationContext=context.getApplicationContext();
        // The callback uses the application context; a true result closes this lock, and false
        // starts LockService, with errors only logged.
        LockStateManager.checkWhetherCloseSelf(context, new LockStateManager.CheckCallBack() {
            @Override
            public void onChechResult(boolean result) {
                try{
                    if (result){
                        LockStateManager.closeSelf(applicationContext);
                    }else{
                        applicationContext.startService(new Intent(applicationContext, LockService.class));
                    }
                }catch (Exception e){ e.printStackTrace(); }
            }
        });
    }

    /**
     * 重新启动锁屏服务
     * @param context
     */
    public static void reStartLockService(Context context){
        try {
            context.stopService(new Intent(context, LockService.class));
            // Drops the static GL view between stop and start so the new service instance does not
            // reuse the old one.
            LockMiniUtil.mGLView = null;
            context.startService(new Intent(context, LockService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
