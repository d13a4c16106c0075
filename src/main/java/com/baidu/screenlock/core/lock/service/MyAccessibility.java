/*
 * Accessibility service that passes window events to ATActionManager while it has queued actions,
 * and forwards notifications carried in events to NotificationMgr. When the system connects it, it
 * registers an AppRefreshReceiver, resets its service info if lock notifications are enabled, and
 * announces the connection through ATActionManager. Unbinding or destruction unregisters the
 * receiver. Static helpers let callers check whether this service is enabled in system settings
 * and open the accessibility settings screen.
 */
package com.baidu.screenlock.core.lock.service;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;

import com.baidu.passwordlock.notification.NotificationMgr;
import com.baidu.screenlock.core.common.autoset.ATActionManager;
import com.baidu.screenlock.core.common.manager.CommonDebugControl;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;

/**
 * 无障碍服务
 */
public class MyAccessibility extends AccessibilityService {
    /**
     * Shared with AppRefreshReceiver, which logs under this tag.
     */
    final String TAG = MyAccessibility.class.getSimpleName();

    /**
     * Non-null exactly while the receiver is registered; the register and unregister methods use
     * it as the guard against doing either twice.
     */
    AppRefreshReceiver mAppRefreshReceiver;

    Handler handler = new Handler();

    private void initServiceInfo() {
    }

    /**
     * 检查本无障碍服务是否已在系统设置中开启
     *
     * @param context
     * @return 打开返回true，没打开返回false
     */
    public static boolean isAccessibilitySettingsOn(Context context) {
        boolean ret = false;
        // Matches the component form the system stores: the package name, a slash, then the fully
        // qualified class name.
        String service = context.getPackageName() + "/"
                + MyAccessibility.class.getName();
        int accessibilityEnabled = 0;
        try {
            // If the setting is missing, the exception is swallowed and the value stays 0, so the
            // method returns false.
            accessibilityEnabled = Settings.Secure.getInt(context
                            .getApplicationContext().getContentResolver(),
                    android.provider.Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
        }

        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(context
                            .getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                // The enabled list is colon-separated; for "a/b.C:d/e.F" the splitter yields
                // "a/b.C" then "d/e.F", and the loop stops at the first case-insensitive match.
                while (mStringColonSplitter.hasNext()) {
                    String curAccessbility = mStringColonSplitter.next();
                    if (curAccessbility.equalsIgnoreCase(service)) {
                        ret = true;
                        break;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * 打开"辅助功能"设置界面
     *
     * @param context
     * @return 成功打开设置界面返回true
     */
    public static boolean openAccessibilitySettingActivity(Context context) {
        boolean exists = false;
        try {
            Intent intent = new Intent(
                    Settings.ACTION_ACCESSIBILITY_SETTINGS);
            // Needed when starting an activity from a non-activity context such as this service;
            // without it startActivity throws, and the catch turns that into a false result.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // Reached only if startActivity did not throw, so true means the screen was launched,
            // not that the user enabled anything.
            exists = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exists;
    }

    public static boolean openAccessibilitySettingActivityForResult( Activity context, int requestCode) {
        boolean exists = false;
        try {
            Intent intent = new Intent(
                    Settings.ACTION_ACCESSIBILITY_SETTINGS);
            // The calling activity receives the outcome in onActivityResult under requestCode.
            context.startActivityForResult(intent,requestCode);
            exists = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exists;
    }

    private void registAppRefreshBroadcast() {
        // Prevents a second receiver from being registered if onServiceConnected runs again.
        if (mAppRefreshReceiver == null) {
            mAppRefreshReceiver = new AppRefreshReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_app_receivers_changed");
            registerReceiver(mAppRefreshReceiver, filter);
            CommonDebugControl.getInstance().LOG_E(TAG, "registAppRefreshBroadcast", "Regist");
        }
    }

    final void resetServiceInfo() {
    }

    private void unRegistAppRefreshBroadcast() {
        if (mAppRefreshReceiver != null) {
            // Both onUnbind and onDestroy call this; clearing the field makes the second call a
            // no-op.
            unregisterReceiver(mAppRefreshReceiver);
            mAppRefreshReceiver = null;
            CommonDebugControl.getInstance().LOG_E(TAG, "unRegistAppRefreshBroadcast", "unRegist");
        }
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event == null) return;
        // Events go to ATActionManager only while it reports a queued action.
        if (ATActionManager.hasNextAction()) {
            ATActionManager.startAction(this, event);
        }

        Parcelable data = event.getParcelableData();
        // Only events whose parcelable data is a Notification are forwarded; all other events end
        // after the action check.
        if (data != null && data instanceof Notification) {
            Notification notification = (Notification) data;
            if (notification != null) {
                NotificationMgr.getInstance(getApplicationContext())
                        .onNotificationPosted(notification);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegistAppRefreshBroadcast();
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        registAppRefreshBroadcast();
        initServiceInfo();
        if (SettingsConfig.getInstance(this)
                .isOpenLockNotification()) {
            resetServiceInfo();
        }
        // Sent last, after the receiver and service info are set up.
        ATActionManager.sendConnectBroadcast(this);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        unRegistAppRefreshBroadcast();
        return super.onUnbind(intent);
    }
}
