/*
 * Picks the lock-screen background as a Drawable. A default wallpaper file wins when present.
 * Otherwise, for stored skin types 4 or 5 only, it tries a fixed list of image file names under
 * the stored "aptFilePath" directory and uses the first one that exists. In every other case the
 * result is null.
 */
package com.baidu.screenlock.lockcore.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.baidu.screenlock.core.common.constants.CommonPaths;
import com.baidu.screenlock.core.common.constants.LockCommonGlobal;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.nd.hilauncherdev.common.util.FileUtils;

import java.io.File;

/**
 * 类说明：获取当前锁屏背景
 */
public class GetLockBackGround {

	public static Drawable getLockBackGround(Context context) {
		Drawable mDrawable = null;
		String strDefaultBgPath = CommonPaths.DIR_DEFAULT
				+ "wallpaper.jpg";
		// The default wallpaper takes precedence over any theme skin and skips the settings
		// lookups entirely.
		if (FileUtils.fileExists(strDefaultBgPath)) {
			mDrawable = Drawable.createFromPath(strDefaultBgPath);
		} else {
			// Falls back to 1 when unset, which yields null because only types 4 and 5 look for
			// theme files.
			int skintype = SettingsConfig.getInstance(context).getInt(
					"themeSkinType", 1);

			if (5 == skintype || 4 == skintype) {
				String strApkFilePath = SettingsConfig.getInstance(
						LockCommonGlobal.getApplicationContext()).getString(
						"aptFilePath", "");
				// Order matters: bg.jpg, bg.png, bg.a, bg.b, the two res/drawable files, then
				// bg0.png, and the first file that exists is used even if a later one would also
				// match.
				if (new File(strApkFilePath + "/"
						+ "bg.jpg")
						.exists()) {
					mDrawable = Drawable.createFromPath(strApkFilePath + "/"
							+ "bg.jpg");
				} else if (new File(strApkFilePath + "/"
						+ "bg.png")
						.exists()) {
					mDrawable = Drawable.createFromPath(strApkFilePath + "/"
							+ "bg.png");
				} else if (new File(strApkFilePath + "/"
						+ "bg.a")
						.exists()) {
					mDrawable = Drawable.createFromPath(strApkFilePath + "/"
							+ "bg.a");
				} else if (new File(strApkFilePath + "/"
						+ "bg.b")
						.exists()) {
					mDrawable = Drawable.createFromPath(strApkFilePath + "/"
							+ "bg.b");
				} else if (new File(strApkFilePath + "/res/drawable/"
						+ "panda_lock_main_background.b")
						.exists()) {
					mDrawable = Drawable.createFromPath(strApkFilePath
							+ "/res/drawable/"
							+ "panda_lock_main_background.b");
				} else if (new File(strApkFilePath + "/res/drawable/"
						+ "panda_lock_main_background.a")
						.exists()) {
					mDrawable = Drawable.createFromPath(strApkFilePath
							+ "/res/drawable/"
							+ "panda_lock_main_background.a");
				} else if (new File(strApkFilePath + "/"
						+ "bg0.png")
						.exists()) {
					mDrawable = Drawable.createFromPath(strApkFilePath + "/"
							+ "bg0.png");
				}

			}
		}

		// Null when no candidate exists, and also when Drawable.createFromPath cannot decode the
		// chosen file.
		return mDrawable;
	}

}
