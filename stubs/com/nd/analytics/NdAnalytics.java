// Stand-in for the analytics SDK (com.nd.analytics.NdAnalytics): an outside statistics service,
// so events and sessions are only logged; nothing is sent. The channel is that of an unlabelled
// build (""), the CUID the device id from CommonParam.
package com.nd.analytics;

import android.content.Context;
import android.util.Log;

import com.baidu.android.bba.common.util.CommonParam;

public class NdAnalytics {
	private static final String TAG = "NdAnalytics";
	private static long continuousSessionMillis;
	private static NdAnalyticsSettings config;

	public static void setContinuousSessionMillis(long millis) {
		continuousSessionMillis = millis;
	}

	public static void initialize(Context context, NdAnalyticsSettings cfg) {
		config = cfg;
	}

	public static void startup(Context context) {
		Log.d(TAG, "startup");
	}

	public static void onEvent(Context context, int eventId, String label) {
		Log.d(TAG, "event " + eventId + " " + label);
	}

	public static void onStartSession(Context context) {
		Log.d(TAG, "session start");
	}

	public static void onStopSession(Context context) {
		Log.d(TAG, "session stop");
	}

	public static String getChannel(Context context) {
		return "";
	}

	public static String getCUID(Context context) {
		return CommonParam.getCUID(context);
	}
}
