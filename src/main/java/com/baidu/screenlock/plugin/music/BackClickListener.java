/*
 * Finishes the music list activity when its title-bar back button is clicked.
 */
package com.baidu.screenlock.plugin.music;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final MusicListActivity activity;
	BackClickListener(MusicListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
