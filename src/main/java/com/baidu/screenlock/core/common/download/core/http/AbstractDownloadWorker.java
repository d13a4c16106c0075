/*
 * Downloads one URL to a file on a shared thread pool, resuming from a partial temp file. download
 * takes the existing temp length, sends a Range request, and then appends or restarts depending on
 * the response code. It updates downloadInfo and calls the subclass hooks on each percent change.
 * pause and cancle only set a flag read by the copy loop, so a stop takes effect at the next read.
 * A failure sets the task's failed state and calls onDownloadFailed and the callback.
 */
package com.baidu.screenlock.core.common.download.core.http;

import android.content.Context;
import android.content.Intent;

import com.baidu.screenlock.core.common.download.core.model.AbstractDownloadCallback;
import com.baidu.screenlock.core.common.download.core.model.BaseDownloadInfo;
import com.baidu.screenlock.core.common.download.core.model.DownloadServerService;
import com.baidu.screenlock.core.common.download.core.utils.SizeFormater;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP 下载线程：先写入 "保存名.temp"，已有部分时用 Range 续传，完成后改名为保存名。
 * 各阶段通过子类的 on* 方法通知；暂停（errCode 1）与取消（errCode 2，删除临时文件）走 onHttpReqeust
 */
public abstract class AbstractDownloadWorker implements Runnable {

	public static final int ERR_PAUSE = 1;
	public static final int ERR_CANCEL = 2;

	/**
	 * Workers share one unbounded cached pool, so started tasks run at once instead of queueing.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	protected Context mAppContext;
	protected String url;
	protected String savedDir;
	protected String savedFileName;
	protected String downloadTitle;
	protected BaseDownloadInfo downloadInfo;
	protected AbstractDownloadCallback downloadCallback;

	/** 0 正常，1 暂停，2 取消 */
	private volatile int stopCode = 0;

	public AbstractDownloadWorker(Context context, String downloadUrl, String savedDir, String savedFileName,
			String downloadTitle, AbstractDownloadCallback downloadCallback) {
		this.mAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.url = downloadUrl;
		this.savedDir = savedDir;
		this.savedFileName = savedFileName;
		this.downloadTitle = downloadTitle;
		this.downloadCallback = downloadCallback;
	}

	public void start() {
		EXECUTOR.execute(this);
	}

	public void pause() {
		// Read only after each read in the copy loop and after it, so a stalled read delays the
		// stop until the 20 s read timeout.
		stopCode = ERR_PAUSE;
	}

	public void cancle() {
		stopCode = ERR_CANCEL;
	}

	private String identification() {
		// Falls back to the URL when no task info is attached.
		return downloadInfo != null ? downloadInfo.getIdentification() : url;
	}

	@Override
	public void run() {
		// A resumed download waits until the worker it replaces has stopped writing the same file.
		synchronized (new File(savedDir, savedFileName).getAbsolutePath().intern()) {
			download();
		}
	}

	private void download() {
		String id = identification();
		File dir = new File(savedDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File target = new File(dir, savedFileName);
		File temp = new File(dir, savedFileName + ".temp");
		HttpURLConnection conn = null;
		// The existing temp length is the resume offset; for example, 4000 bytes already saved
		// sends "Range: bytes=4000-".
		long downloaded = temp.exists() ? temp.length() : 0;
		long total = -1;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			if (downloaded > 0) {
				conn.setRequestProperty("Range", "bytes=" + downloaded + "-");
			}
			int code = conn.getResponseCode();
			// 200 means the server sent the whole file, so the offset goes back to 0 and the
			// output below overwrites the temp file instead of appending. Any code other than 200
			// or 206 is treated as a failure.
			if (code == HttpURLConnection.HTTP_OK) {
				downloaded = 0;
			} else if (code != HttpURLConnection.HTTP_PARTIAL) {
				throw new IOException("HTTP " + code);
			}
			long length = conn.getContentLength();
			// Content length counts only the bytes still to come: a 206 with 6000 bytes after a
			// 4000 byte temp gives total 10000 and a first percent of 40. An unknown length keeps
			// total at -1 and percent at 0.
			total = length < 0 ? -1 : downloaded + length;
			int percent = percent(downloaded, total);
			updateInfo(downloaded, total, percent);
			onBeginDownload(id, url, total, percent);

			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(temp, downloaded > 0);
			try {
				byte[] buffer = new byte[8192];
				int len;
				int lastPercent = percent;
				while ((len = in.read(buffer)) != -1) {
					// The flag is checked after a read, so that chunk is dropped and not counted.
					if (stopCode != 0) {
						break;
					}
					out.write(buffer, 0, len);
					downloaded += len;
					percent = percent(downloaded, total);
					// Progress is reported only when the whole percent changes, so listeners get
					// at most about a hundred calls however large the file.
					if (percent != lastPercent) {
						lastPercent = percent;
						updateInfo(downloaded, total, percent);
						onDownloadWorking(id, url, total, downloaded, percent);
					}
				}
			} finally {
				out.close();
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// An exception after pause or cancel is not treated as a failure; it falls through to
			// the stop handling below.
			if (stopCode == 0) {
				if (downloadInfo != null) {
					downloadInfo.setState(downloadInfo.getFailedState());
				}
				onDownloadFailed(id, url);
				if (downloadCallback != null) {
					downloadCallback.onDownloadFailed(downloadInfo);
				}
				return;
			}
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

		int stop = stopCode;
		if (stop != 0) {
			// Pause keeps the temp file so the next run resumes from its length; cancel deletes
			// it.
			if (stop == ERR_CANCEL) {
				temp.delete();
			}
			onHttpReqeust(id, url, stop, total, downloaded);
			if (downloadCallback != null) {
				downloadCallback.onDownloadStopped(downloadInfo, stop);
			}
			return;
		}
		// An older file of the same name is removed before the rename.
		if (target.exists()) {
			target.delete();
		}
		temp.renameTo(target);
		if (downloadInfo != null) {
			downloadInfo.setState(downloadInfo.getFinishedState());
		}
		// The byte count passed as totalSize is the downloaded count, which includes any resumed
		// part.
		onDownloadCompleted(id, url, target.getPath(), downloaded);
		if (downloadCallback != null) {
			downloadCallback.onDownloadCompleted(downloadInfo, target.getPath());
		}
	}

	private static int percent(long downloaded, long total) {
		if (total <= 0) {
			return 0;
		}
		// Multiplying in long keeps large files from overflowing; 3 GB of 6 GB gives 50.
		return (int) (downloaded * 100 / total);
	}

	private void updateInfo(long downloaded, long total, int percent) {
		if (downloadInfo == null) {
			return;
		}
		downloadInfo.progress = percent;
		downloadInfo.downloadSize = SizeFormater.getDownloadSize(mAppContext, downloaded);
		if (total > 0) {
			// The total size text is left unchanged when the length is unknown.
			downloadInfo.totalSize = SizeFormater.getDownloadSize(mAppContext, total);
		}
	}

	/**
	 * 发送任务状态广播
	 */
	public static void sendStateBroadcast(Context context, BaseDownloadInfo info, int state) {
		if (context == null || info == null || DownloadServerService.sBroadcastAction == null) {
			return;
		}
		Intent intent = new Intent(DownloadServerService.sBroadcastAction);
		intent.putExtra("identification", info.getIdentification());
		intent.putExtra("download_url", info.getDownloadUrl());
		// Progress comes from the task's stored percent, set by updateInfo.
		intent.putExtra("progress", info.progress);
		intent.putExtra("state", state);
		intent.putExtra("file_type", info.getFileType());
		context.sendBroadcast(intent);
	}

	protected abstract void onBeginDownload(String identification, String url, long totalSize, int downloadPercent);

	protected abstract void onDownloadWorking(String identification, String url, long totalSize, long downloadedSize,
			int downloadPercent);

	protected abstract void onDownloadCompleted(String identification, String downloadUrl, String savedPath,
			long totalSize);

	protected abstract void onDownloadFailed(String identification, String downloadUrl);

	protected abstract void onHttpReqeust(String identification, String url, int errCode, long totalSize,
			long downloadSize);
}
