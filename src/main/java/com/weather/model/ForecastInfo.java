package com.weather.model;

import java.util.ArrayList;

/**
 * The forecast days of a city for the weather card: index 0 is yesterday, 1 today, 2 tomorrow ...
 */
public class ForecastInfo {
	private ArrayList<DayWeather> days = new ArrayList<DayWeather>();

	public ArrayList<DayWeather> getDays() {
		return days;
	}
}
