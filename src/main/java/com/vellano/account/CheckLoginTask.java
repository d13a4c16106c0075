/*
 * Runs on a pool thread and asks LoginManager for the account state when a network is available.
 * It then posts an UpdateViewTask to the activity's handler, so the views change on the main
 * thread.
 */
package com.vellano.account;

import com.vellano.account.login.LoginManager;
import com.vellano.account.util.Utils2;

class CheckLoginTask implements Runnable {

    final DemoActivity activity;

    CheckLoginTask(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!Utils2.isNetworkAvailable(activity)) {
            // With no network nothing is posted, so the views keep what onCreate set.
            return;
        }

        boolean state = LoginManager.getInstance().checkAccountState(activity);
        activity.handler.post(new UpdateViewTask(this, state));
    }

}
