/*
 * Records a theme directory as the current lock theme in SettingsConfig, picking one of two groups
 * of settings by whether the directory contains res/drawable/scenes.
 */
package com.baidu.screenlock.theme;

import android.content.Context;

import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.lockcore.service.LockService;

public class OtherTypeTheme extends CommonTypeTheme{

	
	private String dir;
	
	public OtherTypeTheme(String dir){
		this.dir=dir;
	}
	
	@Override
	public void putString(Context context) {
		// A null from isFileExist means no scenes entry, so the stored theme id and both paths are
		// cleared. Otherwise dir becomes aptFilePath and isSpecialApt is set to true.
		if(LockService.isFileExist(dir+"/res/drawable/"+"scenes") == null){
			SettingsConfig.getInstance(context).setString("pandaHomeThemeId", null);
			
			SettingsConfig.getInstance(context).setString("aptFilePath", "");
			SettingsConfig.getInstance(context).setString("apkFilePath", "");
		}else {
			SettingsConfig.getInstance(context).setBoolean("isSpecialApt", true);
    		SettingsConfig.getInstance(context).setString("aptFilePath", dir);
    		SettingsConfig.getInstance(context).setString("apkFilePath", "");
		}
	}

}
