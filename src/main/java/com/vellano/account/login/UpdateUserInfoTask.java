/*
 * Applies loaded user info to the profile screen on the UI thread. It sets the avatar when a
 * bitmap exists, or else shows the change-header button if showChangeHeader is set. It then fills
 * in the name, stores sex and refreshes the sex buttons.
 */
package com.vellano.account.login;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.dian91.account.R;

class UpdateUserInfoTask implements Runnable{
	final UserInfoActivity activity;
	private final Bitmap bitmap;
	private final String userName;
	private final int sex;
	UpdateUserInfoTask(UserInfoActivity activity, Bitmap bitmap, String userName, int sex){
		this.activity = activity;
		this.bitmap = bitmap;
		this.userName = userName;
		this.sex = sex;
	}
	
	public void run() {
		if (bitmap != null) {
			ImageView headerImage = (ImageView)activity.findViewById(R.id.user_header);
			headerImage.setImageBitmap(bitmap);
		} else if (activity.showChangeHeader) {
			activity.changeHeaderButton.setVisibility(View.VISIBLE);
		}
		
		activity.nameInput.setText(userName);
		activity.sex = sex;
		activity.updateSexButtons();
	}
}
