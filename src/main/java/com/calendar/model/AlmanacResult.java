package com.calendar.model;

import com.weather.model.AlmanacInfo;

/**
 * What an almanac lookup found: the day's 宜/忌/冲, its lunar date text and its festival.
 */
public class AlmanacResult {
	private AlmanacInfo dayInfo;
	private String lunarInfo;
	private String festival;

	public AlmanacInfo getDayInfo() {
		return dayInfo;
	}

	public void setDayInfo(AlmanacInfo dayInfo) {
		this.dayInfo = dayInfo;
	}

	public String getLunarInfo() {
		return lunarInfo;
	}

	public void setLunarInfo(String lunarInfo) {
		this.lunarInfo = lunarInfo;
	}

	public String getFestival() {
		return festival;
	}

	public void setFestival(String festival) {
		this.festival = festival;
	}
}
