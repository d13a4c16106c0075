/*
 * Click listener that closes the PhotoPickerDialog it was constructed with whenever the view is
 * clicked.
 */
package com.vellano.account.login.crop;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final PhotoPickerDialog dialog;

	DismissClickListener(PhotoPickerDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View view) {
		dialog.dismiss();
	}

}
