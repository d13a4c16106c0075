/*
 * Process-wide wrapper around one SQLite file. getInstance creates a single instance on the
 * application context. Each operation opens the helper's readable or writable database first and
 * catches exceptions, so callers get -1, false or null instead of an exception. createEventsTable
 * supplies the events schema.
 */
package com.vellano.stat.report.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class StatsDatabase {

	private StatsDbHelper helper;
	private SQLiteDatabase database;
	private static StatsDatabase instance;
	private Context context;

	private StatsDatabase(Context context) {
		this.context = context;
		// The helper receives this object as well as the context, along with schema version 1.
		helper = new StatsDbHelper(this, context, "trafficmonestats.db", 1);
	}

	public static StatsDatabase getInstance(Context context) {
		// Only the first caller's context is used; the context passed in any later call is
		// ignored.
		if (instance == null) {
			instance = new StatsDatabase(context.getApplicationContext());
		}
		return instance;
	}

	private void openReadableDatabase() {
		database = helper.getReadableDatabase();
	}

	private void openWritableDatabase() {
		database = helper.getWritableDatabase();
	}

	/**
	 * Returns the number of rows changed: 0 when none matched, or -1 when opening or updating
	 * threw.
	 */
	public int update(String table, ContentValues values, String whereClause,
			String[] whereArgs) {
		int count = -1;
		try {
			openWritableDatabase();
			count = database.update(table, values, whereClause, whereArgs);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return count;
	}

	public void createEventsTable(SQLiteDatabase db) {
		// Every column except _id and pageId is NOT NULL with a default (-1, or 0 for type), so
		// inserts that omit them still succeed.
		db.execSQL(
				"CREATE TABLE IF NOT EXISTS events " +
						"(_id INTEGER PRIMARY KEY," +
						"pageId INTEGER," +
						"posId INTEGER NOT NULL DEFAULT -1," +
						"resId INTEGER NOT NULL DEFAULT -1," +
						"startShowTime INTEGER NOT NULL DEFAULT -1," +
						"endShowTime INTEGER NOT NULL DEFAULT -1," +
						"type INTEGER NOT NULL DEFAULT 0,"
						+
						"resType INTEGER NOT NULL DEFAULT -1," +
						"sessionId INTEGER NOT NULL DEFAULT -1" + ");"
		);
	}

	public boolean execSql(String sql) {
		boolean result = false;
		try {
			openWritableDatabase();
			database.execSQL(sql);
			result = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	public Cursor rawQuery(String sql) {
		// The caller owns the returned cursor and must close it; null means the open or the query
		// failed.
		Cursor cursor = null;
		try {
			openReadableDatabase();
			cursor = database.rawQuery(sql, null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return cursor;
	}

}
