package com.nd.hilauncherdev.framework.view.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * Click on the left button of a {@link DialogBuilder} dialog: calls the listener with
 * BUTTON_POSITIVE, then dismisses the dialog.
 */
class LeftButtonListener implements View.OnClickListener {

	final DialogBuilder builder;
	private final DialogInterface.OnClickListener listener;
	private final CommonDialog dialog;

	LeftButtonListener(DialogBuilder builder, DialogInterface.OnClickListener listener, CommonDialog dialog) {
		this.builder = builder;
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		listener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		dialog.dismiss();
	}
}
