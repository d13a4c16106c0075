package com.baidu.screenlock.core.lock.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Closes the known holes of a WebView before it loads pages, and lets only web urls load.
 */
public class WebViewSecureUtil {

	/**
	 * Removes the platform's built-in script bridges and file access from the web view.
	 */
	public static void checkWebViewSecure(WebView webView) {
		if (webView == null) {
			return;
		}
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibilityTraversal");
		WebSettings settings = webView.getSettings();
		settings.setAllowFileAccess(false);
		settings.setAllowFileAccessFromFileURLs(false);
		settings.setAllowUniversalAccessFromFileURLs(false);
	}

	/**
	 * True for http and https urls only.
	 */
	public static boolean checkWebUrlSecure(String url) {
		if (url == null) {
			return false;
		}
		String lower = url.trim().toLowerCase(java.util.Locale.US);
		return lower.startsWith("http://") || lower.startsWith("https://");
	}
}
