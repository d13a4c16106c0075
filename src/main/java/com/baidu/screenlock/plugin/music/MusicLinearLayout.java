/*
 * Builds a lock-screen music bar with previous, play/pause, next, play-mode, list and Bluetooth
 * buttons plus a song title, all themed through ThemeReadResource. Construction inflates and
 * themes the views, wires the listeners, loads songs through MusicUtil, then starts the music
 * service. The transport buttons send the service an intent whose "command" extra holds an integer
 * code. playBtn and musicName are static, so changePlayBtn and changeTitle update the most
 * recently built bar, and detaching stops the service only if nothing is playing.
 */
package com.baidu.screenlock.plugin.music;

import com.baidu.screenlock.core.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.screenlock.core.lock.switchproxy.SwitchProxy;
import com.baidu.screenlock.core.lock.switchproxy.SwitchProxyInterface;
import com.baidu.screenlock.theme.ThemeReadResource;
import com.nd.hilauncherdev.common.util.ToastUtil;

@SuppressLint("ViewConstructor")
public class MusicLinearLayout extends LinearLayout {

	private View mRoot;
	private ImageButton latestBtn, 	/**上一首  */
						nextBtn, 	/**下一首 */
						listBtn,     /**音乐列表 */
						bluetoothBtn; /**蓝牙*/
	/** 播放按钮 */
	static ImageButton playBtn;
	/** 播放模式 */
	ImageButton modeBtn;
	/**
	 * Static like playBtn: every new instance overwrites it in initView, and the static helpers
	 * write to the latest one; it is null until some instance is built.
	 */
	private static TextView musicName;
	Context context;

	/**
	 * Views and listeners are set up first; the service is then started at once, even with an
	 * empty song list.
	 */
	public MusicLinearLayout(Context context) {
		super(context);
		this.context = context;
		initView();
		Intent intent = new Intent();
		intent.setAction("com.baidu.screenlock.plugin.time.MUSIC_SERVICE");
		intent.setPackage(context.getPackageName());
		context.startService(intent);
	}

	/**
	 * 改变播放图标
	 * 
	 * @param context
	 */
	public static void changePlayBtn(Context context) {
		// Picks the icon from the service's current state: the pause icon while playing, the play
		// icon otherwise. An instance must have run initView first, since playBtn is set only
		// there.
		if (MusicPlayServer.isMusicPlaying()) {
			playBtn.setBackgroundDrawable(ThemeReadResource.getInstance(
					context).getThemeDrawable("btn_view_music_pause"));
		} else {
			playBtn.setBackgroundDrawable(ThemeReadResource.getInstance(
					context).getThemeDrawable("btn_view_music_play"));
		}
	}

	/**
	 * 改变歌曲名称
	 * 
	 * @param id
	 */
	public static void changeTitle(int id) {
		// An index outside 0..size-1 is ignored, so an empty list changes nothing; a
		// NullPointerException, as when no instance has set musicName yet, is caught and printed.
		if (id >= 0 && id < MusicUtil.musicList.size()) {
			try {
				musicName.setText(((MusicInfo) MusicUtil.musicList.get(id)).title);
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	}

	private void initListener() {

		/**
		 * 上一曲
		 */
		latestBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Previous, play and next each turn down an empty list with a toast and send
				// nothing; previous sends command 3 and next command 2, both showing the pause
				// icon at once.
				if (MusicUtil.musicList.size() == 0) {
					ToastUtil.show(context, R.string.nothing_music);

				} else {
					playBtn.setBackgroundDrawable(ThemeReadResource.getInstance(
							context).getThemeDrawable("btn_view_music_pause"));
					Intent intent = new Intent();
					intent.setAction("com.baidu.screenlock.plugin.time.MUSIC_SERVICE");
					intent.setPackage(context.getPackageName());
					Bundle bundle = new Bundle();
					bundle.putInt("command", 3);
					intent.putExtras(bundle);
					context.startService(intent);
				}
			}
		});

		/**
		 * 播放停止
		 */
		playBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MusicUtil.musicList.size() == 0) {
					ToastUtil.show(context, R.string.nothing_music);

				} else {

					Intent intent = new Intent();
					intent.setAction("com.baidu.screenlock.plugin.time.MUSIC_SERVICE");
					intent.setPackage(context.getPackageName());
					Bundle bundle = new Bundle();
					// Toggles on the service state: while playing it sends 1 and shows the play
					// icon, otherwise 4 and the pause icon; the icon changes before the service
					// acts.
					if (MusicPlayServer.isMusicPlaying()) {
						bundle.putInt("command", 1);
						playBtn.setBackgroundDrawable(ThemeReadResource
								.getInstance(context).getThemeDrawable(
										"btn_view_music_play"));
					} else {
						bundle.putInt("command", 4);
						playBtn.setBackgroundDrawable(ThemeReadResource
								.getInstance(context).getThemeDrawable(
										"btn_view_music_pause"));
					}
					intent.putExtras(bundle);
					context.startService(intent);
				}
			}
		});
		/**
		 * 下一曲
		 */
		nextBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MusicUtil.musicList.size() == 0) {
					ToastUtil.show(context, R.string.nothing_music);
				} else {
					playBtn.setBackgroundDrawable(ThemeReadResource.getInstance(
							context).getThemeDrawable("btn_view_music_pause"));
					Intent intent = new Intent();
					intent.setAction("com.baidu.screenlock.plugin.time.MUSIC_SERVICE");
					intent.setPackage(context.getPackageName());
					Bundle bundle = new Bundle();
					bundle.putInt("command", 2);
					intent.putExtras(bundle);
					context.startService(intent);
				}
			}
		});
		/**
		 * 播放模式
		 */
		modeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cycles mode and icon: 0 becomes 2 (btn_music_xh), 2 falls to default and becomes
				// 1 (btn_music_sj), 1 becomes 0 (btn_music_dq), so three clicks from 0 return to
				// 0.
				switch (MusicPlayServer.playMode) {
				case 0:
					MusicPlayServer.playMode = 2;
					modeBtn.setBackgroundDrawable(ThemeReadResource.getInstance(
							context).getThemeDrawable("btn_music_xh"));
					break;
				case 1:
					MusicPlayServer.playMode = 0;
					modeBtn.setBackgroundDrawable(ThemeReadResource.getInstance(
							context).getThemeDrawable("btn_music_dq"));
					break;
				default:
					MusicPlayServer.playMode = 1;
					modeBtn.setBackgroundDrawable(ThemeReadResource.getInstance(
							context).getThemeDrawable("btn_music_sj"));
					break;
				}
			}
		});

		/**
		 * 音乐列表
		 */
		listBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MusicListActivity.class);
				context.startActivity(intent);
			}
		});
		
		/**
		 * 蓝牙控制
		 * 
		 */
		bluetoothBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Both branches flip the same switch, id 7; the status read beforehand only picks
				// the toast, with -1 giving the off message.
				SwitchProxyInterface sp = SwitchProxy.getInstance();
				int status = sp.switchStatus(context, 7);
				//关闭
				if(  status == -1) {
					ToastUtil.show(context, R.string.notify_bluetooth_off);
					sp.functionalSwitch(context, 7);
				} else {
					ToastUtil.show(context, R.string.notify_bluetooth_on);
					sp.functionalSwitch(context, 7);
				}
			}
		});
		
	}

	private void initView() {
		// Inflated without a parent, so the XML root's layout params are not applied; the
		// MATCH_PARENT by WRAP_CONTENT params added at the end supply them.
		mRoot = inflate(context, R.layout.setting_music_linear, null);
		/** 上一曲 latestBtn */
		latestBtn = (ImageButton) mRoot.findViewById(R.id.latestBtn);
		latestBtn.setBackgroundDrawable(ThemeReadResource.getInstance(context)
				.getThemeDrawable("btn_view_music_pre"));

		/** 播放按钮 playBtn */
		playBtn = (ImageButton) mRoot.findViewById(R.id.playBtn);
		playBtn.setBackgroundDrawable(ThemeReadResource.getInstance(context)
				.getThemeDrawable("btn_view_music_play"));

		/** 下一曲 nextBtn */
		nextBtn = (ImageButton) mRoot.findViewById(R.id.nextBtn);
		nextBtn.setBackgroundDrawable(ThemeReadResource.getInstance(context)
				.getThemeDrawable("btn_view_music_next"));

		/** 播放模式 modeBtn */
		modeBtn = (ImageButton) mRoot.findViewById(R.id.modeBtn);
		modeBtn.setBackgroundDrawable(ThemeReadResource.getInstance(context)
				.getThemeDrawable("btn_music_xh"));

		/** 音乐列表 listBtn */
		listBtn = (ImageButton) mRoot.findViewById(R.id.listBtn);
		listBtn.setBackgroundDrawable(ThemeReadResource.getInstance(context)
				.getThemeDrawable("bnt_music_list"));
		/**蓝牙 bluetoothBtn*/
		bluetoothBtn =  (ImageButton) mRoot.findViewById(R.id.bluetoothBtn);
		bluetoothBtn.setBackgroundDrawable(ThemeReadResource.getInstance(context)
				.getThemeDrawable("bnt_music_bluetooth"));
		
		/** 歌曲名称 musicName */
		musicName = (TextView) mRoot.findViewById(R.id.name);

		// 取主题音乐色
		final int color = ThemeReadResource.getInstance(context).getThemeColor(
				"music_name_color");
		// A theme colour of 0 counts as unset and keeps the layout's text colour.
		if (color != 0){
			musicName.setTextColor(color);
		}
		initListener();
		MusicUtil.loadMusic(context);
		// With songs loaded, the title follows the playing track's index while playing and the
		// first song otherwise; an empty list leaves the title and play icon as initialised.
		if (MusicUtil.musicList.size() != 0) {
			if (MusicPlayServer.isMusicPlaying()) {
				changeTitle(MusicPlayServer
						.findIndex(MusicPlayServer.nowPlayMusicID));
				playBtn.setBackgroundDrawable(ThemeReadResource
						.getInstance(context).getThemeDrawable(
								"btn_view_music_pause"));
			} else {
				changeTitle(0);
				playBtn.setBackgroundDrawable(ThemeReadResource.getInstance(
						context).getThemeDrawable("btn_view_music_play"));
			}
		}
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		addView(mRoot, lp);

	}

	/**
	 * Stops the service only when nothing is playing, so music keeps going after the bar leaves
	 * the screen.
	 */
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (!MusicPlayServer.isMusicPlaying()) {
			Intent intent = new Intent();
			intent.setAction("com.baidu.screenlock.plugin.time.MUSIC_SERVICE");
			intent.setPackage(context.getPackageName());
			context.stopService(intent);
		}
	}

}
