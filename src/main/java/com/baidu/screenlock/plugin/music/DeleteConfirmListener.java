/*
 * Handles the delete button of a track's details dialog. It removes the track at the stored
 * position from disk and from MusicUtil.musicList, then shows the empty-state view instead of the
 * list when nothing is left.
 */
package com.baidu.screenlock.plugin.music;

import com.baidu.screenlock.core.R;

import android.content.DialogInterface;
import android.view.View;

import com.nd.hilauncherdev.common.util.ToastUtil;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final MoreClickListener listener;
	private final int position;
	DeleteConfirmListener(MoreClickListener listener, int position) {
		this.listener = listener;
		this.position = position;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Tracks are compared by id, and the one the service currently has selected is never
		// deleted; a toast is shown instead.
		if(((MusicInfo) MusicUtil.musicList.get(position)).id == MusicPlayServer.nowPlayMusicID) {
			ToastUtil.showToast(listener.adapter.activity, R.string.music_cannot_delete_playing);
		} else {
			MusicUtil.DeleteMusic(((MusicInfo) MusicUtil.musicList.get(position)).id);
			try {
				if(MusicUtil.musicList.size() == 0) {
					listener.adapter.activity.noMusicList.setVisibility(View.VISIBLE);
					listener.adapter.activity.musicList.setVisibility(View.GONE);
				} else {
					listener.adapter.activity.noMusicList.setVisibility(View.GONE);
	    			listener.adapter.activity.musicList.setVisibility(View.VISIBLE);
					listener.adapter.activity.musicAdapter.notifyDataSetInvalidated();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
}
