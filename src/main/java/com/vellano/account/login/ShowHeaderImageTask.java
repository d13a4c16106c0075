/*
 * Shows the newly loaded avatar on the UI thread. It dismisses the progress dialog and puts a copy
 * from UserInfoActivity.toRoundedCorners, called with 200.0F, into the user_header view.
 */
package com.vellano.account.login;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dian91.account.R;

class ShowHeaderImageTask implements Runnable{
	final LoadHeaderImageTask task;
	private final Bitmap bitmap;
	ShowHeaderImageTask(LoadHeaderImageTask task, Bitmap bitmap){
		this.task = task;
		this.bitmap = bitmap;
	}
	
	public void run() {
		task.activity.progressDialog.dismiss();
		ImageView headerImage = (ImageView)task.activity.findViewById(R.id.user_header);
		headerImage.setImageBitmap(UserInfoActivity.toRoundedCorners(bitmap, 200.0F));
	}
}
