/*
 * Listens for the "action_app_receivers_changed" broadcast for the accessibility service that
 * created it. When the lock-notification switch in SettingsConfig is on, it asks that service to
 * reset its service info.
 */
package com.baidu.screenlock.core.lock.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.screenlock.core.common.manager.CommonDebugControl;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;

/**
 * 刷新辅助服务
 */
class AppRefreshReceiver extends BroadcastReceiver {
    final MyAccessibility service;

    AppRefreshReceiver(MyAccessibility context) {
        service = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null
                && intent.getAction().equals("action_app_receivers_changed")) {
            CommonDebugControl.getInstance().LOG_E(service.TAG, "AppRefreshReceiver",
                    "onReceive;" + "switch = " + SettingsConfig.getInstance(context).isOpenLockNotification());
            // The switch is read again on each broadcast, so turning it off makes later broadcasts
            // do nothing beyond logging.
            if (SettingsConfig.getInstance(context)
                    .isOpenLockNotification()) {
                service.resetServiceInfo();
            }
        }

    }

}
