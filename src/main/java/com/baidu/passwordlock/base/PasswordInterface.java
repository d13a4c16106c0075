/*
 * Contract for password views: setting and reading the password, an unlock listener and onUnlock,
 * preview and its end, a transparent background, and reset. getView gives the View to embed.
 */
package com.baidu.passwordlock.base;

import android.view.View;

public interface PasswordInterface {


    /**
     * 设置密码
     * @param pwd
     */
    public void setPassword(String pwd);

    /**
     * 获取密码
     * @return
     */
    public String getPassword();

    public void setOnUnlockListener(OnUnlockListener listener);

    /**
     * 密码匹配成功
     */
    public void onUnlock();
    public void previewPassword();

    public void unlockPreview();

    public View getView();

    /**
     * 设置透析壁纸
     */
    public void setTransplantBackgroud();

    /**
     * Returns the view to its starting state; BaseColorPasswordView uses this to hide its backup
     * view.
     */
    public void reset();

}
