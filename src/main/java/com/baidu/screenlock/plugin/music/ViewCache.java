/*
 * Holds one list row's note icon, title and more button so MusicAdapter can reuse them through the
 * row's view tag.
 */
package com.baidu.screenlock.plugin.music;

import android.widget.ImageView;
import android.widget.TextView;

class ViewCache {
	final MusicListActivity activity;
	public ImageView musicNote;
	public TextView musicNmae;
	public ImageView musicMore;
	
	ViewCache(MusicListActivity activity) {
		this.activity = activity;
	}
}
