/*
 * Wraps the views of one list cell and fills them: title, description, price, in-use and
 * live-wallpaper markers, and the preview image. Each setter except setImage(String, ...) skips
 * views the layout lacks. setImage shows whatever drawable is at hand at once and, unless
 * scrolling was flagged through setIsScrolling beforehand, starts an async load whose callback
 * finds the target ImageView in the ListView by tag and fades the image in.
 */
package com.baidu.screenlock.core.common.widget.adapter;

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

public class CommonLockListItem {

    public ImageView localPreview;

    public TextView localTitle;

    public TextView localDesc;

    public TextView localPrice;

    public View priceLayout;

    public ImageView lockUsing;

    public ImageView mLivewallpaper;

    private boolean mIsScrolling = false;

    public CommonLockListItem(View base) {
        localPreview = (ImageView) base.findViewById(R.id.localPreview);
        lockUsing = (ImageView) base.findViewById(R.id.lock_using);
        mLivewallpaper = (ImageView) base.findViewById(R.id.lock_livewallpaper);
        localTitle = (TextView) base.findViewById(R.id.localTitle);
        localPrice = (TextView) base.findViewById(R.id.localPrice);
        localDesc = (TextView) base.findViewById(R.id.localDesc);
        priceLayout = base.findViewById(R.id.localPriceLayout);
    }

    /**
     * A null text leaves the previous description in place, which a recycled cell may still show.
     */
    public void setDesc(CharSequence s) {
        if (localDesc != null && s != null) {
            localDesc.setText(s);
        }
    }

    /**
     * Shows the lcc_no_find_small placeholder when there is no drawable or isLocked is true.
     */
    public void setImage(Drawable drawable, boolean isLocked) {
        if (localPreview != null) {
            if (drawable == null || isLocked) {
                localPreview.setImageResource(R.drawable.lcc_no_find_small);
            } else {
                localPreview.setImageDrawable(drawable);
            }
        }
    }

    /**
     * 滚动时只从缓存取图片，否则异步加载
     */
    public void setImage(String url, AsyncImageLoader aLoader,
    		final ListView listView) {
        // Without a loader the placeholder is shown; localPreview is used here without a null
        // check, so the cell layout must contain it.
        if (aLoader == null) {
            localPreview.setImageResource(R.drawable.lcc_no_find_small);
            return;
        }

        Drawable drawable = null;
        // Not scrolling: the value loadDrawable returns right away is shown now, and the callback
        // later updates whichever view in listView carries the reported tag, fading alpha from 0.7
        // to 1.0 over 1000 ms.
        if (!mIsScrolling) {
            drawable = aLoader.loadDrawable(url,
            		new ImageCallback() {
	                    @Override
	                    public void imageLoaded(Drawable imageDrawable, String tag) {
	                            if (listView != null) {
	                            		ImageView localPreview = (ImageView) listView.findViewWithTag(tag);
	                                    if (localPreview != null && imageDrawable != null) {
	                                    	localPreview.setImageDrawable(imageDrawable);
	                                    	AlphaAnimation aa = new AlphaAnimation(0.7f, 1.0f);
	                                    	aa.setDuration(1000);
	                                    	localPreview.startAnimation(aa);
	                                    }
	                            }
	                    }
            		});
        }
        else {
            // Scrolling: no load starts; only a drawable already in imageCache is used, read under
            // the cache's lock. Entries are weak references, so a collected drawable also yields
            // null.
            WeakReference<Drawable> sDrawable = null;
            synchronized (aLoader.imageCache) {
                if (aLoader.imageCache.containsKey(url)) {
                    sDrawable = (WeakReference<Drawable>) aLoader.imageCache.get(url);
                    drawable = sDrawable.get();
                }
            }
        }

        // A null result, whether uncached or not yet loaded, shows the placeholder; only the async
        // callback can replace it later.
        if (drawable == null ) {
            localPreview.setImageResource(R.drawable.lcc_no_find_small);
        } else {
            localPreview.setImageDrawable(drawable);
        }
    }

    public void setIsScrolling(boolean is) {
        mIsScrolling = is;
    }


    public void setLiveWallPaper(boolean s) {
        if (mLivewallpaper != null) {
            if (s) {
                mLivewallpaper.setVisibility(View.VISIBLE);
            } else {
                mLivewallpaper.setVisibility(View.GONE);
            }
        }
    }

    public void setPrice(CharSequence s) {
        if (localPrice != null) {
            // Null, empty or all-whitespace prices show the text_for_free string instead.
            if (s != null && !"".equals(s.toString().trim())) {
                localPrice.setText(s);
            } else {
                localPrice.setText(R.string.text_for_free);
            }
        }
    }

    public void setTitle(CharSequence s) {
        if (localTitle != null) {
            localTitle.setText(s);
        }
    }

    public void setUsing(boolean s) {
        if (lockUsing != null) {
            if (s) {
                lockUsing.setVisibility(View.VISIBLE);
            } else {
                lockUsing.setVisibility(View.GONE);
            }
        }
    }
}
