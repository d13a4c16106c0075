/*
 * Keeps a GPS on/off flag in the calendarWidgetSet preferences and turns coordinates into a city
 * code and name. It does this through CityLocator, whose text reply is parsed as JSON.
 */
package com.nd.calendar.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.util.Log;

import com.weather.model.CityInfo;
import com.nd.calendar.net.api.CityLocator;
import com.nd.calendar.util.JsonUtils;

import org.json.JSONObject;

public class GpsCityResolver implements GpsProvider {
	private Context context = null;
	private LocationManager locationManager = null;
	private CityLocator cityCodeCache = null;
	
	public GpsCityResolver(Context context) {
		this.context = context.getApplicationContext();
		if (this.context == null) {
			this.context = context;
		}
		this.cityCodeCache = new CityLocator(this.context);
	}
	
	@Override
	public void setGpsEnabled(boolean enabled) {
		SharedPreferences setting = context.getSharedPreferences("calendarWidgetSet", Context.MODE_PRIVATE);
		setting.edit().putBoolean("gps", enabled).commit();
	}
	
	@Override
	public boolean isGpsEnabled() {
		SharedPreferences setting = context.getSharedPreferences("calendarWidgetSet", Context.MODE_PRIVATE);
		// Defaults to true when no value has been saved yet.
		return setting.getBoolean("gps", true);
	}
	
	@Override
	public boolean resolveCity(double lat, double lon, CityInfo city) {
		boolean result = false;
		
		if (city == null) {
			return false;
		}
		StringBuffer xml = new StringBuffer("");
		if (this.cityCodeCache == null) {
			this.cityCodeCache = new CityLocator(context);
		}
		// The reply is written into the buffer; a false return or any parse exception leaves the
		// result false.
		if (this.cityCodeCache.locate(lat, lon, xml, null)) {
			try {
				String s = xml.toString();
				Log.d("gps", s);
				JSONObject jo = JsonUtils.parse(s);
				String code = jo.getString("citycode");
				// A citycode of "error" marks a failed lookup and leaves the city untouched; if
				// cityname is then missing, the code is already set but false is returned.
				if (!code.equals("error")) {
					city.setCode(code);
					city.setName(jo.getString("cityname"));
					result = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
