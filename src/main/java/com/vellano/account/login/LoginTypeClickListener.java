/*
 * On click, calls ThirdPartyLoginHelper.startLoginActivity for the held MainActivity with the
 * value 4.
 */
package com.vellano.account.login;

import android.view.View;

class LoginTypeClickListener implements View.OnClickListener {
    final MainActivity activity;

    LoginTypeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ThirdPartyLoginHelper.startLoginActivity(activity, 4);
    }
}
