/*
 * Asks the update server whether a newer build exists and reports the answer either as a return
 * value or as a Handler message. The synchronous method builds the query URL from the installed
 * version name and reads the XML reply through SoftUpdateRunnable.getValByTagName. The
 * asynchronous overloads run that method on ThreadPool and post its result.
 */
package com.baidu.screenlock.core.upgrade.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.screenlock.core.upgrade.utils.HttpCommonTool;
import com.baidu.screenlock.core.upgrade.utils.LockVersionUtils;
import com.baidu.screenlock.core.upgrade.utils.StringTool;
import com.nd.hilauncherdev.kit.util.ThreadPool;
import com.nd.hilauncherdev.kit.util.VersionTool;

import org.w3c.dom.Document;

public class SoftUpdateUtil {
	
	/**
	 * 返回新版本信息
	 */
	public static Bundle getNewVersionInfo(Context context){
		// Returns null when the document is missing, the code is not "0", or the version is not
		// newer. Exceptions are printed and also give null.
		try {
			String versionName = VersionTool.getVersionName(context);
			Document docInfo = new HttpCommonTool(LockVersionUtils
					.getUpdateUrl(versionName, false)).getDocument();
			if (docInfo != null) {
				String code = SoftUpdateRunnable.getValByTagName(docInfo, "code");
				if (!StringTool.isEmpty(code) && "0".equals(code)) {
					String newVersionName = SoftUpdateRunnable.getValByTagName(docInfo, "version");

					if (VersionTool.isNewerVersion(newVersionName, versionName)) {
						String url =  SoftUpdateRunnable.getValByTagName(docInfo, "file");
						String content = SoftUpdateRunnable.getValByTagName(docInfo, "content");
						// Callers read the result under the keys soft_url, new_version and
						// content.
						Bundle bundle = new Bundle();
						bundle.putString("soft_url", url);
						bundle.putString("new_version", newVersionName);
						bundle.putString("content", content);
		
						return bundle;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 获取新版本信息并通过handler发送
	 */
	public static void getNewVersionInfo(Context context, Handler handler){
		getNewVersionInfo(context, handler, 0);
	}
	
	/**
	 * 获取新版本信息并通过handler发送
	 */
	public static void getNewVersionInfo(final Context context, final Handler handler, final int what){
		ThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				Bundle bundle = getNewVersionInfo(context);
				Message msg = handler.obtainMessage();
				msg.what = what;
				// bundle may be null here, and Message.getData() then lazily creates an empty
				// Bundle. Receivers therefore see "no update" as absent keys, not as null.
				msg.setData(bundle);
				handler.sendMessage(msg);
			}
		});
	}
}
