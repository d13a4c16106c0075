/*
 * Holds an immutable set of air-quality strings for one data source, filled only by the
 * constructor.
 */
package com.weather.model;

/**
 * Air quality values of one source (US or local monitoring).
 */
public class PmData {
	private String source;
	private String value;
	private String level;
	private String airType;
	private String pm25;

	public PmData(String source, String value, String level, String airType, String pm25) {
		this.source = source;
		this.value = value;
		this.level = level;
		this.airType = airType;
		this.pm25 = pm25;
	}

	public String getSource() {
		return source;
	}

	public String getValue() {
		return value;
	}

	public String getLevel() {
		return level;
	}

	/**
	 * Returns the same level string as getLevel.
	 */
	public String getLevelDesc() {
		return level;
	}

	/**
	 * Also returns level; the three level getters differ only in name.
	 */
	public String getAirGrade() {
		return level;
	}

	public String getAirType() {
		return airType;
	}

	public String getPm25() {
		return pm25;
	}
}
