package com.nd.hilauncherdev.common.util;

/**
 * 字符串判断
 */
public class StringUtil {

	/**
	 * null 或长度为 0 时为空
	 */
	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 任意一个为空即返回 true
	 */
	public static boolean isAnyEmpty(CharSequence... strs) {
		if (strs == null) {
			return true;
		}
		for (CharSequence str : strs) {
			if (isEmpty(str)) {
				return true;
			}
		}
		return false;
	}
}
