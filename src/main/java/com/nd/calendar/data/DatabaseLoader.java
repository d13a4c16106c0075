package com.nd.calendar.data;

import android.content.SharedPreferences;

import com.nd.weather.widget.PrefsUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Puts a year's almanac file in place from the data that ships with the app (assets/calendar/).
 * When there is none for that year, the helper's error state (6) and the error time are recorded.
 */
class DatabaseLoader extends Thread {
	static final String ASSET_DIR = "calendar/";
	final AlmanacQueryHelper helper;
	private final String name;
	private final String dir;

	DatabaseLoader(AlmanacQueryHelper helper, String name, String dir) {
		this.helper = helper;
		this.name = name;
		this.dir = dir;
	}

	@Override
	public void run() {
		File target = new File(dir, name);
		File tmp = new File(dir, name + ".tmp");
		InputStream in = null;
		OutputStream out = null;
		try {
			new File(dir).mkdirs();
			in = helper.context.getAssets().open(ASSET_DIR + name);
			out = new FileOutputStream(tmp);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			out.close();
			out = null;
			if (!tmp.renameTo(target)) {
				throw new java.io.IOException("rename failed");
			}
		} catch (Exception e) {
			tmp.delete();
			SharedPreferences prefs = PrefsUtils.getPreferences(helper.context, "calendarWidgetSet");
			prefs.edit().putString("huang_li_last_error_time",
					new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())).commit();
			helper.errorState = 6;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
			}
		}
	}
}
