/*
 * Runs pause, continue and cancel requests for the download list off the main thread. execute
 * starts a new thread per request, binds through DownloadManager, runs the operation on its
 * connection and posts the Boolean result to the main looper; a missing connection yields false.
 * One instance is cached per application context.
 */
package com.baidu.screenlock.core.common.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.screenlock.core.common.download.core.model.AbstractDownloadManager;
import com.baidu.screenlock.core.common.download.core.model.BaseDownloadInfo;

import java.io.File;

/**
 * 下载管理界面的任务操作：在工作线程上经下载服务执行，结果（Boolean）回到主线程
 */
public class DownloadUtil extends AbstractDownloadManager {

	private static DownloadUtil sInstance;

	private final Context mContext;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private DownloadUtil(Context context) {
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized DownloadUtil getInstance(Context context) {
		Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		// A different application context replaces the cached instance.
		if (sInstance == null || sInstance.mContext != appContext) {
			sInstance = new DownloadUtil(context);
		}
		return sInstance;
	}

	private interface Op {
		boolean run(DownloadServerServiceConnection connection);
	}

	private void execute(final Op op, final ResultCallback callback) {
		new Thread(new Runnable() {
			public void run() {
				// Connection calls made on this worker thread may wait up to five seconds for the
				// service to bind.
				DownloadManager.bindService(mContext);
				DownloadServerServiceConnection connection = DownloadManager.mConnection;
				final boolean result = connection != null && op.run(connection);
				// Callbacks always run on the main thread, so they may touch views.
				mHandler.post(new Runnable() {
					public void run() {
						if (callback != null) {
							callback.getResult(result);
						}
					}
				});
			}
		}).start();
	}

	@Override
	public void pauseNormalTask(final String identification, ResultCallback callback) {
		execute(new Op() {
			public boolean run(DownloadServerServiceConnection connection) {
				return connection.pause(identification);
			}
		}, callback);
	}

	@Override
	public void continueNormalTask(final String identification, ResultCallback callback) {
		execute(new Op() {
			public boolean run(DownloadServerServiceConnection connection) {
				return connection.continueDownload(identification);
			}
		}, callback);
	}

	/**
	 * 取消任务并删除已下载的文件
	 */
	@Override
	public void cancelNormalTask(final String identification, ResultCallback callback) {
		execute(new Op() {
			public boolean run(DownloadServerServiceConnection connection) {
				// The task is looked up before cancelling so its file path is in hand. The target
				// file and its ".temp" partial are deleted only after a successful cancel; these
				// are the names AbstractDownloadWorker writes.
				BaseDownloadInfo info = connection.getDownloadTask(identification);
				boolean result = connection.cancel(identification);
				if (result && info != null && info.getFilePath() != null) {
					new File(info.getFilePath()).delete();
					new File(info.getFilePath() + ".temp").delete();
				}
				return result;
			}
		}, callback);
	}
}
