/*
 * Contract for the GPS setting and for turning coordinates into a city.
 */
package com.nd.calendar.data;

import com.weather.model.CityInfo;

public interface GpsProvider {
	void setGpsEnabled(boolean enabled);
	boolean isGpsEnabled();
	boolean resolveCity(double latitude, double longitude, CityInfo city);
}
