/*
 * Holds one search row's values in four private fields, each set and read through a plain accessor
 * pair; setters store what they get without checks, so unset strings and the city stay null and
 * selectable starts false.
 */
package com.nd.weather.widget.model;

import com.weather.model.CityInfo;

/**
 * One row of the city search: title, subtitle and the city it stands for.
 */
public class SearchResultItem {
	private boolean selectable;
	private String title;
	private String subtitle;
	private CityInfo cityInfo;

	public boolean isSelectable() {
		return selectable;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public CityInfo getCityInfo() {
		return cityInfo;
	}

	public void setCityInfo(CityInfo cityInfo) {
		this.cityInfo = cityInfo;
	}
}
