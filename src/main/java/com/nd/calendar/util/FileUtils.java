package com.nd.calendar.util;

import android.content.Context;

import java.io.File;

public class FileUtils {

	/**
	 * Puts the suffix before the extension: ("Calendar.db", "_2026_1") gives "Calendar_2026_1.db".
	 */
	public static String buildName(String name, String suffix) {
		int dot = name.lastIndexOf('.');
		if (dot < 0) {
			return name + suffix;
		}
		return name.substring(0, dot) + suffix + name.substring(dot);
	}

	/**
	 * The path of a data file in the app's "calendar" folder.
	 */
	public static String getPath(Context context, String name) {
		return new File(new File(context.getFilesDir(), "calendar"), name).getPath();
	}
}
