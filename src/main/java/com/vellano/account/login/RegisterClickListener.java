/*
 * Opens RegisterOrBindActivity with type 0, the registration mode that shows the password field
 * and the user agreement; MainActivity attaches it to its register button.
 */
package com.vellano.account.login;

import android.content.Intent;
import android.view.View;

class RegisterClickListener
    implements android.view.View.OnClickListener
{
    final MainActivity activity;

    RegisterClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
        intent.setClass(activity, RegisterOrBindActivity.class);
        intent.putExtra("type", 0);
        activity.startActivity(intent);
    }
}
