package cn.com.nd.screenlock;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.baidu.screenlock.core.common.manager.AsyncWallPaperLoader;

/**
 * Posted to the activity's handler, so it runs on the UI thread. imageUrl holds the local cache
 * path given by loadAdvert.
 */
class WallpaperLoadRunnable implements Runnable {
	
	final ThemeListActivity activity;

	private final View view;

	private final String imageUrl;

	WallpaperLoadRunnable(ThemeListActivity activity, String url, View v)
	{
		this.activity = activity;
		this.imageUrl = url;
		this.view = v;
	}

	@Override
	public void run() {
		Drawable bg = AsyncWallPaperLoader.loadImageFromUrl(imageUrl);
		view.setBackgroundDrawable(bg);

	}
	
}
