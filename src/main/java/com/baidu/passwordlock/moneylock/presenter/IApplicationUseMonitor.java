package com.baidu.passwordlock.moneylock.presenter;

import com.baidu.passwordlock.moneylock.core.ApplicationUseMonitor;

/**
 * Watches how long one app stays in the foreground and reports it through the callback.
 */
public interface IApplicationUseMonitor {

    void quit();

    void setCallback(ApplicationUseMonitor.Callback callback);

    void startMonitor(String packageName, long totalTimeMillis, long clockTimeMillis, ApplicationUseMonitor.Callback callback);

    void startMonitor(String packageName, long totalTimeMillis, ApplicationUseMonitor.Callback callback);

    void stopMonitor();
}
