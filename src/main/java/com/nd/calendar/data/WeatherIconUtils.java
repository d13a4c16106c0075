package com.nd.calendar.data;

import android.content.Context;

import com.nd.weather.widget.AppStateUtils;
import com.nd.weather.widget.R;

import java.io.InputStream;

/**
 * Weather icons by description: "多云转晴" takes the icon of its first weather, "多云".
 */
public class WeatherIconUtils {
	/**
	 * Weathers and their icons' kinds, the first whose word the description holds wins: the
	 * heavier rain or snow of "小到中雨" or "大到暴雪" comes first.
	 */
	private static final String[][] KINDS = {{"雨夹雪", "snow_rain"}, {"冻雨", "sleet"}, {"冰雹", "icy"},
			{"雷", "thunderstorm"}, {"阵雪", "chance_of_snow"}, {"暴雪", "heavy_snow"}, {"大雪", "heavy_snow"},
			{"雪", "snow"}, {"阵雨", "showers"}, {"暴雨", "storm"}, {"大雨", "heavy_rain"}, {"小雨", "lightrain"},
			{"雨", "rain"}, {"雾", "fog"}, {"霾", "fog"}, {"沙", "dust"}, {"尘", "dust"}, {"阴", "overcast"},
			{"云", "cloudy"}, {"晴", "sunny"}};

	/**
	 * The kind of the first weather of the description, null when unknown.
	 */
	static String kind(String description) {
		if (description == null) {
			return null;
		}
		int turn = description.indexOf('转');
		String first = turn < 0 ? description : description.substring(0, turn);
		for (String[] k : KINDS) {
			if (first.contains(k[0])) {
				return k[1];
			}
		}
		return null;
	}

	/**
	 * "wip_<kind>_64", by day and at night, or the "not available" icon's name. The app's and the
	 * calendar app's icons go by the same names.
	 */
	public static String getIconName(String description, boolean night, boolean useAppIcons) {
		String kind = kind(description);
		if (kind == null) {
			return "wip_na_64";
		}
		return "wip_" + kind + "_64";
	}

	/**
	 * The icon file of a skin: "<kind>.png" or "<kind>_n.png" at night, "na.png" when unknown.
	 */
	public static String getIconFileName(String description, boolean night) {
		String kind = kind(description);
		return kind == null ? "na.png" : kind + (night ? "_n" : "") + ".png";
	}

	/**
	 * This app's drawable of that name, 0 when there is none.
	 */
	public static int findDrawable(String name) {
		try {
			return R.drawable.class.getField(name).getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Opens the named icon, from the calendar app for icon source 1 when it has it, else from this
	 * app; without a drawable of that name the "not available" icon, or the "waiting for update"
	 * icon while the network was not available.
	 */
	public static InputStream openIcon(Context context, String name, int iconSource, boolean located) {
		if (iconSource == 1) {
			InputStream in = AppStateUtils.getInstance(context).openResource(name);
			if (in != null) {
				return in;
			}
		}
		int res = findDrawable(name);
		if (res == 0) {
			res = located ? R.drawable.wip_na_64 : R.drawable.wip_na_update;
		}
		return context.getResources().openRawResource(res);
	}
}
