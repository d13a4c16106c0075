/*
 * Measures and empties the market cache directory, counting and deleting only plain files and
 * always skipping ".nomedia". clearCaches shows a progress dialog and deletes the files on a
 * worker thread. It then reports success or failure through handler, which dismisses the dialog
 * and shows a toast. handler uses the no-argument Handler constructor, so the instance must be
 * created on a thread with a Looper, normally the main thread.
 */
package com.baidu.screenlock.settings;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.screenlock.core.common.constants.CommonPaths;
import com.baidu.screenlock.core.common.widget.dialog.CommonProgressDialog;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.nd.hilauncherdev.common.util.ThreadUtil;
import com.nd.hilauncherdev.common.util.ToastUtil;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 清除缓存
 */
public class CleanCache {

	Context context;
	public CleanCache(Context ctx) {
		context = ctx;
	}

	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == CLEAR_CACHE_SUC) {
				dismiss();
				ToastUtil.show(context, context.getString(2131165951));
			} else if (msg.what == CLEAR_CACHE_FAIL) {
				dismiss();
				ToastUtil.show(context, context.getString(2131165952));
			}
		}
	};

	/**
	 * Message codes sent to handler; it ignores any other code.
	 */
	static int CLEAR_CACHE_SUC = 0;
	static int CLEAR_CACHE_FAIL = -1;

	private Dialog progressDialog;

	final void dismiss() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public  static String getCacheSize() {
		File cacheDirFile = new File(CommonPaths.CACHES_HOME_MARKET);
		float size = 0;
		if (cacheDirFile.exists() && cacheDirFile.isDirectory()) {
			File[] files = cacheDirFile.listFiles();
			if( null != files ) {
				for (File file : files) {
					if (!".nomedia".equals(file.getName()) && file.isFile()) {
						size += file.length();
					}
				}
			}
		}
		// Bytes become megabytes: 1,572,864 bytes give "1.50M", 5,242,880 give "5.00M", and any
		// total above 20 MB is shown as "20M".
		float allSize = size / (1024.0f * 1024.0f);
		String str ="";
		// A total of exactly zero, which includes a missing or empty directory, prints "0M"
		// without decimals.
		if (allSize == 0) {
			str ="0M";
		} else if(allSize>20){
			str = 20 + "M";
		}else {
			java.text.DecimalFormat nf = new DecimalFormat("0.00");
			str = nf.format(allSize) + "M";
		}
		return str;
	}

	/**
	 * 清理缓存
	 */
	public synchronized void clearCachePic(){
		// Synchronized, so two calls on the same instance do not delete at the same time; if
		// listFiles returns null, the method returns without deleting anything.
		File f = new File(CommonPaths.CACHES_HOME_MARKET);
		if (null != f && f.exists() && f.isDirectory()) {
			File[] files = f.listFiles();
			if( null == files ) {
				return;
			}
			for (File file : files) {
				if (!".nomedia".equals(file.getName()) && file.isFile()) {
					file.delete();
				}
			}
		}
	}

	/**
	 * 清空缓存
	 */
	public void clearCaches() {
		// The dialog is created on the first call and reused on later ones.
		if( progressDialog == null ) {
			progressDialog = CommonProgressDialog.createDialog(context, context.getString(2131165950), false);
			progressDialog.setCancelable(true);
		}
		progressDialog.show();

		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Also resets the error-mail time counter in SettingsConfig to 0.
					SettingsConfig.getInstance(context).setSendErrorMailTimeCount(0);
					clearCachePic();
					// The sleep keeps the progress dialog up for at least 200 ms, even when
					// deletion finishes at once.
					Thread.sleep(200);
					handler.sendEmptyMessage(CLEAR_CACHE_SUC);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(CLEAR_CACHE_FAIL);
				}
			}
		});
	}
}
