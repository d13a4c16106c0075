package com.vellano.account.login;

/**
 * Callback supplied by the login UI to be notified of login outcome.
 */
public interface LoginResultCallback {
    public void onCallback(int state, int code);
}
