package com.vellano.account.login;

/**
 * Callback for the visitor-bind flow ({@link AccountApi#singleCallback}).
 */
public interface ResultCallback {
    public void onCallback(int result);
}
