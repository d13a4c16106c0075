package com.nd.calendar.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.nd.calendar.provider.CityProvider;
import com.nd.calendar.util.JsonUtils;
import com.weather.model.CityInfo;
import com.weather.model.CityWeather;

import java.util.List;

/**
 * Reads the saved cities and their stored weather through the city provider, and stores new
 * weather.
 */
public class CityWeatherDao {
	private final Context context;

	public CityWeatherDao(Context context) {
		this.context = context;
	}

	public int getCityCount() {
		Cursor c = null;
		try {
			c = context.getContentResolver().query(CityProvider.CITY_URI, new String[] {CityProvider.ID}, null, null, null);
			return c == null ? 0 : c.getCount();
		} catch (Exception e) {
			return 0;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/**
	 * Adds the cities of the list at uri, in list order, each with its weather.
	 */
	public int getCityList(List<CityInfo> list, Uri uri) {
		Cursor c = null;
		try {
			c = context.getContentResolver().query(uri, null, null, null, null);
			while (c != null && c.moveToNext()) {
				CityInfo ci = new CityInfo();
				read(c, ci);
				list.add(ci);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return list.size();
	}

	/**
	 * Fills ci with the city of that id from the list at uri; false when there is none.
	 */
	public boolean getCityById(int id, Uri uri, CityInfo ci) {
		Cursor c = null;
		try {
			c = context.getContentResolver().query(uri, null, CityProvider.ID + "=?",
					new String[] {String.valueOf(id)}, null);
			if (c != null && c.moveToFirst()) {
				read(c, ci);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return false;
	}

	/**
	 * Fills ci with the city of that id, or with the first city when the id is gone; false when
	 * there is no city or it has no stored weather yet.
	 */
	public boolean getCityWeather(int id, CityInfo ci) {
		if (!getCityById(id, CityProvider.CITY_URI, ci)) {
			Cursor c = null;
			try {
				c = context.getContentResolver().query(CityProvider.CITY_URI, null, null, null, null);
				if (c == null || !c.moveToFirst()) {
					return false;
				}
				read(c, ci);
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}
		return ci.hasWeather();
	}

	/**
	 * Stores the weather text of the city with that code; false when no such city is saved.
	 */
	public boolean saveWeather(String code, String json) {
		ContentValues values = new ContentValues();
		values.put(CityProvider.WEATHER, json);
		return context.getContentResolver().update(CityProvider.CITY_URI, values, CityProvider.CODE + "=?",
				new String[] {code}) > 0;
	}

	private void read(Cursor c, CityInfo ci) {
		ci.setId(c.getInt(c.getColumnIndexOrThrow(CityProvider.ID)));
		ci.setName(c.getString(c.getColumnIndexOrThrow(CityProvider.NAME)));
		ci.setCode(c.getString(c.getColumnIndexOrThrow(CityProvider.CODE)));
		ci.setProvince(c.getString(c.getColumnIndexOrThrow(CityProvider.PROVINCE)));
		ci.setType(c.getInt(c.getColumnIndexOrThrow(CityProvider.TYPE)));
		CityWeather weather = new CityWeather(ci.getType());
		weather.setId(ci.getId());
		int col = c.getColumnIndex(CityProvider.WEATHER);
		String json = col < 0 ? null : c.getString(col);
		if (json == null || !JsonUtils.parseWeather(json, weather)) {
			// No weather yet: the card and widget still know the city.
			weather.setCityName(ci.getName());
			weather.setCityCode(ci.getCode());
		}
		ci.setWeather(weather);
	}
}
