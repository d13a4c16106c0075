/*
 * Dismisses the details dialog that MoreClickListener stored in the adapter; any exception thrown
 * while dismissing is printed and ignored.
 */
package com.baidu.screenlock.plugin.music;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
	final MoreClickListener listener;
	CancelListener(MoreClickListener listener) {
		this.listener = listener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			listener.adapter.commonDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
