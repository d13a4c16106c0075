/*
 * Holds an activity and a handler given at construction, kept private with no accessors.
 */
package com.vellano.account.login.sso;

import android.app.Activity;
import android.os.Handler;

public class SsoActivityHolder {
	private Activity activity;
	private Handler handler;

	public SsoActivityHolder(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}
}
