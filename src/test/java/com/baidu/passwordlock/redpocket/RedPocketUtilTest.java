package com.baidu.passwordlock.redpocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * How many QQ messages a notification stands for: read from a chat's title, or from the summary
 * that a notification titled "QQ" carries; 1 when neither can be read.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPocketUtilTest {

    @Test
    public void theCountIsReadFromTheTitleOrTheQQSummaryElseOne() {
        assertEquals(3, RedPocketUtil.getNotificationCount(RuntimeEnvironment.getApplication(),
                "Ann (3\u6761\u65b0\u6d88\u606f)", "[QQ\u7ea2\u5305]"));
        assertEquals(5, RedPocketUtil.getNotificationCount(RuntimeEnvironment.getApplication(), "QQ",
                "\u6709 2 \u4e2a\u8054\u7cfb\u4eba\u7ed9\u4f60\u53d1\u8fc7\u67655\u6761\u65b0\u6d88\u606f"));
        assertEquals(1, RedPocketUtil.getNotificationCount(RuntimeEnvironment.getApplication(), "Ann", null));
    }
}
