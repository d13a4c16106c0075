/*
 * Gives callers the CityWeatherDao; WeatherDataManager returns the one it builds once.
 */
package com.nd.calendar.logic;

import com.nd.calendar.data.CityWeatherDao;

public interface DataContext {
	CityWeatherDao getCityWeatherDao();
}
