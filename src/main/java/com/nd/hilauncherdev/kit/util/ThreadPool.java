package com.nd.hilauncherdev.kit.util;

import com.nd.hilauncherdev.common.util.ThreadUtil;

/**
 * The shared background pool of {@link ThreadUtil}, under the name the upgrade code uses.
 */
public class ThreadPool extends ThreadUtil {
}
