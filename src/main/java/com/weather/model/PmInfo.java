package com.weather.model;

/**
 * The air quality as the widget reads it.
 */
public class PmInfo extends AirQuality {

	public PmInfo(int source, PmData usData, PmData localData) {
		super(source, usData, localData);
	}

	public int getSourceType() {
		return source;
	}
}
