package com.nd.hilauncherdev.theme.parse;

/**
 * Reads a named resource out of an encoded desktop-theme package (*.dtc). The package format is
 * encoded by the theme maker and is not decoded here, so no resource is ever found: getResource
 * returns null and callers fall back to the plain wallpaper files (*.b) of the theme.
 */
public class EncodeTools {

	public static byte[] getResource(String packagePath, String resourceName) {
		return null;
	}
}
