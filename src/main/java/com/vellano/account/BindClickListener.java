/*
 * Opens the registration screen when its view is clicked, passing the hosting DemoActivity as
 * context and a null ResultCallback to the LoginManager singleton.
 */
package com.vellano.account;

import android.content.Context;
import android.view.View;

import com.vellano.account.login.LoginManager;
import com.vellano.account.login.ResultCallback;

class BindClickListener implements View.OnClickListener {

    final DemoActivity activity;

    BindClickListener(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginManager.getInstance().openRegisterActivity((Context) activity, (ResultCallback) null);
    }

}
