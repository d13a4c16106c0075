/*
 * Loads images from a web address or local path on one background thread and reports each result
 * on the main thread. loadDrawable answers cache hits at once, keyed by the exact string;
 * otherwise it queues loadImageFromUrl, caches a non-null result and posts the callback.
 */
package com.baidu.screenlock.core.common.manager;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 壁纸/预览大图的异步加载器：网络地址或本地路径，结果在主线程回调，已加载的图片软引用缓存
 */
public class AsyncWallPaperLoader {

	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, String imageUrl);
	}

	private final HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();

	/**
	 * A single thread, so requests load one at a time in submission order.
	 */
	private final ExecutorService executorService = Executors.newSingleThreadExecutor();

	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * 缓存中有时直接返回，否则后台加载并回调，返回 null
	 */
	public Drawable loadDrawable(final String imageUrl, final ImageCallback callback) {
		if (imageUrl == null) {
			return null;
		}
		synchronized (imageCache) {
			SoftReference<Drawable> ref = imageCache.get(imageUrl);
			// A reference cleared under memory pressure counts as a miss and triggers a reload.
			if (ref != null && ref.get() != null) {
				return ref.get();
			}
		}
		executorService.execute(new Runnable() {
			public void run() {
				final Drawable drawable = loadImageFromUrl(imageUrl);
				// Failures are not cached, so the next request for the same string tries again.
				if (drawable != null) {
					synchronized (imageCache) {
						imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
					}
				}
				// The callback runs even when loading failed, with a null drawable.
				handler.post(new Runnable() {
					public void run() {
						if (callback != null) {
							callback.imageLoaded(drawable, imageUrl);
						}
					}
				});
			}
		});
		return null;
	}

	/**
	 * 同步加载图片：http 开头的按网络地址读取，其它按本地文件路径读取；失败返回 null
	 */
	public static Drawable loadImageFromUrl(String url) {
		if (url == null || url.length() == 0) {
			return null;
		}
		InputStream is = null;
		try {
			// Any string starting with http in any letter case, https included, is fetched over
			// the network with 10-second connect and read timeouts; anything else is treated as a
			// file path.
			if (url.toLowerCase().startsWith("http")) {
				URLConnection conn = new URL(url).openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				is = conn.getInputStream();
				return Drawable.createFromStream(is, "src");
			}
			return Drawable.createFromPath(url);
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
