/*
 * Plain data holder for one app entry parsed from the server list, plus an optional cached icon
 * path.
 */
package com.nd.android.pandahome2.upgrade;

public class AppInfo {
	public String appName;
	public String packageName;
	public String appDesc;
	public String appSize;
	public String iconLocalPath;
	public String iconUrl;
	public String appDownloadUrl;
	public String channelId;
	public String channelDesc;
}
