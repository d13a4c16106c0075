/*
 * Turns byte counts into compact size strings for download progress, either from a total size and
 * a percent or from a byte count directly, falling back to a fixed string on error.
 */
package com.baidu.screenlock.core.common.download.core.utils;

import android.content.Context;
import android.text.format.Formatter;

/**
 * 尺寸格式转化
 */
public class SizeFormater {

    /**
     * 文件完成的大小 xx.xxMB/KB/B
     */
    public static String getDownloadSize(Context context, long totalSize, int percent) {
        String result;
        // The long product becomes a float before dividing, so 2,000,000 bytes at 45 percent gives
        // 900,000 bytes.
        float downSize = totalSize * percent;
        downSize = downSize / 100;
        try {
            // Spaces are stripped from the platform's formatted size, so a value like '879 KB'
            // becomes '879KB'.
            result = Formatter.formatFileSize(context, (long) downSize).replace(" ", "");
        } catch (Exception e) {
            e.printStackTrace();
            result = "0.00MB";// 若获取大小异常，默认返回0.00MB
        }
        return result;
    }

    /**
     * 文件完成的大小 xx.xxMB/KB/B
     */
    public static String getDownloadSize(Context context, long downloadSize) {
        String result;
        try {
            result = Formatter.formatFileSize(context, downloadSize).replace(" ", "");
        } catch (Exception e) {
            e.printStackTrace();
            result = "0.00MB";// 若获取大小异常，默认返回0.00MB
        }
        return result;
    }

}
