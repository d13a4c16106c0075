package com.weather.model;

import java.util.ArrayList;

/**
 * The forecast days of a city for the widget and the lock screen: index 0 is yesterday, 1 today.
 * Until weather is stored it holds blank days, yesterday to four days on, as the widget draws them.
 */
public class WeatherForecast {
	private ArrayList<DayForecast> days = new ArrayList<DayForecast>();

	public WeatherForecast() {
		for (int i = 0; i < 6; i++) {
			days.add(new DayForecast());
		}
	}

	public ArrayList<DayForecast> getDays() {
		return days;
	}

	public ArrayList<DayForecast> getDayForecasts() {
		return days;
	}
}
