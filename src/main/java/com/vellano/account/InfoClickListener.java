/*
 * Opens the user info screen on click by passing the hosting DemoActivity to the LoginManager
 * singleton.
 */
package com.vellano.account;

import android.view.View;

import com.vellano.account.login.LoginManager;

class InfoClickListener implements View.OnClickListener {

    final DemoActivity activity;

    InfoClickListener(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginManager.getInstance().openUserInfoActivity(activity);
    }

}
