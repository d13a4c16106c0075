/*
 * Presenter operations for the layout prompting to open a red packet: timed closing, its
 * cancellation, button visibility by origin, and the notification shown.
 */
package com.baidu.passwordlock.redpocket.presenter;

import android.app.Notification;

public interface IRedOpenLayoutPresenter {
    void startAutoClose();

    void cancelAutoDismiss();

    void setButtonVisibility(int buttonFrom);

    void setNotification(Notification notification);
}
