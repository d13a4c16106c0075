/*
 * Binds each layout kind to the NotificationView subclass that renders it. obtainView builds an
 * instance reflectively through that class's public single-Context constructor, and when that
 * fails it prints the error and returns null.
 */
package com.baidu.passwordlock.notification.view;

import android.content.Context;

import java.lang.reflect.Constructor;

public enum LayoutType {
    NORMAL(NormalNotificationView.class), MUSIC(MusicNotificationView.class), PICTURE(
            PictureNotificationView.class), Button_1(ButtonNotificationView_1.class);
    private final Class cls;

    LayoutType(Class cls) {
        this.cls = cls;
    }

    public Class getCls() {
        return cls;
    }

    public NotificationView obtainView(Context con) {
        NotificationView view = null;
        try {
            Constructor constructor = cls.getConstructor(Context.class);
            view = (NotificationView) constructor.newInstance(con);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }
}
