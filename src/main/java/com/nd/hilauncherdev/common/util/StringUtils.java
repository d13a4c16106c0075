package com.nd.hilauncherdev.common.util;

/**
 * The same string checks as {@link StringUtil}, under the name some callers use.
 */
public class StringUtils extends StringUtil {
}
