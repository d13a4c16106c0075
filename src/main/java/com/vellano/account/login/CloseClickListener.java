/*
 * Finishes the register-or-bind activity when the close button is clicked.
 */
package com.vellano.account.login;

import android.view.View;

/**
 * 关闭按钮点击事件
 */
class CloseClickListener implements View.OnClickListener{
	final RegisterOrBindActivity activity;
	CloseClickListener(RegisterOrBindActivity activity){
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.finish();
	}
}
