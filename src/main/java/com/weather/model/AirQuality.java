package com.weather.model;

/**
 * The air quality of a city. The source says which data to show: 0 none, 2 local, 3 as the
 * "weatherPMSource" setting says, any other value the US data.
 */
public class AirQuality {
	protected int source;
	protected PmData usData;
	protected PmData localData;

	public AirQuality(int source, PmData usData, PmData localData) {
		this.source = source;
		this.usData = usData;
		this.localData = localData;
	}

	public int getSource() {
		return source;
	}

	public PmData getUsData() {
		return usData;
	}

	public PmData getLocalData() {
		return localData;
	}

	/**
	 * The data the source selects by default: local for source 2, else the US data.
	 */
	public PmData getAqiInfo() {
		if (source == 0) {
			return null;
		}
		return source == 2 ? localData : usData;
	}
}
