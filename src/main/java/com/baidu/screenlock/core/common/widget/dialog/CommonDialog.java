/*
 * Confirmation dialog built in code: a title-less window with a white, padded column holding the
 * message and a right-aligned row of Cancel and OK buttons with the platform's own labels. The
 * given listeners go straight onto the buttons.
 */
package com.baidu.screenlock.core.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 确认对话框：一段提示与确定、取消两个按钮
 */
public class CommonDialog extends Dialog {

	public CommonDialog(Context context, String message, View.OnClickListener okListener,
			View.OnClickListener cancelListener) {
		super(context);
		// FEATURE_NO_TITLE has to be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(pad, pad, pad, pad);

		TextView content = new TextView(context);
		content.setText(message);
		content.setTextColor(Color.BLACK);
		content.setPadding(0, 0, 0, pad);
		root.addView(content);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		buttons.setGravity(Gravity.END);
		Button cancel = new Button(context);
		cancel.setText(android.R.string.cancel);
		// Without a cancel listener, Cancel just dismisses the dialog; a supplied listener
		// replaces that, so it must dismiss the dialog itself if the dialog should close.
		cancel.setOnClickListener(cancelListener != null ? cancelListener : new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		Button ok = new Button(context);
		ok.setText(android.R.string.ok);
		// OK gets no default dismiss, so the dialog stays open unless okListener closes it.
		ok.setOnClickListener(okListener);
		buttons.addView(cancel);
		buttons.addView(ok);
		root.addView(buttons);

		setContentView(root);
	}
}
