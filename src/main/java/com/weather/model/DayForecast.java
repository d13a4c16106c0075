package com.weather.model;

/**
 * One day of the forecast as the widget and the lock screen show it.
 */
public class DayForecast {
	public String description;
	public String desc;
	/** "高温 28℃"-like day text of the day. */
	public String dayTempText;
	/** "19~28℃" */
	public String tempRange;
	public String weekText;
	public String type1;
	public String type2;
	public Temperature temperature = new Temperature();

	public static class Temperature {
		public String dayTemp;
		public String nightTemp;
	}
}
