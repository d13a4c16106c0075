/*
 * Shows the device's audio tracks for picking. onCreate reloads MusicUtil.musicList, shows either
 * the list or the empty-state view, and wires up the back button, row taps and adapter. The
 * inflater it sets up is used by the adapter and the details dialog. An analytics session is
 * started in onCreate and stopped in onStop.
 */
package com.baidu.screenlock.plugin.music;

import com.baidu.screenlock.core.R;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.screenlock.analytics.HiAnalytics;

public class MusicListActivity extends Activity{
	LinearLayout noMusicList;
	ListView musicList;
	MusicAdapter musicAdapter;
	LayoutInflater inflater;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alex_music_list);
		findViewById(R.id.music_list_title_back).setOnClickListener(new BackClickListener(this));
		noMusicList = (LinearLayout)findViewById(R.id.music_list_no_music);
		musicList = (ListView)findViewById(R.id.music_list_list);
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        //加载歌曲列表
        MusicUtil.loadMusic(this);
        // The load replaces the shared static list, which MusicPlayServer also indexes by
        // position, so it runs before the empty check and before the adapter is set.
        if(MusicUtil.musicList.size() == 0) {
			noMusicList.setVisibility(View.VISIBLE);
			musicList.setVisibility(View.GONE);
		} else {
			noMusicList.setVisibility(View.GONE);
			musicList.setVisibility(View.VISIBLE);
		}
        musicAdapter = new MusicAdapter(this);
        musicList.setAdapter(musicAdapter);
        musicList.setOnItemClickListener(new ItemClickListener (this));
		HiAnalytics.instance(this).onStartSession(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Redraws the list on each return, picking up changes made to the shared list in the
			// meantime.
			musicAdapter.notifyDataSetInvalidated();
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	@Override	
	protected void onStop() {
		super.onStop();
		HiAnalytics.instance(this).onStopSession(this);	
	}
}
