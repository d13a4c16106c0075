/*
 * Click handler for the login_qq_weibo entry, wired only in mode 2, that calls
 * ThirdPartyLoginHelper.startLoginActivity with the screen and code 7.
 */
package com.vellano.account.login;

import android.view.View;

class QqWeiboLoginListener
    implements android.view.View.OnClickListener
{
    final MainActivity activity;

    QqWeiboLoginListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        ThirdPartyLoginHelper.startLoginActivity(activity, 7);
    }
}
