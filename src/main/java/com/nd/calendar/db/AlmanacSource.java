package com.nd.calendar.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.calendar.model.WeatherQuery;
import com.nd.calendar.provider.CityProvider;

import java.util.List;

/**
 * The saved weather cities, in list position order, stored through the city provider.
 */
public class AlmanacSource {
	public static final int SAVED = 1;
	public static final int UPDATED = 2;
	public static final int EXISTS = -2;
	public static final int FAILED = 0;

	private final Context context;
	private final ResultCallback callback;

	AlmanacSource(Context context, ResultCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	/**
	 * A city with an id is updated (UPDATED). A new city whose code is already saved gets that
	 * row's id and EXISTS; with autoSwitch the row takes the new name, type and position. Any
	 * other city is added and gets its new id (SAVED). FAILED when nothing could be written.
	 */
	public int save(Context context, WeatherQuery query, boolean autoSwitch) {
		int ret;
		if (query.getId() > 0) {
			ret = context.getContentResolver().update(rowUri(query.getId()), values(query), null, null) > 0 ? UPDATED : FAILED;
		} else {
			int id = findId(context, query.getCode());
			if (id > 0) {
				query.setId(id);
				if (autoSwitch) {
					context.getContentResolver().update(rowUri(id), values(query), null, null);
				}
				ret = EXISTS;
			} else {
				Uri uri = context.getContentResolver().insert(CityProvider.CITY_URI, values(query));
				if (uri == null) {
					ret = FAILED;
				} else {
					query.setId((int) ContentUris.parseId(uri));
					ret = SAVED;
				}
			}
		}
		if (callback != null) {
			callback.onResult(ret);
		}
		return ret;
	}

	/**
	 * Adds every saved city to the list and returns how many there are.
	 */
	public int countItems(Context context, List list) {
		Cursor c = context.getContentResolver().query(CityProvider.CITY_URI, null, null, null, null);
		int n = 0;
		try {
			while (c != null && c.moveToNext()) {
				list.add(read(c));
				n++;
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return n;
	}

	/**
	 * The city at that place in the list, null when the list is shorter.
	 */
	public WeatherQuery load(Context context, int index) {
		Cursor c = context.getContentResolver().query(CityProvider.CITY_URI, null, null, null, null);
		try {
			if (c != null && index >= 0 && c.moveToPosition(index)) {
				return read(c);
			}
			return null;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/**
	 * Deletes the city by its id, or by its code when it has none.
	 */
	public boolean delete(Context context, WeatherQuery query) {
		int n;
		if (query.getId() > 0) {
			n = context.getContentResolver().delete(rowUri(query.getId()), null, null);
		} else {
			n = context.getContentResolver().delete(CityProvider.CITY_URI, CityProvider.CODE + "=?",
					new String[] {query.getCode()});
		}
		return n > 0;
	}

	public boolean exists(Context context, WeatherQuery query) {
		return findId(context, query.getCode()) > 0;
	}

	public AlmanacSource getRemover() {
		return this;
	}

	/**
	 * Deletes each city of the list; true when every one was deleted.
	 */
	public boolean removeAll(List list) {
		boolean all = true;
		for (Object o : list) {
			all &= delete(context, (WeatherQuery) o);
		}
		return all;
	}

	private static Uri rowUri(int id) {
		return ContentUris.withAppendedId(CityProvider.CITY_URI, id);
	}

	private static int findId(Context context, String code) {
		if (code == null) {
			return -1;
		}
		Cursor c = context.getContentResolver().query(CityProvider.CITY_URI, new String[] {CityProvider.ID},
				CityProvider.CODE + "=?", new String[] {code}, null);
		try {
			return c != null && c.moveToFirst() ? c.getInt(0) : -1;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	private static ContentValues values(WeatherQuery q) {
		ContentValues v = new ContentValues();
		v.put(CityProvider.NAME, q.getName());
		v.put(CityProvider.CODE, q.getCode());
		v.put(CityProvider.PROVINCE, q.getProvince());
		v.put(CityProvider.TYPE, q.getType());
		v.put(CityProvider.POSITION, q.getPosition());
		v.put(CityProvider.LOCATED, q.isLocated() ? 1 : 0);
		return v;
	}

	private static WeatherQuery read(Cursor c) {
		WeatherQuery q = new WeatherQuery();
		q.setId(c.getInt(c.getColumnIndexOrThrow(CityProvider.ID)));
		q.setName(c.getString(c.getColumnIndexOrThrow(CityProvider.NAME)));
		q.setCode(c.getString(c.getColumnIndexOrThrow(CityProvider.CODE)));
		q.setProvince(c.getString(c.getColumnIndexOrThrow(CityProvider.PROVINCE)));
		q.setType(c.getInt(c.getColumnIndexOrThrow(CityProvider.TYPE)));
		q.setPosition(c.getInt(c.getColumnIndexOrThrow(CityProvider.POSITION)));
		q.setLocated(c.getInt(c.getColumnIndexOrThrow(CityProvider.LOCATED)) != 0);
		return q;
	}
}
