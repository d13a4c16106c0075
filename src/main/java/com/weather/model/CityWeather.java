/*
 * Holds one city's weather: identity, publish and update times, current conditions, wind, air
 * quality, and two forecast lists, one of DayWeather for the card and one of DayForecast for the
 * widget. It also carries the flags for showing and refreshing. needsRefresh parses updateTime
 * through TimeUtils and compares its age with MAX_AGE, so the stored string must stay in a form
 * TimeUtils can parse.
 */
package com.weather.model;

import com.nd.calendar.util.TimeUtils;

import java.util.Date;

/**
 * The stored weather of one city: the current weather, the forecast days and the air quality,
 * plus the state the weather card keeps while it shows or refreshes it.
 */
public class CityWeather {
	/** Data older than this is refreshed when its card is shown again. */
	static final long MAX_AGE = 3 * 60 * 60 * 1000L;

	/**
	 * Starts at -1 until setId assigns an id.
	 */
	private int id = -1;
	/**
	 * Set only by the constructor; there is no setter.
	 */
	private int type;
	private String cityName;
	private String cityCode;
	private String publishTime;
	private String publishDate;
	private String updateTime;
	private boolean night;
	private String errorMessage;
	/**
	 * Never null, since it is created here and has no setter. Callers change its fields in place,
	 * for example through reset.
	 */
	private NowWeather now = new NowWeather();
	private WindInfo windInfo;
	private PmInfo pmInfo;
	/**
	 * Starts with no days, while forecastInfo below starts with six blank days.
	 */
	private ForecastInfo forecast = new ForecastInfo();
	private WeatherForecast forecastInfo = new WeatherForecast();
	private boolean shown;
	/**
	 * A flag that only callers set and read; nothing in this class changes it.
	 */
	private boolean updating;
	private boolean manualRefresh;
	private String airUpdateTime;

	public CityWeather() {
	}

	public CityWeather(int type) {
		this.type = type;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	/** "yyyy-MM-dd HH:mm" */
	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public boolean isNight() {
		return night;
	}

	public void setNight(boolean night) {
		this.night = night;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public NowWeather getNowWeather() {
		return now;
	}

	/**
	 * Cannot throw, because now is never null.
	 */
	public String getTemperature() {
		return now.getTemperature();
	}

	public WindInfo getWindInfo() {
		return windInfo;
	}

	public void setWindInfo(WindInfo windInfo) {
		this.windInfo = windInfo;
	}

	public PmInfo getPmInfo() {
		return pmInfo;
	}

	/**
	 * Returns the same object as getPmInfo, typed as its base class.
	 */
	public AirQuality getAirQuality() {
		return pmInfo;
	}

	public void setPmInfo(PmInfo pmInfo) {
		this.pmInfo = pmInfo;
	}

	public ForecastInfo getForecast() {
		return forecast;
	}

	public WeatherForecast getForecastInfo() {
		return forecastInfo;
	}

	public void setShown(boolean shown) {
		this.shown = shown;
	}

	public boolean isUpdating() {
		return updating;
	}

	public void setUpdating(boolean updating) {
		this.updating = updating;
	}

	public boolean isManualRefresh() {
		return manualRefresh;
	}

	public void setManualRefresh(boolean manualRefresh) {
		this.manualRefresh = manualRefresh;
	}

	public void setAirUpdateTime(String airUpdateTime) {
		this.airUpdateTime = airUpdateTime;
	}

	/**
	 * True when there is no update time or the data is older than three hours.
	 */
	public boolean needsRefresh() {
		// A null from parseDate counts as stale. MAX_AGE is 10,800,000 ms: data updated 4 hours
		// ago (14,400,000 ms) needs a refresh, data exactly 3 hours old does not, and a future
		// time gives a negative age and no refresh.
		Date date = TimeUtils.parseDate(updateTime);
		return date == null || System.currentTimeMillis() - date.getTime() > MAX_AGE;
	}
}
