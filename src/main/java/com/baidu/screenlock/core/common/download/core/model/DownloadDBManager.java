/*
 * Persists download tasks in one SQLite table keyed by identification, one row per task holding
 * every BaseDownloadInfo field except the silent flag and the worker. insertLog and updateProgress
 * both send the whole row, and deleteLog removes it. loadLogs rebuilds the tasks at startup and
 * turns interrupted states into paused. Each call opens the database through a cached helper.
 */
package com.baidu.screenlock.core.common.download.core.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载记录库：每个任务一行，进程重启后下载管理据此恢复任务列表
 */
public class DownloadDBManager {

	private static final String DB_NAME = "download_log.db";
	private static final String TABLE = "download_log";

	private static DBHelper sHelper;
	private static Context sContext;

	private static synchronized SQLiteDatabase db(Context context) {
		// The helper is tied to the application context and rebuilt only when a different one
		// arrives; getWritableDatabase then reuses the helper's open database.
		Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (sHelper == null || sContext != appContext) {
			sContext = appContext;
			sHelper = new DBHelper(appContext);
		}
		return sHelper.getWritableDatabase();
	}

	static class DBHelper extends SQLiteOpenHelper {
		DBHelper(Context context) {
			// Schema version 1 with an empty onUpgrade; onCreate runs only when the database file
			// does not exist yet.
			super(context, DB_NAME, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE + " (identification TEXT PRIMARY KEY, file_type INTEGER,"
					+ " download_url TEXT, title TEXT, saved_dir TEXT, saved_name TEXT, icon_path TEXT,"
					+ " progress INTEGER, download_size TEXT, total_size TEXT, state INTEGER, complete_time INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	private static ContentValues values(BaseDownloadInfo info) {
		// Column names must match onCreate and loadLogs; isSilent is not stored, so restored tasks
		// come back not silent.
		ContentValues values = new ContentValues();
		values.put("identification", info.getIdentification());
		values.put("file_type", info.getFileType());
		values.put("download_url", info.getDownloadUrl());
		values.put("title", info.getTitle());
		values.put("saved_dir", info.getSavedDir());
		values.put("saved_name", info.getSavedName());
		values.put("icon_path", info.getIconPath());
		values.put("progress", info.progress);
		values.put("download_size", info.downloadSize);
		values.put("total_size", info.totalSize);
		values.put("state", info.getState());
		values.put("complete_time", info.getCompleteTime());
		return values;
	}

	public static boolean hasLogDownloadRecord(Context context, BaseDownloadInfo info) {
		if (info == null) {
			return false;
		}
		Cursor c = db(context).query(TABLE, new String[] { "identification" }, "identification=?",
				new String[] { info.getIdentification() }, null, null, null);
		try {
			// True when at least one row has this identification.
			return c.moveToFirst();
		} finally {
			c.close();
		}
	}

	public static void insertLog(Context context, BaseDownloadInfo info) {
		if (info == null) {
			return;
		}
		// CONFLICT_REPLACE turns adding the same identification again into an overwrite of the old
		// row.
		db(context).insertWithOnConflict(TABLE, null, values(info), SQLiteDatabase.CONFLICT_REPLACE);
	}

	public static void updateProgress(Context context, BaseDownloadInfo info) {
		if (info == null) {
			return;
		}
		// Sends every column, so this also saves the state, title and complete time; a task that
		// was never inserted matches no row and nothing is stored.
		db(context).update(TABLE, values(info), "identification=?", new String[] { info.getIdentification() });
	}

	public static void deleteLog(Context context, String identification) {
		db(context).delete(TABLE, "identification=?", new String[] { identification });
	}

	/**
	 * 读出全部记录；记录中下载中或排队的任务（进程已结束）恢复为暂停
	 */
	public static List<BaseDownloadInfo> loadLogs(Context context) {
		List<BaseDownloadInfo> list = new ArrayList<BaseDownloadInfo>();
		Cursor c = db(context).query(TABLE, null, null, null, null, null, null);
		try {
			while (c.moveToNext()) {
				BaseDownloadInfo info = new BaseDownloadInfo(c.getString(c.getColumnIndex("identification")),
						c.getInt(c.getColumnIndex("file_type")), c.getString(c.getColumnIndex("download_url")),
						c.getString(c.getColumnIndex("title")), c.getString(c.getColumnIndex("saved_dir")),
						c.getString(c.getColumnIndex("saved_name")), c.getString(c.getColumnIndex("icon_path")));
				info.progress = c.getInt(c.getColumnIndex("progress"));
				info.downloadSize = c.getString(c.getColumnIndex("download_size"));
				info.totalSize = c.getString(c.getColumnIndex("total_size"));
				int state = c.getInt(c.getColumnIndex("state"));
				// Example: a row saved as 0 (downloading) or 4 (waiting) comes back as 1 (paused),
				// while 3 (finished) stays 3.
				if (state == BaseDownloadInfo.STATE_DOWNLOADING || state == BaseDownloadInfo.STATE_WAITING) {
					state = BaseDownloadInfo.STATE_PAUSE;
				}
				// stateOf builds a state bound to this new object, and an unknown number becomes
				// waiting.
				info.setState(info.stateOf(state));
				info.completeTime = c.getLong(c.getColumnIndex("complete_time"));
				list.add(info);
			}
		} finally {
			c.close();
		}
		return list;
	}
}
