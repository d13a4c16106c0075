/*
 * Holds upgrade settings in static fields set by initData. The url argument becomes the download
 * directory, and a blank or null name falls back to a default label.
 */
package com.baidu.screenlock.core.upgrade.main;

public class UpdateBaseInfo {
	/**
	 * 分支标示
	 */
	public static String sBRANCH;
	/**
	 * 应用名称，顶部提示语会使用
	 */
	public static String sAPPLICATION_NAME;
	/**
	 * 下载文件保存目录
	 */
	public static String sDIR_HOME;
	
	public static void initData(String branch, String url, String appName){
		sBRANCH = branch;
		sDIR_HOME = url;
		if(appName == null || "".equals(appName.trim())){
			sAPPLICATION_NAME = "应用";
		}else{
			sAPPLICATION_NAME = appName;
		}
	}
}
