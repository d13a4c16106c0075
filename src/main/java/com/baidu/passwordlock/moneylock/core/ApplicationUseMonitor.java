/*
 * Checks whether a target app stays in the foreground for a required total time and reports the
 * result on the main thread. startMonitor stores the target and callback, starts a background
 * HandlerThread once, and polls through MonitorHandler over the first half of the total. Each
 * phase result comes back through onTaskFinish, is posted to the main thread, and either finishes
 * the run or starts a second poll for the remaining time. stopMonitor cancels polling and clears
 * the per-run state.
 */
package com.baidu.passwordlock.moneylock.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.passwordlock.moneylock.presenter.IApplicationUseMonitor;
import com.baidu.passwordlock.moneylock.presenter.ITaskRunningCallback;

import java.util.concurrent.atomic.AtomicBoolean;

public class ApplicationUseMonitor implements IApplicationUseMonitor, ITaskRunningCallback {

    public interface Callback {

        void onFinish(long totalTimeMillis, long usageTimeMillis);
    }

    /**
     * Created lazily by getInstance under a class lock.
     */
    private static IApplicationUseMonitor sInstance;

    private static final String TAG = ApplicationUseMonitor.class.getSimpleName();

    private static final long sClockTime = 10000;

    private Context mContext;
    private Callback mCallback;
    private Handler mMainHandler;
    private HandlerThread mHandlerThread;
    private MonitorHandler mMonitorHandler;
    /**
     * Ensures the HandlerThread is started once, since a Thread cannot be started twice.
     */
    private AtomicBoolean mIsHandlerThreadStarted = new AtomicBoolean(false);

    /**
     * 开始监听时刻的任务使用时长
     */
    private long mFirstTaskUsageTimeMillis;

    /**
     * 目标应用总共使用的时长
     */
    private long mTotalTimeMillis;

    private String mMonitorPkgName;

    /**
     * 检测的时间间隔
     */
    private long mClockTimeMillis = 10000;


    /**
     * Phase tags passed to MonitorHandler.start and returned in onTaskFinish to tell which phase
     * ended.
     */
    private static final int sStepFirst = 1;

    private static final int sStepSecond = 2;


    public static IApplicationUseMonitor getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ApplicationUseMonitor.class) {
                if (sInstance == null) {
                    sInstance = new ApplicationUseMonitor(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * private constructed
     */
    private ApplicationUseMonitor(Context context) {
        mContext = context;
        mHandlerThread = new HandlerThread(TAG);
    }

    private void checkMainHandler() {
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
    }

    private void checkThreadStarted() {
        if (!mIsHandlerThreadStarted.get()) {
            try {
                mHandlerThread.start();
                // getLooper waits until the thread has prepared its looper, so the handler is
                // usable at once.
                mMonitorHandler = new MonitorHandler(mHandlerThread.getLooper(), this);
                mIsHandlerThreadStarted.set(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void invokeCallback(long usageTimeMillis) {
        if (mCallback != null) {
            checkMainHandler();
            mCallback.onFinish(mTotalTimeMillis, usageTimeMillis);
        }
    }

    /**
     * Runs on the main thread, and a phase result that already reaches the full total finishes at
     * once. Example: with total 60000 and clock 10000, phase one polls 30000 and measures 20000;
     * phase two then polls 40000, and the callback gets 20000 plus phase two's result.
     */
    final void performOnTaskFinish(long totalTimeMillis, long usageTimeMillis, int tag) {
        // A null callback means stopMonitor or quit ran after the result was posted, so the stale
        // result is dropped.
        if (mCallback != null) {
            Log.e(TAG, "totalTimeMillis = " + totalTimeMillis + " usageTimeMillis = " + usageTimeMillis);
            if (usageTimeMillis >= mTotalTimeMillis) {
                invokeCallback(usageTimeMillis);
                return;
            }
            switch (tag) {
                case sStepFirst:
                    // No foreground time in the first half ends the run with zero instead of
                    // polling further.
                    if (usageTimeMillis <= 0) {
                        invokeCallback(0);
                    } else {
                        mFirstTaskUsageTimeMillis = usageTimeMillis;
                        mMonitorHandler.start(sStepSecond, mTotalTimeMillis - usageTimeMillis, mClockTimeMillis);
                    }
                    break;
                case sStepSecond:

                    invokeCallback(mFirstTaskUsageTimeMillis + usageTimeMillis);
                    break;
            }
        }
    }

    private void reset() {
        mTotalTimeMillis = 0;
        mFirstTaskUsageTimeMillis = 0;
        mCallback = null;
        mMonitorPkgName = null;
        mClockTimeMillis = 10000;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public String getPackageName() {
        return mMonitorPkgName;
    }

    /**
     * Called from the monitor thread; posting moves the state changes and the callback onto the
     * main thread.
     */
    @Override
    public void onTaskFinish(final long totalTimeMillis, final long usageTimeMillis, final int tag) {
        checkMainHandler();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                performOnTaskFinish(totalTimeMillis, usageTimeMillis, tag);
            }
        });
    }

    @Override
    public void quit() {
        // Clears state without cancelling the handler; a pending poll then sees no package name
        // and cancels itself.
        reset();
    }

    @Override
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public void startMonitor(String packageName, long totalTimeMillis, long clockTimeMillis, Callback callback) {
        Log.e(TAG, "startMonitor");
        // Invalid input is ignored, and any monitor that is already running keeps going.
        if (TextUtils.isEmpty(packageName) || totalTimeMillis <= 0) {
            return;
        }
        //防止重复调用
        stopMonitor();
        mMonitorPkgName = packageName;
        mTotalTimeMillis = totalTimeMillis;
        mClockTimeMillis = clockTimeMillis;
        mCallback = callback;

        checkThreadStarted();

        // The first phase covers half the total, so clockTimeMillis must not exceed
        // totalTimeMillis / 2 or MonitorHandler.start throws.
        mMonitorHandler.start(sStepFirst, mTotalTimeMillis / 2, clockTimeMillis);
    }

    @Override
    public void startMonitor(String packageName, long totalTimeMillis, Callback callback) {

        // This overload requires the main thread and uses the default 10000 ms interval.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("application use monitor must run is main thread");
        }

        startMonitor(packageName, totalTimeMillis, sClockTime, callback);
    }

    @Override
    public void stopMonitor() {
        if (mMonitorHandler != null) {
            mMonitorHandler.cancel();
        }
        reset();
    }
}
