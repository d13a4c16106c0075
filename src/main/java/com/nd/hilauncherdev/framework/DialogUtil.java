package com.nd.hilauncherdev.framework;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.framework.view.dialog.DialogBuilder;

/**
 * 常用对话框
 */
public class DialogUtil {

	/**
	 * 确认对话框：确定按钮调用 okListener，取消按钮只关闭对话框。返回的对话框尚未显示
	 */
	public static Dialog showConfirmDialog(Context context, CharSequence title, CharSequence message,
			DialogInterface.OnClickListener okListener) {
		return new DialogBuilder(context)
				.setTitle(title)
				.setMessage(message)
				.setLeftButton(context.getText(android.R.string.ok), okListener)
				.setRightButton(context.getText(android.R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// RightButtonListener dismisses the dialog
					}
				})
				.create();
	}
}
