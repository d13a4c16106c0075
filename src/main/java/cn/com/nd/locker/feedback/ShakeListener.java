/*
 * Counts z-axis flips of the accelerometer and calls OneKeyLockSettingUtil.startLock on the second
 * one. Its state is a window start time, a flip count, and the reference sample that the next flip
 * is measured against. ShakeSample.isShakeFrom decides whether a new reading is a flip.
 */
package cn.com.nd.locker.feedback;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.baidu.screenlock.plugin.onekeylock.OneKeyLockSettingUtil;

class ShakeListener
        implements SensorEventListener
{
    final SensorControl control;
    private long lastShakeTime;
    ShakeSample lastSample;
    int shakeCount = 0;

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }

    public ShakeListener(SensorControl control)
    {
        this.control = control;
        this.lastShakeTime = 0L;
        this.shakeCount = 0;
        this.lastSample = new ShakeSample();
    }

    // Two z-axis flips of the accelerometer within two seconds lock the screen.
    @Override
    public void onSensorChanged(final SensorEvent event)
    {
        Log.e(control.tag, "onSensorChanged value = ");
        if (!SensorControl.isOverturnEnabled(control.context)) {
            return;
        }
        // Flips are ignored during a call.
        if (((TelephonyManager)control.context.getSystemService("phone")).getCallState()==TelephonyManager.CALL_STATE_IDLE){
            if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER)
                return;

            ShakeSample sample = new ShakeSample();
            sample.readValues(event);
            // Timestamps are in nanoseconds, so 2E09 is two seconds, counted from the first sample
            // of the window, not from the last flip. The reading that crosses the limit only
            // resets state and does not start a new window.
            if ((this.lastShakeTime != 0) && (event.timestamp - this.lastShakeTime > 2E09F))
            {
                this.lastShakeTime = 0L;
                this.shakeCount = 0;
                return;
            }
            if (this.lastShakeTime == 0)
            {
                this.lastShakeTime = event.timestamp;
                this.lastSample = sample;
                return;
            }

            // Example: a reference z of 9.5 and a new z of -9.0 differ by 18.5 with opposite
            // signs, so this counts as one flip. The new sample becomes the reference, and a later
            // z of 9.2 makes the second flip and locks.
            if (this.lastSample.isShakeFrom(sample))
            {

                if (this.shakeCount == 0)
                {
                    this.shakeCount = 1;
                    this.lastSample = sample;
                }
                else
                {
                      OneKeyLockSettingUtil.startLock(control.context);

                    this.lastShakeTime = 0L;
                    this.shakeCount = 0;
                }
            }
        }
    }
}
