/*
 * Reads one meta-data value declared for this app's own package in its manifest; the typed getters
 * cast the raw value, so the manifest entry must hold that type.
 */
package com.baidu.screenlock.plugin.onekeylock;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 用于读取AndroidManifest.xml中的自定义meta-data
 * 
 */
public class ManifestMetaData {
	
	public static Object get(Context context, String key) {
		return readKey(context, key);
	}

	public static int getInt(Context context, String key) {
		return (Integer) readKey(context, key);
	}
	
	public static Boolean getBoolean(Context context, String key) {
		return (Boolean) readKey(context, key);
	}
	
	public static String getString(Context context, String key) {
		return (String) readKey(context, key);
	}

	/**
	 * Asks for the ApplicationInfo with GET_META_DATA so its metaData bundle is filled; a
	 * NameNotFoundException is swallowed and the result stays null.
	 */
	private static Object readKey(Context context, String key) {
		Object result = null;
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			result = info.metaData.get(key);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return result;
	}
}
