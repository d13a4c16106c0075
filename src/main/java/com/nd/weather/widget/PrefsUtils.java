package com.nd.weather.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.nd.weather.widget.UI.weather.UIWeatherSetAty;

public class PrefsUtils {

	public static SharedPreferences getPreferences(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * Keeps the refresh action a widget asked for ("refresh_action" in "calendarWidgetSet").
	 */
	public static void setRefreshAction(Context context, int action) {
		getPreferences(context, "calendarWidgetSet").edit().putInt("refresh_action", action).commit();
	}

	/**
	 * Records a user event in the log.
	 */
	public static void reportEvent(Context context, int type, String name, String value) {
		Log.d("WeatherEvent", type + " " + name + " " + value);
	}

	/**
	 * Opens the weather settings page on the given tab; extras go with it.
	 */
	public static void launch(Context context, int from, Bundle extras, String tab) {
		Intent intent = new Intent(context, UIWeatherSetAty.class);
		if (extras != null) {
			intent.putExtras(extras);
		}
		intent.putExtra("from", from);
		intent.putExtra("tab", tab);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
