/*
 * Runnable that writes one page-duration record through a single SQL statement on the shared stats
 * database. The statement uses the start and end times captured when the task was created.
 */
package com.vellano.stat.report;

import android.content.Context;

import com.vellano.stat.report.util.StatsSql;
import com.vellano.stat.report.db.StatsDatabase;

class PageRecordTask implements Runnable {

	private final Context context;
	private final int pageId;
	private final long startTime;
	private final long endTime;

	PageRecordTask(Context context, int pageId, long startTime, long endTime) {
		this.context = context;
		this.pageId = pageId;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public void run() {
		StatsDatabase.getInstance(context).execSql(
				StatsSql.pageRecordSql(pageId, startTime, endTime));
	}

}
