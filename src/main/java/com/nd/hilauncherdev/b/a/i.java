package com.nd.hilauncherdev.b.a;

import com.nd.hilauncherdev.common.util.StringUtil;

import java.security.MessageDigest;

/**
 * String helpers under their short names: the callers use a as the empty check of
 * {@link StringUtil} and b as the MD5 hex name of a string.
 */
public class i {

	public static boolean a(CharSequence str) {
		return StringUtil.isEmpty(str);
	}

	/**
	 * lower-case MD5 hex of the UTF-8 bytes, e.g. "" gives "d41d8cd98f00b204e9800998ecf8427e"
	 */
	public static String b(String src) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(src.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
