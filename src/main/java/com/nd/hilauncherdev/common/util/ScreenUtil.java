package com.nd.hilauncherdev.common.util;

/**
 * The same display helpers as {@link DisplayUtils}, under the name some callers use.
 */
public class ScreenUtil extends DisplayUtils {
}
