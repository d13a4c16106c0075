package com.baidu.screenlock.pwd;

import android.app.Dialog;

/**
 * Holds the backup-question dialog a password view shows, so the lock can hide it.
 */
public class PwdDialogUtil {

	public static Dialog dialog;

	/**
	 * Dismisses the shown dialog, if any.
	 */
	public static void hiddenDialog() {
		if (dialog != null) {
			try {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			dialog = null;
		}
	}
}
