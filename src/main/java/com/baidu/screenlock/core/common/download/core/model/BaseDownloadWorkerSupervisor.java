/*
 * Shared static table of queued and running tasks that decides which waiting task may start next.
 * BaseDownloadInfo.enqueue puts a task here and then asks popWaitingTask for one to start. The
 * running count is worked out from each task's current state, not stored, and every method locks
 * on the class.
 */
package com.baidu.screenlock.core.common.download.core.model;

import java.util.LinkedHashMap;

/**
 * 正在下载与排队等待的任务表，按加入顺序；同时下载的任务数有上限
 */
public class BaseDownloadWorkerSupervisor {

	/** 同时下载的任务数 */
	public static final int MAX_RUNNING = 2;

	/**
	 * Insertion order lets the earliest-queued task be found first; putting an existing key again
	 * keeps its old position.
	 */
	private static final LinkedHashMap<String, BaseDownloadInfo> sTasks = new LinkedHashMap<String, BaseDownloadInfo>();

	public static synchronized void put(BaseDownloadInfo info) {
		sTasks.put(info.getIdentification(), info);
	}

	public static synchronized void remove(String identification) {
		sTasks.remove(identification);
	}

	public static synchronized BaseDownloadInfo getDownloadInfo(String identification) {
		return sTasks.get(identification);
	}

	public static synchronized int getRunningCount() {
		int count = 0;
		for (BaseDownloadInfo info : sTasks.values()) {
			if (info.getState() == BaseDownloadInfo.STATE_DOWNLOADING) {
				count++;
			}
		}
		return count;
	}

	/**
	 * 取出最早排队的、同类型的等待任务（fileType 为 -1 时不限类型）；正在下载的任务已满或没有等待任务时返回 null
	 */
	public static synchronized BaseDownloadInfo popWaitingTask(int fileType) {
		if (getRunningCount() >= MAX_RUNNING) {
			return null;
		}
		// Scans in queue order and returns the first waiting task of the asked type, falling back
		// to the first waiting task of any type; the task stays in the table and counts as running
		// once it starts.
		BaseDownloadInfo any = null;
		for (BaseDownloadInfo info : sTasks.values()) {
			if (info.getState() != BaseDownloadInfo.STATE_WAITING) {
				continue;
			}
			if (info.getFileType() == fileType) {
				return info;
			}
			if (any == null) {
				any = info;
			}
		}
		return any;
	}
}
