/*
 * Trampoline activity with no UI of its own. It can first apply a theme given by the themeid and
 * skinPath extras, then it starts the locker and finishes. Applying a theme always deletes the
 * lock wallpaper and resets the wallpaper type. Then one of three paths runs: the default lock, a
 * skin described by a JSON file, or an old XML theme converted to skin type 5.
 */
package com.baidu.screenlock.lockcore.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.com.nd.screenlock.WallpaperUtil;

import com.baidu.screenlock.core.common.util.AndroidPackageUtils;
import com.baidu.screenlock.core.lock.lockcore.manager.ConfigHelper;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.lockcore.manager.LockCommonManager;
import com.baidu.screenlock.lockcore.service.LiveWallPaperService;
import com.baidu.screenlock.lockcore.service.LockerMgr;
import com.baidu.screenlock.theme.AptTypeTheme;
import com.nd.hilauncherdev.common.util.FileUtil;
import com.nd.hilauncherdev.launcher.LauncherAnimationHelp;

public class LockScreenStart extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String themeid = getIntent().getStringExtra("themeid");
        String skinPath = getIntent().getStringExtra("skinPath");
        // Both extras are required, and with either one missing only the locker start happens.
        if (themeid != null && skinPath != null) {
            updateLockInfo(themeid, skinPath);
        }
        // 加入锁屏的处理
        LockerMgr.startLocker(this, true);
        // Finishes immediately so this activity never stays on screen.
        finish();
    }

    private void updateLockInfo(String themeid, String skinPath) {

        // 删除锁屏的的了壁纸
        WallpaperUtil.deleteWallpaper();
        SettingsConfig.getInstance(this).setLockWallpaperType("settings_lock_background");

        // themeid 为 0 且没有锁屏相关文件夹时，使用默认锁屏
        if ("0".equals(themeid) && !FileUtil.exists(skinPath + "")) {
            LockerMgr.setDefaultIOS8Lock(this);
            return;
        } else {
            String lockInfo = skinPath + "/widget/lockscreen/light_lock_info.json";
            // With a JSON description present, the skin type is read from that file.
            if (FileUtil.exists(lockInfo)) {
                int skinId = LockerMgr.getLockType(lockInfo);

                SettingsConfig.getInstance(this).setString("pandaHomeThemeId", themeid);
                SettingsConfig.getInstance(this).setInt("themeSkinType", skinId);
                SettingsConfig.getInstance(this).setString("skin_used", themeid);
                SettingsConfig.getInstance(this).setString(
                        "aptFilePath", skinPath
                        + "/widget/lockscreen/");
            } else {
                // When neither the JSON nor the XML file exists, nothing is stored beyond the
                // wallpaper reset.
                AptTypeTheme aptType = null;
                String cfgPath = skinPath + "/widget/lockscreen" + "/"
                        + "91lock_theme.xml";
                if (FileUtil.exists(cfgPath)) {
                    // True when an installed package has the themeid as its name.
                    boolean isBuildIn = AndroidPackageUtils.isPkgInstalled(this, themeid);
                    // 自己制作的老式apt锁屏，升级成为新换肤
                    aptType = new AptTypeTheme(skinPath, isBuildIn);
                    aptType.putString(this);

                    SettingsConfig.getInstance(this).setString("pandaHomeThemeId", themeid);
                    // XML themes are always recorded as skin type 5.
                    SettingsConfig.getInstance(this).setInt("themeSkinType", 5);

                    SettingsConfig.getInstance(this).setString("skin_used", themeid);

                    String p = skinPath + "/widget/lockscreen/locktheme/91Lock";
                    String wallpaperPath = LockCommonManager.getLiveWallPaperPath(p, false);
                    // The live wallpaper is stored only when a path is found, and the service is
                    // told to apply it only if the named wallpaper service is already active.
                    if (wallpaperPath != null) {
                        SettingsConfig.getInstance(this).setString(
                                ConfigHelper.CURRENT_WALLPAPER_PATH, wallpaperPath);
                        SettingsConfig.getInstance(this).setInt("wallpaperSkinType",
                                5);

                        if (LauncherAnimationHelp.isLiveWallpaperActive(this,
                                "org.cocos2dx.lib.Cocos2dxGLWallpaperService")) {
                            Intent serviceIntent = new Intent(this, LiveWallPaperService.class);
                            serviceIntent.putExtra("cmdType", "apply");
                            startService(serviceIntent);
                        }
                    }
                    // The theme is copied whether or not a live wallpaper was found.
                    LockerMgr.copyThemeToData(this,
                            skinPath + "/widget/lockscreen/locktheme/91Lock", 5);
                }
            }
        }
    }

}
