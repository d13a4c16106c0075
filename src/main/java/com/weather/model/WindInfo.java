package com.weather.model;

/**
 * Wind power text ("3级") and its level (3).
 */
public class WindInfo {
	private String power = "";
	private int level;

	public WindInfo(String power, int level) {
		this.power = power == null ? "" : power;
		this.level = level;
	}

	public String getPower() {
		return power;
	}

	public int getLevel() {
		return level;
	}
}
