/*
 * Routes clicks from the OK and cancel buttons to the owning PwdDialog's onOK or onCancel; clicks
 * from any other view are ignored.
 */
package com.baidu.passwordlock.view;

import android.view.View;

import com.baidu.screenlock.core.R;

class ButtonClickListener implements View.OnClickListener {
	final PwdDialog dialog;
	
	ButtonClickListener(PwdDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.cha_dialog_ok_btn)
			dialog.onOK();
		else if(v.getId() == R.id.cha_dialog_cancel_btn)
			dialog.onCancel();
	}
}
