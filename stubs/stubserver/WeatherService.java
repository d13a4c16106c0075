// Part of the stand-in server (see StubServer): the weather source (weather.example/data/weather
// ?citycode=), in the form JsonUtils.parseWeather reads. Each city's weather is the file
// data/weather/<city code>.json (name, current weather, air quality, and the days from yesterday
// on); the reply adds the code, today's date, the update time, night, and each day's weekday,
// counted from the day it is asked. A city code without a file gets an answer with no city code,
// which the app takes as "no weather".
package stubserver;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

class WeatherService {
	private static final String[] WEEK = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

	private final StubServer server;

	WeatherService(StubServer server) {
		this.server = server;
	}

	StubServer.Reply weather(String code) throws Exception {
		if (code == null || !code.matches("[0-9A-Za-z]+") || !new File(server.dataDir, "weather/" + code + ".json").isFile()) {
			return StubServer.Reply.json(new JSONObject());
		}
		JSONObject city = server.readJson("weather/" + code + ".json");
		Calendar now = Calendar.getInstance();
		int hour = now.get(Calendar.HOUR_OF_DAY);
		JSONObject reply = new JSONObject(city.toString());
		reply.put("code", code);
		reply.put("publishDate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now.getTime()));
		reply.put("updateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(now.getTime()));
		reply.put("night", hour >= 18 || hour < 6);
		// days[0] is yesterday, days[1] today ...
		JSONArray days = reply.getJSONArray("days");
		Calendar day = (Calendar) now.clone();
		day.add(Calendar.DAY_OF_MONTH, -1);
		for (int i = 0; i < days.length(); i++) {
			days.getJSONObject(i).put("week", WEEK[day.get(Calendar.DAY_OF_WEEK) - 1]);
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		return StubServer.Reply.json(reply);
	}
}
