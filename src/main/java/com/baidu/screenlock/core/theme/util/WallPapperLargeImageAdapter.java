/*
 * Supplies the full-size preview pages of a Gallery, loading each image asynchronously by URL.
 * setInitImage puts the adapter in an init state with an "init" placeholder page that shows no
 * image, and setImgsList then supplies the real URLs and leaves that state. Until the first image
 * arrives only position 0 is loaded; its callback sets bGalleryTouchFlag and refreshes the gallery
 * so every page loads afterwards. clearRes drops the gallery reference, which makes late callbacks
 * do nothing.
 */
package com.baidu.screenlock.core.theme.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.manager.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

public class WallPapperLargeImageAdapter extends BaseAdapter {
	private Context context;
	private int imageWidth=0;
	private int imageHeight=0;
	Gallery mGalleryLarge;
	/**
	 * Becomes true after the first successful image load and is never reset here; while it is
	 * false, only position 0 requests its image.
	 */
	boolean bGalleryTouchFlag =false;
	private List imgsUrlList =new ArrayList();
	private AsyncImageLoader mAsyncImageLoader;
    /**
     * True until setImgsList is called; in this state pages are inflated but no image is
     * requested.
     */
    private boolean initState=true;
    
	public WallPapperLargeImageAdapter(Context context, Gallery galleryLarge,int imageWidth,int imageHeight) {
		
		
		this.context = context;
		this.imageWidth=imageWidth;
		this.imageHeight=imageHeight;
		this.mGalleryLarge =	galleryLarge;
		
		mAsyncImageLoader = new AsyncImageLoader();
	}
	
	   public void  clearRes(){		
		    
		   
      	    // Pending load callbacks check this field and stop once it is null.
      	    mGalleryLarge=null;
		
          imgsUrlList.clear();
          mAsyncImageLoader.releaseImageCache();
	} 
	/**
	 * Holds the image view found in the inflated item layout.
	 */
	class ItemCache {
		public ImageView largePreImg;
		final WallPapperLargeImageAdapter adapter;

		public ItemCache(WallPapperLargeImageAdapter adapter, View base) {
			this.adapter = adapter;
			largePreImg = (ImageView) base.findViewById(R.id.largePreImg);
		}
	}

	@Override
	public int getCount() {
		// In the init state this returns 1 after a single setInitImage call, because of its
		// placeholder entry.
		if(initState==true||imgsUrlList.size()!=0){
			return imgsUrlList.size();
		}			
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		System.out.println("dfsdfsdfsdfsdfsd");
		ItemCache cache;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.lcc_theme_detail_large_image_item, null);
			cache = new ItemCache(this, convertView);
			
			// Sizes the image view to the dimensions given to the constructor, once per inflated
			// view.
			ViewGroup.LayoutParams mLayoutParams = cache.largePreImg	.getLayoutParams();
			mLayoutParams.height = imageHeight;
			mLayoutParams.width = imageWidth;
			cache.largePreImg.setLayoutParams(mLayoutParams);
			convertView.setTag(cache);
		} else {
			cache = (ItemCache) convertView.getTag();
		}
		
		if(initState==false&&imgsUrlList.size()==0){
            return convertView;
        }
		
		if(initState==true){//初始化时不加载图片
             return convertView;
        }
		String url="";
		// Positions past the end of the list get an empty URL.
		if(position<imgsUrlList.size()){
			url=(String) imgsUrlList.get(position);
		}

		// The URL tag is how the load callback later finds this view inside the gallery, since a
		// recycled view may by then show another position.
		cache.largePreImg.setTag(url);
		Drawable cacheImage = null;
		if (position == 0||bGalleryTouchFlag) {// 第一张图片直接加载并缓存加载不成功用换图片
			
			cacheImage = mAsyncImageLoader.loadDrawable(
					url, 
					new AsyncImageLoader.ImageCallback() {						
						@Override
						public void imageLoaded(Drawable imageDrawable, String imageUrl) {
							if (mGalleryLarge == null) {// 资源已释放
								return;
							} else {
								ImageView imageViewByTag = (ImageView) mGalleryLarge.findViewWithTag(imageUrl);
								if (imageViewByTag != null&&imageDrawable!=null) {
									imageViewByTag.setImageDrawable(imageDrawable);
									AlphaAnimation mAlphaAnimation = new AlphaAnimation(0.7f, 1f);
									mAlphaAnimation.setDuration(300);
									imageViewByTag.startAnimation(mAlphaAnimation);
									// The first load flips the flag and refreshes the adapter,
									// which makes getView request images for all other positions.
									if(!bGalleryTouchFlag)
									{
									    bGalleryTouchFlag =true;
									    ((WallPapperLargeImageAdapter) mGalleryLarge.getAdapter()).notifyDataSetChanged();
									}
								}							
							}							
						}
					});
		 }
		// A null result, including every position skipped by the load branch above, shows the
		// not-found drawable until a callback replaces it.
		if (cacheImage == null) {
			cache.largePreImg.setImageResource(R.drawable.lcc_no_find_small);
		} else {
			cache.largePreImg.setImageDrawable(cacheImage);
		}
		convertView.setTag(imgsUrlList);
		return convertView;
	}
	
	
	/**
	 * Copies the given URLs into the adapter's own list and replaces any placeholder; this method
	 * does not notify the gallery.
	 */
	public void setImgsList(List imgsUrlList) {
	    initState=false;
		this.imgsUrlList.clear();
		this.imgsUrlList.addAll(imgsUrlList);
	}

	public void setInitImage() {
	    initState=true;
	    // Adds to the list without clearing it, so each call appends one more "init" page.
	    imgsUrlList.add("init");
	}

}
