package cn.com.nd.s.music;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.nd.s.ui.ActionListener;

import com.baidu.screenlock.plugin.music.MusicPlayServer;
import com.baidu.screenlock.plugin.music.MusicUtil;

/**
 * Music controls on the lock screen: previous, play or pause, next. Each press is sent to the
 * music service as its command and then reported to the action listener with the same number.
 */
public class MusicPlayView extends LinearLayout implements View.OnClickListener {
	private Button previousButton;
	private Button playButton;
	private Button nextButton;
	private View indicatorView;
	private ActionListener actionListener;

	public MusicPlayView(Context context) {
		super(context);
	}

	public MusicPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Builds the three buttons once and loads the song list the service plays from.
	 */
	public void init() {
		if (playButton != null) {
			return;
		}
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		previousButton = addButton("Prev");
		playButton = addButton("Play");
		nextButton = addButton("Next");
		if (MusicUtil.musicList == null) {
			MusicUtil.loadMusic(getContext());
		}
	}

	private Button addButton(String text) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(this);
		addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		return button;
	}

	/**
	 * Shows pause while music plays and play otherwise, and the indicator only while it plays.
	 */
	public void refreshState() {
		showState(MusicPlayerHelper.isPlaying());
	}

	private void showState(boolean playing) {
		if (playButton != null) {
			playButton.setText(playing ? "Pause" : "Play");
		}
		if (indicatorView != null) {
			indicatorView.setVisibility(playing ? View.VISIBLE : View.GONE);
		}
	}

	public void setIndicatorView(View view) {
		this.indicatorView = view;
	}

	public void setOnActionListener(ActionListener listener) {
		this.actionListener = listener;
	}

	@Override
	public void onClick(View v) {
		int command;
		if (v == previousButton) {
			command = MusicPlayServer.BEFORE_MUSIC;
		} else if (v == nextButton) {
			command = MusicPlayServer.NEXT_MUSIC;
		} else {
			command = MusicPlayerHelper.isPlaying() ? MusicPlayServer.PAUSE : MusicPlayServer.DIRECT_PLAY;
		}
		Intent intent = new Intent(getContext(), MusicPlayServer.class);
		intent.putExtra("command", command);
		getContext().startService(intent);
		if (command == MusicPlayServer.PAUSE || command == MusicPlayServer.DIRECT_PLAY) {
			showState(command == MusicPlayServer.DIRECT_PLAY);
		} else {
			refreshState();
		}
		if (actionListener != null) {
			actionListener.onAction(command);
		}
	}

	/**
	 * Drops the listener and the indicator so the closed lock screen is not kept.
	 */
	public void release() {
		actionListener = null;
		indicatorView = null;
	}

	public void stopMusicService() {
		getContext().stopService(new Intent(getContext(), MusicPlayServer.class));
	}
}
