/*
 * Background task that records the end of a click on a resource. It sets the end time on the
 * events row matching the page, position, resource, resource type and start time. When no row
 * matched, it inserts a new click row carrying both times.
 */
package com.vellano.stat.report;

import android.content.Context;

import com.vellano.stat.report.util.StatsSql;
import com.vellano.stat.report.db.StatsDatabase;

class ClickEventTask implements Runnable {

	private final Context context;
	private final long endTime;
	private final int pageId;
	private final int posId;
	private final int resId;
	private final int resType;
	private final long startTime;

	ClickEventTask(Context context, long endTime, int pageId, int posId,
			int resId, int resType, long startTime) {
		this.context = context;
		this.endTime = endTime;
		this.pageId = pageId;
		this.posId = posId;
		this.resId = resId;
		this.resType = resType;
		this.startTime = startTime;
	}

	public void run() {
		int count = StatsDatabase.getInstance(context).update(
				"events",
				StatsSql.clickEndValues(endTime),
				StatsSql.whereClause(this.pageId, this.posId, this.resId,
						this.resType, this.startTime), null);
		// update returns -1 when it threw, so a failed update also falls through to the insert.
		if (count <= 0) {
			StatsDatabase.getInstance(context).execSql(
					StatsSql.insertClickEvent(this.pageId, this.posId, this.resId,
							this.resType, this.startTime, this.endTime));
		}
	}

}
