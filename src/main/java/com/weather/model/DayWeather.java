package com.weather.model;

/**
 * One day of the forecast as the weather card and the temperature chart show it.
 */
public class DayWeather {
	public String weather;
	public String dayName;
	public String tempText;
	public TempRange tempRange;
}
