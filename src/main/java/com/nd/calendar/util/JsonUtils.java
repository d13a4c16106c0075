/*
 * Turns the weather source's JSON text into a CityWeather, and WeatherDataManager.updateWeather
 * uses this to test an answer before storing it. parseWeather fills the top fields first, then the
 * now block, then each entry of days into two lists at once, then the pm block. tempRangeText and
 * pmData help it along. Absent fields fall back to defaults instead of failing the parse.
 */
package com.nd.calendar.util;

import com.weather.model.CityWeather;
import com.weather.model.DayForecast;
import com.weather.model.DayWeather;
import com.weather.model.NowWeather;
import com.weather.model.PmData;
import com.weather.model.PmInfo;
import com.weather.model.TempRange;
import com.weather.model.WindInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	public static JSONObject parse(String text) throws JSONException {
		return new JSONObject(text);
	}

	/**
	 * Fills a CityWeather from the weather source's JSON:
	 * {"city","code","publishTime","publishDate","updateTime","night",
	 *  "now":{"weather","type","temp","wind","windDirection","windPower","windLevel","humidity","uv"},
	 *  "days":[{"week","weather","high","low"} ...] (index 0 yesterday, 1 today),
	 *  "pm":{"source", "us":{...}, "local":{...}} with {"source","value","level","type","pm25"}}.
	 * Returns false when the text is no such object or has no city code.
	 */
	public static boolean parseWeather(String text, CityWeather weather) {
		try {
			JSONObject jo = parse(text);
			String code = jo.optString("code", "");
			// Checked before any setter runs, so a text without a code leaves weather unchanged.
			if (code.length() == 0) {
				return false;
			}
			weather.setCityCode(code);
			weather.setCityName(jo.optString("city", ""));
			weather.setPublishTime(jo.optString("publishTime", ""));
			weather.setPublishDate(jo.optString("publishDate", ""));
			weather.setUpdateTime(jo.optString("updateTime", ""));
			weather.setNight(jo.optBoolean("night", false));

			JSONObject now = jo.optJSONObject("now");
			// Without a now block, the current weather and wind keep whatever values weather
			// already held.
			if (now != null) {
				NowWeather nw = weather.getNowWeather();
				nw.setWeather(now.optString("weather", ""));
				nw.setWeatherType(now.optString("type", ""));
				// Temperature alone defaults to "N/A" rather than "".
				nw.setTemperature(now.optString("temp", "N/A"));
				nw.setWind(now.optString("wind", ""));
				nw.setWindDirection(now.optString("windDirection", ""));
				nw.setHumidity(now.optString("humidity", ""));
				nw.setUv(now.optString("uv", ""));
				weather.setWindInfo(new WindInfo(now.optString("windPower", ""), now.optInt("windLevel", 0)));
			}

			JSONArray days = jo.optJSONArray("days");
			// Both lists are emptied even when days is absent, then filled in step, so index i in
			// each describes the same day.
			weather.getForecast().getDays().clear();
			weather.getForecastInfo().getDays().clear();
			for (int i = 0; days != null && i < days.length(); i++) {
				// A non-object entry throws here, and the call returns false after the fields
				// above were already set.
				JSONObject d = days.getJSONObject(i);
				String desc = d.optString("weather", "");
				String high = d.optString("high", "");
				String low = d.optString("low", "");
				String week = d.optString("week", "");
				String range = tempRangeText(high, low);

				DayWeather dw = new DayWeather();
				dw.weather = desc;
				dw.dayName = week;
				dw.tempText = range;
				dw.tempRange = new TempRange();
				dw.tempRange.high = high;
				dw.tempRange.low = low;
				weather.getForecast().getDays().add(dw);

				DayForecast df = new DayForecast();
				df.description = desc;
				df.desc = desc;
				df.weekText = week;
				df.tempRange = range;
				// An empty high gives "暂无", and "28" gives "28℃".
				df.dayTempText = high.length() == 0 ? "暂无" : high + "℃";
				// "多云转晴" has the types 多云 and 晴; a single weather is both.
				int turn = desc.indexOf('转');
				df.type1 = turn < 0 ? desc : desc.substring(0, turn);
				// A trailing 转, as in "雨转", leaves type2 empty.
				df.type2 = turn < 0 ? desc : desc.substring(turn + 1);
				df.temperature.dayTemp = high;
				df.temperature.nightTemp = low;
				weather.getForecastInfo().getDays().add(df);
			}

			JSONObject pm = jo.optJSONObject("pm");
			// No pm block gives a null PmInfo; a missing us or local block gives a null PmData in
			// its place.
			weather.setPmInfo(pm == null ? null
					: new PmInfo(pm.optInt("source", 0), pmData(pm.optJSONObject("us")), pmData(pm.optJSONObject("local"))));
			// Reached only when parsing succeeds, so a failed call leaves any earlier error
			// message as it was.
			weather.setErrorMessage(null);
			return true;
		} catch (JSONException e) {
			return false;
		}
	}

	/**
	 * "19~28℃" from the low and high; one side alone when the other is empty, "" when both are.
	 */
	static String tempRangeText(String high, String low) {
		if (high.length() == 0 && low.length() == 0) {
			return "";
		}
		if (high.length() == 0 || low.length() == 0) {
			// high "" and low "19" give "19℃".
			return high + low + "℃";
		}
		return low + "~" + high + "℃";
	}

	private static PmData pmData(JSONObject o) {
		if (o == null) {
			return null;
		}
		return new PmData(o.optString("source", ""), o.optString("value", ""), o.optString("level", ""),
				o.optString("type", ""), o.optString("pm25", ""));
	}
}
