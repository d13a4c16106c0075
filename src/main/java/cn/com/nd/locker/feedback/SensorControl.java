/*
 * Keeps one instance that switches the accelerometer listener on and off for flip-to-lock. start
 * registers ShakeListener only while the overturn-lock setting is on. The registered flag keeps
 * repeated start or stop calls from registering or unregistering twice.
 */
package cn.com.nd.locker.feedback;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.baidu.screenlock.core.lock.settings.SettingsConfig;

public class SensorControl
{
  private static SensorControl instance = null;
  private final SensorEventListener listener;
  private boolean registered = false;
  String tag = "SensorControl";

  private SensorControl(Context context)
  {
    this.listener = new ShakeListener(this);
    this.context = context.getApplicationContext();
    this.sensorManager = ((SensorManager)context.getSystemService("sensor"));
    this.accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
  }

  /**
   * Read on each start and on each sensor event, so turning the setting off stops locking even
   * while the listener stays registered.
   */
  static boolean isOverturnEnabled(Context context)
  {
    return SettingsConfig.getInstance(context).getOverturnLock();
  }

  public static SensorControl getInstance(Context context)
  {
    if (instance == null)
      instance = new SensorControl(context.getApplicationContext());
    // Each call replaces the stored context with the caller's application context. The
    // SensorManager and sensor stay the ones from the first call.
    instance.context = context.getApplicationContext();
    return instance;
  }

  public void start()
  {
    if ((isOverturnEnabled(this.context)))
    {
    	if(!registered){
    	this.sensorManager.registerListener(this.listener, this.accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    	registered = true;
    	}
    }
  }

  public void stop()
  {
	 if(registered){
	    this.sensorManager.unregisterListener(this.listener, this.accelerometer);
	    registered = false;
	 }
  }

private Sensor accelerometer;
private SensorManager sensorManager;
Context context;
}
