/*
 * Runs stats tasks one at a time, in the order they were submitted, on one shared background
 * thread.
 */
package com.vellano.stat.report.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 单线程顺序执行统计任务：先入队的记录任务总在其后的上报之前完成
 */
public class TaskExecutor {
	private static final ExecutorService executor = Executors.newSingleThreadExecutor();

	public static void execute(Runnable task) {
		executor.execute(task);
	}
}
