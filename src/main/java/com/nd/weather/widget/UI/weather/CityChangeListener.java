/*
 * Callback interface that receives the weather of the city just switched to.
 */
package com.nd.weather.widget.UI.weather;

import com.weather.model.CityWeather;

public interface CityChangeListener {

	void onCityChanged(CityWeather city);
}
