package com.nd.calendar.net.api;

import android.content.Context;

import com.nd.calendar.data.CitySearcher;
import com.weather.model.CityInfo;

import org.json.JSONObject;

/**
 * Answers which city a point lies in, from the shipped city list: the nearest listed city within
 * 150 km. The answer is JSON {"citycode", "cityname"}, with citycode "error" when no city is near.
 */
public class CityLocator {
	static final double MAX_KM = 150;
	private final CitySearcher searcher;

	public CityLocator(Context context) {
		this.searcher = new CitySearcher(context);
	}

	/**
	 * Writes the answer into out; false when none could be made.
	 */
	public boolean locate(double latitude, double longitude, StringBuffer out, Object extra) {
		try {
			CityInfo city = searcher.findNearest(latitude, longitude, MAX_KM);
			JSONObject jo = new JSONObject();
			jo.put("citycode", city == null ? "error" : city.getCode());
			if (city != null) {
				jo.put("cityname", city.getName());
			}
			out.setLength(0);
			out.append(jo.toString());
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
