/*
 * Holds shared string keys: the maker type names returned by getManufacturerType, the intent extra
 * key and the values GuideFloatActivity maps to layouts, and several third-party package names.
 */
package com.baidu.screenlock.adaptation.util;

/**
 * 适配手机的各种类型
 */
public class AdaptationGuideConstants {
    /**
     * These are matched as case-sensitive substrings of Build.MANUFACTURER, so their exact casing
     * decides which devices match.
     */
    public static final String HUAWEI = "HUAWEI";
    public static final String LENOVO = "Lenovo";
    public static final String MI = "Xiaomi";
    public static final String OPPO = "OPPO";
    public static final String VIVO = "VIVO";
    public static final String COOLPAD = "Coolpad";
    public static final String LETV = "Letv";
    
    /** 授权引导的intent key, 对应下面的value */
    public static final String GUIDE_INTENT_KEY = "guide";
    
    /** miui v5.0.x 权限管理 */
    public static final String GUIDE_AUTO_BOOT_MIUI_V5 = "guide_auto_boot_miui_v5";
    
    /** miui v5.0.x 后台弹窗 */
    public static final String GUIDE_FLOAT_MIUI_V5 = "guide_float_miui_v5";
    
    /** 通知访问权限 */
    public static final String GUIDE_AUTO_BOOT_VERSION_SDK_INT_19 = "guide_auto_boot_version_sdk_int_19";
    
    /** miui v6.0.x 后台弹窗 */
    public static final String GUIDE_FLOAT_MIUI_V6 = "guide_float_miui_v6";
    
    /** 开启辅助通道 */
    public static final String GUIDE_OPEN_ACCESS = "guide_open_access";
    
    /** vivo适配 */
    public static final String GUIDE_ADAPT_VIVO = "guide_adapt_vivo";
    
    /** 一键锁相关说明 */
    public static final String GUIDE_SET_ONE_KEY_ADAPT = "guide_set_one_key_lock";
    
    /** 使用情况管理 */
    public static final String GUIDE_SET_USAGE_STATS = "guide_set_usage_stats";
    
    /** 再次开启通知读取 */
    public static final String GUIDE_RE_SWITCH_NOTIFICATION = "guide_re_switch_notification";
    
    // 以下列出一些第三方软件Package
    public static final String QQ_STEWARD = "com.tencent.qqpimsecure";
    /**
     * These are package name strings in the form accepted by
     * AdaptationPackageUtil.isApplicationEnable.
     */
    public static final String KINGSOFT_SAFE = "com.ijinshan.mguard";
    public static final String QH_SAFE = "com.qihoo360.mobilesafe";
    public static final String LBE_MASTER= "com.lbe.security"; 
    public static final String LB_CLEAN = "com.cleanmaster.mguard_cn";
}
