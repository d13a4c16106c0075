package com.nd.weather.widget.UI.weather;

import com.data.entity.CityData;

/**
 * Callback for a change of the current city, passing the new city's data.
 */
public interface CityChangeListener {

	void onCityChanged(CityData city);
}
