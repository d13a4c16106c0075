package com.nd.hilauncherdev.common.util;

/**
 * The same activity-starting helpers as {@link IntentUtil}, under the name some callers use.
 */
public class IntentUtils extends IntentUtil {
}
