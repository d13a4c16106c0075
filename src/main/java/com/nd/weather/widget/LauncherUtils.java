/*
 * Converts dp to pixels by the display density; for example, 10 dp at density 1.5 gives 15 pixels.
 */
package com.nd.weather.widget;

import android.content.Context;

public class LauncherUtils {

	public static float toPixels(Context context, float dp) {
		return dp * context.getResources().getDisplayMetrics().density;
	}
}
