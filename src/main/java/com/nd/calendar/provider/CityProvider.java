/*
 * Serves one SQLite table, city in weather_city.db, through the content provider calls, and
 * DbHelper creates that table on first open. where and whereArgs turn a ".../city/<id>" uri into
 * an extra _id=? condition whose argument goes last, so the placeholders stay in order. Each write
 * that changes something notifies CITY_URI, which is the uri every returned cursor watches,
 * whatever uri the caller used.
 */
package com.nd.calendar.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The saved weather cities and their stored weather (one row a city, the weather as the source's
 * JSON text). CITY_URI is this app's list; CALENDAR_CITY_URI is the calendar app's.
 */
public class CityProvider extends ContentProvider {
	public static final String AUTHORITY = "cn.com.nd.s.weather.city";
	public static final Uri CITY_URI = Uri.parse("content://" + AUTHORITY + "/city");
	public static final Uri CALENDAR_CITY_URI = Uri.parse("content://com.calendar.UI.provider/city");

	public static final String TABLE = "city";
	public static final String ID = "_id";
	public static final String NAME = "name";
	public static final String CODE = "code";
	public static final String PROVINCE = "province";
	public static final String TYPE = "type";
	public static final String POSITION = "position";
	public static final String LOCATED = "located";
	public static final String WEATHER = "weather";

	private SQLiteOpenHelper helper;

	static class DbHelper extends SQLiteOpenHelper {
		DbHelper(Context context) {
			// Version 1; a higher number calls onUpgrade, which as written leaves the existing
			// table untouched.
			super(context, "weather_city.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// type, position and located default to 0 when an insert omits them; AUTOINCREMENT
			// keeps SQLite from reusing the id of a deleted row.
			db.execSQL("CREATE TABLE " + TABLE + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + NAME + " TEXT, "
					+ CODE + " TEXT, " + PROVINCE + " TEXT, " + TYPE + " INTEGER DEFAULT 0, " + POSITION
					+ " INTEGER DEFAULT 0, " + LOCATED + " INTEGER DEFAULT 0, " + WEATHER + " TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	@Override
	public boolean onCreate() {
		// Only builds the helper; the database file is opened or created on the first
		// getReadableDatabase or getWritableDatabase call.
		helper = new DbHelper(getContext());
		return true;
	}

	/**
	 * ".../city" is the whole list, ".../city/<id>" one row.
	 */
	private static String where(Uri uri, String selection) {
		// ".../city" has one path segment and ".../city/7" has two, so only the second adds the id
		// condition.
		if (uri.getPathSegments().size() > 1) {
			String byId = ID + "=?";
			// The caller's selection is bracketed so an OR inside it cannot escape the id test:
			// "a=1 OR b=2" becomes "(a=1 OR b=2) AND _id=?".
			return selection == null ? byId : "(" + selection + ") AND " + byId;
		}
		return selection;
	}

	/**
	 * The selection's arguments, then the row id for a ".../city/<id>" uri.
	 */
	private static String[] whereArgs(Uri uri, String[] selectionArgs) {
		if (uri.getPathSegments().size() > 1) {
			int n = selectionArgs == null ? 0 : selectionArgs.length;
			String[] args = new String[n + 1];
			if (n > 0) {
				System.arraycopy(selectionArgs, 0, args, 0, n);
			}
			// The id goes last because where appends its ? last: args {"x"} with ".../city/7" give
			// {"x", "7"}; a non-numeric last segment makes parseId throw.
			args[n] = String.valueOf(ContentUris.parseId(uri));
			return args;
		}
		return selectionArgs;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Without a sort order, rows come by position, and equal positions come by _id.
		Cursor c = helper.getReadableDatabase().query(TABLE, projection, where(uri, selection), whereArgs(uri, selectionArgs), null,
				null, sortOrder == null ? POSITION + "," + ID : sortOrder);
		// Cursors watch CITY_URI, which matches the notifications that insert, update and delete
		// send.
		c.setNotificationUri(getContext().getContentResolver(), CITY_URI);
		return c;
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/vnd.nd.city";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// The uri is not read; SQLite's insert returns -1 on failure, which becomes null here.
		long id = helper.getWritableDatabase().insert(TABLE, null, values);
		if (id < 0) {
			return null;
		}
		getContext().getContentResolver().notifyChange(CITY_URI, null);
		return ContentUris.withAppendedId(CITY_URI, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int n = helper.getWritableDatabase().delete(TABLE, where(uri, selection), whereArgs(uri, selectionArgs));
		// No notification is sent when no row matched, so observers do not re-query for nothing.
		if (n > 0) {
			getContext().getContentResolver().notifyChange(CITY_URI, null);
		}
		return n;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int n = helper.getWritableDatabase().update(TABLE, values, where(uri, selection), whereArgs(uri, selectionArgs));
		if (n > 0) {
			getContext().getContentResolver().notifyChange(CITY_URI, null);
		}
		return n;
	}
}
