/*
 * Mode 1 click handler for lgoin_weibo that calls ThirdPartyLoginHelper.loginWithWeibo with the
 * screen and its main-thread handler.
 */
package com.vellano.account.login;

import android.view.View;

class WeiboLoginListener
    implements android.view.View.OnClickListener
{
    final MainActivity activity;

    WeiboLoginListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        ThirdPartyLoginHelper.loginWithWeibo(activity, activity.handler);
    }
}
