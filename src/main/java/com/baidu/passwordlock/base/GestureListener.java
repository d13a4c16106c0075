/*
 * Callbacks a gesture view sends while a gesture is created (first draw, repeat, confirm) and
 * while unlocking (match success or error). It also reports gestures that are too short or too
 * long, and the end of a preview.
 */
package com.baidu.passwordlock.base;

public interface GestureListener {

    /**
     * 创建手势时重复了第一次的密码
     */
    public void onRepeatedError();

    /**
     * 点数过少
     */
    public void onTooShort();

    /**
     * 点数过多
     */
    public void onTooLength(int maxLenth);

    /**
     * 第一次绘制完成
     *
     * @param pwd
     */
    public void onFirstDrawFinish(String pwd);

    /**
     * 创建手势成功
     *
     * @param pwd
     */
    public void onCreateSuccess(String pwd);

    /**
     * 确认两次密码不一致时
     */
    public void onConfirmError();

    /**
     * 确认两次密码一致十分
     */
    public void onConfirmSuccess();

    /**
     * 匹配失败
     */
    public void onMatchError();

    /**
     * The drawn gesture matched the stored one.
     */
    public void onMatchSuccess();

    /**
     * A password preview has finished.
     */
    public void onPreviewFinish();

}
