/*
 * Builds the SQL text that records page and event rows in the events table, and uploads the
 * recorded rows. Every insert goes through one helper that writes the values straight into the
 * statement, using -1 for the position, resource and resource-type columns of page rows. start
 * queues a report on the single stats thread and stores the report time in shared preferences only
 * after the upload succeeds. report reads all rows in id order, posts them as one JSON body, and
 * then deletes the rows up to the highest id it sent.
 */
package com.vellano.stat.report.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.vellano.stat.report.config.ReportConfig;
import com.vellano.stat.report.db.StatsDatabase;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * events 表的语句，以及把已记录的行上报给统计服务器。
 * 语句只含整型值；StatsDatabase.execSql 和 update 只接收完整语句。
 */
public class StatsSql {

	/**
	 * Codes stored in the type column: 1 and 2 are page rows, 3 and 4 are event rows.
	 */
	public static final int TYPE_PAGE_SHOW = 1;
	public static final int TYPE_PAGE_DURATION = 2;
	public static final int TYPE_EVENT_SHOW = 3;
	public static final int TYPE_EVENT_CLICK = 4;

	private static final String PREFS = "stat_report";
	private static final String KEY_LAST_REPORT = "last_report";

	public static String pageShowSql(int pageId, long startTime, long endTime) {
		return insert(TYPE_PAGE_SHOW, pageId, -1, -1, -1, startTime, endTime);
	}

	public static String pageRecordSql(int pageId, long startTime, long endTime) {
		return insert(TYPE_PAGE_DURATION, pageId, -1, -1, -1, startTime, endTime);
	}

	public static String insertEvent(int pageId, int posId, int resId, int resType, long startTime, long endTime) {
		return insert(TYPE_EVENT_SHOW, pageId, posId, resId, resType, startTime, endTime);
	}

	public static String insertClickEvent(int pageId, int posId, int resId, int resType, long startTime, long endTime) {
		return insert(TYPE_EVENT_CLICK, pageId, posId, resId, resType, startTime, endTime);
	}

	/**
	 * Values for updating only a row's end time.
	 */
	public static ContentValues endValues(long endTime) {
		ContentValues values = new ContentValues();
		values.put("endShowTime", endTime);
		return values;
	}

	/**
	 * Also rewrites the type, turning a shown event row into a click row.
	 */
	public static ContentValues clickEndValues(long endTime) {
		ContentValues values = endValues(endTime);
		values.put("type", TYPE_EVENT_CLICK);
		return values;
	}

	/**
	 * Matches a row on all four key columns plus its start time. Numbers need no quoting: (3, 1,
	 * 20, 2, 1000) gives "pageId=3 AND posId=1 AND resId=20 AND resType=2 AND startShowTime=1000".
	 */
	public static String whereClause(int pageId, int posId, int resId, int resType, long startTime) {
		return "pageId=" + pageId + " AND posId=" + posId + " AND resId=" + resId
				+ " AND resType=" + resType + " AND startShowTime=" + startTime;
	}

	/**
	 * The type goes last in VALUES. For example, (1, 5, -1, -1, -1, 100, 200) gives "VALUES
	 * (5,-1,-1,-1,100,200,1)".
	 */
	private static String insert(int type, int pageId, int posId, int resId, int resType, long startTime, long endTime) {
		return "INSERT INTO events (pageId,posId,resId,resType,startShowTime,endShowTime,type) VALUES ("
				+ pageId + "," + posId + "," + resId + "," + resType + "," + startTime + "," + endTime + "," + type + ")";
	}

	/**
	 * 排队上报已记录的行；force 为 false 时，距上次上报不足 ReportConfig.reportInterval 则不报。
	 */
	public static void start(final Context context, final boolean force) {
		// The application context is used so the queued task holds no reference to an activity.
		final Context app = context.getApplicationContext();
		TaskExecutor.execute(new Runnable() {
			public void run() {
				SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
				long now = System.currentTimeMillis();
				// With a one-hour interval and a last report 30 minutes ago the task stops here. A
				// stored 0, meaning no report yet, always passes.
				if (!force && now - prefs.getLong(KEY_LAST_REPORT, 0) < ReportConfig.reportInterval) {
					return;
				}
				if (report(app)) {
					// The time is taken before the upload but stored only on success, so a failed
					// upload is tried again on the next call.
					prefs.edit().putLong(KEY_LAST_REPORT, now).commit();
				}
			}
		});
	}

	/**
	 * 上报全部行，服务器返回 200 后删除已报的行。没有行时不发请求，返回 true。
	 */
	static boolean report(Context context) {
		StatsDatabase db = StatsDatabase.getInstance(context);
		Cursor cursor = db.rawQuery("SELECT _id,pageId,posId,resId,resType,startShowTime,endShowTime,type FROM events ORDER BY _id");
		// A failed query sends nothing and counts as a failure.
		if (cursor == null) {
			return false;
		}
		// Stays -1 only when the table has no rows.
		long maxId = -1;
		JSONArray rows = new JSONArray();
		try {
			while (cursor.moveToNext()) {
				maxId = cursor.getLong(0);
				JSONObject row = new JSONObject();
				row.put("pageId", cursor.getInt(1));
				row.put("posId", cursor.getInt(2));
				row.put("resId", cursor.getInt(3));
				row.put("resType", cursor.getInt(4));
				row.put("start", cursor.getLong(5));
				row.put("end", cursor.getLong(6));
				row.put("type", cursor.getInt(7));
				rows.put(row);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A read error sends nothing; the finally block still closes the cursor.
			return false;
		} finally {
			cursor.close();
		}
		// An empty table counts as a successful report.
		if (maxId < 0) {
			return true;
		}
		try {
			JSONObject body = new JSONObject();
			body.put("appId", ReportConfig.appId);
			body.put("channel", ReportConfig.channel);
			body.put("events", rows);
			HttpURLConnection conn = (HttpURLConnection) new URL(ReportConfig.reportUrl).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			conn.disconnect();
			// Any code other than 200, even another 2xx code, keeps the rows for a later report.
			if (code != HttpURLConnection.HTTP_OK) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// Only rows up to the last id sent are deleted, so rows with higher ids stay for the next
		// report.
		return db.execSql("DELETE FROM events WHERE _id<=" + maxId);
	}
}
