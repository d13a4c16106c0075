package com.nd.android.pandahome2.upgrade.icon;

import com.nd.hilauncherdev.common.util.ThreadUtil;

/**
 * Runs icon downloads on the shared background pool of {@link ThreadUtil}.
 */
class TaskExecutor extends ThreadUtil {
}
