/*
 * Posted 500 ms after isWeiXinHandSet returns true; assigns a new holder to
 * LockService.sensorHolder and registers its proximity listener.
 */
package com.baidu.screenlock.lockcore.service;

class WechatSensorTask implements Runnable {
	WechatSensorTask(LockService lockService) {
		service = lockService;
	}
	final LockService service;
	
	@Override
	public void run() {
		service.sensorHolder = new SensorHolder(service);
		service.sensorHolder.registerListener();
	}

}
