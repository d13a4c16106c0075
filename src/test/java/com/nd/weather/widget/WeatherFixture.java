package com.nd.weather.widget;

import android.content.Context;

import com.calendar.model.WeatherQuery;
import com.nd.calendar.logic.WeatherDataManager;

/**
 * Test data: a saved city and weather text in the weather source's form.
 */
public class WeatherFixture {

	/** Weather of a city: now, and days yesterday .. five days on, each with its week, weather, high and low. */
	public static String weatherJson(String city, String code, String nowWeather, String nowTemp, String[][] days) {
		StringBuilder sb = new StringBuilder();
		sb.append("{\"city\":\"").append(city).append("\",\"code\":\"").append(code)
				.append("\",\"publishTime\":\"08:00\",\"publishDate\":\"2026-12-15\",\"updateTime\":\"2026-12-15 08:10\",")
				.append("\"now\":{\"weather\":\"").append(nowWeather).append("\",\"type\":\"qing\",\"temp\":\"").append(nowTemp)
				.append("\",\"wind\":\"北风3级\",\"windDirection\":\"北风\",\"windPower\":\"3级\",\"windLevel\":3,\"humidity\":\"40%\",\"uv\":\"弱\"},")
				.append("\"pm\":{\"source\":2,\"us\":{\"value\":\"80\",\"level\":\"良\"},\"local\":{\"value\":\"60\",\"level\":\"优\"}},")
				.append("\"days\":[");
		for (int i = 0; i < days.length; i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append("{\"week\":\"").append(days[i][0]).append("\",\"weather\":\"").append(days[i][1])
					.append("\",\"high\":\"").append(days[i][2]).append("\",\"low\":\"").append(days[i][3]).append("\"}");
		}
		return sb.append("]}").toString();
	}

	public static String[][] sixDays() {
		return new String[][] {{"周一", "阴", "6", "-1"}, {"周二", "晴", "8", "-2"}, {"周三", "多云转晴", "9", "0"},
				{"周四", "小雨", "7", "2"}, {"周五", "阴", "5", "1"}, {"周六", "晴", "10", "3"}};
	}

	/** Saves the city as the app's city choice does; returns its id. */
	public static int saveCity(Context context, String name, String code, String province) {
		WeatherQuery q = new WeatherQuery();
		q.setName(name);
		q.setCode(code);
		q.setProvince(province);
		WeatherDataManager.getInstance(context).getRepository().save(q, true);
		return q.getId();
	}
}
