/*
 * Abstract controls for tasks addressed by their identification string; each call answers through
 * ResultCallback instead of a return value, so the result arrives asynchronously.
 */
package com.baidu.screenlock.core.common.download.core.model;

/**
 * 下载任务的操作：结果（Boolean 是否成功）在主线程通过 ResultCallback 返回
 */
public abstract class AbstractDownloadManager {

	public interface ResultCallback {
		public void getResult(Object result);
	}

	public abstract void pauseNormalTask(String identification, ResultCallback callback);

	public abstract void continueNormalTask(String identification, ResultCallback callback);

	public abstract void cancelNormalTask(String identification, ResultCallback callback);
}
