/*
 * Handles the gallery choice of the photo picker dialog. It closes the dialog and asks the system
 * for any image via ACTION_PICK, with the result coming back to the dialog's activity under
 * request code 1002.
 */
package com.vellano.account.login.crop;

import android.content.Intent;
import android.view.View;

/**
 * 从相册选图，结果以请求码 1002 回到界面
 */
class CurrentImgListener implements View.OnClickListener {
	final PhotoPickerDialog dialog;

	CurrentImgListener(PhotoPickerDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View view) {
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		try {
			// A failure such as no app being able to pick images is only logged, so the click then
			// does nothing.
			dialog.activity.startActivityForResult(intent, 1002);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
