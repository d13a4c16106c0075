/*
 * Starts playback of the tapped list row. When the activity was launched with the boolean extra
 * "91zns" set, the position is broadcast instead. Otherwise the service is started with a PLAY
 * command whose "command" and "index" keys match what MusicPlayServer.onStart reads.
 */
package com.baidu.screenlock.plugin.music;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final MusicListActivity activity;
	
	ItemClickListener(MusicListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if(activity.getIntent().getBooleanExtra("91zns", false)) {
			Intent mIntent = new Intent();
	    	mIntent.setAction("com.alex.pick_play");
	    	mIntent.putExtra("position", position);
	    	activity.sendBroadcast(mIntent);
		} else {
			Intent intent = new Intent();
			intent.setAction("com.baidu.screenlock.plugin.time.MUSIC_SERVICE");
			// Limits the intent to this app's own package.
			intent.setPackage(activity.getPackageName());
			Bundle bundle = new Bundle();
			bundle.putInt("command",MusicPlayServer.PLAY);
			bundle.putInt("index", position);
			intent.putExtras(bundle);
			activity.startService(intent);
		}
	}
}
