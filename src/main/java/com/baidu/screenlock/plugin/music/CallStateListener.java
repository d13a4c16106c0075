package com.baidu.screenlock.plugin.music;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Pauses playback while the phone rings and resumes it when the call state returns to idle.
 */
class CallStateListener extends PhoneStateListener {
	final MusicPlayServer server;
	CallStateListener(MusicPlayServer server) {
		this.server = server;
	}
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
		case TelephonyManager.CALL_STATE_RINGING:
			server.pause();
			break;
		case TelephonyManager.CALL_STATE_IDLE:
			server.directPlay();
			break;
		}
	}
}
