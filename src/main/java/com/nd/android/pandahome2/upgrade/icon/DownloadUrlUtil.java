/*
 * Builds the download address of a recommended app by appending query parameters to DOWNLOAD_URL.
 * The package goes in as Identifier, sp as SP, and the product code of this app's own package as
 * PID; ChannelId is added only when a channel is given. Every text value passes through encode.
 */
package com.nd.android.pandahome2.upgrade.icon;

import android.content.Context;

import com.nd.android.pandahome2.upgrade.PackagePathHelper;

import java.net.URLEncoder;

/**
 * 推荐应用的下载地址：由应用包名、推广类型 sp 与本产品号组成，渠道号可选
 */
public class DownloadUrlUtil {

	static final String DOWNLOAD_URL = "http://upgrade.example/action.ashx/download";

	/**
	 * e.g. (ctx of cn.com.nd.s, "com.a.b", null, 35) gives
	 * "http://upgrade.example/action.ashx/download?Identifier=com.a.b&SP=35&PID=66"
	 */
	public static String getDownloadUrl(Context context, String packageName, String channelId, int sp) {
		StringBuilder sb = new StringBuilder(DOWNLOAD_URL);
		sb.append("?Identifier=").append(encode(packageName));
		sb.append("&SP=").append(sp);
		sb.append("&PID=").append(encode(PackagePathHelper.getPackageCode(context.getPackageName())));
		// Both null and empty channel ids leave the parameter out entirely.
		if (channelId != null && channelId.length() > 0) {
			sb.append("&ChannelId=").append(encode(channelId));
		}
		return sb.toString();
	}

	public static String buildUrl(Context context, String packageName, String channelId, int sp) {
		return getDownloadUrl(context, packageName, channelId, sp);
	}

	private static String encode(String s) {
		try {
			// A null value encodes as empty text, and the failure branch also gives empty text, so
			// the URL is always built.
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
