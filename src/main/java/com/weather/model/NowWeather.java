/*
 * Holds the current conditions as plain strings, with no parsing or checks, so any field may be
 * null. reset clears every field in one call, which lets the single instance that CityWeather
 * keeps be reused between loads.
 */
package com.weather.model;

/**
 * The weather at the moment of publishing.
 */
public class NowWeather {
	private String weather;
	private String weatherType;
	/**
	 * Kept as given; CityWeather.getTemperature reads it straight through.
	 */
	private String temperature;
	private String wind;
	private String windDirection;
	private String humidity;
	private String uv;

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public String getWeatherType() {
		return weatherType;
	}

	public void setWeatherType(String weatherType) {
		this.weatherType = weatherType;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public String getWind() {
		return wind;
	}

	public void setWind(String wind) {
		this.wind = wind;
	}

	public String getWindDirection() {
		return windDirection;
	}

	public void setWindDirection(String windDirection) {
		this.windDirection = windDirection;
	}

	public String getHumidity() {
		return humidity;
	}

	public void setHumidity(String humidity) {
		this.humidity = humidity;
	}

	public String getUv() {
		return uv;
	}

	public void setUv(String uv) {
		this.uv = uv;
	}

	/**
	 * Clears the values, so a view bound to this object shows nothing stale.
	 */
	public void reset() {
		// Leaves every field null, the same state as a new instance.
		weather = null;
		weatherType = null;
		temperature = null;
		wind = null;
		windDirection = null;
		humidity = null;
		uv = null;
	}
}
