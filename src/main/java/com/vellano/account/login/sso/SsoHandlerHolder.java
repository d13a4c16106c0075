/*
 * Stores an activity and a handler at construction, keeping both private with no accessors.
 */
package com.vellano.account.login.sso;

import android.app.Activity;
import android.os.Handler;

public class SsoHandlerHolder {
	private Activity activity;
	private Handler handler;

	public SsoHandlerHolder(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}
}
