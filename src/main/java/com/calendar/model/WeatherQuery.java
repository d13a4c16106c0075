package com.calendar.model;

/**
 * A saved weather city as the city list stores it: its row id (-1 until saved), name, weather
 * code, province, type (0 picked, 1 located, 2 auto-locate entry), list position and located flag.
 */
public class WeatherQuery {
	private int id = -1;
	private String name;
	private String code;
	private String province;
	private int type;
	private int position;
	private boolean located;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public boolean isLocated() {
		return located;
	}

	public void setLocated(boolean located) {
		this.located = located;
	}
}
