package com.baidu.screenlock.core.personal;

/**
 * 绑定手机号完成后回调
 */
public interface LockLoginManager$BindPhoneNumberCallback {
    /**
     * result is true only when the register flow reports state 0.
     */
    void onCallback(boolean result);
}
