/*
 * Creates, but does not show, a title-less dialog holding a spinning progress bar followed by the
 * message on white; the caller shows and dismisses it.
 */
package com.baidu.screenlock.core.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 转圈等待对话框
 */
public class CommonProgressDialog {

	/**
	 * 创建（不显示）带提示文字的等待对话框
	 */
	public static Dialog createDialog(Context context, String message, boolean cancelable) {
		Dialog dialog = new Dialog(context);
		// FEATURE_NO_TITLE must be requested before setContentView below.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 16 dp of padding in pixels; at density 2 that is 32 px.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.HORIZONTAL);
		root.setGravity(Gravity.CENTER_VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(pad, pad, pad, pad);
		root.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText(message);
		text.setTextColor(Color.BLACK);
		text.setPadding(pad, 0, 0, 0);
		root.addView(text);

		dialog.setContentView(root);
		// cancelable decides whether the back key closes the dialog; touches outside never close
		// it, because that is switched off either way.
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
