/*
 * Minimal notification builder. Builder collects the context, title, text, content intent, large
 * icon, priority and time. build() hands these to the static IMPL, which is always the Jellybean
 * implementation, and that implementation fills the platform builder by reflection. Any failure is
 * caught and turns into a null Notification, so callers must check the result.
 */
package com.baidu.screenlock.lockcore.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

public class NotificationCompat {
    static final NotificationCompatImpl IMPL;
    static {
        IMPL = new NotificationCompatImplJellybean();
    }

    interface NotificationCompatImpl
    {
        public Notification build(Builder b);
    }

    static class NotificationCompatImplJellybean implements NotificationCompatImpl {

        @Override
        public Notification build(Builder b) {
            // Only the time, title, text, content intent, large icon and priority reach the
            // platform builder. From mNotification only the when field is read.
            NotificationCompatJellybean builder = new NotificationCompatJellybean(b.mContext, b.mNotification,
            b.mContentTitle, b.mContentText, b.mContentIntent, b.mLargeIcon, b.mPriority);
            Notification n;
            try {
                n = builder.build();
            } catch (Exception e) {
                e.printStackTrace();
                // A reflection failure inside build is reported as a null result instead of an
                // exception.
                n = null;
            }
            return n;
        }

    }

    public static class Builder {
        
        Context mContext;
        Notification mNotification;    
        
        PendingIntent mContentIntent;
        CharSequence mContentText;
        CharSequence mContentTitle;
        Bitmap mLargeIcon;
        RemoteViews mTickerView;
        int mPriority;
        
        public Builder(Context context) {
            // mNotification serves here as a holder for the when value, which setWhen overwrites
            // later.
            mNotification = new Notification();
            this.mContext = context;
            mNotification.when = System.currentTimeMillis();
            mNotification.audioStreamType = -1;
            // PRIORITY_DEFAULT (0) is forwarded when setPriority is never called.
            mPriority = Notification.PRIORITY_DEFAULT;
        }
        
        public Notification build(){
            return NotificationCompat.IMPL.build(this);
        }
        
        public Builder setContentIntent(PendingIntent intent){
            this.mContentIntent = intent;
            return this;
        }
        
        public Builder setContentText(CharSequence contentText){
            this.mContentText = contentText;
            return this;
        }
        
        public Builder setContentTitle(CharSequence contentTitle){
            this.mContentTitle = contentTitle;
            return this;
        }
        
        public Builder setLargeIcon(Bitmap largeIcon){
            this.mLargeIcon = largeIcon;
            return this;
        }
        public Builder setPriority(int priority){
            this.mPriority = priority;
            return this;
        }
        public Builder setWhen(long when){
            // The time is kept in mNotification.when rather than in its own field, and the
            // Jellybean constructor reads it back from there.
            this.mNotification.when = when;
            return this;
        }
        
    }
}
