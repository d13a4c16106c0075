/*
 * Marks an unpacked apt theme folder as the special lock theme, storing it as the apt path and,
 * only when isApk is set, as the apk path too.
 */
package com.baidu.screenlock.theme;

import android.content.Context;

import com.baidu.screenlock.core.lock.settings.SettingsConfig;

public class AptTypeTheme extends CommonTypeTheme{
	
	private String dir;
	private boolean isApk = false;
	
	public AptTypeTheme(String dir, boolean isApk){
		// Example: "/a" becomes "/a/widget/lockscreen/locktheme/91Lock/".
		this.dir = dir + "/widget/lockscreen" + "/locktheme/91Lock/";
		this.isApk = isApk;
	}

	@Override
	public void putString(Context context) {
		SettingsConfig.getInstance(context).setBoolean("isSpecialApt", true);
		SettingsConfig.getInstance(context).setString("aptFilePath", dir);
		if(isApk){
			SettingsConfig.getInstance(context).setString("apkFilePath", dir);
		}else{
			SettingsConfig.getInstance(context).setString("apkFilePath", "");
		}
	}

}
