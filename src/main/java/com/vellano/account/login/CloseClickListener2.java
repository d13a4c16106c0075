/*
 * Click listener that closes the MainActivity it was built with by calling its finish method.
 */
package com.vellano.account.login;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {
	final MainActivity activity;

	CloseClickListener2(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
