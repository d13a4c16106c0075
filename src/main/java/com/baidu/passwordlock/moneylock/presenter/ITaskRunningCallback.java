package com.baidu.passwordlock.moneylock.presenter;

import android.content.Context;

/**
 * What a monitoring window needs from its owner, and where it reports the measured usage.
 */
public interface ITaskRunningCallback {

    Context getContext();

    String getPackageName();

    void onTaskFinish(long totalTimeMillis, long usageTimeMillis, int tag);
}
