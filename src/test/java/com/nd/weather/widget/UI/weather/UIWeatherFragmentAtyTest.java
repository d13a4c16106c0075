/*
 * Saves cities and weather through WeatherFixture and the weather DAO, then selects one as the
 * widget city. It opens the lock screen's weather pages through WeatherUtil, takes each started
 * intent and builds the activity from it. The first test checks the detail card's temperatures and
 * icons and the city list. The second checks that wind level 13 still leaves the wind text and
 * temperature on the card.
 */
package com.nd.weather.widget.UI.weather;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.screenlock.core.lock.utils.WeatherUtil;
import com.nd.calendar.logic.WeatherDataManager;
import com.nd.weather.widget.AppStateUtils;
import com.nd.weather.widget.R;
import com.nd.weather.widget.WeatherFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The lock screen opens the weather detail page (the widget city's card) and the city page. */
@RunWith(RobolectricTestRunner.class)
public class UIWeatherFragmentAtyTest {

	@Test
	public void opensDetailAndCityPages() {
		Application app = RuntimeEnvironment.getApplication();
		// 南京 is saved first and without weather, so the city list holds two cities with 西安 second.
		WeatherFixture.saveCity(app, "南京", "101190101", "江苏");
		int id = WeatherFixture.saveCity(app, "西安", "101110101", "陕西");
		// Only 西安 gets stored weather, with "3" as its current temperature.
		WeatherDataManager.getInstance(app).getCityWeatherDao().saveWeather("101110101",
				WeatherFixture.weatherJson("西安", "101110101", "阴", "3", WeatherFixture.sixDays()));
		// Selecting 西安 makes it the widget city, the one the detail page shows.
		AppStateUtils.getInstance(app).selectCityId(id);

		WeatherUtil.openWeatherInfo(app);
		// openWeatherInfo only starts an activity. The page is built from that intent, so it opens
		// as the lock screen opens it.
		Intent detail = shadowOf(app).getNextStartedActivity();
		UIWeatherFragmentAty aty = Robolectric.buildActivity(UIWeatherFragmentAty.class, detail).setup().get();
		CityViewFlipper flipper = (CityViewFlipper) aty.findViewById(R.id.weather_detail_flipper);
		TextView temp = (TextView) flipper.getCurrentView().findViewById(R.id.tempTextId);
		// The current temperature is the "3" saved above. The line below checks today's range as
		// low~high.
		assertEquals("3", temp.getText().toString());
		assertEquals("-2~8℃", ((TextView) flipper.getCurrentView().findViewById(R.id.nowWeathTempTextId)).getText().toString());
		// today's "晴" shows its own icon, and the forecast's "小雨" (day 3, the second slot) its own
		ImageView nowIcon = (ImageView) flipper.getCurrentView().findViewById(R.id.nowWeathImageId);
		assertEquals(View.VISIBLE, nowIcon.getVisibility());
		// getCreatedFromResId tells which drawable resource the icon was loaded from.
		assertEquals(R.drawable.wip_sunny_64, shadowOf(nowIcon.getDrawable()).getCreatedFromResId());
		ImageView rainIcon = (ImageView) flipper.getCurrentView().findViewById(R.id.imgTwo);
		assertEquals(R.drawable.wip_lightrain_64, shadowOf(rainIcon.getDrawable()).getCreatedFromResId());

		WeatherUtil.openWeatherCitySelect(app);
		Intent cityPage = shadowOf(app).getNextStartedActivity();
		UIWeatherSetAty set = Robolectric.buildActivity(UIWeatherSetAty.class, cityPage).setup().get();
		ListView list = (ListView) set.findViewById(R.id.weather_set_city_list);
		// Both saved cities are listed, and the adapter's items are WeatherQuery objects.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("西安", ((com.calendar.model.WeatherQuery) list.getAdapter().getItem(1)).getName());
	}

	@Test
	public void aTyphoonWindLevelStillShowsTheCard() {
		// levels 0 to 12 have a wind icon, a typhoon's 13 has none
		Application app = RuntimeEnvironment.getApplication();
		int id = WeatherFixture.saveCity(app, "广州", "101280101", "广东");
		WeatherDataManager.getInstance(app).getCityWeatherDao().saveWeather("101280101",
				WeatherFixture.weatherJson("广州", "101280101", "大雨", "24", WeatherFixture.sixDays())
						.replace("\"windPower\":\"3级\",\"windLevel\":3", "\"windPower\":\"13级\",\"windLevel\":13"));
		AppStateUtils.getInstance(app).selectCityId(id);

		WeatherUtil.openWeatherInfo(app);
		UIWeatherFragmentAty aty = Robolectric.buildActivity(UIWeatherFragmentAty.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		View card = ((CityViewFlipper) aty.findViewById(R.id.weather_detail_flipper)).getCurrentView();
		TextView wind = (TextView) card.findViewById(R.id.nowWeatherWindPower);
		// The wind text stays visible and keeps its "13级" text even at a level with no icon.
		assertEquals(View.VISIBLE, wind.getVisibility());
		assertEquals("13级", wind.getText().toString());
		// The temperature is still filled in, so the card was built past the wind step.
		assertEquals("24", ((TextView) card.findViewById(R.id.tempTextId)).getText().toString());
	}
}
