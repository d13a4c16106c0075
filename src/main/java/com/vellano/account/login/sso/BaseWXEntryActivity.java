/*
 * Activity that receives result intents from the WeChat app. onCreate creates the IWXAPI for
 * AccountConfig.wxAppId, registers it, prepares a loading dialog, and passes the launch intent to
 * the API. onNewIntent does the same for intents delivered to an existing instance. In both cases
 * this activity is the event handler.
 */
package com.vellano.account.login.sso;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.vellano.account.login.AccountConfig;
import com.dian91.account.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class BaseWXEntryActivity extends Activity implements
		IWXAPIEventHandler {

	/**
	 * Static, so all instances share one handle, and each onCreate replaces it.
	 */
	private static IWXAPI wxApi;
	public ProgressDialog loadingDialog;
	public static String loginTag = "dian91_login";

	private void handleWxIntent(Intent intent) {
		if (wxApi != null) {
			wxApi.handleIntent(intent, this);
		}
	}

	@Override
	public void onBackPressed() {
		// 如果用户点击返回键结束当前Activity
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxApi = WXAPIFactory.createWXAPI(this, AccountConfig.wxAppId, true);
		wxApi.registerApp(AccountConfig.wxAppId);
		loadingDialog = new ProgressDialog(this);
		loadingDialog
				.setMessage(getString(R.string.account_login_loading));
		handleWxIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleWxIntent(intent);
	}
}
