package com.vellano.account.login;

/**
 * {@code Runnable} that asks the {@link UserInfoActivity} to update its
 * user info, passing the activity itself as argument.
 */
class UserInfoRefreshRunnable implements Runnable {

    final UserInfoActivity activity;

    UserInfoRefreshRunnable(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.updateUserInfo(this.activity);
    }
}
