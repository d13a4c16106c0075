/*
 * Binds list rows directly to the static MusicUtil.musicList, so the count and rows follow
 * whatever that list holds when the view asks. Each row shows a note icon, the title and a more
 * button that opens the details dialog; the dialog's listeners reach that dialog through
 * commonDialog.
 */
package com.baidu.screenlock.plugin.music;

import com.baidu.screenlock.core.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.dialog.CommonDialog;

class MusicAdapter extends BaseAdapter {
	final MusicListActivity activity;
	CommonDialog commonDialog;

	MusicAdapter(MusicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return MusicUtil.musicList.size();
	}

	@Override
	public Object getItem(int position) {
		return MusicUtil.musicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id, so ids shift after a deletion.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ImageView musicNote;
		TextView musicName;
		ImageView musicMore;
		
		// New rows store their child views in a ViewCache tag so that recycled rows skip the
		// findViewById lookups.
		if(convertView == null) {
			convertView = activity.inflater.inflate(R.layout.alex_music_item, null);
			musicNote = (ImageView) convertView.findViewById(R.id.music_item_note);
			musicName = (TextView) convertView.findViewById(R.id.music_item_name);
			musicMore = (ImageView) convertView.findViewById(R.id.music_item_more);
			ViewCache viewCache = new ViewCache(activity);
			viewCache.musicNote = musicNote;
			viewCache.musicNmae = musicName;
			viewCache.musicMore = musicMore;
			convertView.setTag(viewCache);
		} else {
			musicNote = ((ViewCache) convertView.getTag()).musicNote;
			musicName = ((ViewCache) convertView.getTag()).musicNmae;
			musicMore = ((ViewCache) convertView.getTag()).musicMore;
		}
		musicNote.setImageResource(R.drawable.alex_m);
				
		musicName.setText(((MusicInfo) MusicUtil.musicList.get(position)).title);

		// A fresh listener on each bind keeps a recycled row's button tied to its current
		// position.
		musicMore.setOnClickListener(new MoreClickListener(this, position));
		return convertView;
	}
}
