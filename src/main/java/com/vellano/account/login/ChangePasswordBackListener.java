/*
 * Handles clicks on the back button of the change-password screen by finishing the activity it was
 * built with.
 */
package com.vellano.account.login;

import android.view.View;

/**
 * 返回按钮点击事件，关闭修改密码界面
 */
class ChangePasswordBackListener implements View.OnClickListener{
	final ChangePasswordActivity activity;
	ChangePasswordBackListener(ChangePasswordActivity activity){
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
