/*
 * Plays tracks from the shared MusicUtil.musicList through one static MediaPlayer, driven by start
 * intents whose "command" extra selects play-by-index, pause, next, previous or resume. The
 * current track is held as nowPlayMusicID, an id rather than a position, and findIndex maps it
 * back to a position before each move. onCreate creates the player and registers HeadsetReceiver
 * and CallStateListener, which call pause and directPlay here. A finished track leads to
 * autoNextPlay, which picks the next one by playMode.
 */
package com.baidu.screenlock.plugin.music;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Random;

public class MusicPlayServer extends Service implements
		MediaPlayer.OnCompletionListener {
	private static final String TAG = "MusicPlayServer";

	// 循环列表播放
	public static final int LISTCIR_CULATION = 2;
	// 单曲循环播放
	public static final int SINGLE_CYCLE = 0;
	// 随机播放
	public static final int RANDOM_PLAY = 1;

	// 播放
	public static final int PLAY = 0;
	// 暂停
	public static final int PAUSE = 1;
	// 下一曲
	public static final int NEXT_MUSIC = 2;
	// 上一曲
	public static final int BEFORE_MUSIC = 3;
	// 直接播放
	public static final int DIRECT_PLAY = 4;
	// 现在用的播放器
	public static MediaPlayer mediaPlayer;
	// 播放模式，默认为LISTCIR_CULATION
	public static int playMode = LISTCIR_CULATION;
	// 正在播放的音乐ID，默认为－１
	public static int nowPlayMusicID = -1;

	/**
	 * Set by HeadsetReceiver on the first plug event; it decides whether an unplug pauses
	 * playback.
	 */
	boolean hasHeadSetPlug = false;
	// Number of nested skips past missing files in progress.
	private int missingSkips = 0;
	/**
	 * Registered in onCreate for the answer and headset-plug actions, and unregistered in
	 * onDestroy.
	 */
	protected BroadcastReceiver InComingSMSReceiver = new HeadsetReceiver(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		Log.i(TAG, "==========onCompletion==========");
		// Auto-advance runs only when a track has been chosen and the player has really stopped.
		if (nowPlayMusicID != -1 && (!isMusicPlaying())) {
			autoNextPlay();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(this);
		IntentFilter inf = new IntentFilter();
		inf.addAction("android.intent.action.ANSWER");
		inf.addAction("android.intent.action.HEADSET_PLUG");
		// HEADSET_PLUG is a sticky broadcast, so registering delivers the current headset state at
		// once; if a headset is already plugged in, the receiver calls directPlay here.
		registerReceiver(InComingSMSReceiver, inf);
		TelephonyManager telephoneyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		telephoneyManager.listen(new CallStateListener(this),
				PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(InComingSMSReceiver);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			// Clearing the id makes a later DIRECT_PLAY start from the first track.
			nowPlayMusicID = -1;
		}
	}

	@Override
	public void onStart(Intent intent, int startid) {
		super.onStart(intent, startid);
		Log.i(TAG, "==========onStart==========");
		if (intent == null) {
			return;
		}
		Bundle bundle = intent.getExtras();
		if (bundle == null) {
			return;
		}
		// A bundle without "command" reads 0, which is PLAY, and a missing "index" also reads 0,
		// so such an intent plays the first track.
		switch (bundle.getInt("command")) {
		case PLAY:
			int index = bundle.getInt("index");
			if (index >= 0 && index < MusicUtil.musicList.size()) {
				// The id is set before play so that, if the file is missing, the skip inside play
				// advances from this track.
				nowPlayMusicID = ((MusicInfo) MusicUtil.musicList.get(index)).id;
				play(((MusicInfo) MusicUtil.musicList.get(index)).data);
				MusicLinearLayout.changeTitle(index);
			}
			MusicLinearLayout.changePlayBtn(getApplicationContext());
			break;
		case PAUSE:
			pause();
			break;
		case NEXT_MUSIC:
			nextPlay();
			break;
		case BEFORE_MUSIC:
			beforePlay();
			break;
		case  DIRECT_PLAY:
			if (nowPlayMusicID == -1) {
				if(MusicUtil.musicList.size() != 0) {
					play(((MusicInfo) MusicUtil.musicList.get(0)).data);
					nowPlayMusicID = ((MusicInfo) MusicUtil.musicList.get(0)).id;
				}
			} else {
				directPlay();
			}
			break;
		}
	}

	/**
	 * 自动切换歌曲
	 */
	private void autoNextPlay() {
		Log.i(TAG, "==========autoNextPlay==========");
		int index;
		switch(playMode) {
		case LISTCIR_CULATION:
		default:
			nextPlay();
			break;
		case SINGLE_CYCLE:
			// Replays the same track; if its id is no longer in the list, findIndex returns the
			// size and nothing plays.
			index = findIndex(nowPlayMusicID);
			if (index >= 0 && index < MusicUtil.musicList.size()) {
				play(((MusicInfo) MusicUtil.musicList.get(index)).data);
				MusicLinearLayout.changeTitle(index);
			}
			break;
		case RANDOM_PLAY:
			// Seeded from the clock; draws repeat until they differ from the current track's
			// position. With a single track no draw happens and index 0 is replayed.
			Random random = new Random(System.currentTimeMillis());
			index = 0;
			if (MusicUtil.musicList.size() != 1) {
				do {
					index = random.nextInt(MusicUtil.musicList.size());
				} while (index != -1 && index == findIndex(nowPlayMusicID));
			}
			if (index >= 0 && index < MusicUtil.musicList.size()) {
				nowPlayMusicID = ((MusicInfo) MusicUtil.musicList.get(index)).id;
				play(((MusicInfo) MusicUtil.musicList.get(index)).data);
				MusicLinearLayout.changeTitle(index);
			}
			break;
		}
	}

	private void play(String path) {
		Log.i(TAG, "==========play==========");
		File file = new File(path);
		if (file.exists()) {
			try {
				// reset returns the player to the idle state that setDataSource requires; prepare
				// is synchronous, so start can follow right away.
				mediaPlayer.reset();
				mediaPlayer.setDataSource(path);
				mediaPlayer.prepare();
				mediaPlayer.start();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (missingSkips < MusicUtil.musicList.size()) {
			// A missing file moves on to the next track instead, at most once per track in the list.
			missingSkips++;
			// With all three files of a three-track list missing, the counter climbs to 3 through
			// nested nextPlay calls, and the fourth play call returns without playing.
			nextPlay();
			missingSkips--;
		}
	}

	private void nextPlay() {
		Log.i(TAG, "==========nextPlay==========");
		if(MusicUtil.musicList.size() == 0) {
			return;
		}
		if (nowPlayMusicID == -1) {
			play(((MusicInfo) MusicUtil.musicList.get(0)).data);
			nowPlayMusicID = ((MusicInfo) MusicUtil.musicList.get(0)).id;
		}
		int index = findIndex(nowPlayMusicID);
		// Wraps from the last position to the first; with three tracks, position 2 moves to 0 and
		// position 0 moves to 1. An id missing from the list gives position size, so neither
		// branch plays.
		if (index == MusicUtil.musicList.size() - 1) {
			nowPlayMusicID = ((MusicInfo) MusicUtil.musicList.get(0)).id;
			play(((MusicInfo) MusicUtil.musicList.get(0)).data);
			MusicLinearLayout.changeTitle(0);
		} else if (index >= 0 && index < MusicUtil.musicList.size()) {
			nowPlayMusicID = ((MusicInfo) MusicUtil.musicList.get(index + 1)).id;
			play(((MusicInfo) MusicUtil.musicList.get(index + 1)).data);
			MusicLinearLayout.changeTitle(index + 1);
		}
	}

	private void beforePlay() {
		Log.i(TAG, "==========beforePlay==========");
		if (MusicUtil.musicList.size() == 0) {
			return;
		}
		if (nowPlayMusicID == -1) {
			play(((MusicInfo) MusicUtil.musicList.get(0)).data);
			nowPlayMusicID = ((MusicInfo) MusicUtil.musicList.get(0)).id;
		}
		int index = findIndex(nowPlayMusicID);
		// Wraps from the first position to the last; an id missing from the list gives position
		// size, so nothing plays.
		if (index == 0) {
			nowPlayMusicID = ((MusicInfo) MusicUtil.musicList.get(
					MusicUtil.musicList.size() - 1)).id;
			play(((MusicInfo) MusicUtil.musicList.get(MusicUtil.musicList.size() - 1)).data);
			MusicLinearLayout.changeTitle(MusicUtil.musicList.size() - 1);
		} else if (index >= 0 && index < MusicUtil.musicList.size()) {
			nowPlayMusicID = ((MusicInfo) MusicUtil.musicList.get(index - 1)).id;
			play(((MusicInfo) MusicUtil.musicList.get(index - 1)).data);
			MusicLinearLayout.changeTitle(index - 1);
		}
	}

	final void pause() {
		Log.i(TAG, "==========pause==========");
		try {
			mediaPlayer.pause();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void directPlay() {
		Log.i(TAG, "==========directPlay==========");
		try {
			// Resumes the already-loaded track without changing nowPlayMusicID; start is skipped
			// while the player is playing.
			if (!isMusicPlaying()) {
				mediaPlayer.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断当前音乐是否正在播放
	 */
	public static boolean isMusicPlaying() {
		Log.i(TAG, "==========isMusicPlaying==========");
		boolean isPlaying = false;
		if (mediaPlayer == null) {
			isPlaying = false;
		} else {
			try {
				isPlaying = mediaPlayer.isPlaying();
			} catch (Exception e) {

			}
		}
		return isPlaying;
	}

	public static int findIndex(int id) {
		int i;
		// Linear scan by id that returns the list size when the id is absent; with ids [7, 3, 9]
		// it gives 1 for 3 and 3 for 5.
		for (i = 0; i < MusicUtil.musicList.size()
				&& ((MusicInfo) MusicUtil.musicList.get(i)).id != id; i++) {
		}
		return i;
	}
}
