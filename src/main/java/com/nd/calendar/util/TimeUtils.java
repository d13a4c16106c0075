package com.nd.calendar.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

	/**
	 * Parses the weather's "yyyy-MM-dd HH:mm" time; null for an empty or malformed text.
	 */
	public static Date parseDate(String text) {
		if (text == null || text.length() == 0) {
			return null;
		}
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(text);
		} catch (Exception e) {
			return null;
		}
	}
}
