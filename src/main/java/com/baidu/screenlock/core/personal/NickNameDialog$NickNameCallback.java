/*
 * Receives the nickname dialog's text on cancel or confirm.
 */
package com.baidu.screenlock.core.personal;

public interface NickNameDialog$NickNameCallback {
    void onCancel(String str);

    void onConfirm(String str);
}
