/*
 * Records which lock-screen package is selected, under the SettingsConfig key
 * "settings_config_dx_lock_pkg", and tells other apps about it by broadcast.
 * LOCK_SCREEN_NO_PKG_NAME is the sentinel meaning "none". openOrCloseLockScreen writes the key,
 * and checkDxLockScreenOpen and getDxLockSceenPkgName read it, so reads reflect the last write.
 */
package com.baidu.screenlock.dxlock;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.baidu.screenlock.core.common.util.AndroidPackageUtils;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;

public class DxLockUtil {
	public static final String DX_LAUNCHER_PKG = "com.dianxinos.dxhome";
	public static final String LOCK_SCREEN_SERVICE_NAME = ".LockScreenService";
	public static final String ACTION_OPEN_CLOSE_LOCKSCREEN_V2_0 = "dianxinos.intent.action.ACTION_OPEN_CLOSE_LOCKSCREEN_For_lockscreen";

	public static final String EXTRA_IS_OPEN_THIS_LOCKSCREEN = "is_open_this_lockscreen";
	public static final String EXTRA_PACKAGENAME = "packageName";
	public static final String LOCK_SCREEN_NO_PKG_NAME = "no_lock_screen";
	
	/**
	 * True only when the DX_LAUNCHER_PKG package is installed and the stored package is non-empty,
	 * not the sentinel, and itself installed. For example, a stored "no_lock_screen" gives false
	 * even if everything is installed.
	 */
	public static boolean checkDxLockScreenOpen(Context context){
		boolean check = false;
		
		if(AndroidPackageUtils.isPkgInstalled(context, DX_LAUNCHER_PKG)){
			
			String pkg = SettingsConfig.getInstance(context).getString("settings_config_dx_lock_pkg",LOCK_SCREEN_NO_PKG_NAME);
			if(pkg != null && !"".equals(pkg) && !LOCK_SCREEN_NO_PKG_NAME.equals(pkg))
				check = AndroidPackageUtils.isPkgInstalled(context, pkg);
		}
		return check;
	}
	
	/**
	 * Returns the stored value unchecked, so callers get the sentinel when nothing was saved.
	 */
	public static String getDxLockSceenPkgName(Context context){
		return SettingsConfig.getInstance(context).getString("settings_config_dx_lock_pkg",LOCK_SCREEN_NO_PKG_NAME);
	}
	
	public static void openOrCloseLockScreen(Context context , String pkgName ,boolean open){
		// A null pkgName is both stored and broadcast as the sentinel. The write happens before
		// the broadcast, so receivers that read the setting see the new value.
		if(pkgName != null)
			SettingsConfig.getInstance(context).setString("settings_config_dx_lock_pkg", pkgName+"");
		else SettingsConfig.getInstance(context).setString("settings_config_dx_lock_pkg", LOCK_SCREEN_NO_PKG_NAME);
		
		open = true;
		if(pkgName == null) pkgName = LOCK_SCREEN_NO_PKG_NAME;
		Intent intent = new Intent(ACTION_OPEN_CLOSE_LOCKSCREEN_V2_0);
		intent.putExtra(EXTRA_IS_OPEN_THIS_LOCKSCREEN, open);
		intent.putExtra(EXTRA_PACKAGENAME, pkgName);
		context.sendBroadcast(intent);
		// The service is started only on API 14+ and for a real package. Its class name is the
		// package plus ".LockScreenService", so "a.b" gives "a.b.LockScreenService". Any failure
		// to start is swallowed.
		if(Build.VERSION.SDK_INT >= 14 && !LOCK_SCREEN_NO_PKG_NAME.equals(pkgName)){
			try {  
				Intent serviceIntent = new Intent();
				serviceIntent.setClassName(pkgName, pkgName
						+ LOCK_SCREEN_SERVICE_NAME);
				context.startService(serviceIntent);
			} catch (Exception e) {  
			}
		}
	}


}
