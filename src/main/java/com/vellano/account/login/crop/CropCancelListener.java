/*
 * Click listener that finishes the held CropActivity without saving the crop or setting a result.
 */
package com.vellano.account.login.crop;

import android.view.View;

class CropCancelListener implements View.OnClickListener {
	final CropActivity activity;

	CropCancelListener(CropActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
