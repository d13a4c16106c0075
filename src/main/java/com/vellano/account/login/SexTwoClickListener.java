package com.vellano.account.login;

import android.view.View;

/**
 * Click listener that selects sex value 2 and refreshes the sex buttons.
 *
 * <p>Mirrors {@link SexOneClickListener} with the other sex value.</p>
 */
class SexTwoClickListener implements View.OnClickListener {

    final UserInfoActivity activity;

    SexTwoClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.sex = 2;
        this.activity.updateSexButtons();
    }
}
