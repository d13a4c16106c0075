/*
 * Reports device facts used to pick guidance: a normalized manufacturer name taken from
 * Build.MANUFACTURER, whether any of five listed security packages is installed, and whether the
 * manufacturer matches one device family. The methods keep no state and read only Build fields
 * and, through AndroidPackageUtils, the installed packages.
 */
package com.baidu.screenlock.core.lock.utils;

import android.content.Context;
import android.os.Build;

import com.baidu.screenlock.core.common.util.AndroidPackageUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideUtil {
	public final static String LENOVO = "Lenovo";
	public final static String MI = "Xiaomi";
	public final static String OPPO = "OPPO";
	public final static String VIVO = "VIVO";
	public final static String HUAWEI = "HUAWEI";
	public final static String COOLPAD = "Coolpad";
	/**安全软件的包名*/
	public static final String QH_SAFE = "com.qihoo360.mobilesafe";
	public static final String LB_CLEAN = "com.cleanmaster.mguard_cn";
	public static final String KINGSOFT_SAFE = "com.ijinshan.mguard";
	public static final String LBE_MASTER = "com.lbe.security";
	public static final String QQ_STEWARD = "com.tencent.qqpimsecure";

	
	/**
	 * 获取当前手机厂商，手机厂商可以在{@link Build#MANUFACTURER}查看到<br/>
	 * @return 获取不到厂商时返回null；匹配到已知厂商时返回统一的厂商名称，否则返回原厂商名<br/>
	 *  返回厂商名称具体可以看字段{@link #LENOVO},{@link #MI}
	 */
	public static String getManufacturerType(){
		String manufacturerType = null;
		
		try {
			String manufacturer = Build.MANUFACTURER;
			if(manufacturer==null||"".equals(manufacturer)){
				return null;
			}
			
			// Starts as the raw value, so a manufacturer that matches no constant is returned
			// unchanged rather than as null.
			manufacturerType = manufacturer;
			// Checks run in this order and the first hit wins. contains is case-sensitive, so two
			// names also test an all-uppercase spelling, while the rest match only their
			// constant's exact casing. For example, a value equal to LENOVO's text in upper case
			// maps to the LENOVO constant.
			if(manufacturer.contains(MI)){
				manufacturerType = MI;
			}else if(manufacturer.contains(LENOVO)||manufacturer.contains("LENOVO")){
				manufacturerType = LENOVO;
			}else if(manufacturer.contains(HUAWEI)){
				manufacturerType = HUAWEI;
			}else if(manufacturer.contains(OPPO)){
				manufacturerType = OPPO;
			}else if(manufacturer.contains(VIVO)){
				manufacturerType = VIVO;
			}else if(manufacturer.contains(COOLPAD)||manufacturer.contains("COOLPAD")){
				manufacturerType = COOLPAD;
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
			manufacturerType = null;
		}
		
		return manufacturerType;
	}

	
	/**
	 * 是否能获取到手机厂商
	 */
	public static boolean isSpecifyManufacturerType(){
		// True whenever MANUFACTURER is non-empty and reading it does not throw, since unknown
		// makers are returned as they are rather than as null.
		return getManufacturerType()!=null;
	}
	
	/**
	 * 判断是否安装了指定的安全软件
	 * @param context
	 * @return 
	 * true:已安装安全软件，包括QH_SAFE,LB_CLEAN,KINGSOFT_SAFE
	 */
	public static boolean isSafeSoftwareType(Context context) {
		List safeSoftwares = getSafeSoftwareType(context);
		// getSafeSoftwareType never returns null, so the null test is only a guard; an empty list
		// means none of the packages is installed.
		if (safeSoftwares == null || safeSoftwares.size() == 0) return false;
		return true;
	}
	
	/**
	 * 获取已安装的安全软件
	 * @param context
	 * @return 已安装的安全软件包名列表
	 */
	public static List getSafeSoftwareType(Context context) {
		// Each package is probed in turn and added in a fixed order; every call returns a new
		// list, empty when none is installed.
		List<String> list = new ArrayList<String>();
		if (AndroidPackageUtils.isPkgInstalled(context, QH_SAFE)) {// 360安全软件
			list.add(QH_SAFE);
		}

		if (AndroidPackageUtils.isPkgInstalled(context, LBE_MASTER)) {// LBE安全大师
			list.add(LBE_MASTER);
		}
		if (AndroidPackageUtils.isPkgInstalled(context, KINGSOFT_SAFE)) {// 金山清理大师
			list.add(KINGSOFT_SAFE);
		}
		if (AndroidPackageUtils.isPkgInstalled(context, QQ_STEWARD)) {// QQ管理家
			list.add(QQ_STEWARD);
		}
		if (AndroidPackageUtils.isPkgInstalled(context, LB_CLEAN)) {// 猎豹清理大师
			list.add(LB_CLEAN);
		}
		
		return list;
	}
	
    /**
     * 判断是否为Meizu设备
     * @return
     */
    public static boolean isMeiZu() {
        try {
            String MANUFACTURER = android.os.Build.MANUFACTURER;
            if (MANUFACTURER == null || MANUFACTURER.equals("")) {
                return false;
            }
            // The value is lower-cased before matching, so any casing of either substring counts;
            // an exception is printed and treated as false.
            if (MANUFACTURER.toLowerCase().contains("mx") || MANUFACTURER.toLowerCase().contains("meizu")) {
                return true;
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return false;
    }
}
