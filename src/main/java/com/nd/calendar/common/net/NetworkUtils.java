package com.nd.calendar.common.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state, and the signed-in user the weather refresh needs.
 */
public class NetworkUtils {
	private static volatile boolean lastConnected;

	public static boolean isConnected(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
			return info != null && info.isConnected();
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		return isConnected(context);
	}

	/**
	 * Samples the network state again; returns it.
	 */
	public static boolean refreshState(Context context) {
		lastConnected = isConnected(context);
		return lastConnected;
	}

	/**
	 * The signed-in user's stored info ("user_info" in "calendarWidgetSet"), null when nobody is
	 * signed in.
	 */
	public static String getUserInfo(Context context) {
		String info = context.getSharedPreferences("calendarWidgetSet", Context.MODE_PRIVATE).getString("user_info", null);
		return info == null || info.length() == 0 ? null : info;
	}
}
