package com.baidu.screenlock.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the lock screen and the music list.
 */
public class TimeHelper {

	/**
	 * The current time as "HH:mm" in 24-hour mode, else "h:mm".
	 */
	public static String getCurrTime(Context context) {
		String pattern = DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm";
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
	}

	/**
	 * A duration in milliseconds as "mm:ss", with hours in front when it has any ("h:mm:ss").
	 */
	public static String intTimeToString(int time) {
		int seconds = time / 1000;
		int h = seconds / 3600;
		int m = seconds / 60 % 60;
		int s = seconds % 60;
		if (h > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
		}
		return String.format(Locale.US, "%02d:%02d", m, s);
	}
}
