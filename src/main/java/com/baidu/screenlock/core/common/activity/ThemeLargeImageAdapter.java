/*
 * Supplies the gallery with one full-screen image view per URL. getView reuses recycled item views
 * through ItemCache, tags each image view with its URL and asks AsyncImageLoader for the drawable.
 * A drawable returned at once is shown directly; otherwise a placeholder is shown, and the load
 * callback, when run, finds the view by its URL tag. clearRes, called when the activity is
 * destroyed, detaches the gallery so that callbacks arriving afterwards do nothing.
 */
package com.baidu.screenlock.core.common.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.manager.AsyncImageLoader;
import com.baidu.screenlock.core.common.manager.AsyncImageLoader.ImageCallback;
import com.nd.hilauncherdev.common.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

class ThemeLargeImageAdapter extends BaseAdapter {
	final ScrollPreviewImgActivity activity;
	private List imgsUrlList = new ArrayList();
	Gallery mGalleryLarge;
	private com.baidu.screenlock.core.common.manager.AsyncImageLoader mAsyncImageLoader;

	public void addImgUrlList(ArrayList values) {
		if (values != null) {
			imgsUrlList.addAll(values);
		}
	}

	public ThemeLargeImageAdapter(ScrollPreviewImgActivity activity,
			Gallery mGalleryLarge) {
		this.activity = activity;
		this.mGalleryLarge = mGalleryLarge;
		mAsyncImageLoader = new AsyncImageLoader();
	}

	public void clearRes() {
		mGalleryLarge = null;
		imgsUrlList.clear();
		mAsyncImageLoader.releaseImageCache();
	}

	@Override
	public int getCount() {

		return imgsUrlList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, not the URL.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemCache itemCache = null;
		if (convertView == null) {
			convertView = activity.mInflater.inflate(
					R.layout.lcc_theme_detail_large_image_item, null);
			itemCache = new ItemCache(activity, convertView);

			ViewGroup.LayoutParams rongqiParams = itemCache.largePreImg
					.getLayoutParams();
			// Sized once, at inflation, to the full screen; recycled views keep this size.
			rongqiParams.height = DisplayUtils.getScreenHeight(activity.ctx);
			rongqiParams.width = DisplayUtils.getScreenWidth(activity.ctx);
			itemCache.largePreImg.setLayoutParams(rongqiParams);

			convertView.setTag(itemCache);
		} else {
			itemCache = (ItemCache) convertView.getTag();
		}

		// Positions past the list, e.g. after clearRes empties it, leave the view's old image in
		// place.
		if (position < imgsUrlList.size()) {
			String url = (String) imgsUrlList.get(position);
			itemCache.largePreImg.setTag(url);

			Drawable d = mAsyncImageLoader.loadDrawable(url,
					new AsyncImageLoader.ImageCallback() {

						@Override
						public void imageLoaded(Drawable imageDrawable,
								String imageUrl) {
							if (mGalleryLarge != null) {
								ImageView imageViewByTag = (ImageView) mGalleryLarge
										.findViewWithTag(imageUrl);
								if (imageViewByTag != null
										&& imageDrawable != null) {
									imageViewByTag
											.setImageDrawable(imageDrawable);
								}
							}
						}
					});
			if (d == null) {
				itemCache.largePreImg
						.setImageResource(R.drawable.lcc_no_find_small);
			} else {
				itemCache.largePreImg.setImageDrawable(d);
			}
		}

		return convertView;
	}
}
