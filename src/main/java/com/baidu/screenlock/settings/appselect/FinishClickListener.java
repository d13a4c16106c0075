/*
 * Handles the Finish button by saving the selection and then closing the activity, because
 * saveCurSelected must run before finish.
 */
package com.baidu.screenlock.settings.appselect;

import android.view.View;

/**
 * Finish按钮回调
 *
 */
class FinishClickListener implements View.OnClickListener {

	final AppSelectActivity mActivity;

	FinishClickListener(AppSelectActivity activity) {
		this.mActivity = activity;
	}

	@Override
	public void onClick(View v) {
		mActivity.saveCurSelected();
		mActivity.finish();
	}
}
