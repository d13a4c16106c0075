package com.nd.calendar.data;

import com.calendar.model.AlmanacQuery;
import com.calendar.model.AlmanacResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** A day's almanac comes from the shipped data, put in place on the first lookup of its year. */
@RunWith(RobolectricTestRunner.class)
public class AlmanacQueryHelperTest {

	private static AlmanacQuery day(int year, int month, int day, int hour) {
		AlmanacQuery q = new AlmanacQuery();
		q.year = year;
		q.month = month;
		q.day = day;
		q.hour = hour;
		return q;
	}

	@Test
	public void answersFromTheShippedAlmanac() throws Exception {
		AlmanacQueryHelper helper = new AlmanacQueryHelper(RuntimeEnvironment.getApplication());
		AlmanacResult result = new AlmanacResult();
		int ret = helper.query(day(2026, 2, 17, 9), result);
		for (int i = 0; i < 100 && ret == 1; i++) {
			Thread.sleep(50);
			ret = helper.query(day(2026, 2, 17, 9), result);
		}

		assertEquals(0, ret);
		assertEquals("春节", result.getFestival());
		assertEquals("丙午年 正月初一", result.getLunarInfo());
		assertEquals("嫁娶 开市 入学 交易", result.getDayInfo().getSuitable());
	}

	@Test
	public void lookupRules() throws Exception {
		AlmanacQueryHelper helper = new AlmanacQueryHelper(RuntimeEnvironment.getApplication());
		AlmanacResult result = new AlmanacResult();
		assertEquals(2, helper.query(null, result));

		// from 23:00 on, the next day is looked up: New Year's Eve at 23:00 gives New Year's Day
		int ret = 1;
		for (int i = 0; i < 200 && ret == 1; i++) {
			Thread.sleep(20);
			ret = helper.query(day(2026, 12, 31, 23), result);
		}
		assertEquals(0, ret);
		assertEquals("元旦", result.getFestival());

		// a year without shipped data: the load fails, and new loads are held back for 30 minutes
		ret = 1;
		for (int i = 0; i < 200 && ret == 1; i++) {
			Thread.sleep(20);
			ret = helper.query(day(2030, 5, 1, 8), result);
		}
		assertEquals(6, ret);
		assertEquals(6, helper.query(day(2030, 5, 1, 8), result));
	}
}
