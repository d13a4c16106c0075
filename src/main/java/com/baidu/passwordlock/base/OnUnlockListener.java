/*
 * Callback telling the host that the password view unlocked or was cancelled.
 */
package com.baidu.passwordlock.base;

public interface OnUnlockListener {


    /**
     * 当密码回调
     */
    public void onUnlock();

    public void onCancel();

}
