/*
 * Robolectric tests of the widget city screen. Each test opens the activity and picks a city in
 * one way: a hot-city grid cell, a search result, or the GPS button. It then reads the saved city
 * back through WidgetCityLoader.loadCurrentCity with the application context. The open helper runs
 * the full activity setup and drains the main looper, so adapters are filled before any click. The
 * GPS tests poll isFinishing because the location result arrives asynchronously.
 */
package com.nd.weather.widget.UI.weather;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.nd.weather.widget.AppStateUtils;
import com.nd.weather.widget.R;
import com.nd.weather.widget.WidgetCityLoader;
import com.weather.model.CityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing the weather city saves it as the widget city the lock screen reads. */
@RunWith(RobolectricTestRunner.class)
public class UIWidgetCityMgrAtyTest {

	/**
	 * Runs create, start and resume in one step, then runs the tasks queued on the main looper so
	 * that work posted during setup has filled the views the tests count and click.
	 */
	private UIWidgetCityMgrAty open() {
		UIWidgetCityMgrAty aty = Robolectric.buildActivity(UIWidgetCityMgrAty.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return aty;
	}

	/**
	 * Reads the saved city from the application context, so the check does not depend on the
	 * activity instance that made the choice.
	 */
	private static CityInfo current() {
		return WidgetCityLoader.loadCurrentCity(RuntimeEnvironment.getApplication());
	}

	@Test
	public void hotCityIsSaved() {
		UIWidgetCityMgrAty aty = open();
		GridView hot = (GridView) aty.findViewById(R.id.widget_city_mgr_hot);
		// The grid must hold 12 hot cities before the click. Position and id 2 select the third
		// cell, whose saved name and code are asserted below.
		assertEquals(12, hot.getAdapter().getCount());
		hot.performItemClick(null, 2, 2);

		// A hot-city choice is expected to close the screen at once, so no polling is done before
		// this check.
		assertTrue(aty.isFinishing());
		assertEquals("广州", current().getName());
		assertEquals("101280101", current().getCode());
	}

	@Test
	public void searchResultIsSaved() {
		UIWidgetCityMgrAty aty = open();
		((EditText) aty.findViewById(R.id.widget_city_mgr_search_edit)).setText("xm");
		ListView results = (ListView) aty.findViewById(R.id.widget_city_mgr_search_list);
		// The count is read straight after setText with no looper idle, so the test expects the
		// filtering to finish within that call and leave exactly one match.
		assertEquals(1, results.getAdapter().getCount());
		results.performItemClick(null, 0, 0);

		assertEquals("厦门", current().getName());
		assertEquals("101230201", current().getCode());
		// The search path is also expected to store the province, which the hot-city test does not
		// check.
		assertEquals("福建", current().getProvince());
	}

	@Test
	public void gpsLocatesTheCity() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Location permissions are granted and a network-provider fix is injected before the
		// activity opens, so the location work started by the button has a fix waiting.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(30.25);
		fix.setLongitude(120.17);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(fix);

		UIWidgetCityMgrAty aty = open();
		aty.findViewById(R.id.widget_city_mgr_gps).performClick();
		// Polls up to 100 times with 50 ms sleeps, about five seconds, and stops as soon as the
		// activity finishes, because the GPS result arrives asynchronously.
		for (int i = 0; i < 100 && !aty.isFinishing(); i++) {
			Thread.sleep(50);
		}

		assertTrue(aty.isFinishing());
		assertEquals("杭州", current().getName());
		// A located city is expected to be saved with type 1, which the list-based tests do not
		// assert.
		assertEquals(1, current().getType());
	}

	@Test
	public void gpsOnAnAlreadyLocatedDeviceWithNoCitySavedPicksAutoLocate() throws Exception {
		UIWidgetCityMgrAty aty = open();
		// Unlike the previous test, no permission is granted and no fix is simulated here. The
		// located flag set on AppStateUtils, with no city saved, is what this test expects to lead
		// to the name asserted below.
		AppStateUtils.getInstance(aty).setLocated(true);
		aty.findViewById(R.id.widget_city_mgr_gps).performClick();
		for (int i = 0; i < 100 && !aty.isFinishing(); i++) {
			Thread.sleep(50);
		}

		assertTrue(aty.isFinishing());
		assertEquals("自动定位", current().getName());
	}
}
