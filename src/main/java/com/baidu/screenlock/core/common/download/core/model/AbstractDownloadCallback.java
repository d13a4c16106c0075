/*
 * Abstract callback through which a download task reports how it ended, passing the task itself to
 * whichever outcome method applies.
 */
package com.baidu.screenlock.core.common.download.core.model;

/**
 * 下载任务结束时的回调：完成、失败或被暂停/取消（errCode 1 暂停，2 取消）
 */
public abstract class AbstractDownloadCallback {

	public abstract void onDownloadCompleted(BaseDownloadInfo info, String savedPath);

	public abstract void onDownloadFailed(BaseDownloadInfo info);

	public abstract void onDownloadStopped(BaseDownloadInfo info, int errCode);
}
