package com.nd.calendar.service;

import android.content.Context;

import com.nd.weather.widget.TimeService;
import com.weather.model.CityWeather;

/**
 * Starts the refresh of one city's weather in the time service.
 */
public class WeatherUpdater {
	private static WeatherUpdater instance;
	private final Context context;

	private WeatherUpdater(Context context) {
		this.context = context;
	}

	public static synchronized WeatherUpdater getInstance(Context context) {
		if (instance == null) {
			Context app = context.getApplicationContext();
			instance = new WeatherUpdater(app == null ? context : app);
		}
		return instance;
	}

	public void update(CityWeather city) {
		TimeService.update(context, city.getId(), city.getCityCode(), city.isManualRefresh());
	}
}
