/*
 * Checks CalendarFacade's city rules against the shipped city list. splitByLength turns a list of
 * names and codes into found cities, and reports an unknown entry both as its return value and
 * through the callback. The search methods cover aliases, prefixes, exact names and codes. Each
 * test builds its own facade: the first records callback codes, the second sets no callback.
 */
package com.nd.calendar.data;

import com.nd.calendar.db.LocalSearchSource;
import com.nd.calendar.db.ResultCallback;
import com.weather.model.CityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The facade's rules over the search sources and the shipped city list. */
@RunWith(RobolectricTestRunner.class)
public class CalendarFacadeTest {

	@Test
	public void splitByLengthSplitsWhatWasCollectedAndReturnsTheError() {
		// Collects every code the callback reports, so the test can check that the error was sent
		// exactly once as well as returned.
		final List<Integer> told = new ArrayList<Integer>();
		CalendarFacade facade = new CalendarFacade();
		facade.setCallback(new ResultCallback() {
			@Override
			public void onResult(int code) {
				told.add(code);
			}
		});
		// cities and results start with one entry each, so the checks after the call can show that
		// splitByLength empties them, while result2 collects the split cities.
		List<CityInfo> cities = new ArrayList<CityInfo>(Arrays.asList(new CityInfo("x", "101")));
		List<CityInfo> results = new ArrayList<CityInfo>(Arrays.asList(new CityInfo("y", "10101")));
		List<CityInfo> result2 = new ArrayList<CityInfo>();

		// an unlisted name: the error comes back, the listed ones are still split (9-digit codes)
		int err = facade.splitByLength(cities, results, result2, new String[] {"北京", "火星", "101280601"});
		assertEquals(LocalSearchSource.NOT_FOUND, err);
		assertTrue(cities.isEmpty());
		assertTrue(results.isEmpty());
		// "101280601" is 深圳's code, so the code entry comes back as that city's name; 火星 is
		// dropped and the order of the input is kept.
		assertEquals(Arrays.asList("北京", "深圳"), CitySearcherTest.names(result2));
		assertEquals(Arrays.asList(LocalSearchSource.NOT_FOUND), told);

		// The same lists again: result2 then holds only 成都, so the earlier two cities are not
		// kept, and 0 means every entry was found.
		assertEquals(0, facade.splitByLength(cities, results, result2, new String[] {"成都"}));
		assertEquals(Arrays.asList("成都"), CitySearcherTest.names(result2));
	}

	@Test
	public void searchRules() {
		CalendarFacade facade = new CalendarFacade();
		// A null callback: the searches below must run without one.
		facade.setCallback(null);
		List<CityInfo> found = new ArrayList<CityInfo>();

		// name, initials and code searches together
		assertEquals(2, facade.searchAlias("SZ", found));
		assertEquals(Arrays.asList("苏州", "深圳"), CitySearcherTest.names(found));
		found.clear();
		// "101280" is a code prefix, the same one searchByCode matches twice in CitySearcherTest.
		assertEquals(2, facade.searchAlias("101280", found));
		found.clear();

		// prefix only from the start of the name
		assertEquals(0, facade.searchPrefix("州", found));
		assertEquals(2, facade.searchPrefix("长", found));
		found.clear();

		// exact names and codes
		assertEquals("深圳 (广东)", facade.lookupTitle("深圳"));
		// lookupTitle needs the full name; formatText gives "name (province)" for a code and hands
		// other text back as it is.
		assertEquals(null, facade.lookupTitle("深"));
		assertEquals("北京 (北京)", facade.formatText("101010100"));
		assertEquals("火星", facade.formatText("火星"));
		assertFalse(facade.containsName("深", found));
		assertTrue(facade.containsName("深圳", found));
	}
}
