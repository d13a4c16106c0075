/*
 * Converts dp to pixels with the context's density, rounded to nearest.
 */
package com.nd.calendar.util;

import android.content.Context;

public class DpiUtil {

	public static int dip2px(Context context, float dp) {
		return AppVersionUtils.dpToPx(context, dp);
	}
}
