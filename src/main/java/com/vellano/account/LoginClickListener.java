/*
 * Opens the LoginManager main screen on click with the hosting DemoActivity as context. The casts
 * select the overload that takes a LoginResultCallback, and null is passed for it.
 */
package com.vellano.account;

import android.content.Context;
import android.view.View;

import com.vellano.account.login.LoginManager;
import com.vellano.account.login.LoginResultCallback;

class LoginClickListener implements View.OnClickListener {

    final DemoActivity activity;

    LoginClickListener(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginManager.getInstance().openMainActivity((Context) activity, (LoginResultCallback) null);
    }

}
