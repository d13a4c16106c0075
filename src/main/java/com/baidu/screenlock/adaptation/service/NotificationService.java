/*
 * Bridges the system notification listener callbacks to NotificationMgr. onBind registers this
 * service with it, posted and removed notifications are forwarded to it, and onDestroy clears the
 * registration. Each of these calls is wrapped so that an exception is printed and reported as an
 * analytics event instead of reaching the system. The event's last argument tells which callback
 * failed: "1" for onBind, "3" for posted, "4" for removed, "5" for active notifications and "6"
 * for destroy.
 */
package com.baidu.screenlock.adaptation.service;

import android.content.Intent;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.baidu.passwordlock.notification.NotificationMgr;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.common.manager.CommonDebugControl;

public class NotificationService extends NotificationListenerService {
    private static final String TAG = NotificationService.class.getSimpleName();

    /**
     * Only onStartCommand assigns this, so getInstance returns null until the service has been
     * started that way; binding alone does not set it.
     */
    public static NotificationService mNotificationService;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "onStartCommand");
        mNotificationService = this;
        return super.onStartCommand(intent, flags, startId);
    }

    public static NotificationService getInstance() {
        return mNotificationService;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "NotificationService onCreate");
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, "NotificationService onBind");
        // If super.onBind throws, null is returned and NotificationMgr is not given this service.
        IBinder binder = null;
        try {
            binder = super.onBind(intent);
            NotificationMgr.getInstance(this).setNotificationListenerService(this);
        } catch (Exception e) {
            e.printStackTrace();
            HiAnalytics.instance(this).submitEvent(this, 31020206, "1");
        }
        return binder;
    }

    @Override
    public StatusBarNotification[] getActiveNotifications() {
        // A failure in the platform call becomes an empty array, so callers get a zero-length
        // result instead of an exception.
        StatusBarNotification[] statuses = null;
        try {
            statuses = super.getActiveNotifications();
        } catch (Exception e) {
            e.printStackTrace();
            HiAnalytics.instance(this).submitEvent(this, 31020206, "5");
            statuses = new StatusBarNotification[0];
        }

        return statuses;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification notification) {
        CommonDebugControl.getInstance().LOG_E(TAG, "onNotificationPosted", "");
        try {
            NotificationMgr.getInstance(this).onNotificationPosted(notification);
        } catch (Exception e) {
            e.printStackTrace();
            HiAnalytics.instance(this).submitEvent(this, 31020206, "3");
        }

    }

    @Override
    public void onNotificationRemoved(StatusBarNotification notification) {
        CommonDebugControl.getInstance().LOG_E(TAG, "onNotificationRemoved", "");
        try {
            NotificationMgr.getInstance(this).onNotificationRemoved(notification);
        } catch (Exception e) {
            e.printStackTrace();
            HiAnalytics.instance(this).submitEvent(this, 31020206, "4");
        }

    }

    @Override
    public void onDestroy() {
        try {
            // super.onDestroy and the unregister share one try block, so an exception from super
            // skips clearing the reference held by NotificationMgr.
            super.onDestroy();
            NotificationMgr.getInstance(this).setNotificationListenerService(null);
        } catch (Exception e) {
            e.printStackTrace();
            HiAnalytics.instance(this).submitEvent(this, 31020206, "6");
        }
        Log.e(TAG, "NotificationService onDestroy");
    }
}
