package com.vellano.account.login;

/**
 * {@code Runnable} that finishes the activity through
 * {@link AccountApi#finishWithCallback} with the activity's handler and
 * progress dialog.
 */
class ProgressFinishRunnable implements Runnable {

    final UserInfoActivity activity;

    ProgressFinishRunnable(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AccountApi.finishWithCallback(this.activity, this.activity.handler, this.activity.progressDialog);
    }
}
