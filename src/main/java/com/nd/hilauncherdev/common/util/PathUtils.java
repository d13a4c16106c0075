package com.nd.hilauncherdev.common.util;

/**
 * The same file and path helpers as {@link FileUtil}, under the name some callers use.
 */
public class PathUtils extends FileUtil {
}
