package com.nd.weather.widget;

import android.content.Context;
import android.text.TextUtils;

import com.nd.calendar.data.location.LocationInfo;
import com.nd.calendar.manager.WeatherDataManager;
import com.weather.city.CityInfo;
import com.weather.city.WeatherQuery;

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
		// A null location, a failed lookup, or an empty name or code all fall back to one fixed
		// name and code pair, set together so they stay consistent.
		if (location == null || !service.cityLocator.lookupCity(location.latitude, location.longitude, info)
				|| TextUtils.isEmpty(info.getName())
				|| TextUtils.isEmpty(info.getCode())) {
				info.setName("北京");
				info.setCode("101010100");
		}
		
		WeatherQuery weatherQuery = new WeatherQuery();
		weatherQuery.setCityName(info.getName());
		weatherQuery.setCityCode(info.getCode());
		weatherQuery.setType(1);

		
		Context ctx = service.getApplicationContext();
		// The city is stored and the widget updated before the weather request is made.
		WeatherDataManager.getInstance(ctx).getCityManager().addCity(weatherQuery, true);
		WidgetUpdater.update(ctx, 3);
		service.updateWeather(weatherQuery.getCityName(), weatherQuery.getCityCode(), false);
		// The locator is switched off and the locating flag cleared only after the steps above
		// finish without throwing.
		service.cityLocator.setEnabled(false);
		service.locating = false;
		
	}
}
