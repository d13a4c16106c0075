/*
 * Mode 1 click handler for login_qq that calls ThirdPartyLoginHelper.loginWithQq; MainActivity
 * calls initQq only in this mode.
 */
package com.vellano.account.login;

import android.view.View;

class QqLoginListener
    implements android.view.View.OnClickListener
{
    final MainActivity activity;

    QqLoginListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        ThirdPartyLoginHelper.loginWithQq(activity);
    }
}
