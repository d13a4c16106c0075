package com.nd.weather.widget.PandaHome;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.nd.calendar.logic.WeatherDataManager;
import com.nd.weather.widget.AppStateUtils;
import com.nd.weather.widget.R;
import com.nd.weather.widget.WeatherFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the 4x2 calendar and weather widget draws its skin with the widget city's weather. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalendarWeatherWidgetViewTest {

	@Test
	public void drawsTheWidgetCitysWeather() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		int id = WeatherFixture.saveCity(host, "武汉", "101200101", "湖北");
		WeatherDataManager.getInstance(host).getCityWeatherDao().saveWeather("101200101",
				WeatherFixture.weatherJson("武汉", "101200101", "晴", "15", WeatherFixture.sixDays()));
		AppStateUtils.getInstance(host).selectCityId(id);

		CalendarWeatherWidgetView_4x2 widget = new CalendarWeatherWidgetView_4x2(host, null);
		host.setContentView(widget);
		Bitmap bitmap = null;
		// the loading background shows first, then the drawn widget
		for (int i = 0; i < 100 && (bitmap == null || bitmap.getWidth() != 400); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			ImageView bk = (ImageView) widget.findViewById(R.id.IdImageViewBk);
			if (bk != null && bk.getDrawable() instanceof BitmapDrawable) {
				bitmap = ((BitmapDrawable) bk.getDrawable()).getBitmap();
			}
		}

		assertEquals(400, bitmap.getWidth());
		assertEquals(200, bitmap.getHeight());
		// the skin's background, and the city name drawn over it from x 260 on the first line
		assertEquals(0xFF2E4A62, bitmap.getPixel(395, 5));
		boolean text = false;
		for (int x = 260; x < 320 && !text; x++) {
			for (int y = 18; y < 38 && !text; y++) {
				text = bitmap.getPixel(x, y) != 0xFF2E4A62;
			}
		}
		assertTrue(text);
		// a two-character name ends well before the right edge, where the longer prompt for a
		// missing city would still run
		for (int x = 330; x < 395; x++) {
			for (int y = 18; y < 38; y++) {
				assertEquals(0xFF2E4A62, bitmap.getPixel(x, y));
			}
		}
		assertNotEquals(widget.getContentData(), null);
	}
}
