/*
 * Looks up the day, lunar and festival data for a date from a per-year database file, and reuses
 * the last result when the same day is asked again. query opens the file for the requested year.
 * If that file is absent and the network is up, it starts a DatabaseLoader thread and returns a
 * status code instead of data. Codes: 0 is success, 1 means a load was started, 2 is null input, 4
 * is an open or query failure, 5 means no network, and 6 means held back after an error.
 */
package com.nd.calendar.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.calendar.model.AlmanacQuery;
import com.calendar.model.AlmanacResult;
import com.nd.calendar.common.net.NetworkUtils;
import com.nd.calendar.db.AlmanacDatabase;
import com.nd.calendar.util.AppVersionUtils;
import com.nd.calendar.util.FileUtils;
import com.nd.weather.widget.PrefsUtils;

import java.io.File;
import java.util.Date;

public class AlmanacQueryHelper {
	Context context = null;
	private AlmanacDatabase database = null;
	private int cachedId = 0;
	private DatabaseLoader loadThread = null;
	int errorState = 0;
	private AlmanacQuery lastRequest = null;
	private AlmanacResult lastResult = null;
	
	public AlmanacQueryHelper(Context context) {
		this.context = context.getApplicationContext();
		if (this.context == null) {
			this.context = context;
		}
	}
	
	/**
	 * The result object holds fresh data only when 0 is returned; every other code leaves it as it
	 * was.
	 */
	public int query(AlmanacQuery parameter, AlmanacResult result) {
		if (parameter == null || result == null) {
			return 2;
		}
		// From hour 23 on, the following day is looked up
		if (parameter.hour >= 23) {
			// A copy is passed, so the caller's object keeps its hour and date, and the hour is
			// then set to 0 for the shifted day.
			parameter = AppVersionUtils.convert(1, new AlmanacQuery(parameter));
			parameter.hour = 0;
		}
		// Only year, month and day are compared, so any two hours of the same day share the stored
		// result.
		if (this.lastRequest != null && this.lastResult != null
				&& this.lastRequest.year == parameter.year
				&& this.lastRequest.month == parameter.month
				&& this.lastRequest.day == parameter.day) {
			result.setDayInfo(lastResult.getDayInfo());
			result.setLunarInfo(lastResult.getLunarInfo());
			result.setFestival(lastResult.getFestival());
		} else {
			// A different year needs another file, so the open database is closed under its own
			// lock before it is dropped.
			if (parameter.year != this.cachedId && this.database != null) {
				synchronized(this.database) {
					this.database.close();
				}
				this.database = null;
			}
			
			if (this.database == null) {
				// The year goes into the file name, so for 2024 the suffix is "_2024_1".
				String name = FileUtils.buildName("Calendar.db", "_" + parameter.year + "_1");
				String path = FileUtils.getPath(context, name);
				File file = new File(path);
				if (!file.exists()) {
					if (!NetworkUtils.isNetworkAvailable(context)) {
						return 5;
					}
					// After a recorded error, a new load is held back for 30 minutes
					if (this.errorState == 6) {
						SharedPreferences prefs = PrefsUtils.getPreferences(context, "calendarWidgetSet");
						String s = prefs.getString("huang_li_last_error_time", null);
						Date lastErrorTime = AppVersionUtils.parseDate(s);
						if (lastErrorTime != null) {
							Date currentTime = new Date(System.currentTimeMillis());
							try {
								// Thirty minutes is 1,800,000 ms; the absolute value also covers
								// an error time that lies after the current clock.
								if (Math.abs(currentTime.getTime() - lastErrorTime.getTime()) < 1000 * 60 * 30) {
									return 6;
								} else {
									prefs.edit().putString("huang_li_last_error_time", "").commit();
									errorState = 0;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
					// At most one loader runs at a time; a thread that is still alive is left to
					// finish instead of being started again.
					if (this.loadThread == null || !this.loadThread.isAlive()) {
						this.loadThread = new DatabaseLoader(this, name, file.getParent());
						this.loadThread.start();
					}
					// The state is still 6 here only when no stored error time could be read; it
					// is cleared so the next call is not held back by it.
					if (this.errorState == 6) {
						errorState = 0;
						return 6;
					}
					return 1;
				}
				this.database = new AlmanacDatabase(this.context);
				synchronized(this.database) {
					if (!this.database.open(path)) {
						return 4;
					}
				}
			}
			synchronized(this.database) {
				if (this.database.query(parameter, result)) {
					// A new query object and a new result holder are stored for the same-day check
					// in later calls.
					lastRequest = new AlmanacQuery(parameter);
					lastResult = new AlmanacResult();
					lastResult.setDayInfo(result.getDayInfo());
					lastResult.setLunarInfo(result.getLunarInfo());
					lastResult.setFestival(result.getFestival());
				} else {
					return 4;
				}
			}
		}
		return 0;
	}
}
