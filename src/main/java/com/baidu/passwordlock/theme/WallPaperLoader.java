/*
 * Finds theme wallpapers on external storage for five sources (HOME91, DIANXIN, MOXIU, VLOCKER and
 * ZNS), counts them, caches JPEG previews, thumbnails and full-screen copies, and wraps them in
 * WallPaperAlbum and WallPaperItem objects. getExistsDir and getAllExistsFileNames list candidate
 * themes or files. The per-source count, preview and listing methods then look for a known
 * wallpaper file and decode it, either as a plain image or from EncodeTools bytes for .dtc files.
 * They scale it with BitmapUtil.getCurrentScreenImage and write the result under BASE_CACHES_PATH,
 * reusing a cache file that already exists. Listing methods report each item through
 * OnPaperLodingListener.onLoad and then call onFinish with the whole list. createRes copies a
 * chosen item's full-size wallpaper, and for VLOCKER its other assets, into a per-source "theme"
 * folder; clearThemeFiles removes those folders and clearLargePaper removes the "wallpaper"
 * caches.
 */
package com.baidu.passwordlock.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.util.Log;

import com.baidu.passwordlock.theme.WallPaperBaseItem.WallPaperType;
import com.baidu.passwordlock.util.PwdBitmapUtil;
import com.baidu.screenlock.core.common.util.BitmapUtil;
import com.baidu.screenlock.core.common.util.ZipCopyRecommendThemeUtils;
import com.nd.hilauncherdev.common.util.FileUtil;
import com.nd.hilauncherdev.common.util.ThreadUtil;
import com.nd.hilauncherdev.theme.parse.EncodeTools;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class WallPaperLoader {

	/**
	 * Paths relative to one theme folder. A wallpaper.b file is decoded directly with
	 * BitmapFactory, while a collectall.dtc file is first read through
	 * EncodeTools.getResource(path, "wallpaper").
	 */
	private static final String XHDPI_B = "/wallpaper/drawable-xhdpi/wallpaper.b";
	private static final String HDPI_B = "/wallpaper/drawable-hdpi/wallpaper.b";

	private static final String XHDPI_DTC = "/wallpaper/drawable-xhdpi/collectall.dtc";
	private static final String HDPI_DTC = "/wallpaper/drawable-hdpi/collectall.dtc";

	/**
	 * Evaluated once, when the class loads; every path constant below is built from this root.
	 */
	public static final String EXTERNAL_STORAGE_DIR = Environment
			.getExternalStorageDirectory().getPath();

	/**
	 * Root of all caches written here: previews, thumbnails, full-screen copies and createRes
	 * output all sit under it.
	 */
	public static final String BASE_CACHES_PATH = EXTERNAL_STORAGE_DIR
			+ "/91zns/caches";

	public static final String BASE_THEME_91HOME = EXTERNAL_STORAGE_DIR
			+ "/PandaHome2/Themes";
	public static final String BASE_CACHES_91HOME = BASE_CACHES_PATH
			+ "/91Home";
	
	public static final String BASE_THEME_MOXIU = EXTERNAL_STORAGE_DIR
			+ "/moxiu/thwallpaper";
	public static final String BASE_CACHES_MOXIU = BASE_CACHES_PATH + "/moxiu";

	public static final String BASE_THEME_VLOCK = EXTERNAL_STORAGE_DIR
			+ "/vlocker/themes";
	public static final String BASE_CACHES_VLOCK = BASE_CACHES_PATH
			+ "/vlocker";

	public static final String BASE_THEME_DIANXIN = EXTERNAL_STORAGE_DIR
			+ "/Dianxinos/Themes";
	
	public static final String BASE_THEME_ZNS = EXTERNAL_STORAGE_DIR
			+ "/91zns/resource/lock";
	
	public static final String BASE_THEME_ZNS_HOME = EXTERNAL_STORAGE_DIR
			+ "/PandaHome2/module/widget/lockscreen";
	
	public static final String BASE_CACHES_ZNS = BASE_CACHES_PATH
			+ "/91zns";
	
	//自定义相关
	
	public static final String BASE_CACHES_USER_DIY_BG_PATH = BASE_CACHES_PATH
			+ "/userdiy/bg";
	
	public static final String BASE_CACHES_USER_DIY_ICON_PATH = BASE_CACHES_PATH
			+ "/userdiy/icon";
	
	/**
	 * Background image inside a ZNS-style theme folder; every ZNS method tries this JPG first and
	 * falls back to the PNG below.
	 */
	public static final String BASE_BG_PATH_ZNS_JPG = "/widget/lockscreen/locktheme/91Lock/bg.jpg";
	
	public static final String BASE_BG_PATH_ZNS_PNG = "/widget/lockscreen/locktheme/91Lock/bg.png";

	/**
	 * Callback used by the getDianxin, getHome91, getMoXiuSmallPaper, getZns and
	 * getVlockerSmallPaper listers. onLoad runs once per added item, synchronously on the caller's
	 * thread, and onFinish runs once at the end with every added item, even when the list is
	 * empty.
	 */
	public interface OnPaperLodingListener<T> {

		void onLoad(int index, T obj);

		void onFinish(List objs);
	}

	/**
	 * Only regular files whose full path ends in lowercase ".jpg" are counted. Example: a.jpg,
	 * b.JPG and c.png give 1.
	 */
	public static int getPaperCount(String path) {
		List<String> allFiles = getAllExistsFileNames(path);
		int num = 0;

		for (String name : allFiles) {
			File file = new File(path + "/" + name);
			if (file.exists() && file.getAbsolutePath().endsWith(".jpg")) {
				num++;
			}
		}

		return num;
	}

	/**
	 * Returns bare file names, not full paths, and skips subdirectories. An empty list comes back
	 * when the folder is missing, is not a directory, or cannot be listed (listFiles returns
	 * null).
	 */
	public static List getAllExistsFileNames(String path) {
		List<String> arrayList = new ArrayList<String>();
		File file = new File(path);
		if (!(path != null && file.exists() && file.isDirectory())) {
			return arrayList;
		}
		File[] files = file.listFiles();
		if (files != null) {
			for (File item : files) {
				if (item.isDirectory()) {
					continue;
				}
				arrayList.add(item.getName());
			}
		}
		return arrayList;

	}

	/**
	 * Builds at most five albums, always in the order HOME91, MOXIU, VLOCKER, DIANXIN, ZNS. A
	 * source is added only when its count is above zero. Its preview path can still be null if no
	 * preview file could be produced. Each preview call may unzip, decode and write files, so the
	 * whole call does real disk and decode work.
	 */
	public static ArrayList getAlbums(int paperWidth, int paperHeight,
			Context context) {
		ArrayList albums = new ArrayList<WallPaperAlbum>();

		// home91
		WallPaperAlbum home = new WallPaperAlbum();
		int home91cout = getHome91PaperCount();
		if (home91cout > 0) {
			home.setPaperType(WallPaperType.HOME91);
			home.setPreviewPath(getHome91PaperPreview(paperWidth, paperHeight,
					context));
			home.setPaperNum(home91cout);
			albums.add(home);
		}

		// moxiu
		WallPaperAlbum moxiu = new WallPaperAlbum();
		int moxiucout = getPaperCount(WallPaperLoader.BASE_THEME_MOXIU);
		if (moxiucout > 0) {
			moxiu.setPaperType(WallPaperType.MOXIU);
			moxiu.setPreviewPath(getMoXiuPaperPreview(paperWidth, paperHeight,
					context));
			moxiu.setPaperNum(moxiucout);
			albums.add(moxiu);
		}

		// vlocker
		WallPaperAlbum vlocker = new WallPaperAlbum();
		int vlockercout = getVlockerPaperCount();
		if (vlockercout > 0) {
			vlocker.setPaperType(WallPaperType.VLOCKER);
			vlocker.setPreviewPath(getVlockerPaperPreview(paperWidth,
					paperHeight, context));
			vlocker.setPaperNum(vlockercout);
			albums.add(vlocker);
		}

		// dianxin
		WallPaperAlbum dianxin = new WallPaperAlbum();
		int dianxincout = getDianxinPaperCount();
		if (dianxincout > 0) {
			dianxin.setPaperType(WallPaperType.DIANXIN);
			dianxin.setPreviewPath(getDianxinPaperPreview(paperWidth,
					paperHeight, context));
			dianxin.setPaperNum(dianxincout);
			albums.add(dianxin);
		}
		
		//zns
		WallPaperAlbum zns = new WallPaperAlbum();
		int znscout = getZnsPaperCount();
		if (znscout > 0) {
			zns.setPaperType(WallPaperType.ZNS);
			zns.setPreviewPath(getZnsPaperPreview(paperWidth,
					paperHeight, context));
			zns.setPaperNum(znscout);
			albums.add(zns);
		}

		return albums;

	}

	/**
	 * Walks the .jpg files in listing order and returns the cache path of the first one whose
	 * preview exists or can be built; returns null if none can.
	 */
	public static String getMoXiuPaperPreview(int gridItemWidth,
			int gridItemHeight, Context context) {
		List<String> localPaperFiles = getAllExistsFileNames(BASE_THEME_MOXIU);

		for (String file : localPaperFiles) {
			if (!file.endsWith(".jpg")) {
				continue;
			}

			String desPath = BASE_CACHES_MOXIU + "/" + file + "_cps_pre";

			File desFile = new File(desPath);
			// A zero-length cache file is treated as missing, so an empty file left by a failed
			// write is rebuilt instead of being returned.
			if (!desFile.exists() || desFile.length() == 0) {
				if (!desFile.getParentFile().exists()) {
					desFile.getParentFile().mkdirs();
				}
				Bitmap largeBitmap = BitmapFactory.decodeFile(BASE_THEME_MOXIU
						+ "/" + file);
				compressPaperPreview(context, largeBitmap, gridItemWidth,
						gridItemHeight, desPath);
			}

			// compressPaperPreview swallows its exceptions, so checking for the file on disk is
			// the only way to tell whether the preview was written.
			if (new File(desPath).exists()) {
				return desPath;
			}
		}

		return null;
	}

	/**
	 * Each entry in the VLOCKER folder is treated as a zip. It is unpacked to a temporary folder,
	 * its xhdpi wallpaper is scaled to the screen, the centre is cropped to the grid aspect and
	 * written as a JPEG preview, and then the temporary folder is removed. Unlike the MOXIU
	 * preview, only existence is checked here, so a zero-length cache is returned as is.
	 */
	public static String getVlockerPaperPreview(int gridItemWidth,
			int gridItemHeight, Context context) {
		List allFiles = getAllExistsFileNames(BASE_THEME_VLOCK);
		try {
			for (int i = 0; i < allFiles.size(); i++) {
				String name = (String) allFiles.get(i);

				String desPath = BASE_CACHES_VLOCK + "/" + name + "_cps_pre";
				if (!new File(desPath).exists()) {
					File zipFile = new File(BASE_THEME_VLOCK + "/" + name);
					if (zipFile.exists()) {
						// 解压
						String unZipPath = BASE_THEME_VLOCK + "/" + i + "_zip";
						ZipCopyRecommendThemeUtils.upZipFile(zipFile, unZipPath);
						String path = unZipPath
								+ "/assets/xhdpi/l_widget_wallpaper.jpg";

						File desFile = new File(desPath);
						if (!desFile.getParentFile().exists()) {
							desFile.getParentFile().mkdirs();
						}
						Bitmap largeBitmap = BitmapFactory.decodeFile(path);
						largeBitmap = BitmapUtil.getCurrentScreenImage(context, largeBitmap, 1, 1);
						Bitmap smallBitmap = getBitmapCenter(
								new BitmapDrawable(context.getResources(),
										largeBitmap), gridItemWidth,
								gridItemHeight);
						try {
							FileOutputStream fos = new FileOutputStream(
									new File(desPath));
							smallBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
							fos.flush();
							fos.close();
						} catch (Exception e) {
							e.printStackTrace();
						}

						FileUtil.deleteDir(unZipPath);

					}
				}

				// Returns the first entry with a preview on disk. Any exception inside the loop is
				// caught outside it, ending the scan and returning null.
				if (new File(desPath).exists()) {
					return desPath;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * A DIANXIN theme counts when any of the four wallpaper files exists. getExistsDir has already
	 * kept only folders that pass this same test for this root, so the result equals the number of
	 * folders it returns.
	 */
	public static int getDianxinPaperCount() {
		int count = 0;

		List<String> allDianxinTheme = getExistsDir(BASE_THEME_DIANXIN);

		for (String theme : allDianxinTheme) {

			String basePath = BASE_THEME_DIANXIN + "/" + theme;

			String xhdpiDtcPath = basePath + XHDPI_DTC;
			String xhdpiBPath = basePath + XHDPI_B;
			String hdpiDtcPath = basePath + HDPI_DTC;
			String hdpiBPath = basePath + HDPI_B;

			File xhdpiDtcFile = new File(xhdpiDtcPath);
			File hdpiDtcFile = new File(hdpiDtcPath);

			if (xhdpiDtcFile.exists() || hdpiDtcFile.exists()
					|| FileUtil.exists(xhdpiBPath) || FileUtil.exists(hdpiBPath)) {
				count++;
			}

		}
		return count;
	}

	/**
	 * Same rule as getDianxinPaperCount, applied to the HOME91 root.
	 */
	public static int getHome91PaperCount() {
		int count = 0;

		List<String> allHomeTheme = getExistsDir(BASE_THEME_91HOME);

		for (String theme : allHomeTheme) {

			String basePath = BASE_THEME_91HOME + "/" + theme;

			String xhdpiDtcPath = basePath + XHDPI_DTC;
			String xhdpiBPath = basePath + XHDPI_B;
			String hdpiDtcPath = basePath + HDPI_DTC;
			String hdpiBPath = basePath + HDPI_B;

			File xhdpiDtcFile = new File(xhdpiDtcPath);
			File hdpiDtcFile = new File(hdpiDtcPath);

			if (xhdpiDtcFile.exists() || hdpiDtcFile.exists()
					|| FileUtil.exists(xhdpiBPath) || FileUtil.exists(hdpiBPath)) {
				count++;
			}

		}

		return count;
	}

	public static int getHome91OrDianXinCount() {
		return getHome91PaperCount() + getDianxinPaperCount();
	}

	/**
	 * The preview is cached in BASE_CACHES_91HOME with the same "<theme>_cps_pre" naming as HOME91
	 * previews, so the cache is keyed only by theme folder name across both sources.
	 */
	public static String getDianxinPaperPreview(int gridItemWidth,
			int gridItemHeight, Context context) {
		List<String> allDianxinTheme = getExistsDir(BASE_THEME_DIANXIN);

		for (String theme : allDianxinTheme) {

			String desPath = BASE_CACHES_91HOME + "/" + theme + "_cps"
					+ "_pre";

			File desFile = new File(desPath);
			if (!desFile.exists() || desFile.length() == 0) {
				if (!desFile.getParentFile().exists()) {
					desFile.getParentFile().mkdirs();
				}
				// When no wallpaper can be decoded, this theme is skipped without writing anything
				// and the next one is tried.
				Bitmap large = decodeHome91OrDianXin(BASE_THEME_DIANXIN, theme);
				if (large != null) {
					compressPaperPreview(context, large, gridItemWidth,
							gridItemHeight, desPath);
				} else {
					continue;
				}

			}
			if (new File(desPath).exists()) {
				Log.e(WallPaperLoader.class.getSimpleName(),
						"91home preview is exit");
				return desPath;
			}
		}

		return null;
	}

	public static String getHome91PaperPreview(int gridItemWidth,
			int gridItemHeight, Context context) {
		List<String> allHomeTheme = getExistsDir(BASE_THEME_91HOME);

		for (String theme : allHomeTheme) {
			String desPath = BASE_CACHES_91HOME + "/" + theme + "_cps"
					+ "_pre";

			File desFile = new File(desPath);
			if (!desFile.exists() || desFile.length() == 0) {
				if (!desFile.getParentFile().exists()) {
					desFile.getParentFile().mkdirs();
				}

				Bitmap large = decodeHome91OrDianXin(BASE_THEME_91HOME, theme);
				if (large != null) {
					compressPaperPreview(context, large, gridItemWidth,
							gridItemHeight, desPath);
				} else {
					continue;
				}

			}
			if (new File(desPath).exists()) {
				return desPath;
			}
		}

		return null;
	}

	/**
	 * Scales the source to the screen, crops the centre to the grid item's aspect ratio through
	 * getBitmapCenter, and writes a quality-100 JPEG to desPath. Exceptions are printed and
	 * dropped, so callers learn of success only by checking the file. The source and the crop are
	 * recycled after a successful write.
	 */
	public static void compressPaperPreview(Context context, Bitmap large,
			int gridItemWidth, int gridItemHeight, String desPath) {

		Bitmap screenBitmap = BitmapUtil.getCurrentScreenImage(context, large, 1, 1);
		Bitmap smallBitmap = getBitmapCenter(new BitmapDrawable(
				context.getResources(), screenBitmap), gridItemWidth, gridItemHeight);
		try {
			FileOutputStream fos = new FileOutputStream(new File(desPath));
			smallBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
			BitmapUtil.recycleBitmap(large, smallBitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Searches three roots in a fixed order and returns the first hit: ZNS themes, then ZNS_HOME
	 * themes, then HOME91 themes that carry a bg image. The first two are compressed by the
	 * private overload into "<theme>_cps_pre". The HOME91 branch copies the bg file unchanged into
	 * "<theme>_preview_cps".
	 */
	public static String getZnsPaperPreview(int gridItemWidth,
			int gridItemHeight, Context context) {
		List<String> allZnsTheme = getExistsDir(BASE_THEME_ZNS);

		for (String theme : allZnsTheme) {

			String zns = getZnsPaperPreview(gridItemWidth, gridItemHeight, context, BASE_THEME_ZNS, theme);
			if(zns != null){
				return zns;
			}
		}
		
		List<String> allZnsThemeHome = getExistsDir(BASE_THEME_ZNS_HOME);

		for (String theme : allZnsThemeHome) {
			
			String zns = getZnsPaperPreview(gridItemWidth, gridItemHeight, context, BASE_THEME_ZNS_HOME, theme);
			if(zns != null){
				return zns;
			}
		}
		
		List<String> allHomeTheme = getExistsDir(BASE_THEME_91HOME);
		for (String theme : allHomeTheme) {
			
			String path = BASE_THEME_91HOME + "/" + theme + BASE_BG_PATH_ZNS_JPG;

			if (!new File(path).exists()) {
				path = BASE_THEME_91HOME + "/" + theme + BASE_BG_PATH_ZNS_PNG;
				if (!new File(path).exists()) {
					continue;
				}
			}

			// The ZNS cache folder is created before the copy, because the target's parent must
			// exist.
			FileUtil.createDir(BASE_CACHES_ZNS);
			String desPath = BASE_CACHES_ZNS + "/" + theme + "_preview_cps";

			if (!new File(desPath).exists()
					|| new File(desPath).length() == 0) {
				// The bg file is copied into the cache and stays in the theme folder.
				FileUtil.copyFile(new File(path), new File(desPath), true);
			}

			if (new File(desPath).exists()) {
				return desPath;
			}
		}
		
		return null;

	}

	/**
	 * Picks bg.jpg, else bg.png, under themeZnsPath/theme and returns null if neither exists.
	 * Otherwise it builds or reuses a compressed preview in BASE_CACHES_ZNS, and returns its path
	 * only if the file is on disk afterwards.
	 */
	private static String getZnsPaperPreview(int gridItemWidth,
			int gridItemHeight, Context context, String themeZnsPath, String theme) {
		String path = themeZnsPath + "/" + theme + BASE_BG_PATH_ZNS_JPG;

		if (!new File(path).exists()) {
			path = themeZnsPath + "/" + theme + BASE_BG_PATH_ZNS_PNG;
			if (!new File(path).exists()) {
				return null;
			}
		}

		FileUtil.createDir(BASE_CACHES_ZNS);
		String desPath = BASE_CACHES_ZNS + "/" + theme + "_cps_pre";

		File desFile = new File(desPath);
		if (!desFile.exists() || desFile.length() == 0) {
			if (!desFile.getParentFile().exists()) {
				desFile.getParentFile().mkdirs();
			}

			Bitmap large = BitmapFactory.decodeFile(path);
			compressPaperPreview(context, large, gridItemWidth,
					gridItemHeight, desPath);

		}
		return new File(desPath).exists() ? desPath : null;
	}
	
	/**
	 * Counts theme folders with a bg image across the ZNS, ZNS_HOME and HOME91 roots, once per
	 * root. A name found in two roots adds 2 here, but listZns keeps only one map entry for it, so
	 * this count can exceed the number of themes listZns returns.
	 */
	public static int getZnsPaperCount() {
		int count = 0;

		List<String> allZnsTheme = getExistsDir(BASE_THEME_ZNS);

		for (String theme : allZnsTheme) {

			if (isExitPaperFile(BASE_THEME_ZNS+"/"+theme)) {
				count++;
			}
		}
		
		List<String> allZnsThemeHome = getExistsDir(BASE_THEME_ZNS_HOME);
		
		for (String theme : allZnsThemeHome) {
			
			if (isExitPaperFile(BASE_THEME_ZNS_HOME+"/"+theme)) {
				count++;
			}
		}
		
		// For this root, getExistsDir returns only folders that also hold a .b or .dtc wallpaper,
		// so a HOME91 theme with just a bg image is not counted.
		List<String> allHomeTheme = getExistsDir(BASE_THEME_91HOME);
		for (String theme : allHomeTheme) {
			
			if (isExitPaperFile(BASE_THEME_91HOME+"/"+theme)) {
				count++;
			}
		}
		
		Log.e("getZnsPaperCount", "zns paper count = "+count);
		return count;
	}

	/**
	 * True when the folder has bg.jpg or bg.png at the ZNS relative path.
	 */
	private static boolean isExitPaperFile(String path) {
		return FileUtil.exists(FileUtil.joinPath(new String[] { path, BASE_BG_PATH_ZNS_JPG }))
				|| FileUtil.exists(FileUtil.joinPath(new String[] { path, BASE_BG_PATH_ZNS_PNG }));
	}

	/**
	 * Picks one HOME91 theme at random. The item's paperOriginal is the full-screen cache written
	 * by getHome91, or null if that fails, rather than the theme file.
	 */
	public static WallPaperItem getNextHome91PaperItem(Context context) {
		int count = getHome91PaperCount();

		// This check keeps provs non-empty below; Random.nextInt(0) would throw
		// IllegalArgumentException.
		if (count == 0) {
			return null;
		}

		List<String> provs = getExistsDir(BASE_THEME_91HOME);

		String theme = provs.get(new Random().nextInt(provs.size()));

		// Tries xhdpi .b, then xhdpi .dtc, hdpi .b and hdpi .dtc, stopping at the first that
		// exists. If none exists, the last candidate is passed on and getHome91 returns null for
		// it.
		String originalPath = BASE_THEME_91HOME + "/" + theme + XHDPI_B;

		if (!FileUtil.exists(originalPath)) {
			originalPath = BASE_THEME_91HOME + "/" + theme + XHDPI_DTC;
		}
		if (!FileUtil.exists(originalPath)) {
			originalPath = BASE_THEME_91HOME + "/" + theme + HDPI_B;
		}
		if (!FileUtil.exists(originalPath)) {
			originalPath = BASE_THEME_91HOME + "/" + theme + HDPI_DTC;
		}

		String path = getHome91(context, originalPath, theme);

		WallPaperItem item = new WallPaperItem();
		item.setPaperType(WallPaperType.HOME91);
		item.setThemePath(BASE_THEME_91HOME + "/" + theme);
		item.setPaperOriginal(path);
		item.setResDir(BASE_THEME_91HOME +"/"+theme+"/widget/lockscreen/locktheme/91Lock");
		item.setThemeID(theme);
		return item;
	}

	/**
	 * When both sources have themes, one is chosen with equal odds via nextInt(2). Otherwise the
	 * one with themes is used, and null is returned when neither has any.
	 */
	public static WallPaperItem getNextHome91OrDianXinPaperItem(Context context) {

		int home91PaperCount = getHome91PaperCount();

		int dianxinPaperCount = getDianxinPaperCount();

		if (home91PaperCount > 0 && dianxinPaperCount > 0) {
			switch (new Random().nextInt(2)) {
			case 0:
				return getNextHome91PaperItem(context);
			case 1:
				return getNextHomeDianXinPaperItem(context);
			default:
				break;
			}
		} else if (home91PaperCount > 0) {
			return getNextHome91PaperItem(context);
		} else if (dianxinPaperCount > 0) {
			return getNextHomeDianXinPaperItem(context);
		}

		return null;
	}

	/**
	 * Same flow as getNextHome91PaperItem for DIANXIN. Only the two .dtc files are tried, so for a
	 * theme holding only .b files the missing path reaches getHomeDianxin and paperOriginal
	 * becomes null.
	 */
	public static WallPaperItem getNextHomeDianXinPaperItem(Context context) {
		int count = getDianxinPaperCount();

		if (count == 0) {
			return null;
		}

		List<String> provs = getExistsDir(BASE_THEME_DIANXIN);

		String theme = provs.get(new Random().nextInt(provs.size()));

		String originalPath = BASE_THEME_DIANXIN + "/" + theme + XHDPI_DTC;
		if (!FileUtil.exists(originalPath)) {
			originalPath = BASE_THEME_DIANXIN + "/" + theme + HDPI_DTC;
		}

		String path = getHomeDianxin(context, originalPath, theme);

		WallPaperItem item = new WallPaperItem();
		item.setPaperType(WallPaperType.DIANXIN);
		item.setThemePath(BASE_THEME_DIANXIN + "/" + theme);
		item.setPaperOriginal(path);
		item.setResDir(BASE_THEME_DIANXIN +"/"+theme+"/widget/lockscreen/locktheme/91Lock");
		item.setThemeID(theme);
		return item;
	}
	
	/**
	 * Picks a random ZNS-style theme from listZns and returns an item whose paperOriginal is the
	 * bg file itself, with no cache copy.
	 */
	public static WallPaperItem getNextZnsPaperItem(Context context) {
		int count = getZnsPaperCount();

		if (count == 0) {
			Log.e(WallPaperLoader.class.getSimpleName(),
					"getPaperCount() == 0 return null");
			return null;
		}
		
		HashMap<String, String> themeAndPath = listZns();

		Set<String> keySet = themeAndPath.keySet();
		
		// getZnsPaperCount and listZns read the disk separately, so the map is checked on its own
		// before nextInt, which would throw on 0.
		if(keySet.size() == 0){
			return null;
		}
		
		// HashMap key order is unspecified, so the loop below selects the key in position "next"
		// of whatever order the key set iterates in.
		int next = new Random().nextInt(keySet.size());
		
		Log.e(WallPaperLoader.class.getSimpleName(),"next = "+next);
		
		int index = 0;
		
		for (String theme : keySet) {
			
			if(index == next){
				Log.e(WallPaperLoader.class.getSimpleName(),"selected path = "+themeAndPath.get(theme));
				String path = themeAndPath.get(theme) +BASE_BG_PATH_ZNS_JPG;

				if (!new File(path).exists()) {
					path = themeAndPath.get(theme)+BASE_BG_PATH_ZNS_PNG;
				}
				
				Log.e(WallPaperLoader.class.getSimpleName(),"bg image is exit = "+FileUtil.exists(path));

				if (!FileUtil.exists(path)) {
					index++;
					continue;
				}

				WallPaperItem item = new WallPaperItem();
				item.setPaperType(WallPaperType.ZNS);
				item.setPaperOriginal(path);
				item.setThemeID(theme);
				item.setThemePath(themeAndPath.get(theme));
				item.setResDir(themeAndPath.get(theme)+"/widget/lockscreen/locktheme/91Lock");
				return item;
			} else {
				index++;
			}
		}
		Log.e(WallPaperLoader.class.getSimpleName(),"not find themes return null");
		return null;
	}

	/**
	 * Chooses the source file in this order: xhdpi .b, xhdpi .dtc if EncodeTools returns bytes for
	 * it, hdpi .b, then hdpi .dtc under the same condition. It then decodes through the
	 * one-argument overload and returns null when nothing qualifies. A chosen .dtc file is read
	 * through EncodeTools twice: once to test it and once to decode it.
	 */
	public static Bitmap decodeHome91OrDianXin(String basePath, String theme) {
		String xhdpiDtcPath = basePath + "/" + theme + XHDPI_DTC;
		String xhdpiBPath = basePath + "/" + theme + XHDPI_B;
		String hdpiDtcPath = basePath + "/" + theme + HDPI_DTC;
		String hdpiBPath = basePath + "/" + theme + HDPI_B;

		String originalPath = null;

		if (FileUtil.exists(xhdpiDtcPath) || FileUtil.exists(hdpiDtcPath) || FileUtil.exists(xhdpiBPath)
				|| FileUtil.exists(hdpiBPath)) {
			if (FileUtil.exists(xhdpiBPath)) {
				originalPath = xhdpiBPath;
			} else if (FileUtil.exists(xhdpiDtcPath)) {
				byte[] bs = EncodeTools.getResource(xhdpiDtcPath, "wallpaper");
				if (bs != null) {
					originalPath = xhdpiDtcPath;
				}
			}

			if (originalPath == null) {
				if (FileUtil.exists(hdpiBPath)) {
					originalPath = hdpiBPath;
				} else if (FileUtil.exists(hdpiDtcPath)) {
					byte[] bs = EncodeTools.getResource(hdpiDtcPath,
							"wallpaper");
					if (bs != null) {
						originalPath = hdpiDtcPath;
					}
				}
			}

		}
		return decodeHome91OrDianXin(originalPath);
	}

	/**
	 * Both wrappers are static synchronized, sharing the class lock with getHome91OrDianxin, so
	 * only one thread at a time builds these full-screen caches.
	 */
	public static synchronized String getHome91(Context context, String originalPath,
			String theme) {
		return getHome91OrDianxin(context, originalPath, theme);
	}

	public static synchronized String getHomeDianxin(Context context, String originalPath,
			String theme) {
		return getHome91OrDianxin(context, originalPath, theme);
	}

	/**
	 * Builds a HOME91 item from a theme folder path; the theme ID is the folder's last path
	 * element. The file preference here is xhdpi .dtc, xhdpi .b, hdpi .dtc, hdpi .b, which is the
	 * order getHome91OrDianxinPaperPath uses and differs from getNextHome91PaperItem. The type is
	 * set to HOME91 whatever root the path is under.
	 */
	public static synchronized WallPaperItem getHome91OrDianxin(Context context,
			String themePath) {
		if (!FileUtil.exists(themePath)) {
			return null;
		}
		String theme = FileUtil.getFile(themePath).getName();

		String originalPath = themePath + XHDPI_DTC;
		if (!FileUtil.exists(originalPath)) {
			originalPath = themePath + XHDPI_B;
		}
		if (!FileUtil.exists(originalPath)) {
			originalPath = themePath + HDPI_DTC;
		}
		if (!FileUtil.exists(originalPath)) {
			originalPath = themePath + HDPI_B;
		}

		String path = getHome91(context, originalPath, theme);

		WallPaperItem item = new WallPaperItem();
		item.setPaperType(WallPaperType.HOME91);
		item.setThemePath(themePath);
		item.setPaperOriginal(path);
		item.setResDir(themePath + "/widget/lockscreen/locktheme/91Lock");
		item.setThemeID(theme);
		return item;
	}

	/**
	 * Full-screen cache path is BASE_CACHES_91HOME/wallpaper/<theme>, shared by HOME91 and
	 * DIANXIN; clearLargePaper and createRes delete this folder.
	 */
	public static synchronized String getHome91OrDianxin(Context context,
			String originalPath, String theme) {
		String userLockPath = BASE_CACHES_91HOME + "/" + "wallpaper";
		String desPath = userLockPath + "/" + theme;

		desPath = compressHome91OrDianXinPaper(desPath, context, originalPath);
		return desPath;
	}

	/**
	 * Returns desPath once it holds a screen-scaled JPEG of originalPath, with no crop. Returns
	 * null when the original is missing, cannot be decoded, or writing throws.
	 */
	public static String compressHome91OrDianXinPaper(String desPath,
			Context context, String originalPath) {
		try {
			if (FileUtil.exists(originalPath)) {
				File file = new File(desPath);
				// Checked before decoding, so repeat calls return the cache at once. An existing
				// file is returned whatever its length or content.
				if (file.exists()) {
					return desPath;
				}
				if (!file.getParentFile().exists()) {
					file.getParentFile().mkdirs();
				}
				Bitmap large = decodeHome91OrDianXin(originalPath);
				if (large == null) {
					return null;
				}
				Bitmap screenBitmap = BitmapUtil.getCurrentScreenImage(context, large, 1, 1);
				FileOutputStream fis = new FileOutputStream(file);
				screenBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fis);
				fis.flush();
				fis.close();
				BitmapUtil.recycleBitmap(screenBitmap, large);
				return desPath;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The decoder is chosen by file name ending; a path with any other ending, or a missing file,
	 * gives null.
	 */
	public static Bitmap decodeHome91OrDianXin(String path) {
		if (FileUtil.exists(path)) {

			if (path.endsWith("wallpaper.b")) {
				return BitmapFactory.decodeFile(path);
			} else if (path.endsWith("collectall.dtc")) {
				byte[] bs = EncodeTools.getResource(path, "wallpaper");

				if (bs != null) {
					return BitmapFactory.decodeByteArray(bs,
							0, bs.length);
				}
			}
		}

		return null;
	}

	/**
	 * Lists DIANXIN themes with thumbnails. A theme is skipped when cachesDianxin cannot produce
	 * one, so onLoad indexes count only the added items. The original path set here prefers .b
	 * over .dtc.
	 */
	public static void getDianxin(int gridItemWidth, int gridItemHeight,
			Context context, OnPaperLodingListener onPaperLodingListener) {
		List<WallPaperItem> arrayList = new ArrayList<WallPaperItem>();

		List<String> allDianxinTheme = getExistsDir(BASE_THEME_DIANXIN);

		int index = 0;
		for (String theme : allDianxinTheme) {
			String cachesPath = cachesDianxin(context, theme, gridItemWidth,
					gridItemHeight);
			if (cachesPath != null) {
				WallPaperItem wallPaperItem = new WallPaperItem();
				wallPaperItem.setPaperType(WallPaperType.DIANXIN);

				String originalPath = BASE_THEME_DIANXIN + "/" + theme + XHDPI_B;

				if (!FileUtil.exists(originalPath)) {
					originalPath = BASE_THEME_DIANXIN + "/" + theme + XHDPI_DTC;
				}
				if (!FileUtil.exists(originalPath)) {
					originalPath = BASE_THEME_DIANXIN + "/" + theme + HDPI_B;
				}
				if (!FileUtil.exists(originalPath)) {
					originalPath = BASE_THEME_DIANXIN + "/" + theme + HDPI_DTC;
				}

				wallPaperItem.setPaperOriginal(originalPath);
				wallPaperItem.setPreviewPath(cachesPath);
				wallPaperItem.setThemeID(theme);
				wallPaperItem.setThemePath(BASE_THEME_DIANXIN + "/" + theme);
				wallPaperItem.setResDir(BASE_THEME_DIANXIN +"/"+ theme+"/widget/lockscreen/locktheme/91Lock");
				arrayList.add(wallPaperItem);
				onPaperLodingListener.onLoad(index++, wallPaperItem);
			}
		}

		onPaperLodingListener.onFinish(arrayList);
	}

	/**
	 * HOME91 counterpart of getDianxin, with the same file preference, skip rule and index
	 * counting.
	 */
	public static void getHome91(int gridItemWidth, int gridItemHeight,
			Context context, OnPaperLodingListener onPaperLodingListener) {
		List<WallPaperItem> arrayList = new ArrayList<WallPaperItem>();

		List<String> allHomeTheme = getExistsDir(BASE_THEME_91HOME);

		int index = 0;
		for (String theme : allHomeTheme) {
			String cachesPath = cachesHome91(gridItemWidth, gridItemHeight,
					context, theme);
			if (cachesPath != null) {
				WallPaperItem wallPaperItem = new WallPaperItem();
				wallPaperItem.setPaperType(WallPaperType.HOME91);
				String originalPath = BASE_THEME_91HOME + "/" + theme + XHDPI_B;
				if (!FileUtil.exists(originalPath)) {
					originalPath = BASE_THEME_91HOME + "/" + theme + XHDPI_DTC;
				}
				if (!FileUtil.exists(originalPath)) {
					originalPath = BASE_THEME_91HOME + "/" + theme + HDPI_B;
				}
				if (!FileUtil.exists(originalPath)) {
					originalPath = BASE_THEME_91HOME + "/" + theme + HDPI_DTC;
				}
				wallPaperItem.setPaperOriginal(originalPath);
				wallPaperItem.setPreviewPath(cachesPath);
				wallPaperItem.setThemeID(theme);
				wallPaperItem.setThemePath(BASE_THEME_91HOME + "/" + theme);
				wallPaperItem.setResDir(BASE_THEME_91HOME +"/"+theme+"/widget/lockscreen/locktheme/91Lock");
				
				arrayList.add(wallPaperItem);
				onPaperLodingListener.onLoad(index++, wallPaperItem);

			}
		}

		onPaperLodingListener.onFinish(arrayList);
	}

	public static void getMoXiuSmallPaper(int gridItemWidth,
			int gridItemHeight, Context context,
			OnPaperLodingListener onPaperLodingListener) {
		List<String> localPaperFiles = getAllExistsFileNames(BASE_THEME_MOXIU);
		List<WallPaperItem> arrayList = new ArrayList<WallPaperItem>();
		int index = 0;
		for (String file : localPaperFiles) {
			if (!file.endsWith(".jpg")) {
				continue;
			}

			WallPaperItem mMoPaper = new WallPaperItem();

			String desPath = BASE_CACHES_MOXIU + "/" + file + "_cps";

			File desFile = new File(desPath);
			if (!desFile.exists() || desFile.length() == 0) {
				if (!desFile.getParentFile().exists()) {
					desFile.getParentFile().mkdirs();
				}
				Bitmap large = BitmapFactory.decodeFile(BASE_THEME_MOXIU + "/"
						+ file);
				compressSmallPaper(gridItemWidth, gridItemHeight, context,
						large, desPath);
			}

			mMoPaper.setPaperType(WallPaperType.MOXIU);
			mMoPaper.setPreviewPath(desPath);
			mMoPaper.setPaperOriginal(BASE_THEME_MOXIU + "/" + file);
			mMoPaper.setThemeID(file);

			arrayList.add(mMoPaper);
			onPaperLodingListener.onLoad(index++, mMoPaper);
		}

		onPaperLodingListener.onFinish(arrayList);
	}

	/**
	 * Lists ZNS-style themes from listZns. A thumbnail "<theme>_cps" is built with
	 * PwdBitmapUtil.getSmallImage unless a non-empty one exists, and themes whose bg file has
	 * vanished are skipped.
	 */
	public static void getZns(int gridItemWidth, int gridItemHeight, OnPaperLodingListener onPaperLodingListener) {
		
		List<WallPaperItem> arrayList = new ArrayList<WallPaperItem>();
		
		HashMap<String, String> themeAndPath = listZns();
		
		Set<String> keyset = themeAndPath.keySet();
		
		int index = 0;
		
		for (String theme : keyset) {
			
			String path = themeAndPath.get(theme) +BASE_BG_PATH_ZNS_JPG;
			
			if (!new File(path).exists()) {
				path = themeAndPath.get(theme) +BASE_BG_PATH_ZNS_PNG;
			}
			
			if (!FileUtil.exists(path)) {
				continue;
			}
			
			FileUtil.createDir(BASE_CACHES_ZNS);
			String desPath = BASE_CACHES_ZNS +"/"+theme+"_cps";
			
			File desFile = new File(desPath);
			if (!desFile.exists() || desFile.length() == 0) {
				PwdBitmapUtil.getSmallImage(path, desPath, gridItemWidth, gridItemHeight);
			}
			
			WallPaperItem wallPaperItem = new WallPaperItem();
			wallPaperItem.setPaperType(WallPaperType.ZNS);
			wallPaperItem.setPaperOriginal(path);
			wallPaperItem.setPreviewPath(desPath);
			wallPaperItem.setThemeID(theme);
			wallPaperItem.setResDir(themeAndPath.get(theme)+"/widget/lockscreen/locktheme/91Lock");
			arrayList.add(wallPaperItem);
			onPaperLodingListener.onLoad(index++, wallPaperItem);
		}
		
		onPaperLodingListener.onFinish(arrayList);
		
	}

	/**
	 * Each file in the VLOCKER folder is unzipped to "<i>_zip", its xhdpi wallpaper is shrunk to
	 * "<name>_cps", and the temporary folder is deleted. The item is added even when no thumbnail
	 * was produced, and onLoad gets the loop index i. An exception stops the scan, but onFinish
	 * still runs with the items gathered so far.
	 */
	public static void getVlockerSmallPaper(int gridItemWidth,
			int gridItemHeight, OnPaperLodingListener onPaperLodingListener) {
		List allFiles = getAllExistsFileNames(BASE_THEME_VLOCK);
		List<WallPaperItem> arrayList = new ArrayList<WallPaperItem>();
		try {
			for (int i = 0; i < allFiles.size(); i++) {
				String name = (String) allFiles.get(i);
				String desPath = BASE_CACHES_VLOCK + "/" + name + "_cps";
				if (!new File(desPath).exists()) {
					File zipFile = new File(BASE_THEME_VLOCK + "/" + name);
					if (zipFile.exists()) {
						// 解压
						String unZipPath = BASE_THEME_VLOCK + "/" + i + "_zip";
						ZipCopyRecommendThemeUtils.upZipFile(zipFile, unZipPath);
						String path = unZipPath
								+ "/assets/xhdpi/l_widget_wallpaper.jpg";
						PwdBitmapUtil.getSmallImage(path, desPath, gridItemWidth,
								gridItemHeight);
						
						//删除解压文件
						FileUtil.deleteDir(unZipPath);
					}

				}

				WallPaperItem item = new WallPaperItem();
				item.setPreviewPath(desPath);
				item.setPaperType(WallPaperType.VLOCKER);
				item.setZipPath(BASE_THEME_VLOCK + "/" + name);
				item.setThemeID(name);
				arrayList.add(item);
				onPaperLodingListener.onLoad(i, item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		onPaperLodingListener.onFinish(arrayList);
	}

	/**
	 * Thumbnail path is BASE_CACHES_91HOME/<theme>_cps, the same as cachesHome91 uses, so it is
	 * keyed only by theme name. An existing file is returned as is; otherwise one is built.
	 * Returns null for a null theme or when no wallpaper decodes.
	 */
	public static String cachesDianxin(Context context, String theme,
			int gridItemWidth, int gridItemHeight) {
		if (theme == null) {
			return null;
		}
		String desPath = BASE_CACHES_91HOME + "/" + theme + "_cps";

		File desFile = new File(desPath);
		if (!desFile.getParentFile().exists()) {
			desFile.getParentFile().mkdirs();
		}
		if (!desFile.exists()) {
			return getSmallPaper91OrDianXin(gridItemWidth, gridItemHeight,
					context, BASE_THEME_DIANXIN, theme, desPath);
		} else {
			return desFile.getPath();
		}
	}
	
	public static String cachesHome91(int gridItemWidth, int gridItemHeight,
			Context context, String theme) {
		if (theme == null) {
			return null;
		}
		String desPath = BASE_CACHES_91HOME + "/" + theme + "_cps";

		File desFile = new File(desPath);
		if (!desFile.getParentFile().exists()) {
			desFile.getParentFile().mkdirs();
		}
		if (!desFile.exists()) {
			return getSmallPaper91OrDianXin(gridItemWidth, gridItemHeight,
					context, BASE_THEME_91HOME, theme, desPath);
		} else {
			return desFile.getPath();
		}
	}

	/**
	 * desPath is returned as soon as decoding succeeds; whether compressSmallPaper actually wrote
	 * the file is not checked.
	 */
	public static String getSmallPaper91OrDianXin(int gridItemWidth,
			int gridItemHeight, Context context, String basePath, String theme,
			String desPath) {

		try {
			Bitmap large = decodeHome91OrDianXin(basePath, theme);
			if (large != null) {
				compressSmallPaper(gridItemWidth, gridItemHeight, context,
						large, desPath);
				return desPath;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Writes a screen-scaled JPEG of the MOXIU image to BASE_CACHES_MOXIU/wallpaper/<theme>,
	 * reusing an existing file. Returns null if the original is missing or an exception occurs.
	 * createRes copies the result and then deletes this folder.
	 */
	public static synchronized String getMoxiu(Context context,
			String originalPath, String theme) {
		try {
			String userLockPath = BASE_CACHES_MOXIU + "/" + "wallpaper";
			String desPath = userLockPath + "/" + theme;

			if (FileUtil.exists(originalPath)) {
				File file = new File(desPath);
				if (!file.getParentFile().exists()) {
					file.getParentFile().mkdirs();
				}
				if (file.exists()) {
					return desPath;
				}
				Bitmap large = BitmapFactory.decodeFile(originalPath);
				Bitmap screenBitmap = BitmapUtil.getCurrentScreenImage(context, large, 1, 1);
				FileOutputStream fis = new FileOutputStream(file);
				screenBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fis);
				fis.flush();
				fis.close();
				BitmapUtil.recycleBitmap(screenBitmap, large);
				return desPath;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Makes a full copy of a VLOCKER wallpaper at BASE_CACHES_VLOCK/wallpaper/<theme> by unzipping
	 * into a temporary folder and copying the xhdpi wallpaper out. The path is returned even when
	 * the zip is missing or the copy fails, so callers must check that the file exists. On an
	 * exception the partial copy is deleted.
	 */
	public static synchronized String getVlocker(String theme) {

		String desPath = "";
		try {
			String userLockPath = BASE_CACHES_VLOCK + "/" + "wallpaper";
			desPath = userLockPath + "/" + theme;

			File zipFile = new File(BASE_THEME_VLOCK + "/" + theme);
			if (zipFile.exists() && !new File(desPath).exists()) {
				// 解压
				long time = System.currentTimeMillis();
				String unZipPath = BASE_THEME_VLOCK + "/" + time + "_zip";
				if (new File(unZipPath).exists()) {
					// time and nextLong are added as longs before the string conversion, e.g. 1000
					// + 5 gives "1005", so the new name differs from the first only by the random
					// offset.
					String extra = time + new Random().nextLong() + "";
					unZipPath = BASE_THEME_VLOCK + "/" + extra + "_zip";
				}
				ZipCopyRecommendThemeUtils.upZipFile(zipFile, unZipPath);
				String path = unZipPath
						+ "/assets/xhdpi/l_widget_wallpaper.jpg";

				FileUtil.copyFile(new File(path), new File(desPath), true);
				// 删除解压文件
				FileUtil.deleteDir(unZipPath);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (new File(desPath).exists()) {
				FileUtil.deleteFile(desPath);
			}
		}

		return desPath;
	}

	/**
	 * True when any source has at least one paper. || stops at the first source found, in the
	 * order HOME91, MOXIU, VLOCKER, DIANXIN, ZNS.
	 */
	public static boolean isExitLoaclPaper() {
		return getHome91PaperCount() > 0
				|| getPaperCount(BASE_THEME_MOXIU) > 0
				|| getVlockerPaperCount() > 0 || getDianxinPaperCount() > 0
				|| getZnsPaperCount() > 0;
	}

	// 按目标宽高比截取图片中心区域
	public static Bitmap getBitmapCenter(BitmapDrawable wallpaper, int ww,
			int wh) {
		// Result keeps the source's pixel scale; it is not resized to ww×wh. Example: a 1080×1920
		// source with target 200×300 takes the first branch. scale = 1920/300 = 6.4, and 200×6.4 =
		// 1280 > 1080, so ch = 1080/200×300 = 1620 and cw = 1080. That gives a 1080×1620 crop
		// starting at row 960−810 = 150.
		Bitmap centerBitmap = null;
		Bitmap largeBitmap = wallpaper.getBitmap();
		Paint paint = wallpaper.getPaint();

		if (largeBitmap == null) {
			return centerBitmap;
		}

		int bw = largeBitmap.getWidth();
		int bh = largeBitmap.getHeight();

		// When the source is smaller than the target in both dimensions, the same Bitmap object is
		// returned uncropped.
		if (bh < wh && bw < ww) {
			centerBitmap = largeBitmap;
			return centerBitmap;
		}

		int cw = 0;
		int ch = 0;
		if (ww < bw) {

			if (wh < bh) {
				float scale = bh * 1.0f / wh;
				if (ww * scale > bw) {
					ch = (int) (bw * 1.0f / ww * wh);
					cw = bw;
				} else {
					cw = (int) (ww * scale);
					ch = bh;
				}
			} else {
				// Target taller than the source: keep the full height and derive the width by
				// integer math, e.g. a 400×100 source with a 200×200 target gives cw = 200×100/200
				// = 100.
				ch = bh;
				cw = ww * bh / wh;
			}
		} else {

			// Target narrower than or as wide as the source but shorter: keep the full width and
			// derive the height, ch = wh×bw/ww.
			if (wh < bh) {
				ch = wh * bw / ww;
				cw = bw;
			} else {
				// Reached only when ww ≥ bw and wh ≥ bh with at least one equal, so scale = bw/ww
				// is at most 1. The crop shrinks whichever side would overflow.
				float scale = bw * 1.0f / ww;
				if (wh * scale > bh) {
					cw = (int) (bh * 1.0f / wh * ww);
					ch = bh;
				} else {
					ch = (int) (scale * wh);
					cw = bw;
				}

			}

		}

		// The crop is drawn 1:1 into a new ARGB_8888 bitmap, so the output size is exactly cw×ch.
		centerBitmap = Bitmap.createBitmap(cw, ch, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(centerBitmap);

		Rect src = new Rect();
		Rect dst = new Rect();

		// Integer halves centre the crop; with an odd difference the window sits one pixel toward
		// the top or left.
		src.top = bh / 2 - ch / 2;
		src.bottom = src.top + ch;
		src.left = bw / 2 - cw / 2;
		src.right = src.left + cw;

		dst.top = 0;
		dst.bottom = ch;
		dst.left = 0;
		dst.right = cw;

		canvas.drawBitmap(largeBitmap, src, dst, paint);

		return centerBitmap;
	}

	/**
	 * Scales to the screen, then PwdBitmapUtil.createSmallImage writes the thumbnail to desPath2.
	 * Only the input bitmap is recycled here.
	 */
	public static void compressSmallPaper(int gridItemWidth,
			int gridItemHeight, Context context, Bitmap large, String desPath2) {
		Bitmap screenBitmap = BitmapUtil.getCurrentScreenImage(context, large, 1, 1);
		PwdBitmapUtil.createSmallImage(screenBitmap, desPath2, gridItemWidth,
				gridItemHeight);
		BitmapUtil.recycleBitmap(large);
	}

	/**
	 * Deletion runs on a ThreadUtil worker, so this returns before the folders are gone. It
	 * removes the three "wallpaper" caches written by getHome91OrDianxin, getVlocker and getMoxiu.
	 */
	public static void clearLargePaper() {
		ThreadUtil.execute(new Runnable() {

			@Override
			public void run() {
				// home91 / dianxin
				FileUtil.deleteDir(BASE_CACHES_91HOME + "/wallpaper");
				// vlock
				FileUtil.deleteDir(BASE_CACHES_VLOCK + "/wallpaper");
				// moxiu
				FileUtil.deleteDir(BASE_CACHES_MOXIU + "/wallpaper");
			}
		});

	}

	/**
	 * Runs in the background like clearLargePaper. It deletes the "theme" folders that createRes
	 * fills and empties the user DIY background and icon folders.
	 */
	public static void clearThemeFiles() {
		ThreadUtil.execute(new Runnable() {

			@Override
			public void run() {
				// 清除以前的theme目录
				FileUtil.deleteDir(BASE_CACHES_91HOME + "/theme");
				FileUtil.deleteDir(BASE_CACHES_VLOCK + "/theme");
				FileUtil.deleteDir(BASE_CACHES_MOXIU + "/theme");
				FileUtil.deleteDir(BASE_CACHES_ZNS + "/theme");
				
				FileUtil.clearDir(BASE_CACHES_USER_DIY_BG_PATH);
				FileUtil.clearDir(BASE_CACHES_USER_DIY_ICON_PATH);
			}
		});

	}

	// 统计vlocker主题包数量
	public static int getVlockerPaperCount() {
		// Counts every regular file in the VLOCKER folder, whatever its extension; the exists
		// check fails only if a file disappears between listing and counting.
		List allFiles = getAllExistsFileNames(BASE_THEME_VLOCK);
		int count = 0;
		for (int i = 0; i < allFiles.size(); i++) {
			String name = (String) allFiles.get(i);

			File zipFile = new File(BASE_THEME_VLOCK + "/" + name);
			if (zipFile.exists()) {
				count++;
			}
		}

		return count;
	}

	/**
	 * Prepares a chosen item for use. For MOXIU, HOME91 and DIANXIN it recreates the source's
	 * "theme" folder and builds the full-screen cache from item.getPaperOriginal(). It copies that
	 * cache to theme/<id>, removes the cache folder and points paperOriginal at the copy. HOME91
	 * and DIANXIN share BASE_CACHES_91HOME/theme, so preparing one wipes the other's copy. VLOCKER
	 * items get their assets unzipped into BASE_CACHES_VLOCK/theme/<id>.
	 */
	public static void createRes(Context context, WallPaperItem item) {

		if (item == null) {
			return;
		}

		if (WallPaperBaseItem.WallPaperType.MOXIU.equals(item.getPaperType())) {
			String resDir = BASE_CACHES_MOXIU + "/theme";

			if (new File(resDir).exists()) {
				FileUtil.deleteDir(resDir);
			}
			FileUtil.createDir(resDir);
			String zipFile = getMoxiu(context, item.getPaperOriginal(),
					item.getThemeID());
			FileUtil.copyFile(new File(zipFile),
					new File(resDir + "/" + item.getThemeID()), true);
			// getParent of the cache file is the whole "wallpaper" folder of this source, so every
			// cached full-screen image of the source is removed, not just this theme's.
			FileUtil.deleteDir(new File(zipFile).getParent());

			item.setPaperOriginal(resDir + "/" + item.getThemeID());
		} else if (WallPaperBaseItem.WallPaperType.HOME91.equals(item
				.getPaperType())) {
			String resDir = BASE_CACHES_91HOME + "/theme";

			if (new File(resDir).exists()) {
				FileUtil.deleteDir(resDir);
			}
			FileUtil.createDir(resDir);
			String zipFile = getHome91(context, item.getPaperOriginal(),
					item.getThemeID());
			FileUtil.copyFile(new File(zipFile),
					new File(resDir + "/" + item.getThemeID()), true);
			FileUtil.deleteDir(new File(zipFile).getParent());

			item.setPaperOriginal(resDir + "/" + item.getThemeID());
		} else if (WallPaperBaseItem.WallPaperType.DIANXIN.equals(item
				.getPaperType())) {
			String resDir = BASE_CACHES_91HOME + "/theme";

			if (new File(resDir).exists()) {
				FileUtil.deleteDir(resDir);
			}
			FileUtil.createDir(resDir);
			String zipFile = getHomeDianxin(context, item.getPaperOriginal(),
					item.getThemeID());
			FileUtil.copyFile(new File(zipFile),
					new File(resDir + "/" + item.getThemeID()), true);
			FileUtil.deleteDir(new File(zipFile).getParent());

			item.setPaperOriginal(resDir + "/" + item.getThemeID());
		} else if (WallPaperBaseItem.WallPaperType.VLOCKER.equals(item
				.getPaperType())) {
			// 得到路径
			String path = BASE_CACHES_VLOCK + "/theme/" + item.getThemeID();
			// Kept outside the try so the catch block can delete a partly unpacked folder.
			String unZipPath = "";

			try {
				File zipFile = new File(BASE_THEME_VLOCK + "/"
						+ item.getThemeID());
				if (zipFile.exists()) {
					// 解压

					long time = System.currentTimeMillis();
					unZipPath = BASE_THEME_VLOCK + "/" + time + "_zip";
					if (new File(unZipPath).exists()) {
						String extra = time + new Random().nextLong() + "";
						unZipPath = BASE_THEME_VLOCK + "/" + extra + "_zip";
					}

					ZipCopyRecommendThemeUtils.upZipFile(zipFile, unZipPath);

					// 背景图片
					if (new File(unZipPath
							+ "/assets/xhdpi/l_widget_wallpaper.jpg").exists()) {
						FileUtil.copyFile(new File(unZipPath
								+ "/assets/xhdpi/l_widget_wallpaper.jpg"),
								new File(path + "/bg.cps"), false);
						// Each asset is copied, and its item field set, only when the zip holds
						// that file; missing assets leave the item's fields unchanged. The time
						// config and time background are copied without updating the item.
						item.setPaperOriginal(path + "/bg.cps");
					}

					// 时间控件配置
					if (new File(unZipPath + "/assets/widgetcontrol.xml")
							.exists()) {
						FileUtil.copyFile(new File(unZipPath + "/assets/widgetcontrol.xml"),
								new File(path + "/time_config.cps"), false);
					}

					// 时间背景
					if (new File(unZipPath + "/assets/xhdpi/l_widget_bg.png")
							.exists()) {
						FileUtil.copyFile(new File(unZipPath
								+ "/assets/xhdpi/l_widget_bg.png"), new File(
								path + "/time_bg.cps"), false);
					}

					// 按钮常态图
					if (new File(unZipPath
							+ "/assets/xhdpi/l_widget_num_bg.png").exists()) {
						FileUtil.copyFile(new File(unZipPath
								+ "/assets/xhdpi/l_widget_num_bg.png"),
								new File(path + "/btn_normal.cps"), false);
						item.setBtnNormal(path + "/btn_normal.cps");
					}

					// 按钮按下图
					if (new File(unZipPath
							+ "/assets/xhdpi/l_widget_num_selected.png")
							.exists()) {
						FileUtil.copyFile(new File(unZipPath
								+ "/assets/xhdpi/l_widget_num_selected.png"),
								new File(path + "/btn_pressed.cps"), false);
						item.setBtnPressed(path + "/btn_pressed.cps");
					}

					// 取图片中心点颜色
					if (new File(unZipPath
							+ "/assets/xhdpi/l_widget_bank_selected.png")
							.exists()) {

						// The item's point colour is the colour of the image's centre pixel, read
						// through getDrawableColor.
						int pointColor = getDrawableColor(unZipPath
								+ "/assets/xhdpi/l_widget_bank_selected.png");
						item.setPointColor(pointColor);

					}

					// 字体
					File fontDir = new File(unZipPath + "/assets/fonts");

					if (fontDir.exists() && fontDir.isDirectory()) {
						if (fontDir.listFiles().length != 0) {
							// Takes the first entry of the fonts folder as File.listFiles returns
							// it; that order is not defined, so with several fonts which one is
							// chosen is not fixed.
							String fontFilePath = fontDir.listFiles()[0]
									.getPath();
							if (new File(fontFilePath).exists()) {
								FileUtil.copyFile(new File(fontFilePath), new File(path
										+ "/" + "fonts.ttf"), false);
								item.setFontPath(path + "/" + "fonts.ttf");
							}
						}
					}

					// 删除解压的临时文件
					FileUtil.deleteDir(unZipPath);
				}

			} catch (Exception e) {
				e.printStackTrace();
				FileUtil.deleteDir(unZipPath);
			}
		}

	}

	/**
	 * Returns the pixel at (width/2, height/2); splitting it into channels and recombining with
	 * Color.argb gives back the same int. Example: a 100×50 image reads pixel (50, 25).
	 */
	public static int getDrawableColor(String file) {
		Bitmap b = BitmapFactory.decodeFile(file);
		int hegiht = b.getHeight();
		int width = b.getWidth();

		int centerPonintY = hegiht / 2;
		int towPonitX = width / 2;

		int centerPonint = b.getPixel(towPonitX, centerPonintY);

		int alpha = Color.alpha(centerPonint);
		int red = Color.red(centerPonint);
		int green = Color.green(centerPonint);
		int blue = Color.blue(centerPonint);

		return Color.argb(alpha, red, green, blue);
	}

	/**
	 * Returns names of the subdirectories of path. A null path, a missing folder or a failed
	 * listing gives an empty list. Only for the exact BASE_THEME_91HOME or BASE_THEME_DIANXIN
	 * strings are folders kept only when getHome91OrDianxinPaperPath finds a wallpaper file. Other
	 * roots keep every subdirectory.
	 */
	public static List<String> getExistsDir(String path) {
		List<String> allHomeTheme = new ArrayList<String>();
		if (path != null) {
			File file = new File(path);
			File[] listFiles = file.listFiles();
			if (listFiles != null) {
				for (File dir : listFiles) {
					if (dir.isDirectory()) {
						if (BASE_THEME_91HOME.equals(path) || BASE_THEME_DIANXIN.equals(path)) {
							String home91OrDianxinPaperPath = getHome91OrDianxinPaperPath(dir.getPath());
							if (home91OrDianxinPaperPath != null) {
								allHomeTheme.add(dir.getName());
							}
						} else {
							allHomeTheme.add(dir.getName());
						}
					}
				}
			}
		}
		return allHomeTheme;
	}

	/**
	 * Returns the first existing wallpaper file in the order xhdpi .dtc, xhdpi .b, hdpi .dtc, hdpi
	 * .b, or null. getExistsDir uses it only as a yes/no filter.
	 */
	private static String getHome91OrDianxinPaperPath(String path) {
		String paperPath = null;
		if (FileUtil.exists(path + XHDPI_DTC)) {
			paperPath = path + XHDPI_DTC;
		} else if (FileUtil.exists(path + XHDPI_B)) {
			paperPath = path + XHDPI_B;
		} else if (FileUtil.exists(path + HDPI_DTC)) {
			paperPath = path + HDPI_DTC;
		} else if (FileUtil.exists(path + HDPI_B)) {
			paperPath = path + HDPI_B;
		}
		return paperPath;
	}
	
	/**
	 * Maps theme name to theme folder for every folder with bg.jpg or bg.png, reading ZNS, then
	 * ZNS_HOME, then HOME91. A later root overwrites an earlier entry with the same name. For
	 * example, theme "a" in both ZNS and HOME91 maps to BASE_THEME_91HOME + "/a". HOME91 folders
	 * appear only if getExistsDir kept them for having a .b or .dtc wallpaper.
	 */
	private static HashMap<String, String> listZns(){
		HashMap<String, String> themeAndPath = new HashMap<String, String>();
		
		List<String> allZnsTheme = getExistsDir(BASE_THEME_ZNS);
		
		for (String theme : allZnsTheme) {
			
			if (new File(BASE_THEME_ZNS+"/"+theme).exists()) {
				
				String path = BASE_THEME_ZNS +"/"+theme + BASE_BG_PATH_ZNS_JPG;
				
				if (!new File(path).exists()) {
					path = BASE_THEME_ZNS +"/"+theme+ BASE_BG_PATH_ZNS_PNG;
				}
				
				if (!FileUtil.exists(path)) {
					continue;
				}
				
				themeAndPath.put(theme, BASE_THEME_ZNS+"/"+theme);
				
			}
		}
		
		List<String> allZnsThemeHome = getExistsDir(BASE_THEME_ZNS_HOME);
		
		for (String theme : allZnsThemeHome) {
			
			if (new File(BASE_THEME_ZNS_HOME+"/"+theme).exists()) {
				
				String path = BASE_THEME_ZNS_HOME +"/"+theme + BASE_BG_PATH_ZNS_JPG;
				
				if (!new File(path).exists()) {
					path = BASE_THEME_ZNS_HOME +"/"+theme+ BASE_BG_PATH_ZNS_PNG;
				}
				
				if (!FileUtil.exists(path)) {
					continue;
				}
				
				themeAndPath.put(theme, BASE_THEME_ZNS_HOME+"/"+theme);
				
			}
		}
		
		List<String> allHomeTheme = getExistsDir(BASE_THEME_91HOME);
		
		for (String theme : allHomeTheme) {
			
			if (new File(BASE_THEME_91HOME+"/"+theme).exists()) {
				
				String path = BASE_THEME_91HOME +"/"+theme + BASE_BG_PATH_ZNS_JPG;
				
				if (!new File(path).exists()) {
					path = BASE_THEME_91HOME +"/"+theme+ BASE_BG_PATH_ZNS_PNG;
				}
				
				if (!FileUtil.exists(path)) {
					continue;
				}
				
				themeAndPath.put(theme, BASE_THEME_91HOME+"/"+theme);
				
			}
		}
		
		return themeAndPath;
		
	}
	
}
