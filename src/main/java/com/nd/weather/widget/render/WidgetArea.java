package com.nd.weather.widget.render;

import android.graphics.Rect;

/**
 * An image area of a widget skin: its kind ("ND_TIME_HOUR_POSITION_1", "ND_WEATHER_ICON_CURRENT",
 * "ND_CUSTOM" ...), its bounds and, for ND_CUSTOM, the skin's image file.
 */
public class WidgetArea {
	public String type = "";
	public Rect bounds = new Rect();
	public String fileName;
}
