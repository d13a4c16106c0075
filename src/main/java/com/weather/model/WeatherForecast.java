package com.weather.model;

import java.util.ArrayList;

/**
 * The forecast days of a city for the widget and the lock screen: index 0 is yesterday, 1 today.
 */
public class WeatherForecast {
	private ArrayList<DayForecast> days = new ArrayList<DayForecast>();

	public ArrayList<DayForecast> getDays() {
		return days;
	}

	public ArrayList<DayForecast> getDayForecasts() {
		return days;
	}
}
