/*
 * Proximity listener created by SensorHolder. On the first reading that arrives while
 * LockService.sensorHolder is set, it starts the locker if the value equals the sensor's maximum
 * range, then unregisters the distance listener, so it acts at most once per holder.
 */
package com.baidu.screenlock.lockcore.service;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.lockcore.lockview.FloatViewMgr;

class MSensorEventListener implements SensorEventListener{
	public MSensorEventListener(LockService lockService) {
		service = lockService;
	}
	final LockService service;
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int paramInt) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		DebugUtil.e("LockService","MSensorEventListener --> onSensorChanged, type = " + event.sensor.getType());
		// Looks up the default sensor of the event's type, so the reading can be compared with
		// that sensor's maximum range.
		Sensor localSensor = ((SensorManager)service.getSystemService("sensor")).getDefaultSensor(event.sensor.getType());
		int i = event.sensor.getType();
		// SensorHolder registers this listener only on the default Sensor.TYPE_PROXIMITY sensor;
		// only type 8 events are handled.
		if(i == 8){
				DebugUtil.e("LockService",event.values[0] + "::" + localSensor.getMaximumRange());

			// A null holder means screen-on has already ended the monitoring, so the event is
			// ignored.
			if (service.sensorHolder != null){
				// A reading at maximum range means nothing is close; with a maximum of 5.0, a
				// value of 5.0 starts the locker and a value of 0.0 does not.
				if (event.values[0] == localSensor.getMaximumRange()){//最远的距离，手机贴在耳朵时一般是0.0
					if(SettingsConfig.getInstance(service.getApplicationContext()).getSettingsOpenFloatLock()){
						// With float lock enabled, the locker starts only if the float view is not
						// already locked.
						if(!FloatViewMgr.getInstance().isLock()){
							LockerMgr.startLocker(service.getApplicationContext());
						}
					}else{
						LockerMgr.startLocker(service.getApplicationContext());
					}
				}
				// Unregisters after the first reading, near or far, so later readings are not
				// handled.
				service.sensorHolder.unRegisterDistanceListener();
			}
		}else{
			event.sensor.getType();
		}
	}	
}
