/*
 * Callback that ScreenReceiver passes to LockControl.startCheckTask when the screen turns on
 * during a ringing call or while a call screen is on top.
 */
package com.baidu.screenlock.lockcore.service;

import com.baidu.screenlock.core.lock.lockcore.manager.LockControl.ActivityMonitorCallback;
import com.baidu.screenlock.lockcore.lockview.FloatViewMgr;

import java.util.ArrayList;

class CallCheckCallback implements ActivityMonitorCallback {

	CallCheckCallback(ScreenReceiver screenReceiver) {
		receiver = screenReceiver;
	}

	final ScreenReceiver receiver;
	
	@Override
	public void onResult(boolean safe, ArrayList list) {
		// A true result releases the float lock and passes the callback's list to FloatViewMgr as
		// it is; a false result leaves the lock in place.
		if (safe)
			FloatViewMgr.getInstance().unLockforShortCut(list, false);
	}

}
