package com.nd.calendar.weather;

import com.nd.calendar.data.WeatherIconUtils;
import com.nd.weather.widget.R;

/**
 * The drawable of a weather description; one without its own icon gets the "not available" one.
 */
public class WeatherIconUtil {

	public static int getIconRes(String weather) {
		int res = WeatherIconUtils.findDrawable(WeatherIconUtils.getIconName(weather, false, false));
		return res != 0 ? res : R.drawable.wip_na_64;
	}
}
