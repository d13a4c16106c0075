/*
 * Robolectric tests for flip-to-lock. Each test starts from fresh SensorControl and SettingsConfig
 * singletons, a fake accelerometer, a lock app that is installed and set as active device admin,
 * and the overturn-lock setting on. Samples carry only a z value and a nanosecond timestamp. They
 * go either through the shadow sensor manager to registered listeners or straight into a new
 * ShakeListener, and each test then checks whether an activity of the lock class was started.
 */
package cn.com.nd.locker.feedback;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.plugin.onekeylock.OneKeyLockSettingUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SensorControlTest {
    private Application app;
    private Sensor accelerometer;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The control and the settings are process-wide singletons; each test starts from fresh ones.
        for (Class<?> single : new Class<?>[] { SensorControl.class, SettingsConfig.class }) {
            // Both classes must keep a static field named "instance", or setUp throws before any
            // test runs.
            Field instance = single.getDeclaredField("instance");
            instance.setAccessible(true);
            // The field is static, so the target object is null.
            instance.set(null, null);
        }
        // Registered with the shadow manager so the control can find an accelerometer to listen
        // to.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
        // The one-key lock app is installed and is a device admin; overturn lock is on.
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(
                new ComponentName(OneKeyLockSettingUtil.PKG_LOCK, OneKeyLockSettingUtil.DEVICE_LOCK));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = OneKeyLockSettingUtil.PKG_LOCK;
        info.activityInfo.name = OneKeyLockSettingUtil.CLS_LOCK;
        // Makes the lock-device intent resolve to the lock activity, as if the lock app were
        // installed.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(app.getString(R.string.act_lock_device)), info);
        // Written after SettingsConfig was reset, so the setting goes into the fresh instance.
        setOverturn(true);
    }

    private void setOverturn(boolean on) {
        SettingsConfig.getInstance(app).saveBooleanKey("settings_switch_overturn_lock", on);
    }

    /**
     * x and y stay 0, so only z changes between samples; 9.8 is roughly gravity on one face, and
     * -9.8 is the phone turned over.
     */
    private SensorEvent zAt(float z, long nanos) {
        return SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { 0f, 0f, z })
                .setTimestamp(nanos).build();
    }

    /**
     * getNextStartedActivity removes each intent it returns, so this skips unrelated starts and
     * keeps starts from one check out of the next. It returns null when no lock start is left.
     */
    private Intent nextLock() {
        Intent started = shadowOf(app).getNextStartedActivity();
        while (started != null && (started.getComponent() == null
                || !OneKeyLockSettingUtil.CLS_LOCK.equals(started.getComponent().getClassName()))) {
            started = shadowOf(app).getNextStartedActivity();
        }
        return started;
    }

    @Test
    public void flippingTheRegisteredPhoneTwiceStartsTheOneKeyLock() {
        // start must run before events are sent, because only listeners registered with the
        // manager receive them.
        SensorControl.getInstance(app).start();
        SensorManager manager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // One second in nanoseconds.
        long s = 1000000000L;
        // Samples at 1 s, 1.5 s and 2 s give two sign changes of z within one second.
        shadowOf(manager).sendSensorEventToListeners(zAt(9.8f, s));
        shadowOf(manager).sendSensorEventToListeners(zAt(-9.8f, s + s / 2));
        shadowOf(manager).sendSensorEventToListeners(zAt(9.8f, s + s));
        assertNotNull(nextLock());
    }

    @Test
    public void flipRules() {
        // A listener bound straight to the control receives samples without any sensor
        // registration.
        ShakeListener listener = new ShakeListener(SensorControl.getInstance(app));
        long s = 1000000000L;

        // One flip alone does not lock.
        listener.onSensorChanged(zAt(9.8f, s));
        // Only one sign change of z, one second apart.
        listener.onSensorChanged(zAt(-9.8f, 2 * s));
        assertNull(nextLock());

        // Turns of 6 (z from 3 to -3) are too small to count as flips.
        listener = new ShakeListener(SensorControl.getInstance(app));
        listener.onSensorChanged(zAt(3f, s));
        // Samples only 100 ns apart are quick enough, so only their small size keeps them from
        // locking.
        listener.onSensorChanged(zAt(-3f, s + 100));
        listener.onSensorChanged(zAt(3f, s + 200));
        assertNull(nextLock());

        // The second flip must come within two seconds of the first sample.
        listener = new ShakeListener(SensorControl.getInstance(app));
        listener.onSensorChanged(zAt(9.8f, s));
        listener.onSensorChanged(zAt(-9.8f, 2 * s));
        // The third sample comes at 4 s, three seconds after the first at 1 s.
        listener.onSensorChanged(zAt(9.8f, 4 * s));
        assertNull(nextLock());

        // With the setting off nothing locks, even after two quick flips.
        setOverturn(false);
        listener = new ShakeListener(SensorControl.getInstance(app));
        listener.onSensorChanged(zAt(9.8f, s));
        listener.onSensorChanged(zAt(-9.8f, s + 100));
        listener.onSensorChanged(zAt(9.8f, s + 200));
        // Uses the same timings as the case that does lock.
        assertNull(nextLock());

        // Two quick, strong flips lock once.
        setOverturn(true);
        // Reuses the listener built while the setting was off, with timestamps starting again at 1
        // s, so the test expects the setting to be read when the flips happen.
        listener.onSensorChanged(zAt(9.8f, s));
        listener.onSensorChanged(zAt(-9.8f, s + 100));
        listener.onSensorChanged(zAt(9.8f, s + 200));
        // If no lock was started, nextLock returns null and this line throws instead of failing
        // the assertion.
        assertEquals(OneKeyLockSettingUtil.PKG_LOCK, nextLock().getComponent().getPackageName());
    }
}
