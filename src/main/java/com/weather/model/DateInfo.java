package com.weather.model;

/**
 * A solar date and time of day; month runs 1-12.
 */
public class DateInfo {
	public int year;
	public int month;
	public int day;
	public int hour;
	public int minute;

	public DateInfo() {
	}

	public DateInfo(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}
}
