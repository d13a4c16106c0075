package com.vellano.account.login;

import android.view.View;

/**
 * Click listener that selects sex value 1 and refreshes the sex buttons
 * of the {@link UserInfoActivity}.
 */
class SexOneClickListener implements View.OnClickListener {

    final UserInfoActivity activity;

    SexOneClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.sex = 1;
        this.activity.updateSexButtons();
    }
}
