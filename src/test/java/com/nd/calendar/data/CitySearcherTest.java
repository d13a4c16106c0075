package com.nd.calendar.data;

import android.content.Context;

import com.nd.calendar.net.api.CityLocator;
import com.weather.model.CityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The city search and locating rules over the shipped city list. */
@RunWith(RobolectricTestRunner.class)
public class CitySearcherTest {

	static List<String> names(List<CityInfo> cities) {
		List<String> names = new ArrayList<String>();
		for (CityInfo c : cities) {
			names.add(c.getName());
		}
		return names;
	}

	@Test
	public void searchRules() {
		CitySearcher s = new CitySearcher(RuntimeEnvironment.getApplication());
		List<CityInfo> found = new ArrayList<CityInfo>();

		// by name: any part of the name
		s.search("州", found);
		assertTrue(names(found).containsAll(java.util.Arrays.asList("郑州", "苏州", "杭州", "福州", "广州", "兰州")));
		found.clear();
		assertEquals(0, s.search(" ", found));

		// by initials or spelling, any case, from the start
		assertEquals(2, s.searchByInitials("SZ", found));
		assertEquals(java.util.Arrays.asList("苏州", "深圳"), names(found));
		found.clear();
		assertEquals(1, s.searchByInitials("shenz", found));
		found.clear();
		assertEquals(0, s.searchByInitials("zhou", found));
		assertEquals(0, s.searchByInitials("北京", found));

		// by code, from the start; the province comes along
		assertEquals(2, s.searchByCode("101280", found));
		assertEquals("广东", found.get(0).getProvince());
		found.clear();
		assertEquals(0, s.searchByCode("bj", found));
		assertEquals(0, s.searchByCode("01010100", found));
	}

	@Test
	public void locatingRules() {
		Context ctx = RuntimeEnvironment.getApplication();
		GpsCityResolver resolver = new GpsCityResolver(ctx);
		CityInfo city = new CityInfo();
		// nearest listed city: a point in Shenzhen, nearer to it than to Hong Kong
		assertTrue(resolver.resolveCity(22.55, 114.05, city));
		assertEquals("深圳", city.getName());
		assertEquals("101280601", city.getCode());
		// far from every listed city: "error", the city stays empty
		CityInfo none = new CityInfo();
		assertEquals(false, resolver.resolveCity(0, 0, none));
		assertEquals(null, none.getCode());
		StringBuffer out = new StringBuffer();
		assertTrue(new CityLocator(ctx).locate(0, 0, out, null));
		assertEquals("{\"citycode\":\"error\"}", out.toString());
	}
}
