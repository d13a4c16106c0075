package com.nd.hilauncherdev.framework.view.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * Click on the right button of a {@link DialogBuilder} dialog: calls the listener with
 * BUTTON_NEGATIVE, then dismisses the dialog.
 */
class RightButtonListener implements View.OnClickListener {

	final DialogBuilder builder;
	private final DialogInterface.OnClickListener listener;
	private final CommonDialog dialog;

	RightButtonListener(DialogBuilder builder, DialogInterface.OnClickListener listener, CommonDialog dialog) {
		this.builder = builder;
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
		dialog.dismiss();
	}
}
