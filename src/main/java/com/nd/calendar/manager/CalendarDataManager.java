package com.nd.calendar.manager;

import android.content.Context;

import com.calendar.model.AlmanacQuery;
import com.calendar.model.AlmanacResult;
import com.data.model.HuangliInfo;
import com.nd.calendar.data.AlmanacQueryHelper;
import com.weather.model.AlmanacInfo;
import com.weather.model.DateInfo;

/**
 * The date data (almanac) of the app, looked up through AlmanacQueryHelper.
 */
public class CalendarDataManager {
	private static CalendarDataManager instance;
	private final Context context;
	private AlmanacQueryHelper helper;

	private CalendarDataManager(Context context) {
		this.context = context;
		this.helper = new AlmanacQueryHelper(context);
	}

	public static synchronized CalendarDataManager getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (app == null) {
			app = context;
		}
		// One instance per application.
		if (instance == null || instance.context != app) {
			instance = new CalendarDataManager(app);
		}
		return instance;
	}

	/**
	 * Drops what was looked up, so the next lookup reads the data (and loads it) again.
	 */
	public synchronized void reload() {
		helper = new AlmanacQueryHelper(context);
	}

	/**
	 * Fills the day's 宜/忌/冲; returns AlmanacQueryHelper.query's code (0 when found).
	 */
	public synchronized int queryAlmanac(DateInfo date, AlmanacInfo info) {
		AlmanacQuery q = new AlmanacQuery();
		q.year = date.year;
		q.month = date.month;
		q.day = date.day;
		q.hour = date.hour;
		AlmanacResult result = new AlmanacResult();
		int ret = helper.query(q, result);
		if (ret == 0 && result.getDayInfo() != null) {
			info.setSuitable(result.getDayInfo().getSuitable());
			info.setAvoid(result.getDayInfo().getAvoid());
			info.setClash(result.getDayInfo().getClash());
		}
		return ret;
	}

	/**
	 * Fills the day's 宜 and 忌; returns AlmanacQueryHelper.query's code (0 when found).
	 */
	public int loadHuangli(DateInfo date, HuangliInfo info) {
		AlmanacInfo day = new AlmanacInfo();
		int ret = queryAlmanac(date, day);
		if (ret == 0) {
			info.setYi(day.getSuitable());
			info.setJi(day.getAvoid());
		}
		return ret;
	}
}
