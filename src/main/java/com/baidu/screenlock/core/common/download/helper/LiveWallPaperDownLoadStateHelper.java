/*
 * Handles live wallpaper downloads: the theme default icon, no finished-button text or click
 * action, and the download path used as the final path. On completion the archive at urlMd5 is
 * extracted under the live-wallpaper directory using the saved name, then an unzip-done broadcast
 * follows.
 */
package com.baidu.screenlock.core.common.download.helper;

import android.content.Context;

import com.baidu.screenlock.core.common.constants.CommonPaths;
import com.baidu.screenlock.core.common.download.DownloadCallback;
import com.baidu.screenlock.core.common.download.core.model.BaseDownloadInfo;
import com.baidu.screenlock.core.common.util.ZipCopyRecommendThemeUtils;

import java.io.File;

public class LiveWallPaperDownLoadStateHelper implements IFileTypeHelper{

	private static final long serialVersionUID = 1L;
	
	public static final String AdditionKey = "RESID";

	@Override
	public String getItemDefIconPath() {
		return "drawable:downloadmanager_"+"theme"+"_icon";
	}

	@Override
	public String getItemTextWhenFinished(Context context, BaseDownloadInfo info) {
		return "";
	}

	@Override
	public void onClickWhenFinished(Context context, BaseDownloadInfo info) {
	}

	@Override
	public boolean fileExists(BaseDownloadInfo info) {
		//下载状态，使用最终文件路径
		String finalPath = info.getState() == 3 ? getFinalPath(info) : info.getFilePath();
		// Both branches check the same path, since getFinalPath returns it unchanged; a null path
		// means missing.
		return (finalPath!=null && new File(finalPath).exists());
	}

	@Override
	public String getFinalPath(BaseDownloadInfo info) {
		return info.getFilePath();
	}

	@Override
	public void onDownloadCompleted(Context context, BaseDownloadInfo info, String urlMd5) {
		// The target is BASE_DIR_91LWP + '/' + saved name, so a saved name 'wp.zip' gives
		// '<BASE_DIR_91LWP>/wp.zip'.
		ZipCopyRecommendThemeUtils.zipToFile(urlMd5, CommonPaths.BASE_DIR_91LWP + "/" + info.getSavedName(), false);
		//广播更新壁纸界面信息
		DownloadCallback.sendUpZipDoneBroacast(context, info);
	}
}
