package com.nd.calendar.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calendar.model.AlmanacQuery;
import com.calendar.model.AlmanacResult;
import com.weather.model.AlmanacInfo;

/**
 * One year's almanac file: table almanac(year, month, day, yi, ji, chong, lunar, festival).
 */
public class AlmanacDatabase {
	private final Context context;
	private SQLiteDatabase db;

	public AlmanacDatabase(Context context) {
		this.context = context;
	}

	public boolean open(String path) {
		try {
			db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Fills the result with the row of the day; false when the file is not open or has no such day.
	 */
	public boolean query(AlmanacQuery q, AlmanacResult result) {
		if (db == null) {
			return false;
		}
		Cursor c = null;
		try {
			c = db.rawQuery("SELECT yi, ji, chong, lunar, festival FROM almanac WHERE year=? AND month=? AND day=?",
					new String[] {String.valueOf(q.year), String.valueOf(q.month), String.valueOf(q.day)});
			if (!c.moveToFirst()) {
				return false;
			}
			AlmanacInfo info = new AlmanacInfo();
			info.setSuitable(c.getString(0));
			info.setAvoid(c.getString(1));
			info.setClash(c.getString(2));
			result.setDayInfo(info);
			result.setLunarInfo(c.getString(3));
			result.setFestival(c.getString(4));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	public void close() {
		if (db != null) {
			db.close();
			db = null;
		}
	}
}
