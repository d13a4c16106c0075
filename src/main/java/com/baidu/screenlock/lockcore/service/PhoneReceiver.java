/*
 * Reacts to phone-state broadcasts by reading the current call state from TelephonyManager rather
 * than the intent. Idle restores a lock that was hidden earlier; offhook or ringing releases a
 * locked float view and reports an analytics event.
 */
package com.baidu.screenlock.lockcore.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.lock.lockcore.manager.LockControl;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.lockcore.lockview.FloatViewMgr;
import com.baidu.screenlock.util.LockUtil;

class PhoneReceiver extends BroadcastReceiver {
	PhoneReceiver(LockService lockService) {
		service = lockService;
	}

	final LockService service;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("LockService", "PhoneReceiver=begin");
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		switch (tm.getCallState()){
		case TelephonyManager.CALL_STATE_IDLE:
			Log.d("LockService", "PhoneReceiver=CALL_STATE_IDLE");
			// The locker restarts when the call ends only if the lock view was hidden earlier
			// through LockControl.setHideLockView; otherwise idle does nothing.
			if(LockControl.getHideLockView()){
				LockerMgr.startLocker(context);
			}
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			Log.d("LockService", "PhoneReceiver=CALL_STATE_OFFHOOK");
			if (FloatViewMgr.getInstance().isLock()) {
				FloatViewMgr.getInstance().unLockforShortCut(null, false);
				HiAnalytics.instance(service.getApplicationContext()).submitEvent(
						service.getApplicationContext(), 39500202,
						"0");
				
				}
			break;
		case TelephonyManager.CALL_STATE_RINGING:
			Log.d("LockService", "PhoneReceiver=CALL_STATE_RINGING");
			// A locked float view is released without a shortcut list before the event is
			// reported.
			if (FloatViewMgr.getInstance().isLock()) {
				FloatViewMgr.getInstance().unLockforShortCut(null, false);
				HiAnalytics.instance(service.getApplicationContext()).submitEvent(
						service.getApplicationContext(), 39500202,
						"0");
				
				}
			// When float lock is off, the lock activity is asked to close through
			// LockUtil.sendActivityCloseCalling.
			if(!SettingsConfig.getInstance(service.getApplicationContext()).getSettingsOpenFloatLock()){
				LockUtil.sendActivityCloseCalling(service.getApplicationContext());
			}
		default :
			break;
		}		
	}

}
