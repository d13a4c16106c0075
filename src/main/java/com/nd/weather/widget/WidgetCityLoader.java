/*
 * Resolves the city the weather widget should show: a city id saved in shared preferences is
 * looked up through the city DAO, otherwise the first stored city is used.
 */
package com.nd.weather.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.nd.calendar.data.CityWeatherDao;
import com.nd.calendar.logic.WeatherDataManager;
import com.nd.calendar.provider.CityProvider;
import com.nd.calendar.util.AppVersionUtils;
import com.weather.model.CityInfo;

import java.util.List;
import java.util.Vector;

public class WidgetCityLoader {

	private final static String LOG_TAG = AppStateUtils.class.getSimpleName();

	/**
	 * Loads the city shown by the widget: the saved widget city if one is set,
	 * otherwise the first city in the list.
	 */
	public static CityInfo loadCurrentCity(Context c) {
		CityWeatherDao dao = WeatherDataManager.getInstance(c).getCityWeatherDao();
		Uri uri = CityProvider.CITY_URI;

		SharedPreferences sp;
    	// When that package passes the version check, both the city URI and the preferences
    	// holding the saved id come from it.
    	if (AppVersionUtils.checkPackageVersion(c, "com.calendar.UI", 32)){
    		uri = CityProvider.CALENDAR_CITY_URI;
    		Context context;
    		try {
    			context = c.createPackageContext("com.calendar.UI",
    		            2 /*Context.CONTEXT_IGNORE_SECURITY*/);
    			Log.e(LOG_TAG, context.getPackageName());
    			sp = PrefsUtils.getPreferences(context, "widgeFileName");
    		} catch (Exception e) {
    			e.printStackTrace();
    			sp = PrefsUtils.getPreferences(c, "calendarWidgetSet");
    		}
    	} else {
    		sp = PrefsUtils.getPreferences(c, "calendarWidgetSet");
    	}

		int firstId = sp.getInt("Widget_CityID", -1);
		Log.e(LOG_TAG, "firstId = " + firstId);

		List<CityInfo> list = new Vector<CityInfo>();
		dao.getCityList(list, uri);

		CityInfo ci = null;
		// -1 means no saved id; with neither an id nor any listed city the result is null.
		if (firstId != -1) {
			ci = new CityInfo();
			dao.getCityById(firstId, uri, ci);
		} else if (list.size() != 0) {
			ci = list.get(0);
		}

		return ci;
	}

}
