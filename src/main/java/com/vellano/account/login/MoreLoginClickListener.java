/*
 * Click listener that hides the clicked view and makes the MainActivity's login_more_container
 * visible, so the container takes the button's place.
 */
package com.vellano.account.login;

import android.view.View;

import com.dian91.account.R;

class MoreLoginClickListener implements View.OnClickListener {
    final MainActivity activity;

    MoreLoginClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
        activity.findViewById(R.id.login_more_container).setVisibility(View.VISIBLE);
    }
}
