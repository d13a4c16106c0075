/*
 * Click handler for MainActivity's login_baidu entry, wired only in mode 2, that calls
 * ThirdPartyLoginHelper.loginWithBaidu with the screen.
 */
package com.vellano.account.login;

import android.view.View;

class BaiduLoginListener
    implements android.view.View.OnClickListener
{
    final MainActivity activity;

    BaiduLoginListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        ThirdPartyLoginHelper.loginWithBaidu(activity);
    }
}
