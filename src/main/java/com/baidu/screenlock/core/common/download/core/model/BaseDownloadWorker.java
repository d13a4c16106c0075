/*
 * Turns the base worker's download lifecycle callbacks into broadcasts on the service's action
 * string, writes the download log to the database, and moves the queue kept by
 * BaseDownloadWorkerSupervisor. When a task completes, fails or gets a stopping HTTP result, it is
 * removed from the supervisor and a waiting task of the same file type is popped and started. Each
 * broadcast carries the identification, URL, progress and a numeric state, and adds formatted
 * sizes and the file type when they are known.
 */
package com.baidu.screenlock.core.common.download.core.model;

import android.content.Context;
import android.content.Intent;

import com.baidu.screenlock.core.common.download.core.http.AbstractDownloadWorker;
import com.baidu.screenlock.core.common.download.core.utils.SizeFormater;
import com.nd.hilauncherdev.b.a.FileHelper;

/**
 * 标准任务下载任务实现类
 * 
 */
public class BaseDownloadWorker extends AbstractDownloadWorker {
	private int noticePosition = 0;

	public BaseDownloadWorker(Context context, BaseDownloadInfo download, AbstractDownloadCallback downloadCallback) {
		this(context, download.getDownloadUrl(), download.getSavedDir(), download.getSavedName(), download.getTitle(),
				downloadCallback);
		// Links the info and this worker both ways, so the callbacks below can read the
		// identification and file type from downloadInfo.
		this.downloadInfo = download;
		download.downloadWorker = this;
	}

	public BaseDownloadWorker(Context context, String downloadUrl, String savedDir, String savedFileName,
			String downloadTitle, AbstractDownloadCallback downloadCallback) {
		super(context, downloadUrl, savedDir, savedFileName, downloadTitle, downloadCallback);
		// Math.abs of the URL hash, so two workers for the same URL get the same value.
		noticePosition = Math.abs(downloadUrl.hashCode());
	}

	/**
	 * 开始新的下载
	 */
	private void beginNewDownload(BaseDownloadInfo download) {
		int fileType = -1;
		if (download != null) {
			fileType = download.getFileType();
		}
		// A null download gives file type -1 (any type) to the supervisor.
		BaseDownloadInfo winnerDownload = BaseDownloadWorkerSupervisor.popWaitingTask(fileType);
		if (winnerDownload != null) {
			winnerDownload.start(mAppContext);
		}
	}

	private void sendBeginNotice(String identification, long downloadSize, long totalSize, int progress, int state) {
		sendStateBroatcast(identification, downloadSize, totalSize, progress, state);
	}

	/**
	 * 通过广播方式 通知UI停止该任务
	 */
	public static void sendCancleDownloadLogBroadcast(final Context context, final String identification,
			final String downloadUrl) {
		if (DownloadServerService.sBroadcastAction != null) {
			Intent intent = new Intent(DownloadServerService.sBroadcastAction);
			intent.putExtra("identification", identification);
			intent.putExtra("download_url", downloadUrl);
			// State 2 is the same value this class broadcasts when the HTTP callback reports
			// errCode 2.
			intent.putExtra("state", 2);
			context.sendBroadcast(intent);
		}
	}

	private void sendFailNotice() {
		if (downloadInfo != null) {
			sendStateBroatcast(downloadInfo.getIdentification(), 0, 0, 0, 7);
		}
	}

	private void sendNotice(String identification, long downloadSize, long totalSize, int progress, int state) {
		sendStateBroatcast(identification, downloadSize, totalSize, progress, state);
	}

	/**
	 * 下载状态修改时触发广播
	 */
	private void sendStateBroatcast(String identification, long downloadSize, long totalSize, int progress, int state) {
		if (DownloadServerService.sBroadcastAction != null) {
			Intent intent = new Intent(DownloadServerService.sBroadcastAction);
			intent.putExtra("identification", identification);
			intent.putExtra("download_url", url);
			intent.putExtra("progress", progress);
			intent.putExtra("state", state);

			// -1 means the size is unknown; the errCode 2 paths pass -1, so no download_size extra
			// is added.
			if (downloadSize != -1) {
				intent.putExtra("download_size", SizeFormater.getDownloadSize(mAppContext, downloadSize));
			}
			// A total of 0 (begin and success notices) or -1 leaves total_size out.
			if (totalSize > 0) {
				intent.putExtra("total_size", FileHelper.formatFileSize(totalSize));
			}
			if (downloadInfo != null) {
				intent.putExtra("file_type", downloadInfo.getFileType());
			}
			mAppContext.sendBroadcast(intent);
		}
	}

	private void sendSuccessNotice(String identification, long downloadSize, String savedPath) {
		sendStateBroatcast(identification, downloadSize, 0, 100, 3);
	}

	@Override
	public final void cancle() {
		// The task is removed before the base cancel runs, so later progress callbacks find no
		// info in the supervisor and return without broadcasting.
		BaseDownloadWorkerSupervisor.remove(downloadInfo.getIdentification());
		super.cancle();
	}

	@Override
	protected void onBeginDownload(final String identification, String url, long totalSize, int downloadPercent) {
		BaseDownloadInfo download = BaseDownloadWorkerSupervisor.getDownloadInfo(identification);
		if (download != null) {
			// Sends state 8 and then state 0, the state that progress updates also use. totalSize
			// goes in the downloadSize slot, so it shows as download_size, and total_size is left
			// out because 0 is passed.
			sendBeginNotice(identification, totalSize, 0, downloadPercent, 8);
			sendBeginNotice(identification, totalSize, 0, downloadPercent, 0);
		}
	}

	@Override
	protected void onDownloadCompleted(String idetification, String downloadUrl, String savedPath, long totalSize) {
		if (downloadInfo == null) {
			return;
		}
		// Marks the record as fully done before saving it: progress 100 and downloaded bytes equal
		// to the total.
		downloadInfo.progress = 100;
		downloadInfo.downloadSize = downloadInfo.totalSize;
		// Updates the log row if one exists, otherwise inserts a new one.
		if (DownloadDBManager.hasLogDownloadRecord(mAppContext, downloadInfo)) {
			DownloadDBManager.updateProgress(mAppContext, downloadInfo);
		} else {
			DownloadDBManager.insertLog(mAppContext, downloadInfo);
		}

		// 将任务从下载队列队列中删除
		BaseDownloadWorkerSupervisor.remove(idetification);

		// The finished task is removed first, so the supervisor only has the other tasks left when
		// the next one is popped.
		beginNewDownload(downloadInfo);
		sendSuccessNotice(idetification, totalSize, savedPath);
		downloadInfo.setCompleteTime(mAppContext, System.currentTimeMillis());
	}

	@Override
	protected void onDownloadFailed(String idetification, String downloadUrl) {
		// Removes the task, broadcasts state 7 (only if downloadInfo is set), then starts the next
		// waiting task.
		BaseDownloadWorkerSupervisor.remove(idetification);
		sendFailNotice();
		beginNewDownload(downloadInfo);
	}

	@Override
	protected void onDownloadWorking(String identification, String url, long totalSize, long downloadedSize,
			int downloadPercent) {
		// This local hides the field; if the supervisor no longer holds the task, no progress is
		// broadcast.
		BaseDownloadInfo downloadInfo = BaseDownloadWorkerSupervisor.getDownloadInfo(identification);
		if (downloadInfo == null) {
			return;
		}
		sendNotice(identification, downloadedSize, totalSize, downloadPercent, 0);
	}

	@Override
	protected void onHttpReqeust(String identification, String url, int errCode, long totalSize, long downloadSize) {
		BaseDownloadInfo download = BaseDownloadWorkerSupervisor.getDownloadInfo(identification);
		// An unknown task with errCode 2 broadcasts state 2 with no sizes and starts the next task
		// without a remove call.
		if (download == null && errCode == 2) {
			int state = 2;
			sendStateBroatcast(identification, -1, -1, 0, state);
			beginNewDownload(downloadInfo);
		} else {
			// errCode 1 with a known task saves its progress and broadcasts state 1 with that
			// stored progress. Any errCode other than 1 or 2 sends nothing and only removes the
			// task and moves the queue on.
			if (errCode == 1 && download != null) {
				int state = 1;
				DownloadDBManager.updateProgress(mAppContext, download);
				sendStateBroatcast(identification, downloadSize, totalSize, download.progress, state);
			} else if (errCode == 2) {
				int state = 2;
				sendStateBroatcast(identification, -1, -1, 0, state);
			}
			BaseDownloadWorkerSupervisor.remove(identification);
			beginNewDownload(downloadInfo);
		}
	}
}
