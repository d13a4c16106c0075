/*
 * Opens the change-password screen on click by handing the hosting DemoActivity to the
 * LoginManager singleton; nothing else happens here.
 */
package com.vellano.account;

import android.view.View;

import com.vellano.account.login.LoginManager;

class ChangePasswordClickListener implements View.OnClickListener {

    final DemoActivity activity;

    ChangePasswordClickListener(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginManager.getInstance().openChangePasswordActivity(activity);
    }

}
