package com.nd.calendar.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;

import com.calendar.model.AlmanacQuery;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Package version checks, date shifting and parsing, and dp conversion.
 */
public class AppVersionUtils {

	/**
	 * The installed version code of a package, 0 when it is not installed.
	 */
	public static int getVersionCode(Context context, String packageName) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			return info.versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * True when the package is installed with at least the given version code.
	 */
	public static boolean checkPackageVersion(Context context, String packageName, int minVersion) {
		int code = getVersionCode(context, packageName);
		return code > 0 && code >= minVersion;
	}

	/**
	 * Moves the day of the query by the given number of days (month ends and years roll over).
	 */
	public static AlmanacQuery convert(int days, AlmanacQuery query) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(query.year, query.month - 1, query.day);
		c.add(Calendar.DAY_OF_MONTH, days);
		query.year = c.get(Calendar.YEAR);
		query.month = c.get(Calendar.MONTH) + 1;
		query.day = c.get(Calendar.DAY_OF_MONTH);
		return query;
	}

	/**
	 * Parses "yyyy-MM-dd HH:mm:ss"; null for an empty or malformed text.
	 */
	public static Date parseDate(String text) {
		if (text == null || text.length() == 0) {
			return null;
		}
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text);
		} catch (Exception e) {
			return null;
		}
	}

	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dpToPx(float dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
