package com.vellano.account.login;

import android.view.View;

/**
 * Click listener that delegates to {@code saveUserInfo()} on
 * {@link UserInfoActivity}.
 */
class PrimaryClickListener implements View.OnClickListener {

    final UserInfoActivity activity;

    PrimaryClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.saveUserInfo();
    }
}
