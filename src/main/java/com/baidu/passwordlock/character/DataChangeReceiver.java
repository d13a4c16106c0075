/*
 * Broadcast receiver that forwards every broadcast it gets to the date view's updateTime;
 * PwdCharNormalDateView registers it for the system minute tick.
 */
package com.baidu.passwordlock.character;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DataChangeReceiver extends BroadcastReceiver{

	final PwdCharNormalDateView dateView;
	
	public DataChangeReceiver(PwdCharNormalDateView pwdCharClockDateView) {
		dateView=pwdCharClockDateView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		dateView.updateTime();
	}

}
