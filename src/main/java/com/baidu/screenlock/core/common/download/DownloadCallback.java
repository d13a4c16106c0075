/*
 * Routes finished downloads to the helper registered for the task's file type, and offers a static
 * broadcast for the unzip-done state; failed and stopped downloads are ignored here.
 */
package com.baidu.screenlock.core.common.download;

import android.content.Context;
import android.content.Intent;

import com.baidu.screenlock.core.common.download.core.model.AbstractDownloadCallback;
import com.baidu.screenlock.core.common.download.core.model.BaseDownloadInfo;
import com.baidu.screenlock.core.common.download.core.model.DownloadServerService;
import com.baidu.screenlock.core.common.download.helper.IFileTypeHelper;

/**
 * 下载服务的回调：任务完成后交给对应文件类型的帮助类处理（解压、安装等）
 */
public class DownloadCallback extends AbstractDownloadCallback {

	/** 解压完成的状态值 */
	public static final int STATE_UPZIP_DONE = 11;

	private final Context mContext;

	public DownloadCallback(Context context) {
		mContext = context;
	}

	@Override
	public void onDownloadCompleted(BaseDownloadInfo info, String savedPath) {
		if (info == null) {
			return;
		}
		// The helper is chosen by the file type id stored in the task; types without a helper are
		// skipped, and a helper's exception is printed rather than passed back to the caller.
		IFileTypeHelper helper = FileType.fromId(info.getFileType()).getHelper();
		if (helper != null) {
			try {
				helper.onDownloadCompleted(mContext, info, savedPath);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onDownloadFailed(BaseDownloadInfo info) {
	}

	@Override
	public void onDownloadStopped(BaseDownloadInfo info, int errCode) {
	}

	/**
	 * 广播解压完成（状态 11）
	 */
	public static void sendUpZipDoneBroacast(Context context, BaseDownloadInfo info) {
		// Nothing is sent until the service's broadcast action has been set.
		if (context == null || info == null || DownloadServerService.sBroadcastAction == null) {
			return;
		}
		// Carries the same extras as AbstractDownloadWorker.sendStateBroadcast, so one receiver
		// can read both; progress is fixed at 100 here.
		Intent intent = new Intent(DownloadServerService.sBroadcastAction);
		intent.putExtra("identification", info.getIdentification());
		intent.putExtra("download_url", info.getDownloadUrl());
		intent.putExtra("progress", 100);
		intent.putExtra("state", STATE_UPZIP_DONE);
		intent.putExtra("file_type", info.getFileType());
		context.sendBroadcast(intent);
	}
}
