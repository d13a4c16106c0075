/*
 * Resolves located coordinates to a city on a background thread and adds that city to the city
 * manager. It then refreshes the widgets and asks the service to update the weather. Finally it
 * turns GPS off and clears the service's locating flag.
 */
package com.nd.weather.widget;

import android.content.Context;
import android.text.TextUtils;

import com.nd.calendar.data.location.LocationInfo;
import com.calendar.model.WeatherQuery;
import com.nd.calendar.logic.WeatherDataManager;
import com.weather.model.CityInfo;

/**
 * 根据定位结果确定城市（失败时默认北京）并更新天气
 */
class WeatherUpdateThread extends Thread {

	final TimeService service;
	private final LocationInfo location;

	WeatherUpdateThread(TimeService service, LocationInfo location) {
		this.service = service;
		this.location = location;
	}

	@Override
	public void run() {
		CityInfo info = new CityInfo();
		// No location, a false result from resolveCity, or an empty name or code all fall back to
		// one fixed default city, so later steps always receive a non-empty name and code.
		if (location == null || !service.cityLocator.resolveCity(location.latitude, location.longitude, info)
				|| TextUtils.isEmpty(info.getName())
				|| TextUtils.isEmpty(info.getCode())) {
				info.setName("北京");
				info.setCode("101010100");
		}
		
		WeatherQuery weatherQuery = new WeatherQuery();
		weatherQuery.setName(info.getName());
		weatherQuery.setCode(info.getCode());
		weatherQuery.setType(1);

		
		Context ctx = service.getApplicationContext();
		WeatherDataManager.getInstance(ctx).getCityManager().addCity(weatherQuery, true);
		WidgetUpdater.update(ctx, 3);
		service.updateWeather(weatherQuery.getName(), weatherQuery.getCode(), false);
		service.cityLocator.setGpsEnabled(false);
		// Cleared only after the city, the widgets and the weather update calls have returned.
		service.locating = false;
		
	}
}
