/*
 * Handles the camera choice of the photo picker dialog. It closes the dialog, makes sure the
 * temporary folder exists, and starts a capture that writes into a fixed file there. The result
 * comes back to the dialog's activity under request code 1001.
 */
package com.vellano.account.login.crop;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.vellano.account.login.UserInfoActivity;

import java.io.File;

/**
 * 拍照：相机把照片写到 TMP_DIR/personal_head_img_capture.png，结果以请求码 1001 回到界面
 */
class TakePhotoListener implements View.OnClickListener {
	final PhotoPickerDialog dialog;

	TakePhotoListener(PhotoPickerDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View view) {
		dialog.dismiss();
		File dir = new File(UserInfoActivity.TMP_DIR);
		// The result of mkdirs is ignored, since the folder may already exist.
		dir.mkdirs();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Because the file name is fixed, each capture overwrites the one before it.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, "personal_head_img_capture.png")));
		try {
			// A failure such as no camera app is only logged.
			dialog.activity.startActivityForResult(intent, 1001);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
