package com.baidu.screenlock.core.personal;

import android.content.Context;

import com.vellano.account.login.LoginResultCallback;

/**
 * Login result adapter: state 0 is success, any other state reports false; resultCode is passed on
 * unchanged as loginType.
 */
class LockLoginManager$1 implements LoginResultCallback {
    private final LockLoginManager.LoginCallback callBack;
    private final Context context;

    LockLoginManager$1(Context context, LockLoginManager.LoginCallback callback) {
        this.context = context;
        this.callBack = callback;
    }

    @Override
    public void onCallback(int state, int resultCode) {
        boolean result = false;
        switch (state) {
            case 0:
                // 登录成功
                result = true;
                // The integral task is queued before the caller's callback runs.
                LockLoginManager.safeToMoveIntegral(this.context, 0);
                break;
            case 1:
                result = false;
                break;
        }
        if (this.callBack != null) {
            this.callBack.onCallback(result, resultCode);
        }
    }
}
