package com.nd.weather.widget;

import android.app.Application;
import android.content.Intent;

import com.nd.calendar.logic.WeatherDataManager;
import com.nd.calendar.provider.CityProvider;
import com.sun.net.httpserver.HttpServer;
import com.weather.model.CityInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 3: a network change starts the time service, which updates every saved city's stored weather
 * from the weather source (here a small server on 127.0.0.1 that answers each city code with that
 * city's weather, set as the "weather_source" setting).
 */
@RunWith(RobolectricTestRunner.class)
public class TimeServiceTest {
	private HttpServer server;
	private final Map<String, String> weatherByCode = new HashMap<String, String>();

	@Before
	public void startSource() throws Exception {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/weather", exchange -> {
			String code = exchange.getRequestURI().getQuery().replace("citycode=", "");
			String body = weatherByCode.get(code);
			byte[] bytes = body == null ? new byte[0] : body.getBytes("UTF-8");
			exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		});
		server.start();
		RuntimeEnvironment.getApplication().getSharedPreferences("calendarWidgetSet", 0).edit()
				.putString("weather_source", "http://127.0.0.1:" + server.getAddress().getPort() + "/weather?citycode=").commit();
	}

	@After
	public void stopSource() {
		server.stop(0);
	}

	@Test
	public void networkChangeRefreshesStoredWeather() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		int id = WeatherFixture.saveCity(app, "成都", "101270101", "四川");
		weatherByCode.put("101270101", WeatherFixture.weatherJson("成都", "101270101", "小雨", "9", WeatherFixture.sixDays()));

		new StartupReceiver().onReceive(app, new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(TimeService.class.getName(), started.getComponent().getClassName());

		TimeService service = Robolectric.buildService(TimeService.class, started).create().startCommand(0, 1).get();
		for (int i = 0; i < 100 && service.requestThread != null; i++) {
			Thread.sleep(50);
		}

		CityInfo ci = new CityInfo();
		assertTrue(WeatherDataManager.getInstance(app).getCityWeatherDao().getCityById(id, CityProvider.CITY_URI, ci));
		assertEquals("小雨", ci.getWeather().getNowWeather().getWeather());
		assertEquals("9", ci.getWeather().getTemperature());
	}
}
