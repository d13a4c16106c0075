/*
 * Keeps one application context and passes a city's id, code and manual-refresh flag on to
 * TimeService.update.
 */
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

	/**
	 * Uses the given context when getApplicationContext is null, and replaces the instance when
	 * that context differs from the stored one.
	 */
	public static synchronized WeatherUpdater getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (app == null) {
			app = context;
		}
		// One instance per application.
		if (instance == null || instance.context != app) {
			instance = new WeatherUpdater(app);
		}
		return instance;
	}

	public void update(CityWeather city) {
		TimeService.update(context, city.getId(), city.getCityCode(), city.isManualRefresh());
	}
}
