// Stand-in for com.baidu.android.bba.common.util.CommonParam (device-id library): the CUID is
// the upper-case MD5 of the device's ANDROID_ID and its model, stable for a device.
package com.baidu.android.bba.common.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;

public class CommonParam {
	public static String getCUID(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		String seed = androidId + "|" + Build.MODEL;
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(seed.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte d : digest) {
				sb.append(String.format("%02X", d & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return seed;
		}
	}
}
