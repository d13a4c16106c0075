/*
 * Creates a PhotoPickerDialog for the activity when clicked, stores it in the activity's cropper
 * field, replacing any earlier one, and shows it.
 */
package com.vellano.account.login;

import android.view.View;

import com.vellano.account.login.crop.PhotoPickerDialog;

class AvatarClickListener implements View.OnClickListener{
	final UserInfoActivity activity;
	AvatarClickListener(UserInfoActivity activity){
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.cropper = new PhotoPickerDialog(activity);
        activity.cropper.show();
	}
}
