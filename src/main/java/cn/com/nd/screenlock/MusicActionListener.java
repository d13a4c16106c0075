package cn.com.nd.screenlock;

import android.view.View;

import cn.com.nd.s.music.MusicPlayerHelper;
import cn.com.nd.s.ui.ActionListener;

import com.baidu.screenlock.plugin.music.MusicPlayServer;

/**
 * After each music control action, the floating indicator shows whether music is playing. For play
 * and pause, which the service has not acted on yet, it shows the state asked for.
 */
class MusicActionListener implements ActionListener {

	final ScreenLockActivity activity;

	MusicActionListener(ScreenLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction(int msgId) {
		View indicator = activity.findViewById(R.id.locker_float_button_indicator);
		boolean playing = msgId == MusicPlayServer.PAUSE || msgId == MusicPlayServer.DIRECT_PLAY
				? msgId == MusicPlayServer.DIRECT_PLAY : MusicPlayerHelper.isPlaying();
		indicator.setVisibility(playing ? View.VISIBLE : View.GONE);
	}

}
