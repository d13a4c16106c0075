/*
 * Decides, right after a notification arrives, whether to call OneKeyLockSettingUtil.startLock
 * based on the light and proximity sensors. checkWeakup registers both default sensors at the
 * fastest rate and posts a check on the main looper one second later. Meanwhile onSensorChanged
 * keeps the latest reading of each sensor whose registered flag is set. The delayed checkIsMatch
 * calls startLock if either reading is between 0 and 1 inclusive, then unregisters both sensors
 * and resets the readings to -1, so no reading carries over into the next check. One shared
 * instance comes from getInstance.
 */
package com.baidu.passwordlock.notification;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.screenlock.core.common.manager.CommonDebugControl;
import com.baidu.screenlock.plugin.onekeylock.OneKeyLockSettingUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @declare 执行接收通知后，判断是否为手动或自动亮屏
 *
 */
public class AutoWakeupCheck implements SensorEventListener {
    private final static String TAG = AutoWakeupCheck.class.getSimpleName();
    private Context mContext;
    private Handler mHandler;
    private SensorManager mSm;
    private final Sensor mLightSensor;
    private final Sensor mDisSensor;
    /**
     * Set before registering and cleared before unregistering; onSensorChanged drops events for a
     * sensor whose flag is clear, so late events cannot overwrite reset readings.
     */
    private AtomicBoolean mLightIsRegistered = new AtomicBoolean(false);
    private AtomicBoolean mDisIsRegistered = new AtomicBoolean(false);;
    /**
     * -1 lies outside the 0..1 match range, so a sensor that sent no event never counts as a
     * match.
     */
    private final static int VALUE_DISABLE = -1;
    private float mDistanceValue = VALUE_DISABLE;
    private float mLightValue = VALUE_DISABLE;
    private static AutoWakeupCheck mAutoWakeupCheck;

    /**
     * getDefaultSensor returns null when the device lacks that sensor, so either sensor field may
     * be null.
     */
    public AutoWakeupCheck(Context context) {
        // Tied to the main looper, so the delayed check runs on the main thread whatever thread
        // calls checkWeakup.
        mHandler = new Handler(Looper.getMainLooper());
        mContext = context.getApplicationContext();
        mSm = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        mLightSensor = mSm.getDefaultSensor(Sensor.TYPE_LIGHT);
        mDisSensor = mSm.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    /**
     * Double-checked lazy creation; the context is used only on the first call and ignored
     * afterwards.
     */
    public static AutoWakeupCheck getInstance(Context context) {
        if (mAutoWakeupCheck == null) {
            synchronized (AutoWakeupCheck.class) {
                if (mAutoWakeupCheck == null) {
                    mAutoWakeupCheck = new AutoWakeupCheck(context);
                }
            }
        }
        return mAutoWakeupCheck;
    }

    /**
     * 接收通知后， 检查是否为自动点亮屏幕
     */
    public void checkWeakup() {
        if (mDisSensor != null || mLightSensor != null) {
            performCheckWeakup();
        }
    }

    /**
     * Unregistering and cancelling first lets a repeat call restart the window instead of stacking
     * checks: a second call at 0.6 s moves the single check to 1.6 s.
     */
    private void performCheckWeakup() {
        safeUnregister();
        mHandler.removeCallbacks(mAutoUnregister);
        safeRegister();
        mHandler.postDelayed(mAutoUnregister, 1000);
    }
    
    private Runnable mAutoUnregister = new Runnable() {
        @Override
        public void run() {
            checkIsMatch();
        }
    };

    final void checkIsMatch() {
        // Either sensor alone is enough: light 0.5 with proximity still -1 matches, while light 12
        // with proximity 5 does not.
        if ((0 <= mLightValue && 1 >= mLightValue) || (0 <= mDistanceValue && 1 >= mDistanceValue)) {
            Log.e(TAG, "success");
            performLockScreen();
        }
        // Cleanup runs whether or not the check matched.
        safeUnregister();
        resetData();
    }

    /**
     * Proximity decides first: a reading in 0..1 locks, a reading above 1 returns without
     * consulting light, and light is used only when proximity is absent or still -1; the finally
     * block always unregisters and resets.
     */
    private void checkIsMathchByDis() {
        try {
            // 距离感应
            if (mDisSensor != null) {
                if (0 <= mDistanceValue && 1 >= mDistanceValue) {
                    performLockScreen();
                    return;
                } else if (1 < mDistanceValue) {
                    return;
                }
            }
            if (null != mLightSensor) {
                if (0 <= mLightValue && 1 >= mLightValue) {
                    performLockScreen();
                }
            }
        } finally {
            safeUnregister();
            resetData();
        }
    }

    private void resetData() {
        mLightValue = VALUE_DISABLE;
        mDistanceValue = VALUE_DISABLE;
    }

    private void performLockScreen() {
        OneKeyLockSettingUtil.startLock(mContext);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            // For both light and proximity sensors the reading is in values[0]; any exception is
            // caught and only printed.
            float val = event.values[0];
            Sensor sensor = event.sensor;
            if (null != sensor) {
                if (sensor.getType() == Sensor.TYPE_LIGHT && mLightIsRegistered.get()) {
                    CommonDebugControl.getInstance().LOG_E(TAG, "onSensorChanged", "光线: " + val);
                    mLightValue = val;
                } else if (sensor.getType() == Sensor.TYPE_PROXIMITY && mDisIsRegistered.get()) {
                    CommonDebugControl.getInstance().LOG_E(TAG, "onSensorChanged", "距离: " + val);
                    mDistanceValue = val;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private synchronized void safeRegister() {
        try {
            // Flags go up before registering so the first events delivered are not dropped.
            mLightIsRegistered.set(true);
            mDisIsRegistered.set(true);
            mSm.registerListener(this, mLightSensor, SensorManager.SENSOR_DELAY_FASTEST);
            mSm.registerListener(this, mDisSensor, SensorManager.SENSOR_DELAY_FASTEST);
            Log.e(TAG, "safeRegister");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private synchronized void safeUnregister() {
        // Only sensors still flagged as registered are unregistered, so repeat calls are harmless.
        if (mLightIsRegistered.get()) {
            safeUnregister(mLightSensor);
        }
        if (mDisIsRegistered.get()) {
            safeUnregister(mDisSensor);
        }
    }

    private synchronized void safeUnregister(Sensor sensor) {
        try {
            if (sensor.getType() == Sensor.TYPE_LIGHT) {
                mLightIsRegistered.set(false);
            } else if (sensor.getType() == Sensor.TYPE_PROXIMITY) {
                mDisIsRegistered.set(false);
            }
            mSm.unregisterListener(this, sensor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
