/*
 * Mode 2 click handler for MainActivity's login_wx entry; it calls
 * ThirdPartyLoginHelper.loginWithWeixin with the screen.
 */
package com.vellano.account.login;

import android.view.View;

class WeChatLoginAltListener
    implements android.view.View.OnClickListener
{
    final MainActivity activity;

    WeChatLoginAltListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        ThirdPartyLoginHelper.loginWithWeixin(activity);
    }
}
