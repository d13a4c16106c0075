/*
 * Describes a notification shown on the lock screen, either a status bar item or a prompt; each
 * subclass fixes type in its constructor. Callback lets the owner react when the notification is
 * opened or closed.
 */
package com.baidu.passwordlock.notification;

import android.content.Context;
import android.graphics.Bitmap;

import com.baidu.passwordlock.notification.view.LayoutType;

import java.util.ArrayList;

public class LNotification {

    public enum NotificationType {

        /** 通知栏通知 */
        STATUSBAR,

        /** 弹出提示 */
        PROMPT
    }

    public interface Callback {
        void open(Context context, LNotification notification);

        void close(Context context, LNotification notification);
    }

    public NotificationType type;

    public String id;

    public String appName;

    public Bitmap icon;

    public Bitmap largeBitmap;

    public Bitmap smallBitmap;

    public String title;

    public String text;

    public Callback callback;

    public boolean removable = true;

    public boolean isOpenPassword = true;

    public int unlockFlags = 1;

    public ArrayList baseInfos = new ArrayList();
    
    public LayoutType layoutType = LayoutType.NORMAL;

    public long publishTime;

    public LNotification() {
        // Stamped with the construction time in epoch milliseconds.
        publishTime = System.currentTimeMillis();
    }

}
