package com.nd.android.pandahome2.upgrade.icon;

/**
 * The download addresses of {@link DownloadUrlUtil}, under the name the app-list loader uses.
 */
public class DownloadUrlHelper extends DownloadUrlUtil {
}
