package com.weather.model;

import com.nd.calendar.util.TimeUtils;

import java.util.Date;

/**
 * A city together with its stored weather, as the lock screen reads it.
 */
public class CityWeatherInfo {
	protected String name;
	protected String code;
	protected CityWeather weather;

	public String getCityName() {
		return name;
	}

	public String getCityCode() {
		return code;
	}

	/**
	 * The current weather, null while the city has no stored weather.
	 */
	public NowWeather getNowWeather() {
		return hasWeather() ? weather.getNowWeather() : null;
	}

	/**
	 * True once weather has been stored for the city (it has forecast days).
	 */
	public boolean hasWeather() {
		return weather != null && !weather.getForecast().getDays().isEmpty();
	}

	/**
	 * The forecast days, null while the city has no stored weather.
	 */
	public WeatherForecast getForecast() {
		return hasWeather() ? weather.getForecastInfo() : null;
	}

	public AirQuality getAirQuality() {
		return weather == null ? null : weather.getAirQuality();
	}

	/**
	 * The weather's update time in milliseconds, 0 when unknown.
	 */
	public long getUpdateTime() {
		Date date = weather == null ? null : TimeUtils.parseDate(weather.getUpdateTime());
		return date == null ? 0 : date.getTime();
	}
}
