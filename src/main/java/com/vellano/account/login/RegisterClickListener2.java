/*
 * On click, calls ThirdPartyLoginHelper.startLoginActivity for the held MainActivity, passing 8
 * where LoginTypeClickListener passes 4.
 */
package com.vellano.account.login;

import android.view.View;

class RegisterClickListener2 implements View.OnClickListener {
	final MainActivity activity;

	RegisterClickListener2(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		ThirdPartyLoginHelper.startLoginActivity(activity, 8);

	}
}
