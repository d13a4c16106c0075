package com.baidu.screenlock.core.lock.utils;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The lunar date the lock screen shows under the time: new years, a leap month, a short month.
 */
public class LunarTest {

    private static String lunar(int year, int month, int day) {
        return new Lunar(new GregorianCalendar(year, month - 1, day)).toString();
    }

    @Test
    public void lunarDatesOfKnownDays() {
        assertEquals("正月初一", lunar(2024, 2, 10));
        assertEquals("正月初一", lunar(2026, 2, 17));
        // 2023 repeats its second month
        assertEquals("二月三十", lunar(2023, 3, 21));
        assertEquals("闰二月初一", lunar(2023, 3, 22));
        // the last month of the 2024 lunar year has 29 days
        assertEquals("腊月廿九", lunar(2025, 1, 28));
        assertEquals("八月十五", lunar(2024, 9, 17));
        assertEquals("正月初十", lunar(1900, 2, 9));
    }
}
