package com.nd.hilauncherdev.common.util;

/**
 * The same device and network helpers as {@link DeviceUtils}, under the name some callers use.
 */
public class DeviceUtil extends DeviceUtils {
}
