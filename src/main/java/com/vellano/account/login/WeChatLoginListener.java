/*
 * Mode 1 click handler for login_wx; like the mode 2 variant, it calls
 * ThirdPartyLoginHelper.loginWithWeixin with the screen.
 */
package com.vellano.account.login;

import android.view.View;

class WeChatLoginListener
    implements android.view.View.OnClickListener
{
    final MainActivity activity;

    WeChatLoginListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        ThirdPartyLoginHelper.loginWithWeixin(activity);
    }
}
