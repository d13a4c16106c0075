/*
 * Delayed task that LockService posts one minute after creation; it starts SoftUpdateService with
 * an explicit intent.
 */
package com.baidu.screenlock.lockcore.service;

import android.content.Intent;

import com.baidu.screenlock.core.upgrade.main.SoftUpdateService;

class StartSoftUpdateTask implements Runnable {

	StartSoftUpdateTask(LockService lockService) {
		service = lockService;
	}

	final LockService service;

	@Override
	public void run() {
		service.startService(new Intent(service, SoftUpdateService.class));
	}

}
