package com.vellano.account.login;

import android.view.View;

/**
 * Second click listener that delegates to the same {@code saveUserInfo()}
 * helper as {@link PrimaryClickListener}.
 */
class SecondaryClickListener implements View.OnClickListener {

    final UserInfoActivity activity;

    SecondaryClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.saveUserInfo();
    }
}
