/*
 * Handles APK downloads in the download list: a built-in default icon, a check that the downloaded
 * package is on disk, the install label, and install on click. When a download completes and is
 * not silent, advert downloads are reported, then the package is validated and installed.
 */
package com.baidu.screenlock.core.common.download.helper;

import android.content.Context;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.advert.AdvertManager;
import com.baidu.screenlock.core.common.constants.LockCommonGlobal;
import com.baidu.screenlock.core.common.download.core.model.BaseDownloadInfo;
import com.baidu.screenlock.core.common.util.ApkTools;
import com.baidu.screenlock.instruction.InstructionUtil;
import com.nd.hilauncherdev.common.util.ToastUtil;

import java.io.File;

/**
 * apk状态帮助类
 */
public class ApkDownloadStateHelper implements IFileTypeHelper {

	private static final long serialVersionUID = 1L;

	@Override
	public String getItemDefIconPath() {
		// 默认icon，本地已内置的资源
		return "drawable:downloadmanager_" + "apk" + "_icon";
	}

	@Override
	public boolean fileExists(BaseDownloadInfo info) {
		// 下载状态，使用最终文件路径（apk包本身）
		String finalPath = info.getState() == 3 ? getFinalPath(info) : info
				.getFilePath();
		// getFinalPath returns the download path unchanged, so both branches check the same file;
		// a null path counts as missing.
		return (finalPath != null && new File(finalPath).exists());
	}

	@Override
	public String getFinalPath(BaseDownloadInfo info) {
		return info.getFilePath();
	}

	@Override
	public String getItemTextWhenFinished(Context context, BaseDownloadInfo info) {
		return LockCommonGlobal.getApplicationContext().getResources()
				.getString(R.string.common_button_install);
	}

	@Override
	public void onClickWhenFinished(Context context, BaseDownloadInfo info) {
		// 安装应用
		String apkPath = info.getFilePath();
		java.io.File apkFile = new java.io.File(apkPath);
		// A missing package shows an install-error toast instead of calling the installer.
		if (apkFile.exists()) {
			ApkTools.installApplication(context, apkFile);
		} else {
			ToastUtil.showToast(context, R.string.download_install_error);
		}
	}

	@Override
	public void onDownloadCompleted(Context context, BaseDownloadInfo info,
			String urlMd5) {
		if (info!=null && info.getIsSilent()) {
			return;
		}
		
		// 广告下载完成
		if(info.getIdentification() != null && info.getIdentification().startsWith("advert-")) {
			// An 'advert-' identification marks an advert download; every 'advert-' is removed
			// before reporting, so 'advert-42' reports '42'.
			AdvertManager.submitFinishDownloadEvent(context, info.getIdentification().replace("advert-", ""));
		}
		
		// urlMd5 serves as both the validity-check key and the APK path to install; analytics and
		// installation happen only when the check passes.
		if(ApkTools.checkApkIfValidity(context, urlMd5)) {
		    InstructionUtil.AnalyticDownSuccess(context, urlMd5);
		    // 安装
            ApkTools.installApplication(context, new File(urlMd5));
        }
	}

}
