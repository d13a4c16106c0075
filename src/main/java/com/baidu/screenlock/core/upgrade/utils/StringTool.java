package com.baidu.screenlock.core.upgrade.utils;

import java.math.BigDecimal;
import java.net.URLEncoder;

/**
 * 字符串工具
 */
public class StringTool {

    /**
     * null, "" and blank strings are empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * UTF-8 URL encoding of a request parameter; null gives "".
     */
    public static String encodeUrlParams(String param) {
        if (param == null) {
            return "";
        }
        try {
            return URLEncoder.encode(param, "UTF-8");
        } catch (Exception e) {
            return param;
        }
    }

    /**
     * A byte count as KB below one megabyte and as MB from there on, with scale decimals, e.g.
     * 1536 gives "1.50KB".
     */
    public static String parseLongToKbOrMb(long size, int scale) {
        if (size >= 1024L * 1024L) {
            return new BigDecimal(size).divide(new BigDecimal(1024L * 1024L), scale,
                    BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(size).divide(new BigDecimal(1024L), scale,
                BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
    }
}
