/*
 * Builds the query URL for the lockscreen update check: getUpdateUrl starts from the fixed entry
 * address, then appends fixed query attributes, the caller's version and manual flag, the shared
 * branch value, and the device's firmware, model and company.
 */
package com.baidu.screenlock.core.upgrade.utils;

import com.baidu.screenlock.core.upgrade.main.UpdateBaseInfo;
import com.nd.hilauncherdev.common.util.DeviceUtil;

/**
 * Class for lockscreen version utils
 */
public class LockVersionUtils{

    public static final String MT = "4";  // 手机类型
    public static final String softId="66";
    public static String OUTTER_HEAD="http://update.example/";
    /**
     * Computed once when the class loads, so later assignments to OUTTER_HEAD do not change this
     * entry address.
     */
    public static final String COMMON_URL_ENTRY=OUTTER_HEAD + "index.ashx";

    
    /**
     * version is sent unchanged, while bManuelCheck becomes the Ismanual attribute: true gives 1
     * and false gives 0.
     */
    public static String getUpdateUrl(String version,boolean bManuelCheck){
        StringBuffer urlBuff = new StringBuffer(COMMON_URL_ENTRY);
        /**
         * Common part
         */
        // Mobile Type
        HttpCommonTool.appendAttrValue(urlBuff, "mt", MT);
        // Query type
        HttpCommonTool.appendAttrValue(urlBuff, "qt", "1502");
        //Common Interface for standalone OS,So FwVersions=all 
        HttpCommonTool.appendAttrValue(urlBuff, "fwversion", "ALL");
        // Apk version
        HttpCommonTool.appendAttrValue(urlBuff, "version", version);
        // Soft Id
        HttpCommonTool.appendAttrValue(urlBuff, "softid", softId);
        // Branch
        HttpCommonTool.appendAttrValue(urlBuff, "branch", UpdateBaseInfo.sBRANCH);
        // Manual check flag
        HttpCommonTool.appendAttrValue(urlBuff, "Ismanual", String.valueOf(bManuelCheck?1:0));
   
        HttpCommonTool.appendAttrValue(urlBuff, "Supfirm", DeviceUtil.getFirmwareVersion());
        // Model and company go through encodeUrlParams before they are appended, unlike the
        // firmware value on the line above.
        HttpCommonTool.appendAttrValue(urlBuff, "SupPhone",StringTool.encodeUrlParams(DeviceUtil.getPhoneModel()));//设备型号
        HttpCommonTool.appendAttrValue(urlBuff, "Company",StringTool.encodeUrlParams(DeviceUtil.getCompany()));
        return  urlBuff.toString();
    }
    
    
}
