package com.baidu.passwordlock.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Makes the small JPEG thumbnails of the wallpaper picker.
 */
public class PwdBitmapUtil {

    /**
     * Decodes path sub-sampled near width x height and writes the thumbnail to desPath. A file
     * that cannot be decoded writes nothing.
     */
    public static void getSmallImage(String path, String desPath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return;
        }
        int sample = 1;
        while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width
                && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return;
        }
        createSmallImage(bitmap, desPath, width, height);
        bitmap.recycle();
    }

    /**
     * Scales bitmap to width x height and writes it to desPath as JPEG. The source bitmap is kept.
     */
    public static void createSmallImage(Bitmap bitmap, String desPath, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return;
        }
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
        File file = new File(desPath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            small.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (small != bitmap) {
                small.recycle();
            }
        }
    }
}
