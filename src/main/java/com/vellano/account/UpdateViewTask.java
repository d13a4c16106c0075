/*
 * Applies CheckLoginTask's result on the main thread. False shows the login prompt, with login
 * visible and bind hidden. True defers to DemoActivity.refresh, which shows the username and the
 * opposite visibility.
 */
package com.vellano.account;

import android.view.View;

class UpdateViewTask implements Runnable {

    final CheckLoginTask parent;

    private final boolean accountState;

    UpdateViewTask(CheckLoginTask parent, boolean state) {
        this.parent = parent;
        this.accountState = state;
    }

    @Override
    public void run() {
        if (!this.accountState) {
            parent.activity.visitorName.setText("请先登录");
            parent.activity.visitorBind.setVisibility(View.GONE);
            parent.activity.visitorLogin.setVisibility(View.VISIBLE);
        } else {
            parent.activity.refresh();
        }
    }

}
