/*
 * Opens the stats database and hands table creation back to the StatsDatabase that owns it.
 */
package com.vellano.stat.report.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the stats file; the events table is created by StatsDatabase.
 */
class StatsDbHelper extends SQLiteOpenHelper {

	private final StatsDatabase statsDatabase;

	StatsDbHelper(StatsDatabase statsDatabase, Context context, String name, int version) {
		super(context, name, null, version);
		this.statsDatabase = statsDatabase;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file is first created.
		statsDatabase.createEventsTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// On a version increase the same creation routine runs again on the existing database; no
		// rows are migrated here.
		statsDatabase.createEventsTable(db);
	}
}
