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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 4x2 calendar and weather widget draws its skin: without a city the date, lunar date
 * and a prompt, with the widget city its weather.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalendarWeatherWidgetViewTest {

	/** The widget's next drawn bitmap after the one given (the loading background shows first). */
	private static Bitmap drawn(CalendarWeatherWidgetView_4x2 widget, Bitmap before) throws InterruptedException {
		Bitmap bitmap = null;
		for (int i = 0; i < 100 && (bitmap == null || bitmap == before || bitmap.getWidth() != 400); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			ImageView bk = (ImageView) widget.findViewById(R.id.IdImageViewBk);
			if (bk != null && bk.getDrawable() instanceof BitmapDrawable) {
				bitmap = ((BitmapDrawable) bk.getDrawable()).getBitmap();
			}
		}
		return bitmap;
	}

	private static boolean textIn(Bitmap bitmap, int left, int top, int right, int bottom) {
		for (int x = left; x < right; x++) {
			for (int y = top; y < bottom; y++) {
				if (bitmap.getPixel(x, y) != 0xFF2E4A62) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void drawsTheDateWithoutACityAndTheWidgetCitysWeather() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		CalendarWeatherWidgetView_4x2 widget = new CalendarWeatherWidgetView_4x2(host, null);
		host.setContentView(widget);
		Bitmap bitmap = drawn(widget, null);
		// no city: the prompt to add one runs to the right edge, the date and the lunar date show
		assertEquals(400, bitmap.getWidth());
		assertTrue(textIn(bitmap, 330, 18, 395, 38));
		assertFalse(textIn(bitmap, 260, 48, 395, 63));
		assertTrue(textIn(bitmap, 260, 74, 395, 89));
		assertTrue(textIn(bitmap, 10, 94, 190, 109));

		int id = WeatherFixture.saveCity(host, "武汉", "101200101", "湖北");
		WeatherDataManager.getInstance(host).getCityWeatherDao().saveWeather("101200101",
				WeatherFixture.weatherJson("武汉", "101200101", "晴", "15", WeatherFixture.sixDays()));
		AppStateUtils.getInstance(host).selectCityId(id);
		// the city change redraws the widget, maybe more than once: wait for its weather
		for (int i = 0; i < 10 && !textIn(bitmap, 260, 48, 395, 63); i++) {
			bitmap = drawn(widget, bitmap);
		}

		assertEquals(400, bitmap.getWidth());
		assertEquals(200, bitmap.getHeight());
		// the skin's background, and the city name drawn over it from x 260 on the first line
		assertEquals(0xFF2E4A62, bitmap.getPixel(395, 5));
		assertTrue(textIn(bitmap, 260, 18, 320, 38));
		// a two-character name ends well before the right edge, where the longer prompt for a
		// missing city would still run; the current weather line shows
		assertFalse(textIn(bitmap, 330, 18, 395, 38));
		assertTrue(textIn(bitmap, 260, 48, 395, 63));
		assertNotEquals(widget.getContentData(), null);
		// the skin's current-weather icon area (190,20)-(250,80) shows the sunny icon
		assertEquals(0xFFFFC107, bitmap.getPixel(220, 50));

		// at night (the weather source's "night") the current icon is found too: overcast now
		WeatherDataManager.getInstance(host).getCityWeatherDao().saveWeather("101200101",
				WeatherFixture.weatherJson("武汉", "101200101", "阴", "15", WeatherFixture.sixDays())
						.replace("\"now\":", "\"night\":true,\"now\":"));
		for (int i = 0; i < 10 && bitmap.getPixel(220, 50) != 0xFF546E7A; i++) {
			bitmap = drawn(widget, bitmap);
		}
		assertEquals(0xFF546E7A, bitmap.getPixel(220, 50));
	}
}
