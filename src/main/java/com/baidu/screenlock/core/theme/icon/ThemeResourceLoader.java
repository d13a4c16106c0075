package com.baidu.screenlock.core.theme.icon;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 读取桌面主题里的图标
 */
public class ThemeResourceLoader {
    /**
     * Icon folders of a theme, the sharpest first.
     */
    private static final String[] ICON_DIRS = {"/icons/drawable-xhdpi", "/icons/drawable-hdpi", "/icons"};

    /**
     * The decodable images of the theme's first icon folder that holds any, in file-name order;
     * an empty list when the theme has none.
     */
    public static ArrayList getBitmapResource(String themePath) {
        ArrayList bitmaps = new ArrayList();
        if (themePath == null) {
            return bitmaps;
        }
        for (String dir : ICON_DIRS) {
            File[] files = new File(themePath + dir).listFiles();
            if (files == null) {
                continue;
            }
            Arrays.sort(files);
            for (File file : files) {
                if (!file.isFile()) {
                    continue;
                }
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                if (bitmap != null) {
                    bitmaps.add(bitmap);
                }
            }
            if (!bitmaps.isEmpty()) {
                break;
            }
        }
        return bitmaps;
    }
}
