package com.nd.calendar.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The weather settings ("calendarWidgetSet").
 */
public class ConfigStore {
	private static ConfigStore instance;
	private final SharedPreferences prefs;

	private ConfigStore(Context context) {
		prefs = context.getSharedPreferences("calendarWidgetSet", Context.MODE_PRIVATE);
	}

	public static synchronized ConfigStore getInstance(Context context) {
		if (instance == null) {
			Context app = context.getApplicationContext();
			instance = new ConfigStore(app == null ? context : app);
		}
		return instance;
	}

	public String getString(String key) {
		return prefs.getString(key, "");
	}
}
