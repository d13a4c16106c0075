package cn.com.nd.screenlock;

import android.view.View;

import cn.com.nd.s.music.MusicPlayerHelper;
import cn.com.nd.s.ui.ActionListener;

/**
 * After each music control action, the floating indicator shows whether music is playing.
 */
class MusicActionListener implements ActionListener {

	final ScreenLockActivity activity;

	MusicActionListener(ScreenLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction(int msgId) {
		View indicator = activity.findViewById(R.id.locker_float_button_indicator);
		indicator.setVisibility(MusicPlayerHelper.isPlaying() ? View.VISIBLE : View.GONE);
	}

}
