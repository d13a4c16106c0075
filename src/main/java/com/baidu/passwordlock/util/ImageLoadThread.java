/*
 * Loads one image file on a pool thread and caches it in the loader's map under a weak reference.
 * It then posts the drawable to the handler as message 0, which calls the caller's callback. A
 * null result is cached and posted too; an exception posts nothing.
 */
package com.baidu.passwordlock.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ImageLoadThread extends Thread {
	private final String imageUrl;
	private final Handler handler;
	final ImageLoader loader ;
	ImageLoadThread(ImageLoader loader , String imageUrl, Handler handler) {
		this.loader = loader ;
		this.imageUrl = imageUrl;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			Drawable drawable = ImageLoader.loadImageFromUrl(imageUrl);
			synchronized (loader.imageCache) {
				loader.imageCache.put(imageUrl,
						new WeakReference(drawable));
			}
			Message message = handler.obtainMessage(0, drawable);
			handler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
