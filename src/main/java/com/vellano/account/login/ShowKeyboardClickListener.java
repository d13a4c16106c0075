/*
 * Raises the soft keyboard for the name field when clicked, asking the InputMethodManager service
 * to show input for nameInput with no flags.
 */
package com.vellano.account.login;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 编辑输入框
 */
class ShowKeyboardClickListener implements View.OnClickListener{
	final UserInfoActivity activity;
	ShowKeyboardClickListener(UserInfoActivity activity){
		this.activity = activity;
	}
	
	public void onClick(View v) {
        InputMethodManager m = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        m.showSoftInput(activity.nameInput, 0);
	}
}
