/*
 * Receives broadcasts but does nothing, since onReceive has an empty body.
 */
package com.baidu.screenlock.settings.feedback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SendChooseBroadcast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
