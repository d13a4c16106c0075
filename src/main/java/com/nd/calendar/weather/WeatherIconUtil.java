package com.nd.calendar.weather;

import com.nd.calendar.data.WeatherIconUtils;
import com.nd.weather.widget.R;

/**
 * The drawable of a weather description. Only the "not available" icon ships, so every
 * description without its own drawable gets it.
 */
public class WeatherIconUtil {

	public static int getIconRes(String weather) {
		int res = WeatherIconUtils.findDrawable(WeatherIconUtils.getIconName(weather, false, false));
		return res != 0 ? res : R.drawable.wip_na_64;
	}
}
