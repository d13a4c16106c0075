/*
 * Date helpers: fixed-pattern formatting and parsing with SimpleDateFormat, and
 * getDateOfSystemForm, which splits a timestamp into a DateType using the device calendar and the
 * system 12/24-hour setting. getNowDateOfSystemFormat does the same for the current time.
 */
package com.baidu.screenlock.core.common.util;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

	/**
	 * 按系统时间制式（12/24 小时）拆开的时间；12 小时制时 HOUR_OF_DAY 为 1-12
	 */
	public static class DateType {
		public int YEAR;
		/** 从 0 开始 */
		public int MONTH;
		public int DAY_OF_MONTH;
		/** 1 为星期日 */
		public int DAY_OF_WEEK;
		public int HOUR_OF_DAY;
		public int MINUTE;
		public boolean IS_TIME_12;
		public boolean IS_AM;
	}

	public static Date getNow() {
		return new Date();
	}

	/**
	 * yyyy-MM-dd HH:mm:ss
	 */
	public static String getStringDate() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * yyyy-MM-dd
	 */
	public static String getStringDateShort() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/**
	 * 将 yyyy-MM-dd HH:mm:ss 格式的字符串转为时间，无法解析时返回 null
	 */
	public static Date strToDateLong(String strDate) {
		if (strDate == null) {
			return null;
		}
		// With a ParsePosition, parse returns null on failure instead of throwing; any text after
		// a matching prefix is ignored.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strDate, new ParsePosition(0));
	}

	public static DateType getNowDateOfSystemFormat(Context context) {
		return getDateOfSystemForm(context, System.currentTimeMillis());
	}

	public static DateType getDateOfSystemForm(Context context, long time) {
		// Calendar.getInstance uses the default time zone and locale, so every field is local
		// time.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		DateType date = new DateType();
		date.YEAR = calendar.get(Calendar.YEAR);
		date.MONTH = calendar.get(Calendar.MONTH);
		date.DAY_OF_MONTH = calendar.get(Calendar.DAY_OF_MONTH);
		date.DAY_OF_WEEK = calendar.get(Calendar.DAY_OF_WEEK);
		date.MINUTE = calendar.get(Calendar.MINUTE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		// IS_AM is taken from the 24-hour value, before any 12-hour conversion.
		date.IS_AM = hour < 12;
		// Without a Context the 24-hour form is used.
		date.IS_TIME_12 = context != null && !DateFormat.is24HourFormat(context);
		if (date.IS_TIME_12) {
			// Maps 0 to 12 and 13..23 to 1..11; for example, 00:30 gives 12 with IS_AM true, and
			// 13:05 gives 1 with IS_AM false.
			hour = hour % 12;
			if (hour == 0) {
				hour = 12;
			}
		}
		date.HOUR_OF_DAY = hour;
		return date;
	}
}
