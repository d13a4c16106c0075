/*
 * Turns an image reference into a Drawable: an http URL is downloaded into a local cache
 * directory, a "drawable:" string names an app resource, and anything else is read as a local file
 * path. The static loader downloads a file only when it is missing, can make a smaller copy for
 * thumbnails, decodes the file, and deletes a file that fails to decode. The instance loadDrawable
 * methods first look in a shared map of weak references. On a hit they return the Drawable at
 * once; otherwise they run the static loader on a pooled thread, store the result, and return
 * null. The result is then posted through a Handler to the callback, so these methods must be
 * called on a thread that has a Looper.
 */
package com.baidu.screenlock.core.common.manager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.screenlock.core.common.constants.CommonPaths;
import com.baidu.screenlock.core.common.constants.LockCommonGlobal;
import com.baidu.screenlock.core.common.util.BitmapUtil;
import com.baidu.screenlock.core.theme.util.HiLauncherThemeGlobal;
import com.nd.hilauncherdev.common.util.FileUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An asynchronous image loader with cache support. The image will be loaded
 * from the network if it's not found in the cache.
 * 
 */
public class AsyncImageLoader {

	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, String imageUrl);
	}

	/**
	 * A cached thread pool starts a new thread whenever no idle one is free, so many loads at once
	 * run in parallel with no fixed limit.
	 */
	private ExecutorService executorService = Executors.newCachedThreadPool();

	/**
	 * Used as loadSmallModule only by the overloads that take no preview flag; the preview
	 * overloads pass isPreview instead.
	 */
	boolean isLoadSmallModule = false;

	private boolean mLoadPng = false;
	/**
	 * Format for the compressed thumbnail copy; a null format passed to the constructor keeps
	 * JPEG.
	 */
	Bitmap.CompressFormat mFormat = Bitmap.CompressFormat.JPEG;

	/**
	 * 下载url对应的图片到本地目录，本地已存在时直接返回true
	 * 
	 * @param imgurl
	 * @param savedir
	 * @return 本地文件是否可用
	 */
	public static boolean downImgFile(String imgurl, String savedir) {
		// Stays false for null or non-http input, so false does not tell "not a network URL" apart
		// from "download failed".
		boolean resultb = false;

		// 如果不是网络资源，则不需要缓存了
		if (null != imgurl && imgurl.toLowerCase().startsWith("http")) {
			File f;
			// 获取需要下载到本地的图片的本地保存路径
			String strFile = HiLauncherThemeGlobal.url2path(imgurl, savedir);
			f = new File(strFile); // 本地文件
			if (!f.exists()) {
				// Runs only when the file is missing, so a file already on disk is never
				// downloaded again or refreshed.
				HiLauncherThemeGlobal.createDefaultDir();
				resultb = HiLauncherThemeGlobal.downloadImageByURL(imgurl, strFile);
			} else {
				resultb = true;
			}
		}
		return resultb;
	}

	public static Drawable getDrawableByResName(String imageUrl) {

		Drawable result = null;
		try {
			Context cxt = LockCommonGlobal.getApplicationContext();
			if (cxt != null) {
				Resources res = cxt.getResources();
				String pkgname = cxt.getPackageName();
				// getIdentifier returns 0 for an unknown name, getDrawable(0) then throws
				// Resources.NotFoundException, and the catch leaves the result null.
				result = res.getDrawable(res.getIdentifier(imageUrl, "drawable", pkgname));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static Drawable loadImageFromUrl(String imageUrl) {
		return loadImageFromUrl(imageUrl, false);
	}

	static Drawable loadImageFromUrl(String imageUrl, String prepicdir, String pathUrlSave, boolean loadSmallModule, Bitmap.CompressFormat format) {

		// A null, empty or whitespace-only directory falls back to CACHES_HOME_MARKET_THEME.
		if (pathUrlSave == null || pathUrlSave.trim().equals("")) {
			pathUrlSave = CommonPaths.CACHES_HOME_MARKET_THEME;
		}

		Drawable result = null;
		// For non-http input strFile keeps the raw reference, so it is later read as a file path
		// or a "drawable:" name.
		String strFile = imageUrl;
		File f;

		// 如果不是网络资源，则不需要缓存了
		if (null != imageUrl && imageUrl.toLowerCase().startsWith("http")) {
			f = new File(pathUrlSave);
			if (!f.exists()) f.mkdirs();

			// 获取需要下载到本地的图片的本地保存路径
			// 注意，这里文件名里会带有扩展名
			strFile = HiLauncherThemeGlobal.url2path(imageUrl, pathUrlSave);
			f = new File(strFile); // 本地文件
			if (!f.exists()) {
				HiLauncherThemeGlobal.createDefaultDir();
				// 下载图片
				boolean rb = HiLauncherThemeGlobal.downloadImageByURL(imageUrl, strFile);
				// A failed download returns null before any decode is tried, and no file is
				// deleted.
				if (!rb) return null;
			}
		}

		try {
			// 判断是否是drawable开头，如果是，则直接取drawable的资源文件
			if (!new StringBuilder(String.valueOf(imageUrl)).append("").toString().startsWith("drawable:")) {
				String strAcFile;
				// 加载缩略图时，先生成压缩后的图片文件
				if (loadSmallModule) {
					// By default the thumbnail sits next to the cached file, named with "_cps"
					// appended.
					strAcFile = strFile + "_cps";

					if (prepicdir != null && !prepicdir.trim().equals("")) {
						f = new File(strFile);
						File fd = new File(prepicdir);
						if (!fd.exists()) fd.mkdirs();
						if (f != null) {
							String captureFileName = f.getName();
							// With prepicdir, the thumbnail goes there as the original file name
							// plus "_pre". For example, strFile "/cache/a.jpg" and prepicdir
							// "/pre" join "/pre" with "a.jpg_pre".
							strAcFile = FileUtil.joinPath(new String[] { prepicdir, captureFileName + "_pre" });
						}
					}

					// The thumbnail is built only once; an existing copy is reused even if the
					// source file has changed.
					if (!new File(strAcFile).exists()) {
						BitmapUtil.getSmallImage(strFile, strAcFile, format);
					}
				} else {
					strAcFile = strFile;
				}

				result = Drawable.createFromPath(strAcFile);
				// Points strFile at the file that was actually decoded, so the cleanup below
				// deletes the thumbnail and not the downloaded original.
				strFile = strAcFile;
			} else {
				// The resource name is everything after the last colon: "drawable:icon_bg" gives
				// "icon_bg".
				int ws = imageUrl.lastIndexOf(":");
				String sx = imageUrl.substring(ws + 1);
				result = getDrawableByResName(sx);
				Log.e("AsyncImageLoader", "url=" + imageUrl);
			}
		} catch (OutOfMemoryError E) {
			// On out-of-memory this returns early, so the file is not deleted and a later call can
			// try to decode it again.
			Log.e("AsyncImageLoader", "Out of memory", E);
			System.gc();
			return result;
		} catch (Exception E) {
			E.printStackTrace();
			return result;
		}

		// A null result here means the file could not be decoded; it is passed to FileUtil.deleteFile unless the
		// path contains "ios8_preview".
		if (result != null) return result;

		try {
			Log.e("AsyncImageLoader", "图片文件被损坏 null  path=" + strFile + ";url=" + imageUrl);
			if (!strFile.contains("ios8_preview")) {
				FileUtil.deleteFile(strFile);
			}
		} catch (OutOfMemoryError E) {
			Log.e("AsyncImageLoader", "Out of memory", E);
			System.gc();
		} catch (Exception E) {
			E.printStackTrace();
		}
		return result;
	}

	public static Drawable loadImageFromUrl(String imageUrl, boolean loadSmallModule) {
		// Uses no prepicdir, the default cache directory and JPEG.
		return loadImageFromUrl(imageUrl, null, null, loadSmallModule, Bitmap.CompressFormat.JPEG);
	}

	/**
	 * 是否对应的图片url已经被缓存了
	 */
	public boolean isUrlCacheExist(String imageUrl, String pathUrlSave) {
		// Stays false for null or non-http URLs, so the method reports them as already cached.
		boolean needDown = false;

		// 如果不是网络资源，则不需要缓存了
		if (null != imageUrl && imageUrl.toLowerCase().startsWith("http")) {
			if (pathUrlSave == null || pathUrlSave.trim().equals("")) {
				pathUrlSave = CommonPaths.CACHES_HOME_MARKET_THEME;
			} else {
				// Only a caller-supplied directory is created here; the default directory is not
				// created by this method.
				File f = new File(pathUrlSave);
				if (!f.exists()) f.mkdirs();
			}
			// 获取需要下载到本地的图片的本地保存路径
			// 注意，这里文件名里会带有扩展名
			String strFile = HiLauncherThemeGlobal.url2path(imageUrl, pathUrlSave);
			File f = new File(strFile); // 本地文件
			needDown = !f.exists(); // 如果不存在就需要下载
		}
		return !needDown;
	}

	public AsyncImageLoader() {

	}

	public AsyncImageLoader(boolean loadSmallModule) {
		isLoadSmallModule = loadSmallModule;
	}

	public AsyncImageLoader(boolean loadSmallModule, Bitmap.CompressFormat format) {
		isLoadSmallModule = loadSmallModule;
		if(format != null){
			mFormat = format;
		}

	}

	public Drawable loadDrawable(final String imageUrl, final ImageCallback callback) {

		return loadDrawable(imageUrl, null, callback);
	}

	public Drawable loadDrawable(final String imageUrl, final String pathUrlSave, final ImageCallback callback) {

		// Worker threads write to the map, so every read and write locks on it.
		synchronized (imageCache) {
			if (imageCache.containsKey(imageUrl)) {
				try {
					WeakReference<Drawable> softReference = (WeakReference<Drawable>) imageCache.get(imageUrl);
					// get() returns null when the referent has been collected or when a failed
					// load stored null; both cases fall through to a new load.
					Drawable drawable = softReference.get();
					if (drawable != null) {
						return drawable;

					}
				} catch (Exception E) {
					E.printStackTrace();
				}
			}
		}
		// The Handler binds to the calling thread's Looper, so imageLoaded runs on that thread,
		// usually the UI thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				callback.imageLoaded((Drawable) message.obj, imageUrl);
			}
		};

		// The pool runs the Thread's run method on one of its own threads; the Thread is never
		// started itself.
		executorService.execute(new Thread() {
			@Override
			public void run() {
				try {
					Drawable drawable = loadImageFromUrl(imageUrl, null, pathUrlSave, isLoadSmallModule, mFormat);
					// URLs containing "ios8_preview" are never cached, so every request for them
					// loads the image again.
					if(!imageUrl.contains("ios8_preview")){
						synchronized (imageCache) {
							// A failed load stores a weak reference to null; the next call sees
							// null from get() and retries.
							imageCache.put(imageUrl, new WeakReference<Drawable>(drawable));
						}
					}

					// Both branches post the result, so the callback also fires with null on
					// failure, but not if an exception escapes first.
					if (null != drawable) {
						Message message = handler.obtainMessage(0, drawable);
						handler.sendMessage(message);
					} else {
						Message message = handler.obtainMessage(0, null);
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		// null means a load is pending and the result will come through the callback.
		return null;

	}

	// 使用弱引用的方式维护图片缓存
	public HashMap imageCache = new HashMap();

	/**
	 * @param forceReload
	 *            是否需要强行重新加载
	 */
	public Drawable loadDrawable(final String imageUrl, boolean forceReload, final ImageCallback callback) {
		synchronized (imageCache) {
			if (imageCache.containsKey(imageUrl)) {
				// Removing the entry forces the miss path; the worker adds the key back after
				// reloading.
				if (forceReload) {
					// 如果需要强行重新加载，则先从缓存里移除
					imageCache.remove(imageUrl);
				} else {
					WeakReference<Drawable> softReference = (WeakReference<Drawable>) imageCache.get(imageUrl);
					Drawable drawable = softReference.get();
					if (drawable != null) {
						return drawable;
					}
				}
			}
		}
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				callback.imageLoaded((Drawable) message.obj, imageUrl);
			}
		};

		executorService.execute(new Thread() {
			@Override
			public void run() {
				try {
					// This overload uses the default cache directory and no preview directory.
					Drawable drawable = loadImageFromUrl(imageUrl, isLoadSmallModule);
					if(!imageUrl.contains("ios8_preview")){
						synchronized (imageCache) {
							imageCache.put(imageUrl, new WeakReference<Drawable>(drawable));
						}
					}

					if (null != drawable) {
						Message message = handler.obtainMessage(0, drawable);
						handler.sendMessage(message);
					} else {
						Message message = handler.obtainMessage(0, null);
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		return null;

	}

	/**
	 * 加载指定的图片
	 * 
	 * @param isPreview
	 *            是否加载预览图
	 * @param forceReload
	 *            是否需要强行重新加载
	 */
	public Drawable loadDrawable(final String imageUrl, final boolean isPreview, final String prepicdir, final String pathUrlSave, boolean forceReload, final ImageCallback callback) {


		final String key;
		//预览图缓存key
		if (isPreview && imageUrl != null) {
			key = imageUrl + "_pre";
		} else {
			key = imageUrl;
		}


		synchronized (imageCache) {
			if (imageCache.containsKey(key)) {
				if (forceReload) {
					// 如果需要强行重新加载，则先从缓存里移除
					imageCache.remove(key);
				} else {
					WeakReference<Drawable> softReference = (WeakReference<Drawable>) imageCache
							.get(key);
					Drawable drawable = softReference.get();
					if (drawable != null) {
						return drawable;
					}
				}
			}
		}
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				// The callback gets the original imageUrl, not the "_pre" key.
				callback.imageLoaded((Drawable) message.obj, imageUrl);
			}
		};

		executorService.execute(new Thread() {
			@Override
			public void run() {
				try {
					// isPreview is passed as loadSmallModule, so a preview request builds and
					// decodes the smaller copy.
					Drawable drawable = loadImageFromUrl(imageUrl,
							prepicdir, pathUrlSave, isPreview, mFormat);
					if(!imageUrl.contains("ios8_preview")){
						synchronized (imageCache) {
							imageCache.put(key, new WeakReference<Drawable>(drawable));
						}
					}

					if (null != drawable) {
						Message message = handler.obtainMessage(0, drawable);
						handler.sendMessage(message);
					} else {
						Message message = handler.obtainMessage(0, null);
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		return null;
	}

	/**
	 * 加载本地的预览图片
	 * 
	 * @param isPreview
	 *            是否加载预览图
	 */
	public Drawable loadPreViewDrawable(final String imageUrl, final String prepicdir,final boolean isPreview,final ImageCallback callback) {

		final String key;
		//预览图缓存key
		if (isPreview && imageUrl != null) {
			key = imageUrl + "_pre";
		} else {
			key = imageUrl;
		}

		synchronized (imageCache) {
			if (imageCache.containsKey(key)) {
					WeakReference<Drawable> softReference = (WeakReference<Drawable>) imageCache
							.get(key);
					Drawable drawable = softReference.get();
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

		executorService.execute(new Thread() {
			@Override
			public void run() {
				try {
					// A null save directory makes the loader use CACHES_HOME_MARKET_THEME.
					Drawable drawable = loadImageFromUrl(imageUrl,
							prepicdir, null, isPreview, mFormat);
					if(!imageUrl.contains("ios8_preview")){
						synchronized (imageCache) {
							imageCache.put(key, new WeakReference<Drawable>(drawable));
						}
					}

					if (null != drawable) {
						Message message = handler.obtainMessage(0, drawable);
						handler.sendMessage(message);
					} else {
						Message message = handler.obtainMessage(0, null);
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		return null;
	}

	public void releaseImageCache() {
		if (imageCache != null) {
			synchronized (imageCache) {
				Collection<WeakReference<Drawable>> images = imageCache.values();
				for (WeakReference<Drawable> ref : images) {
					Drawable d = ref.get();
					if (d != null) {
						// Clearing each callback detaches the Drawable from whatever view it was
						// set on before the map is emptied; loads still running can add entries
						// back afterwards.
						d.setCallback(null);
					}
				}
				imageCache.clear();
			}
		}
	}

	public void setLoadPng(boolean mPng) {
		// The flag is only stored; no method shown here reads it.
		this.mLoadPng = mPng;
	}
}
