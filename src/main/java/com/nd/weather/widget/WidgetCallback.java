/*
 * Lets the update thread get a widget skin and publish rendered bitmaps.
 */
package com.nd.weather.widget;

import android.graphics.Bitmap;

import com.nd.weather.widget.render.WeatherData;

public interface WidgetCallback {
	WeatherData createView(boolean isEmpty);
	boolean pushBitmap(Bitmap bitmap);
}
