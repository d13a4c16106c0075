/*
 * Creates and versions the SQLite database for money-lock records, with three tables whose names
 * are public constants so other code can query them. onCreate builds all three tables with IF NOT
 * EXISTS. onUpgrade drops all three and calls onCreate again, so any change to VERSION discards
 * every stored row.
 */
package com.baidu.passwordlock.moneylock.view;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MoneyDBHelper extends SQLiteOpenHelper {
	private static final int VERSION = 1;
	private static final String DB_NAME = "moneyLock.db";
	public static final String TABLE_NAME_MONEY = "moneyLock";
	public static final String TABLE_NAME_DOWNLOAD = "moneyLock_download";
	public static final String TABLE_NAME_SIGN_IN = "moneySignIn";

	public MoneyDBHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME_MONEY
				+ "(_id TEXT PRIMARY KEY, time TEXT, price INTEGER, desc TEXT, " +
				"type INTEGER, task_id TEXT, pkg_name TEXT, app_name TEXT)");
		// Only the download table has an autoincrementing integer key. The other two tables take a
		// caller-supplied text _id, so inserting the same _id twice into either of them breaks the
		// primary key constraint.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME_DOWNLOAD
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, time TEXT, pkg TEXT, " +
						"task_id TEXT, ad_id TEXT, finish INTEGER, usage_time_millis TEXT, title TEXT, " +
						"type INTEGER, money INTEGER, app_name TEXT, icon_url TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME_SIGN_IN
				+ "(_id TEXT PRIMARY KEY, time TEXT, price INTEGER, desc TEXT, " +
				"type INTEGER, ad_id INTEGER, task_id TEXT, pkg_name TEXT, app_name TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists " + TABLE_NAME_MONEY);
		db.execSQL("drop table if exists " + TABLE_NAME_SIGN_IN);
		db.execSQL("drop table if exists " + TABLE_NAME_DOWNLOAD);
		onCreate(db);
	}
}
