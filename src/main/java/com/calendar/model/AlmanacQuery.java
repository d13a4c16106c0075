package com.calendar.model;

/**
 * The day an almanac lookup asks for; month runs 1-12.
 */
public class AlmanacQuery {
	public int year;
	public int month;
	public int day;
	public int hour;

	public AlmanacQuery() {
	}

	public AlmanacQuery(AlmanacQuery other) {
		year = other.year;
		month = other.month;
		day = other.day;
		hour = other.hour;
	}
}
