/*
 * Holds the proximity-sensor registration used by the call check. WechatSensorTask creates a
 * holder and registers it; MSensorEventListener unregisters the distance listener after its first
 * reading; unRegisterListener tears everything down and clears LockService.sensorHolder. Each
 * unregister nulls what it released, so repeating it does nothing.
 */
package com.baidu.screenlock.lockcore.service;

import android.hardware.Sensor;
import android.hardware.SensorManager;

class SensorHolder {
	public SensorHolder(LockService lockService) {
		service = lockService;
		mSensorManager = (SensorManager)service.getSystemService("sensor");
		// getDefaultSensor gives null on devices without a proximity sensor, and registerListener
		// then registers nothing.
		mDistanceSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		mDistanceSensorEventListener = new MSensorEventListener(lockService);
		mLightSensorEventListener = new MSensorEventListener(lockService);
	}

	private SensorManager mSensorManager  ;
	private Sensor mDistanceSensor ;
	private MSensorEventListener mDistanceSensorEventListener;
	private MSensorEventListener mLightSensorEventListener;
	
	final LockService service;
	public void registerListener(){
		DebugUtil.e("LockService","SensorHolder --> registerListener");
		try {
			//注册距离传感器的回调函数
			if(mSensorManager != null && mDistanceSensor != null && mDistanceSensorEventListener != null){
				// SENSOR_DELAY_FASTEST delivers readings as fast as the hardware allows.
				mSensorManager.registerListener(mDistanceSensorEventListener, mDistanceSensor, SensorManager.SENSOR_DELAY_FASTEST);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void unRegisterDistanceListener(){
		DebugUtil.e("LockService","SensorHolder --> unRegisterDistanceListener");
		if(mSensorManager != null && mDistanceSensor != null && mDistanceSensorEventListener != null){
			try {
				mSensorManager.unregisterListener(mDistanceSensorEventListener);
				mDistanceSensor = null;				
				mDistanceSensorEventListener = null;
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
	}
	
	public void unRegisterLightListener(){
		DebugUtil.e("LockService","SensorHolder --> unRegisterLightListener");
		if(mSensorManager != null && mLightSensorEventListener != null){
			try {
				mSensorManager.unregisterListener(mLightSensorEventListener);
				mLightSensorEventListener = null;
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
	}
	
	public void unRegisterListener(){
		DebugUtil.e("LockService","SensorHolder --> unRegisterListener");
		unRegisterDistanceListener();
		unRegisterLightListener();
		mSensorManager = null;
		// Clearing the shared field makes MSensorEventListener ignore late events and leaves
		// ScreenReceiver with no active holder.
		service.sensorHolder = null;
	}
}
