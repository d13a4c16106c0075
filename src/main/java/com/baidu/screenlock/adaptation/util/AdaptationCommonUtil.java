/*
 * Classifies the device maker from Build.MANUFACTURER into one of the AdaptationGuideConstants
 * type strings, with a separate case-insensitive check for the HUAWEI maker.
 */
package com.baidu.screenlock.adaptation.util;

import android.os.Build;

/**
 * 通用工具类
 */
public class AdaptationCommonUtil {
    
    /**
     * 适配是什么类型的手机
     * 
     * @return
     */
    public static String getManufacturerType() {
        String type = null;
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null || "".equals(manufacturer)) {
            return type;
        }
        // Matching is a case-sensitive substring search in fixed order, and only LENOVO and
        // COOLPAD also try the upper-case form. So "LENOVO" maps to LENOVO, while a lower-case
        // "vivo" matches nothing and null is returned. LETV is never returned.
        if (manufacturer.contains(AdaptationGuideConstants.MI)) {
            type = AdaptationGuideConstants.MI;
        } else if (manufacturer.contains(AdaptationGuideConstants.LENOVO)
                || manufacturer.contains(AdaptationGuideConstants.LENOVO.toUpperCase())) {
            type = AdaptationGuideConstants.LENOVO;
        } else if (manufacturer.contains(AdaptationGuideConstants.HUAWEI)) {
            type = AdaptationGuideConstants.HUAWEI;
        } else if (manufacturer.contains(AdaptationGuideConstants.OPPO)) {
            type = AdaptationGuideConstants.OPPO;
        } else if (manufacturer.contains(AdaptationGuideConstants.VIVO)) {
            type = AdaptationGuideConstants.VIVO;
        } else if (manufacturer.contains(AdaptationGuideConstants.COOLPAD) || manufacturer.contains(AdaptationGuideConstants.COOLPAD.toUpperCase())) {
            type = AdaptationGuideConstants.COOLPAD;
        }
        return type;
    }

    /**
     * 是否为华为手机
     * 
     * @return
     */
    public static boolean isHuaWeiPhone() {
        // Concatenation turns a null manufacturer into "null", which does not contain "huawei";
        // unlike getManufacturerType, this check ignores case.
        String manufacturer = "" + Build.MANUFACTURER;
        manufacturer = manufacturer.toLowerCase();
        return manufacturer.contains("huawei");
    }
    
    public static boolean isSpecifyManufacturerType() {
        // True when any of the six checked makers matched.
        return getManufacturerType() != null;
    }
}
