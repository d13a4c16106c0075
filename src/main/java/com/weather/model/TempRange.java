package com.weather.model;

/**
 * One day's high and low temperature, as text (for example "28" and "19").
 */
public class TempRange {
	public String high;
	public String low;
}
