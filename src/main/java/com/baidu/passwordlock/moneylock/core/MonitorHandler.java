/*
 * Polls on its looper at a fixed interval to measure how long the callback's target package stays
 * in the foreground within a time window. start sets the phase tag, window and interval and
 * schedules the first poll. Each poll compares the first entry from LockControl.getTopPackageInfo
 * with the target, adds the elapsed interval, and reschedules until the window is used up, then
 * reports through onTaskFinish. The callback is held weakly and supplies the package name and
 * context on every poll; cancel removes pending polls and zeroes the counters.
 */
package com.baidu.passwordlock.moneylock.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.passwordlock.moneylock.presenter.IMonitorHandlerPresenter;
import com.baidu.passwordlock.moneylock.presenter.ITaskRunningCallback;
import com.baidu.screenlock.core.lock.lockcore.manager.LockControl;
import com.baidu.screenlock.core.lock.lockcore.manager.ShortCutApplicationManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MonitorHandler extends Handler implements IMonitorHandlerPresenter {

    final static String TAG = MonitorHandler.class.getSimpleName();

    /**
     * Phase tag from start, returned unchanged in onTaskFinish.
     */
    int mIntTag;

    /**
     * Foreground time of consecutive matching polls; set back to zero on any non-matching poll.
     */
    long mTotalUsageTime;

    long mTotalTimeMillis;

    long mClockTimeMillis;

    /**
     * Sum of intervals polled so far in this window; ends the window once it reaches
     * mTotalTimeMillis.
     */
    long mCurrentCostTime;

    /**
     * Weak, so a pending poll does not keep the callback alive; a cleared reference cancels
     * polling.
     */
    final WeakReference reference;

    public MonitorHandler(ITaskRunningCallback callback) {
        this(Looper.myLooper(), callback);
    }

    public MonitorHandler(Looper looper, ITaskRunningCallback callback) {
        super(looper);
        reference = new WeakReference(callback);
    }

    private void reset() {
        Log.e(TAG, "reset");
        mTotalUsageTime = 0;
        mTotalTimeMillis = 0;
        mClockTimeMillis = 0;
        mCurrentCostTime = 0;
    }

    /**
     * 发送下一次监控
     */
    final void sendNextMonitor() {
        Log.e(TAG, "sendNextMonitor");
        // The check in start keeps the interval no larger than the window, so the delay equals the
        // interval.
        postDelayed(mRunnable, Math.min(mTotalTimeMillis, mClockTimeMillis));
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e(TAG, "monitorHandler recycle mTotalUsageTime = " + mTotalUsageTime + "  mCurrentCostTime = " + mCurrentCostTime + "  mTotalTimeMillis = " + mTotalTimeMillis + "  mClockTimeMillis = " + mClockTimeMillis);

            ITaskRunningCallback callback = (ITaskRunningCallback) reference.get();
            if (callback == null) {
                cancel();
                return;
            }
            String packageName = callback.getPackageName();
            if (TextUtils.isEmpty(packageName)) {
                cancel();
                return;
            }
            Context context = callback.getContext();
            if (context == null) {
                cancel();
                return;
            }
            ArrayList<ShortCutApplicationManager.ShortCutBaseInfo> packageInfo = LockControl.getTopPackageInfo(context, 0);

            if (packageInfo != null && packageInfo.size() != 0) {
                ShortCutApplicationManager.ShortCutBaseInfo baseInfo = packageInfo.get(0);
                Log.e(TAG, "current pkg name = " + baseInfo.getPackageName() + " target pkg name = " + packageName);
                if (packageName.equals(baseInfo.getPackageName())) {
                    // Each matching poll credits a whole interval: with interval 10000, three hits
                    // in a row give 30000.
                    mTotalUsageTime += mClockTimeMillis;
                } else {
                    // Any other foreground app restarts the count, so only an unbroken run that
                    // lasts up to the last poll is reported.
                    mTotalUsageTime = 0;
                }

            } else {
                Log.e(TAG, "packageInfo == null");
                // Without foreground info, polling stops and onTaskFinish is not called.
                cancel();
                return;
            }

            mCurrentCostTime += mClockTimeMillis;

            if (mCurrentCostTime >= mTotalTimeMillis) {
                // The clamp keeps the reported usage within the window.
                mTotalUsageTime = Math.min(mTotalTimeMillis, mTotalUsageTime);
                callback.onTaskFinish(mTotalTimeMillis, mTotalUsageTime, mIntTag);
            } else {
                sendNextMonitor();
            }
        }
    };

    @Override
    public void start(int intTag, long totalTimeMillis, long clockTimeMillis) {

        if (clockTimeMillis > totalTimeMillis) {
            throw new RuntimeException("clockTimeMillis must smaller than totalTimeMillis, totalTimeMillis = " + totalTimeMillis + "  clockTimeMillis = " + clockTimeMillis );
        }

        // Cancelling first removes any earlier pending poll and zeroes the counters before the new
        // values are set.
        cancel();

        mIntTag = intTag;
        mTotalTimeMillis = totalTimeMillis;
        mClockTimeMillis = clockTimeMillis;
        sendNextMonitor();
    }

    @Override
    public void cancel() {
        removeCallbacks(mRunnable);
        reset();
    }
}
