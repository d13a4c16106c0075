/*
 * Wraps one private SharedPreferences file behind a lazily created singleton and names the keys
 * the upgrade code stores there. Each getter passes its default straight through. Each putter
 * opens a new editor and commits that single value synchronously.
 */
package com.baidu.screenlock.core.upgrade.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 工具类 用于共享配置信息
 */
public class ConfigSettingPrefs {

	private static final String PREFS_FILE = "config_setting_sp";

	public static final String NOT_ALERT_UPDATE_VERSION = "not_alert_update_version";
	
	public static final String FIRST_USED_TIME = "first_used_time";
	
	public static final String LAST_DETECT_UPGRADE_TIME = "last_detect_upgrad_time";

	private static SharedPreferences sp;
	private static ConfigSettingPrefs instance;

	private ConfigSettingPrefs(Context context) {
		// sp is static, so the preferences opened with the first caller's context serve every
		// later call.
		sp = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
	}

	public static ConfigSettingPrefs getInstance(Context context) {
		// Once instance exists, later calls ignore their context argument.
		if (instance == null) {
			instance = new ConfigSettingPrefs(context);
		}
		return instance;
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return sp.getBoolean(key, defaultValue);
	}

	public float getFloat(String key, float defaultValue) {
		return sp.getFloat(key, defaultValue);
	}

	public int getInt(String key, int defaultValue) {
		return sp.getInt(key, defaultValue);
	}

	public long getLong(String key, long defaultValue) {
		return sp.getLong(key, defaultValue);
	}

	public String getString(String key, String defaultValue) {
		return sp.getString(key, defaultValue);
	}

	public void putBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public void putFloat(String key, float value) {
		sp.edit().putFloat(key, value).commit();
	}

	public void putInt(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	public void putLong(String key, long value) {
		sp.edit().putLong(key, value).commit();
	}

	public void putString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

}
