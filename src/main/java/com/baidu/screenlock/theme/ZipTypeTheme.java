/*
 * Records a zip-style theme in settings by storing its directory as the apt path and clearing the
 * apk path and special flag.
 */
package com.baidu.screenlock.theme;

import android.content.Context;

import com.baidu.screenlock.core.lock.settings.SettingsConfig;

public class ZipTypeTheme extends CommonTypeTheme {
	private String dir = "";

	public ZipTypeTheme(String dir) {
		this.dir = dir;
	}

	@Override
	public void putString(Context context) {
		SettingsConfig.getInstance(context).setBoolean("isSpecialApt", false);
		SettingsConfig.getInstance(context).setString("aptFilePath", dir);
		SettingsConfig.getInstance(context).setString("apkFilePath", "");
	}
}
