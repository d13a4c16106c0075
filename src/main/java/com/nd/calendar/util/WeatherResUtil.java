package com.nd.calendar.util;

import com.nd.calendar.weather.WeatherIconUtil;

import java.util.Calendar;

/**
 * Weather icons and theme picture names for the lock screen.
 */
public class WeatherResUtil {

	public static int getIconId(String description) {
		return WeatherIconUtil.getIconRes(description);
	}

	/**
	 * The theme picture of a weather type at a time: "<type>_day", or "<type>_night" from 18:00 to
	 * 5:59. Empty for an empty type.
	 */
	public static String getThemeName(String type, long time) {
		if (type == null || type.length() == 0) {
			return "";
		}
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		return type + (hour >= 18 || hour < 6 ? "_night" : "_day");
	}
}
