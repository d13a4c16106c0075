/*
 * Opens a details dialog for one track when a row's more button is clicked. The position captured
 * when the row was bound indexes MusicUtil.musicList at click time to fill in title, duration,
 * size and folder. The dialog is stored in adapter.commonDialog so CancelListener can dismiss it,
 * and its delete button gets a DeleteConfirmListener for the same position.
 */
package com.baidu.screenlock.plugin.music;

import com.baidu.screenlock.core.R;

import android.view.View;
import android.widget.TextView;

import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.lock.lockcore.manager.LockViewFactory;
import com.baidu.screenlock.util.TimeHelper;

class MoreClickListener implements View.OnClickListener {
	final MusicAdapter adapter;
	private final int position;

	MoreClickListener(MusicAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		HiAnalytics.instance(adapter.activity).submitEvent(adapter.activity, 14020205);
		View moreLayout = adapter.activity.inflater.inflate(
				R.layout.alex_music_list_more, null);
		TextView musicName = (TextView)moreLayout.findViewById(R.id.music_more_name);
		TextView musicDuration = (TextView)moreLayout.findViewById(R.id.music_more_duration);
		TextView musicSize = (TextView)moreLayout.findViewById(R.id.music_more_size);
		TextView musicPath = (TextView)moreLayout.findViewById(R.id.music_more_path);
		musicName.setText(((MusicInfo) MusicUtil.musicList.get(position)).title);
		musicDuration.setText(TimeHelper.intTimeToString(((MusicInfo) MusicUtil.musicList.get(position)).duration));
		musicSize.setText(MusicUtil.sizeToString(((MusicInfo) MusicUtil.musicList.get(position)).size));
		// Shows only the folder part of the path, e.g. "/sdcard/music/a.mp3" becomes
		// "/sdcard/music/".
		musicPath.setText(MusicUtil.pathToString(((MusicInfo) MusicUtil.musicList.get(position)).data));
		// Delete is wired as the first button and cancel as the second, matching the two listeners
		// passed last.
		adapter.commonDialog = LockViewFactory.getAlertDialog(adapter.activity, -1, 
				adapter.activity.getString(R.string.lockscreen_music),
				null, moreLayout,
				adapter.activity.getString(R.string.music_delete),
				adapter.activity.getString(R.string.cancel),
				new DeleteConfirmListener(this, position),
				new CancelListener(this));
		adapter.commonDialog.show();
	}
}
