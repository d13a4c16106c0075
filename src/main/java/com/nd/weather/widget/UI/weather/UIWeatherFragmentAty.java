/*
 * On each resume where the shared static flag is set, reloads the saved cities, passes their
 * weather in list order to the flipper and shows the widget city's card. notifyChanged can only
 * raise the flag, onCreate raises it so the first resume always loads, and onResume lowers it
 * before reading.
 */
package com.nd.weather.widget.UI.weather;

import android.os.Bundle;

import com.nd.calendar.provider.CityProvider;
import com.nd.weather.widget.AppStateUtils;
import com.nd.weather.widget.R;
import com.nd.weather.widget.UI.UIBaseAty;
import com.weather.model.CityInfo;
import com.weather.model.CityWeather;

import java.util.ArrayList;
import java.util.List;

/**
 * The weather detail page: one card a saved city, swiped through, starting at the widget city.
 * The city list is read again when it was changed meanwhile.
 */
public class UIWeatherFragmentAty extends UIBaseAty {
	private static volatile boolean citiesChanged = true;
	private CityViewFlipper flipper;

	public static void notifyChanged(boolean changed) {
		// The OR means a false argument never clears a pending change.
		citiesChanged |= changed;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_detail);
		flipper = (CityViewFlipper) findViewById(R.id.weather_detail_flipper);
		citiesChanged = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (citiesChanged) {
			citiesChanged = false;
			List<CityInfo> cities = new ArrayList<CityInfo>();
			dataProvider.getCityWeatherDao().getCityList(cities, CityProvider.CITY_URI);
			List<CityWeather> weathers = new ArrayList<CityWeather>();
			int current = 0;
			int currentId = AppStateUtils.getInstance(this).getCurrentCityId();
			for (CityInfo ci : cities) {
				if (ci.getId() == currentId) {
					// Records the index the matching weather is about to get; for example, the
					// third city gives 2, and with no match the first card, 0, is shown.
					current = weathers.size();
				}
				weathers.add(ci.getWeather());
			}
			flipper.setCities(weathers);
			flipper.showCity(current);
		}
	}
}
