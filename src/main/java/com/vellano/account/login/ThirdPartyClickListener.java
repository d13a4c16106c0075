package com.vellano.account.login;

import android.view.View;

/**
 * Hands the click to ThirdPartyLoginHelper.loginWithAccount for this activity.
 */
class ThirdPartyClickListener implements View.OnClickListener {
	final MainActivity activity;

	ThirdPartyClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ThirdPartyLoginHelper.loginWithAccount(activity);
	}

}
