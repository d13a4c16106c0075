/*
 * Contract for the red packet logic layer: checking status-bar notifications on the lock screen or
 * desktop, turning them into prompt notifications, reacting to the on-lock switch and showing the
 * open-red-packet layout.
 */
package com.baidu.passwordlock.redpocket.presenter;

import android.app.Notification;

import com.baidu.passwordlock.notification.LPromptNotification;
import com.baidu.passwordlock.notification.LStatusBarNotification;
import com.baidu.passwordlock.redpocket.RedPocketPresenter.CallBack;

import java.util.List;

/**
 * 类描述：处理逻辑层
 */

public interface IRedPocketPresenter {
    int checkReadPocketOnLock(LStatusBarNotification noticeNotification, CallBack callBack);

    LPromptNotification checkNeedOpenRedPocket();

    //对逻辑层配置做相应处理
    void doSomethingForConfigs(boolean switchRedPocketOnLock);

    //显示打开红包的提示Layout
    void showOpenRedPocketLayout(Notification originNotification);

    LPromptNotification getNoticeNotification(LStatusBarNotification originNotification);

    //检查桌面上收到的通知是否为红包通知
    boolean checkRedPocketOnDesk(LStatusBarNotification statusBarNotification);
    /**
     * Returns a raw List; the element type is left to the implementation.
     */
    List getNoticeNotifications(List<LStatusBarNotification> list);
}
