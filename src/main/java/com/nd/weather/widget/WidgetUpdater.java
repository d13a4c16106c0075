package com.nd.weather.widget;

import android.content.Context;
import android.content.Intent;

/**
 * Asks the weather widgets to redraw ("com.nd.weather.appwidget.refresh" with the refresh action).
 */
public class WidgetUpdater {
	public static final String ACTION_REFRESH = "com.nd.weather.appwidget.refresh";

	public static void update(Context context, int refreshAction) {
		Intent intent = new Intent(ACTION_REFRESH);
		intent.setPackage(context.getPackageName());
		intent.putExtra("ref_action", refreshAction);
		context.sendBroadcast(intent);
	}

	/**
	 * Network changes redraw the widgets, which show whether the network is there.
	 */
	public static void refreshOnNetworkChange(Context context) {
		update(context, 0);
	}

	/**
	 * Drops a refresh action left from an earlier run.
	 */
	public static void cleanUp(Context context) {
		PrefsUtils.getPreferences(context, "calendarWidgetSet").edit().remove("refresh_action").commit();
	}
}
