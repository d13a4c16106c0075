package com.baidu.passwordlock.notification.view;

import android.content.Context;

import com.baidu.passwordlock.notification.LNotification;

/**
 * Builds the view for a notification from its layout type.
 */
public class NotificationViewFactory {

    /**
     * Returns null when the notification has no layout type or its view cannot be built.
     */
    public static NotificationView getNotificationView(Context context, LNotification notification) {
        if (notification == null || notification.layoutType == null) {
            return null;
        }
        return notification.layoutType.obtainView(context);
    }
}
