package com.nd.calendar.util;

import android.icu.util.ChineseCalendar;

import com.weather.model.DateInfo;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Dates for the widget: now, week day, lunar date and solar term.
 */
public class CalendarUtils {
	private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
	private static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
	private static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
	private static final String[] MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
	private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
	private static final String DIGITS = "一二三四五六七八九十";
	/** The 24 solar terms from 小寒 (early January) on, two a month. */
	private static final String[] TERMS = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至",
			"小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至"};
	/** Constants of the day formula [Y * 0.2422 + C] - [Y / 4] for the years 2001-2099. */
	private static final double[] TERM_C = {5.4055, 20.12, 3.87, 18.73, 5.63, 20.646, 4.81, 20.1, 5.52, 21.04, 5.678, 21.37,
			7.108, 22.83, 7.5, 23.13, 7.646, 23.042, 8.318, 23.438, 7.438, 22.36, 7.18, 21.94};

	public static DateInfo now() {
		Calendar c = Calendar.getInstance();
		DateInfo d = new DateInfo(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
		d.hour = c.get(Calendar.HOUR_OF_DAY);
		d.minute = c.get(Calendar.MINUTE);
		return d;
	}

	public static String getWeekText(DateInfo date) {
		Calendar c = new GregorianCalendar(date.year, date.month - 1, date.day);
		return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * "丙午年 冬月廿六": the lunar year's stem and branch, "年 ", then month (闰 for a leap month) and day.
	 */
	public static String getLunarText(DateInfo date) {
		Calendar solar = new GregorianCalendar(date.year, date.month - 1, date.day, 12, 0);
		ChineseCalendar lunar = new ChineseCalendar(solar.getTime());
		int cycleYear = lunar.get(ChineseCalendar.YEAR) - 1; // 0 = 甲子
		int month = lunar.get(ChineseCalendar.MONTH);
		boolean leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
		int day = lunar.get(ChineseCalendar.DAY_OF_MONTH);
		return "" + STEMS.charAt(cycleYear % 10) + BRANCHES.charAt(cycleYear % 12) + "年 "
				+ (leap ? "闰" : "") + MONTHS[month] + dayText(day);
	}

	static String dayText(int day) {
		if (day == 10) {
			return "初十";
		}
		if (day == 20) {
			return "二十";
		}
		if (day == 30) {
			return "三十";
		}
		return DAY_TENS[day / 10] + DIGITS.charAt(day % 10 - 1);
	}

	/**
	 * The solar term that falls on the date, "" on other days (years 2001-2099).
	 */
	public static String getSolarTerm(DateInfo date) {
		for (int k = (date.month - 1) * 2; k <= (date.month - 1) * 2 + 1; k++) {
			if (termDay(date.year, k) == date.day) {
				return TERMS[k];
			}
		}
		return "";
	}

	/**
	 * Day of month of term k (0 = 小寒) in the year; the January and February terms count leap
	 * days up to the year before.
	 */
	static int termDay(int year, int k) {
		int y = year % 100;
		int leaps = k < 4 ? (y - 1) / 4 : y / 4;
		return (int) (y * 0.2422 + TERM_C[k]) - leaps;
	}
}
