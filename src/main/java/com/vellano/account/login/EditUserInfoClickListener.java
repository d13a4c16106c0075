/*
 * Reloads the user's info into UserInfoActivity through loadUserInfo when clicked.
 */
package com.vellano.account.login;

import android.view.View;

class EditUserInfoClickListener implements View.OnClickListener{
	final UserInfoActivity activity;
	EditUserInfoClickListener(UserInfoActivity activity){
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.loadUserInfo();
	}
}
