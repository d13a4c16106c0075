package com.nd.hilauncherdev.kit.util;

import com.nd.hilauncherdev.common.util.DeviceUtils;

/**
 * The version helpers of {@link DeviceUtils} (getVersionName, isNewerVersion), under the name the
 * upgrade code uses.
 */
public class VersionTool extends DeviceUtils {
}
