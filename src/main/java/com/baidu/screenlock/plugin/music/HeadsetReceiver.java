/*
 * Reacts to the answer-call and headset-plug broadcasts that MusicPlayServer registers for,
 * pausing or resuming its player. It then refreshes the play button after every received action.
 */
package com.baidu.screenlock.plugin.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

class HeadsetReceiver extends BroadcastReceiver {
	final MusicPlayServer server;
	HeadsetReceiver(MusicPlayServer server) {
		this.server = server;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("MusicPlayServer", " onReceive " + intent.getAction());
		String action = intent.getAction();
		try {
			if ("android.intent.action.ANSWER".equals(action)) {
				TelephonyManager telephoneyManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				// Ringing pauses playback; once the call is off hook, playback resumes.
				switch (telephoneyManager.getCallState()) {
				case TelephonyManager.CALL_STATE_RINGING:
					server.pause();
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
					server.directPlay();
					break;
				}
			} else if ("android.intent.action.HEADSET_PLUG".equals(action)) {
				if (intent.hasExtra("state")) {
					// State 0 is an unplug and 1 is a plug. An unplug pauses only if a plug was
					// seen earlier; hasHeadSetPlug is set on plug and never cleared, so after the
					// first plug every unplug pauses.
					if (intent.getIntExtra("state", 0) == 0) {
						//拔出耳机
						if (server.hasHeadSetPlug) {
							server.pause();
						}
					} else if (intent.getIntExtra("state", 0) == 1) {
						//插入耳机
						server.hasHeadSetPlug = true;
						if(!MusicPlayServer.mediaPlayer.isPlaying()){
							server.directPlay();
						}
					}
				}
			}
			MusicLinearLayout.changePlayBtn(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
