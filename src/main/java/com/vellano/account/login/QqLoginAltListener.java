/*
 * Mode 2 click handler for login_qq that calls ThirdPartyLoginHelper.startLoginActivity with the
 * screen and the code 2.
 */
package com.vellano.account.login;

import android.view.View;

class QqLoginAltListener
    implements android.view.View.OnClickListener
{
    final MainActivity activity;

    QqLoginAltListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        ThirdPartyLoginHelper.startLoginActivity(activity, 2);
    }
}
