package com.nd.weather.widget.render;

import android.graphics.Rect;

/**
 * A text of a widget skin: its template ("$nd_city ..."), where and how it is drawn, and the
 * bounds it was last drawn in.
 */
public class WidgetText {
	public String type = "ND_CUSTOM";
	public String text;
	public int x;
	public int y;
	public float textSize = 20;
	public int color;
	public String align = "left";
	public int maxLength;
	public boolean hasShadow;
	public int shadowColor;
	public float shadowRadius = 1;
	public float shadowDx;
	public float shadowDy;
	public Rect bounds;
	public Rect touchBounds;
}
