/*
 * Static entry point for usage statistics. configure stores the app id and channel and starts
 * StatsSql. Each report method takes its timestamps on the calling thread and hands a Runnable to
 * TaskExecutor for the database write. startTimes holds each page's last start time, which event
 * and page-end reports use to key their rows.
 */
package com.vellano.stat.report;

import android.content.Context;

import com.vellano.stat.report.util.StatsSql;
import com.vellano.stat.report.util.TaskExecutor;
import com.vellano.stat.report.config.ReportConfig;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 统计上报
 * 
 */
public class StatReporter {

	/**
	 * Concurrent map because pages may be started and reported from different threads. Each
	 * reportPageStart replaces a page's entry, and no entry is ever removed.
	 */
	private static ConcurrentHashMap<Integer, Long> startTimes = new ConcurrentHashMap<Integer, Long>();
	private static boolean enabled = true;

	public static void configure(Context context, String appId, String channel) {
		ReportConfig.appId = appId;
		ReportConfig.channel = channel;
		StatsSql.start(context, false);
	}

	private static long getStartTime(int pageId) {
		// If a page was never started, the current time becomes its start, so an event reported
		// right away gets nearly equal start and end times.
		if (!startTimes.containsKey(pageId)) {
			startTimes.put(pageId, System.currentTimeMillis());
		}
		return startTimes.get(pageId);
	}

	public static void reportPageStart(Context context, int pageId) {
		long now = System.currentTimeMillis();
		startTimes.put(pageId, now);
		TaskExecutor
				.execute(new PageShowTask(context, pageId, now));
	}

	public static void reportPageEnd(Context context, int pageId) {
		// The duration task is queued before StatsSql.start runs, and since enabled is never
		// cleared, that call always runs.
		recordPageDuration(context, pageId);
		if (enabled) {
			StatsSql.start(context, true);
		}
	}

	public static void reportEvent(Context context, int pageId, int posId,
			int resId, int resType) {
		long startTime = getStartTime(pageId);
		long endTime = System.currentTimeMillis();
		TaskExecutor.execute(new ShowEventTask(context, endTime, pageId,
				posId, resId, resType, startTime));
	}

	public static void reportEventEnd(Context context, int pageId, int posId,
			int resId, int resType) {
		long startTime = getStartTime(pageId);
		long endTime = System.currentTimeMillis();
		TaskExecutor.execute(new ClickEventTask(context, endTime, pageId,
				posId, resId, resType, startTime));
	}

	private static void recordPageDuration(Context context, int pageId) {
		long startTime = getStartTime(pageId);
		long endTime = System.currentTimeMillis();
		TaskExecutor.execute(new PageRecordTask(context, pageId, startTime,
				endTime));
	}

}
