package com.vellano.account.login;

/**
 * {@code Runnable} that has the {@link UserInfoActivity} reload the current
 * user's info and head image, passing the activity itself as the context.
 */
class UserInfoRefreshRunnable implements Runnable {

    final UserInfoActivity activity;

    UserInfoRefreshRunnable(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadCurrentUserHead(this.activity);
    }
}
