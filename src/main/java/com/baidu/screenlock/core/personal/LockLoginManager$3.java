package com.baidu.screenlock.core.personal;

import android.content.Context;

import com.vellano.account.login.ResultCallback;

/**
 * Register/bind result adapter: state 0 is success, any other state reports false.
 */
class LockLoginManager$3 implements ResultCallback {
    private final LockLoginManager$BindPhoneNumberCallback bindPhoneNumberCallback;
    private final Context context;
    private final long visitorUid;

    LockLoginManager$3(Context context, long visitorUid, LockLoginManager$BindPhoneNumberCallback callback) {
        this.context = context;
        this.visitorUid = visitorUid;
        this.bindPhoneNumberCallback = callback;
    }

    @Override
    public void onCallback(int state) {
        boolean result = false;
        switch (state) {
            case 0:
                //绑定成功
                result = true;
                // Uses the visitor UID captured before the register screen opened; a negative
                // value triggers the task report and integral move.
                LockLoginManager.safeToMoveIntegral(this.context, this.visitorUid);
                break;
            case 1:
                result = false;
                break;
        }
        // The callback may be null.
        if (this.bindPhoneNumberCallback != null) {
            this.bindPhoneNumberCallback.onCallback(result);
        }
    }
}
