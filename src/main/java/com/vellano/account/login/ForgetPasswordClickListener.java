/*
 * Opens RegisterOrBindActivity with type 2, the mode in which that screen sets the reset-password
 * title, shows the password field and hides the skip button and agreement.
 */
package com.vellano.account.login;

import android.content.Intent;
import android.view.View;

class ForgetPasswordClickListener
    implements android.view.View.OnClickListener
{
    final MainActivity activity;

    ForgetPasswordClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
        intent.setClass(activity, RegisterOrBindActivity.class);
        intent.putExtra("type", 2);
        activity.startActivity(intent);
    }
}
