/*
 * Maps a fixed set of five package names to a directory suffix and to a short code string. Any
 * other package gets its path back unchanged, or an empty code.
 */
package com.nd.android.pandahome2.upgrade;

public class PackagePathHelper {
	/**
	 * Example: for cn.com.nd.s, /sd/upgradecache becomes /sd/upgradecache/zns. A null name matches
	 * no branch, because equals is called on the literal.
	 */
	public static String appendPathSuffix(String packageName, String path){
		String result=path;
		if("com.nd.android.pandahome2".equals(packageName)){
			result+="/pandahome";
		}else if("cn.com.nd.s".equals(packageName)){
			result+="/zns";
		}else if("com.baidu.launcher".equals(packageName)){
			result+="/baidulauncher";
		}else if("com.dianxinos.dxhome".equals(packageName)){
			result+="/dianxin";
		}else if("com.nd.desktopcontacts".equals(packageName)){
	      result+="/contacts";
	    }
		return result;
	}
	
	/**
	 * Checks the same five packages as appendPathSuffix and returns an empty string for a null or
	 * unknown name.
	 */
	public static String getPackageCode(String packageName){
		String result="";
		if("com.nd.android.pandahome2".equals(packageName)){
			result="6";
		}else if("cn.com.nd.s".equals(packageName)){
			result="66";
		}else if("com.baidu.launcher".equals(packageName)){
			result="105";
		}else if("com.dianxinos.dxhome".equals(packageName)){
			result="106";
		}
		 else if("com.nd.desktopcontacts".equals(packageName)){
	          result="36";
	       }
		return result;
	}
}
