package com.baidu.screenlock.plugin.music;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Pauses playback while the phone rings and, if it was playing, resumes it when the call state
 * returns to idle.
 */
class CallStateListener extends PhoneStateListener {
	final MusicPlayServer server;
	private boolean pausedForCall;
	CallStateListener(MusicPlayServer server) {
		this.server = server;
	}
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
		case TelephonyManager.CALL_STATE_RINGING:
			if (MusicPlayServer.isMusicPlaying()) {
				pausedForCall = true;
			}
			server.pause();
			break;
		case TelephonyManager.CALL_STATE_IDLE:
			if (pausedForCall) {
				pausedForCall = false;
				server.directPlay();
			}
			break;
		}
	}
}
