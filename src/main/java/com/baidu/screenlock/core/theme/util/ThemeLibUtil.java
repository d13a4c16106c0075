package com.baidu.screenlock.core.theme.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 主题库请求用到的设备信息和URL参数
 */
public class ThemeLibUtil {

    /**
     * Null when the phone state cannot be read.
     */
    public static String getIMEI(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Null when the phone state cannot be read or there is no SIM.
     */
    public static String getIMSI(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The version name of this app; "" when it cannot be read.
     */
    public static String getDivideVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Adds "name=value" to the URL, after '?' for the first parameter and '&' for the others.
     */
    public static void appendAttrValue(StringBuffer url, String attrName, String attrValue) {
        url.append(url.indexOf("?") == -1 ? "?" : "&");
        url.append(attrName).append("=").append(attrValue);
    }
}
