/*
 * Runnable that records a page being shown. It passes its start time as both the start and the end
 * value to the page-show SQL.
 */
package com.vellano.stat.report;

import android.content.Context;

import com.vellano.stat.report.util.StatsSql;
import com.vellano.stat.report.db.StatsDatabase;

class PageShowTask implements Runnable {

	private final Context context;
	private final int pageId;
	private final long startTime;

	PageShowTask(Context context, int pageId, long startTime) {
		this.context = context;
		this.pageId = pageId;
		this.startTime = startTime;
	}

	public void run() {
		StatsDatabase.getInstance(context).execSql(
				StatsSql.pageShowSql(pageId, startTime, startTime));
	}

}
