/*
 * Holds the lock app's package and activity names, plus MD5 helpers. calculateMd5 turns a string
 * into bytes and passes them to getMD5OfBytes, which returns the digest as lowercase hex. Null
 * input, empty input or a missing MD5 provider gives an empty string.
 */
package com.baidu.screenlock.core.common.constants;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 公共的常量定义
 * 
 */
public class CommonConstants {

	/**锁屏主程序包名*/
	public final static String PACKAGENAME_LOCK = "cn.com.nd.s";

	/**雷锋桌面主程序包名*/
	public final static String PACKAGENAME_LAUNCHER = "com.nd.android.pandahome2";

	/**动态壁纸包名*/
	public final static String PACKAGENAME_LIVEWALLPAPER = "cn.com.nd.s.single.lock.livewallpaper";
	
	/**锁屏主界面 Activity*/
	public final static String ACTIVITY_LOCK_MAIN = "com.baidu.screenlock.lockcore.activity.LockMainActivity";

	/**
	 * 计算字符串 MD5，空串或 null 返回空串
	 */

	public static String calculateMd5(String str) {
		if (TextUtils.isEmpty(str)) {
			return "";
		}
		// getBytes uses the platform default charset, so the digest of non-ASCII text depends on
		// that charset.
		return getMD5OfBytes(str.getBytes());
	}

	/**
	 * 计算md5值
	 */
	public static String getMD5OfBytes(byte[] input) {
		String s = "";

		if (input == null) {
			return s;
		}

		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
			byte[] md5Byte = null;
			md5Byte = md5.digest(input);
			for (byte b : md5Byte) {
				// Adding 0x100 always yields three hex digits, and substring(1) drops the leading
				// 1, so each byte gives two digits; byte 0x0A gives 266, then "10a", then "0a".
				s += Integer.toString(((int) b & 0xff) + 0x100, 16).substring(1);
			}
		} catch (NoSuchAlgorithmException e) {
			// The exception comes from getInstance, before the loop runs, so s is still empty when
			// returned.
			e.printStackTrace();
		}
		return s;
	}

}
