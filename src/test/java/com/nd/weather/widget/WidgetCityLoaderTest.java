/*
 * Tests that WeatherUtil.getWeatherInfoAsync reports the weather of the city selected through
 * AppStateUtils.selectCityId. The cities and weather JSON come from WeatherFixture. The
 * weatherLine helper turns the asynchronous handler callback into a return value by polling while
 * draining the main looper. With no city saved the reply is the failure code. Once a city and its
 * stored weather exist, the success message carries a WeatherInfo built from them.
 */
package com.nd.weather.widget;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.screenlock.core.lock.utils.WeatherUtil;
import com.nd.calendar.logic.WeatherDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The lock screen's weather line comes from the saved widget city and its stored weather. */
@RunWith(RobolectricTestRunner.class)
public class WidgetCityLoaderTest {

	/**
	 * Waits up to 100 rounds of 50 ms, about five seconds, and idles the main looper each round
	 * because Robolectric only delivers posted messages when told to. It returns the first message
	 * received, and get(0) throws if none came.
	 */
	private static Message weatherLine(Application app) throws InterruptedException {
		final List<Message> got = new ArrayList<Message>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Copies the message, because the looper recycles the original after handleMessage
				// returns and its fields could be cleared before the test reads them.
				got.add(Message.obtain(msg));
			}
		};
		WeatherUtil.getWeatherInfoAsync(app, handler);
		for (int i = 0; i < 100 && got.isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return got.get(0);
	}

	@Test
	public void weatherLineShowsTheSavedCity() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Before any city is saved, the reply must be the failure code.
		assertEquals(WeatherUtil.WHAT_WEATHER_FAIL, weatherLine(app).what);

		WeatherFixture.saveCity(app, "北京", "101010100", "北京");
		// Two cities are saved, and only the second, whose weather is also stored, is selected.
		// The line must therefore follow the selected id, not the first saved city.
		int id = WeatherFixture.saveCity(app, "上海", "101020100", "上海");
		WeatherDataManager.getInstance(app).getCityWeatherDao().saveWeather("101020100",
				WeatherFixture.weatherJson("上海", "101020100", "多云", "12", WeatherFixture.sixDays()));
		AppStateUtils.getInstance(app).selectCityId(id);

		Message msg = weatherLine(app);
		assertEquals(WeatherUtil.WHAT_WEATHER_SUCCESS, msg.what);
		WeatherUtil.WeatherInfo info = (WeatherUtil.WeatherInfo) msg.obj;
		assertEquals("上海", info.city);
		assertEquals("12", info.temperatureValue);
		// The fixture's days start with yesterday, so today is the second entry of sixDays: its
		// low -2 and high 8 form the range and its weather is the description.
		assertEquals("-2~8℃", info.temperatureInterval);
		assertEquals("晴", info.temperatureDesc);
		assertEquals("40%", info.humidityDesc);
		// The air text is the local level from the fixture's pm block, not the us level.
		assertEquals("优", info.airDesc);
	}

	@Test
	public void weatherLineShowsTheCityWhenItsForecastHasOnlyOneDay() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		int id = WeatherFixture.saveCity(app, "广州", "101280101", "广东");
		WeatherDataManager.getInstance(app).getCityWeatherDao().saveWeather("101280101",
				WeatherFixture.weatherJson("广州", "101280101", "晴", "20", new String[][] {{"周一", "阴", "22", "15"}}));
		AppStateUtils.getInstance(app).selectCityId(id);

		Message msg = weatherLine(app);
		assertEquals(WeatherUtil.WHAT_WEATHER_SUCCESS, msg.what);
		WeatherUtil.WeatherInfo info = (WeatherUtil.WeatherInfo) msg.obj;
		assertEquals("广州", info.city);
		assertEquals("20", info.temperatureValue);
	}
}
