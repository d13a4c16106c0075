/*
 * Binds one category slot's icon and name views and loads its icon through an AsyncImageLoader.
 * The adapter creates one per bind and sets the scrolling flag before calling setImage. setImage
 * then either starts an asynchronous load or, while scrolling, only reads the loader's cache.
 */
package com.baidu.screenlock.core.po;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.manager.AsyncImageLoader;
import com.baidu.screenlock.core.common.manager.AsyncImageLoader.ImageCallback;

import java.lang.ref.WeakReference;

class PoClassifyItemCache {
	final PoClassifyAdapter adapter;

	ImageView mIcon;
	TextView mName;
	boolean mIsScrolling = false;

	public void setIsScrolling(boolean value) {
		mIsScrolling = value;
	}

	public PoClassifyItemCache(PoClassifyAdapter a, View base) {

		adapter = a;
		mIsScrolling = false;
		mIcon = (ImageView) base.findViewById(R.id.icon);
		mName = (TextView) base.findViewById(R.id.name);

	}

	/**
	 * A drawable flagged as a disk image is not shown; the placeholder is used then, and also when
	 * bm is null.
	 */
	public void setImage(Drawable bm, boolean isDiskImage) {
		if (mIcon != null) {
			if ((bm != null) && (!isDiskImage)) {

				mIcon.setImageDrawable(bm);
			} else {

				mIcon.setImageResource(R.drawable.lcc_no_find_small);
			}
		}

	}

	public void setImage(String url, AsyncImageLoader asyncImageLoader,
			final ListView listView) {

		if (asyncImageLoader == null) {
			mIcon.setImageResource(R.drawable.lcc_no_find_small);
			return;
		}

		Drawable drawableImg = null;
		if (!mIsScrolling) {
			// Whatever loadDrawable returns at once is shown below; if it is null, the placeholder
			// stays until the callback delivers the image.
			drawableImg = asyncImageLoader.loadDrawable(url,
					new ImageCallback() {

						@Override
						public void imageLoaded(Drawable drawableImg,
								String imageUrl

						) {

							if (listView == null) {
								return;
							}
							// The target is looked up by its URL tag, so a slot rebound to another
							// URL in the meantime is left alone.
							ImageView imageView = (ImageView) listView
									.findViewWithTag(imageUrl);
							if ((imageView != null) && (drawableImg != null)) {
								imageView.setImageDrawable(drawableImg);

								final AlphaAnimation mAlphaAnimation = new AlphaAnimation(
										0.7f, 1.0f);
								mAlphaAnimation.setDuration(1000);
								imageView.startAnimation(mAlphaAnimation);
							}
						}
					});

		} else {

			// 滚动时只从缓存中取图
			synchronized (asyncImageLoader.imageCache) {
				if (asyncImageLoader.imageCache.containsKey(url)) {
					// The cache holds weak references, so an entry whose drawable was collected
					// gives null and the placeholder.
					WeakReference sr = (WeakReference) asyncImageLoader.imageCache.get(url);
					drawableImg = (Drawable) sr.get();
					if (null == drawableImg) {
						drawableImg = null;
					}
				}
			}
		}
		if (drawableImg == null) {
			mIcon.setImageResource(R.drawable.lcc_no_find_small);
		} else {
			mIcon.setImageDrawable(drawableImg);
		}
	}
}
