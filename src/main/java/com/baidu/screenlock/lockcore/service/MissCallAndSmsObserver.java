/*
 * Content observer that LockService registers twice, once for the call log and once for SMS
 * conversations. Each change marks call and SMS data for reloading and broadcasts
 * action_update_call_and_sms_count.
 */
package com.baidu.screenlock.lockcore.service;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

import com.baidu.screenlock.core.lock.lockview.CallAndSmsHelper;

class MissCallAndSmsObserver extends ContentObserver {
	public MissCallAndSmsObserver(LockService lockService, Handler handler) {
		super(handler);
		service = lockService;
	}

	final LockService service;
	
	@Override
	public void onChange(boolean selfChange) {
		Log.e(LockService.class.getSimpleName(), "MissCallAndSmsObserver onChange");
		CallAndSmsHelper.loadCallAndSms = true;
		service.sendBroadcast(new Intent("action_update_call_and_sms_count")); 
	}

}
