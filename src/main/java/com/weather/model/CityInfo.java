package com.weather.model;

/**
 * A city (name, weather code, province, how it was added) and its weather once loaded. The type
 * is 1 for a located city and 0 for one picked by hand.
 */
public class CityInfo extends CityWeatherInfo {
	private int id = -1;
	private String province;
	private int type;

	public CityInfo() {
	}

	public CityInfo(int type) {
		this.type = type;
	}

	public CityInfo(String name, String code) {
		this.name = name;
		this.code = code;
	}

	public CityInfo(String name, String code, String province) {
		this(name, code);
		this.province = province;
	}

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

	public CityWeather getWeather() {
		return weather;
	}

	public void setWeather(CityWeather weather) {
		this.weather = weather;
	}
}
