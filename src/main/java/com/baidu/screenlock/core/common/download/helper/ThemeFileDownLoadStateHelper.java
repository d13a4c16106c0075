/*
 * Handles downloaded theme files for the download manager: it checks whether the file is on disk,
 * supplies the finished-item label and default icon, broadcasts completion, and opens the theme
 * detail screen when a finished item is clicked. The existence check and the final path both
 * resolve to the path stored on the download info.
 */
package com.baidu.screenlock.core.common.download.helper;

import android.content.Context;
import android.content.Intent;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.download.DownloadCallback;
import com.baidu.screenlock.core.common.download.core.model.BaseDownloadInfo;
import com.baidu.screenlock.core.common.model.ThemeItem;
import com.baidu.screenlock.core.theme.activity.ThemeShopV6DetailActivity;

import java.io.File;

public class ThemeFileDownLoadStateHelper implements IFileTypeHelper {

	private static final long serialVersionUID = 1L;
	public static final String AdditionKey = "RESID";

	@Override
	public boolean fileExists(BaseDownloadInfo downloadInfo) {
		/**
		 * 文件路径
		 */
		String path = null;
		// state 3: download finished
		if (downloadInfo.getState() == 3) {
			path = getFinalPath(downloadInfo);
		} else {
			path = downloadInfo.getFilePath();
		}
		// A null path yields false without building a File.
		return path != null && new File(path).exists();
	}

	@Override
	public String getItemTextWhenFinished(Context context, BaseDownloadInfo downloadInfo) {
		return context.getResources().getString(R.string.downloadmanager_preview);
	}

	@Override
	public String getItemDefIconPath() {
		return "drawable:downloadmanager_theme_icon";
	}

	@Override
	public void onDownloadCompleted(Context context, BaseDownloadInfo downloadInfo, String filePath) {
		// The filePath argument is not used; the broadcast is built from downloadInfo alone.
		DownloadCallback.sendUpZipDoneBroacast(context, downloadInfo);
	}

	@Override
	public String getFinalPath(BaseDownloadInfo downloadInfo) {
		return downloadInfo.getFilePath();
	}

	@Override
	public void onClickWhenFinished(Context context, BaseDownloadInfo downloadInfo) {
		ThemeItem item = new ThemeItem();
		// Integer.valueOf throws NumberFormatException unless the identification is a decimal
		// integer; for example, "1024" gives ThemeId 1024.
		item.ThemeId = Integer.valueOf(downloadInfo.getIdentification());
		Intent intent = new Intent().setClass(context, ThemeShopV6DetailActivity.class);
		intent.putExtra("item", item);
		// The context may not be an Activity, and starting an activity from a non-Activity context
		// requires FLAG_ACTIVITY_NEW_TASK.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

}
