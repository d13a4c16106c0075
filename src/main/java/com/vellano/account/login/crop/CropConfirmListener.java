package com.vellano.account.login.crop;

import android.app.Activity;
import android.view.View;

class CropConfirmListener implements View.OnClickListener {
	final CropActivity activity;

	CropConfirmListener(CropActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Saves the framed part first, then reports RESULT_OK and closes.
		activity.cropImageView.saveCrop();
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
