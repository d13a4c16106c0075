/*
 * Process-wide loader that caches drawables by file path behind weak references and loads misses
 * on a cached thread pool. loadDrawable answers a hit at once. On a miss it returns null and hands
 * an ImageLoadThread a Handler made on the calling thread. That thread fills the cache and posts
 * the drawable back, so the callback runs on the caller's thread. Cache reads and writes lock on
 * imageCache.
 */
package com.baidu.passwordlock.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.nd.hilauncherdev.common.util.FileUtil;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

	public static ImageLoader getInstance(){
		if(imageLoader == null){
			  	 synchronized(ImageLoader.class) {
		               if(imageLoader == null) 
		            	   imageLoader = new ImageLoader();
		           }
		}
		return imageLoader;
	}
	private ImageLoader(){
		
	}
	private ExecutorService executorService = Executors.newCachedThreadPool();
	public HashMap imageCache = new HashMap();
	public static ImageLoader imageLoader;
	/**
	 * imageUrl is read as a local file path by Drawable.createFromPath, and a file that does not
	 * decode is deleted. Null is returned in that case, on out-of-memory, and on any other
	 * exception.
	 */
	public static Drawable loadImageFromUrl(String imageUrl) {
		Drawable d = null;
		try {
			d = Drawable.createFromPath(imageUrl);
			if(d==null){				
				Log.e(ImageLoader.class.getSimpleName(),"图片文件被损坏 null");
				FileUtil.deleteFile(imageUrl);
			}
		}catch (OutOfMemoryError ex) {
			Log.e(ImageLoader.class.getSimpleName(),"Out of memory", ex);
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return d;
	}

	/**
	 * Each miss schedules a separate load, so two calls for the same path before the first
	 * finishes load it twice. Handler() binds to the calling thread's Looper, so this must be
	 * called on a thread that has one.
	 */
	public Drawable loadDrawable(final String imageUrl,
			final ImageCallback callback) {
		synchronized (imageCache) {
			if (imageCache.containsKey(imageUrl)) {
				WeakReference weakReference = (WeakReference) imageCache.get(imageUrl);
				Drawable drawable = (Drawable) weakReference.get();
				if (drawable != null) {
					return drawable;
				}
			}
		}
		final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
            	callback.imageLoaded((Drawable) message.obj, imageUrl);
            }
        };
		ImageLoadThread newTask = new ImageLoadThread(this,imageUrl,handler);
		this.executorService.execute(newTask);
		return null;
	}

	public interface ImageCallback {
		/**
		 * 
		 * @param imageDrawable 加载的图片
		 * @param imageUrl 图片路径
		 */
		public void imageLoaded(Drawable imageDrawable, String imageUrl);
	}

	/**
	 * An ImageCallback that only wants the drawable.
	 */
	public static abstract class DrawableCallBack implements ImageCallback {

		public abstract void onResponse(Drawable drawable);

		@Override
		public void imageLoaded(Drawable imageDrawable, String imageUrl) {
			onResponse(imageDrawable);
		}
	}
	
	/**
	 * 回收图片cache所有图片内存
	 */
	public void releaseImageCache() {
		// Detaches each still-live drawable's callback, then empties the map.
		synchronized (imageCache) {
			try {
				if (imageCache == null) {
					return;
				}
				Drawable drawable;
				Collection<WeakReference> coll = imageCache.values();
				WeakReference weakReference ;
				for (Iterator<WeakReference> it = coll.iterator(); it.hasNext();) {
					weakReference = it.next();
					drawable = (Drawable) weakReference.get();
					if(drawable != null){
						drawable.setCallback(null);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.imageCache.clear();
		}
	}
	/**
	 * Does nothing when the key is absent.
	 */
	public void releaseImageCache(String key) {
		try {
			if (imageCache != null) {
				synchronized (imageCache) {
					if (imageCache.containsKey(key)) {
						WeakReference weakReference = (WeakReference) imageCache.get(key);
						Drawable drawable = (Drawable) weakReference.get();
						if(drawable != null){
							drawable.setCallback(null);
						}
						this.imageCache.remove(key);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
