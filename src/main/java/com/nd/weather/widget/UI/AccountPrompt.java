package com.nd.weather.widget.UI;

import android.content.Context;
import android.widget.Toast;

/**
 * Tells the user to sign in first (stand-in for the account sign-in prompt).
 */
public class AccountPrompt {

	public static void show(Context context) {
		Toast.makeText(context, "请先登录帐号", Toast.LENGTH_SHORT).show();
	}
}
