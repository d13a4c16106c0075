/*
 * Reads a dash-separated date into a DateInfo, falling back to the current date.
 */
package com.nd.calendar.util;

import com.weather.model.DateInfo;

import java.util.Calendar;

public class DateUtils {

	/**
	 * Reads "yyyy-MM-dd" (or "yyyy-M-d"); any other text gives today.
	 */
	public static DateInfo toDateInfo(String text) {
		if (text != null) {
			String[] parts = text.trim().split("-");
			if (parts.length == 3) {
				try {
					// The text is trimmed first, so " 2024-3-5 " gives 2024, 3, 5; a non-numeric
					// part drops through to today.
					return new DateInfo(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
							Integer.parseInt(parts[2]));
				} catch (NumberFormatException e) {
				}
			}
		}
		Calendar c = Calendar.getInstance();
		return new DateInfo(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
	}
}
