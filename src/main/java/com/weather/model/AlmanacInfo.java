package com.weather.model;

/**
 * A day's almanac entry: what it suits (宜), what to avoid (忌) and its clash (冲).
 */
public class AlmanacInfo {
	private String suitable;
	private String avoid;
	private String clash;

	public String getSuitable() {
		return suitable;
	}

	public void setSuitable(String suitable) {
		this.suitable = suitable;
	}

	public String getAvoid() {
		return avoid;
	}

	public void setAvoid(String avoid) {
		this.avoid = avoid;
	}

	public String getClash() {
		return clash;
	}

	public void setClash(String clash) {
		this.clash = clash;
	}
}
