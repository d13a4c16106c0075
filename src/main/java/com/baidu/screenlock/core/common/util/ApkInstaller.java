/*
 * Hands an apk file to the system installer by starting an ACTION_VIEW intent with the
 * package-archive MIME type in a new task.
 */
package com.baidu.screenlock.core.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 调用系统安装界面安装 apk
 */
public class ApkInstaller {

	public static void installApplicationNormal(Context context, File apkFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
