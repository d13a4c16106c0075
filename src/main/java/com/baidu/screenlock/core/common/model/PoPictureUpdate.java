/*
 * Maps a string onto one of three update modes by exact, case-sensitive name match; null, "all" or
 * any unknown text falls back to WIFI.
 */
package com.baidu.screenlock.core.common.model;

public enum PoPictureUpdate {
	WIFI, ALL, DISABLE;

	public static PoPictureUpdate obtain(String s) {
		PoPictureUpdate tp = WIFI;
		if (ALL.toString().equals(s)) {
			tp = ALL;
		} else if (DISABLE.toString().equals(s)) {
			tp = DISABLE;
		}
		return tp;
	}
}
