package com.nd.weather.widget;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.lock.widget.Ios8WeatherSimpleLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A network change starts the time service, which updates every saved city's stored weather
 * from the weather source (the stand-in server's weather route); the lock screen's weather card
 * then shows it. A city code the source doesn't know keeps no weather.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeServiceTest {

	@Before
	public void startServer() throws Exception {
		StubServer.start();
	}

	@After
	public void stopServer() {
		StubServer.stop();
	}

	/** The lock's weather card as the lock shows it; returns it once the weather reply is shown. */
	private static View weatherCard(Activity host) throws InterruptedException {
		Ios8WeatherSimpleLayout card = new Ios8WeatherSimpleLayout(host);
		host.setContentView(card);
		View root = card.findViewById(R.id.zns_weather_layout_root);
		for (int i = 0; i < 100 && root.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.VISIBLE, root.getVisibility());
		return card;
	}

	private static String text(View card, int id) {
		return ((TextView) card.findViewById(id)).getText().toString();
	}

	@Test
	public void networkChangeRefreshesStoredWeatherThatTheLockShows() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		int shanghai = WeatherFixture.saveCity(app, "上海", "101020100", "上海");
		// a city code the weather source doesn't know
		int unknown = WeatherFixture.saveCity(app, "未知", "109999999", "未知");
		AppStateUtils.getInstance(app).selectCityId(shanghai);

		new StartupReceiver().onReceive(app, new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(TimeService.class.getName(), started.getComponent().getClassName());
		TimeService service = Robolectric.buildService(TimeService.class, started).create().startCommand(0, 1).get();
		for (int i = 0; i < 100 && service.requestThread != null; i++) {
			Thread.sleep(50);
		}

		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		View card = weatherCard(host);
		assertEquals("上海", text(card, R.id.zns_weather_city));
		assertEquals("7~14℃", text(card, R.id.zns_weather_interval));
		assertEquals("多云转晴", text(card, R.id.zns_weather_desc));

		AppStateUtils.getInstance(app).selectCityId(unknown);
		card = weatherCard(host);
		assertEquals("未知", text(card, R.id.zns_weather_city));
		assertEquals("", text(card, R.id.zns_weather_interval));
		assertEquals(app.getString(R.string.weather_temperature_empty) + app.getString(R.string.weather_temperature_unit_du),
				text(card, R.id.zns_weather_desc));
	}
}
