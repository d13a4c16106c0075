/*
 * Hands out one shared reader of the "calendarWidgetSet" preferences, tied to the application
 * context, and reads its strings with an empty default.
 */
package com.nd.calendar.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The weather settings ("calendarWidgetSet").
 */
public class ConfigStore {
	private static ConfigStore instance;
	private final Context context;
	private final SharedPreferences prefs;

	private ConfigStore(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("calendarWidgetSet", Context.MODE_PRIVATE);
	}

	public static synchronized ConfigStore getInstance(Context context) {
		// Falls back to the given context when there is no application context; a different
		// context replaces the cached instance.
		Context app = context.getApplicationContext();
		if (app == null) {
			app = context;
		}
		// One instance per application.
		if (instance == null || instance.context != app) {
			instance = new ConfigStore(app);
		}
		return instance;
	}

	public String getString(String key) {
		return prefs.getString(key, "");
	}
}
