package cn.com.nd.screenlock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import cn.com.nd.locker.feedback.BitmapToolkit;
import cn.com.nd.locker.feedback.DeviceUtils;
import cn.com.nd.locker.feedback.ResourceSelector;

import com.baidu.screenlock.core.common.constants.CommonPaths;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;

import java.io.File;

public class WallpaperUtil {
    public static Bitmap loadWallpaper(Context context) {
        // Bounds decoding to the longer screen side plus 100 px in both directions, e.g. 1280 +
        // 100 = 1380.
        int offset = 100;
        int maxSide = DeviceUtils.getScreenMaxSide(context) + offset;
        return BitmapToolkit.loadScaledBitmap(getWallpaperPath(), maxSide, maxSide);
    }

    public static void deleteWallpaper() {
        File file = new File(getWallpaperPath());
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Returns true only when the saved wallpaper was decoded and set. A decode failure falls back
     * to the skin's "lock_bg". When following the theme, nothing is set and false is returned.
     */
    public static boolean applyWallpaper(Context context,View parent) {
        boolean loaddingWallpaperOK = false;
        if (!SettingsConfig.getInstance(context).getFollowThemeChangeWallpaper()) {
            Bitmap bitmap = loadWallpaper(context);
            if (bitmap == null) {
                ResourceSelector.getInstance(context).reload();
                parent.setBackgroundDrawable(ResourceSelector.getInstance(context).getDrawable("lock_bg"));
            } else {
                parent.setBackgroundDrawable(new BitmapDrawable(bitmap));
                loaddingWallpaperOK = true;
            }
        }
        return loaddingWallpaperOK;
    }

    /**
     * Creates the directory as a side effect. The name is appended directly, so DIR_DEFAULT must
     * end with a separator.
     */
    private static String getWallpaperPath() {
        String filepath = CommonPaths.DIR_DEFAULT;
        File dir = new File(filepath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        StringBuilder sb = new StringBuilder(filepath);
        sb.append("wallpaper.jpg");
        return sb.toString();
    }
}
