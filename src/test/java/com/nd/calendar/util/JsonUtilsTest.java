package com.nd.calendar.util;

import com.nd.weather.widget.WeatherFixture;
import com.weather.model.CityWeather;
import com.weather.model.DayForecast;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The weather source's answer as the card, widget and lock screen read it. */
public class JsonUtilsTest {

	@Test
	public void parsingRules() {
		CityWeather w = new CityWeather();
		assertTrue(JsonUtils.parseWeather(WeatherFixture.weatherJson("北京", "101010100", "晴", "5",
				new String[][] {{"周一", "阴", "6", "-1"}, {"周二", "多云转晴", "8", "-2"}, {"周三", "小雨", "", "2"}, {"周四", "雪", "", ""}}), w));
		assertEquals("101010100", w.getCityCode());
		assertEquals(4, w.getForecast().getDays().size());
		assertEquals(4, w.getForecastInfo().getDays().size());

		// today is index 1; a turning weather has two types; ranges are low~high
		DayForecast today = w.getForecastInfo().getDays().get(1);
		assertEquals("多云", today.type1);
		assertEquals("晴", today.type2);
		assertEquals("-2~8℃", today.tempRange);
		assertEquals("8", today.temperature.dayTemp);
		assertEquals("-2", today.temperature.nightTemp);
		assertEquals("-2", w.getForecast().getDays().get(1).tempRange.low);
		// a missing high: the other side alone, and the day text says there is none
		assertEquals("2℃", w.getForecastInfo().getDays().get(2).tempRange);
		assertEquals("暂无", w.getForecastInfo().getDays().get(2).dayTempText);
		assertEquals("", w.getForecast().getDays().get(3).tempText);
		// the wind power and level, and the air quality source
		assertEquals("3级", w.getWindInfo().getPower());
		assertEquals(3, w.getWindInfo().getLevel());
		assertEquals(2, w.getPmInfo().getSourceType());

		// no city code, or no JSON object: nothing taken
		assertFalse(JsonUtils.parseWeather("{\"city\":\"北京\"}", new CityWeather()));
		assertFalse(JsonUtils.parseWeather("<html>", new CityWeather()));
		CityWeather noPm = new CityWeather();
		assertTrue(JsonUtils.parseWeather("{\"code\":\"101010100\"}", noPm));
		assertNull(noPm.getPmInfo());
		assertEquals(0, noPm.getForecast().getDays().size());
	}
}
