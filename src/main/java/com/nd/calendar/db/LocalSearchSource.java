package com.nd.calendar.db;

import com.baidu.screenlock.core.common.constants.LockCommonGlobal;
import com.nd.calendar.data.CitySearcher;
import com.weather.model.CityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the shipped city list (through CitySearcher) with the application's context.
 */
public class LocalSearchSource implements SearchSource {
	/** collectCities: a name or code that is not listed. */
	public static final int NOT_FOUND = -1;

	private ResultCallback callback;

	@Override
	public void setCallback(ResultCallback callback) {
		this.callback = callback;
	}

	private static CitySearcher searcher() {
		return new CitySearcher(LockCommonGlobal.getApplicationContext());
	}

	private int done(int code) {
		if (callback != null) {
			callback.onResult(code);
		}
		return code;
	}

	/**
	 * Cities whose name contains the text.
	 */
	@Override
	public int searchNames(String name, List list) {
		return done(searcher().search(name, list));
	}

	/**
	 * Cities whose name starts with the text.
	 */
	@Override
	public int searchPrefix(String name, List list) {
		List<CityInfo> found = new ArrayList<CityInfo>();
		searcher().search(name, found);
		int n = 0;
		for (CityInfo city : found) {
			if (city.getName().startsWith(name.trim())) {
				list.add(city);
				n++;
			}
		}
		return done(n);
	}

	/**
	 * Cities whose initials or full spelling start with the letters.
	 */
	@Override
	public int searchPinyin(String pinyin, List list) {
		return done(searcher().searchByInitials(pinyin, list));
	}

	@Override
	public int searchSpelling(String name, List list) {
		return searchPinyin(name, list);
	}

	/**
	 * Cities whose code starts with the digits.
	 */
	@Override
	public int searchCodes(String code, List list) {
		return done(searcher().searchByCode(code, list));
	}

	/**
	 * The name, initials and code searches, in that order, as the city picker searches.
	 */
	@Override
	public int searchAlias(String nameOrCode, List list) {
		return done(alias(nameOrCode, list));
	}

	private static int alias(String nameOrCode, List list) {
		CitySearcher s = searcher();
		return s.search(nameOrCode, list) + s.searchByInitials(nameOrCode, list) + s.searchByCode(nameOrCode, list);
	}

	/**
	 * True when a listed city has exactly this name; it is added to the list.
	 */
	@Override
	public boolean containsName(String name, List list) {
		CityInfo city = find(name);
		if (city == null || !city.getName().equals(name)) {
			return false;
		}
		list.add(city);
		return true;
	}

	/**
	 * The city of this name as a search result shows it, "name (province)"; null when not listed.
	 */
	@Override
	public String lookupTitle(String name) {
		CityInfo city = find(name);
		return city == null || !city.getName().equals(name) ? null : title(city);
	}

	/**
	 * The city of this name or code as "name (province)"; the text itself when not listed.
	 */
	@Override
	public String formatText(String nameOrCode) {
		CityInfo city = find(nameOrCode);
		return city == null ? nameOrCode : title(city);
	}

	/**
	 * Everything searchAlias finds for each of the texts.
	 */
	@Override
	public int queryList(List list, String[] name) {
		int n = 0;
		for (String text : name) {
			n += alias(text, list);
		}
		return done(n);
	}

	@Override
	public int collectCities(List list, String[] name) {
		int err = 0;
		for (String text : name) {
			CityInfo city = find(text);
			if (city == null) {
				err = NOT_FOUND;
			} else {
				list.add(city);
			}
		}
		return done(err);
	}

	private static String title(CityInfo city) {
		return city.getName() + " (" + city.getProvince() + ")";
	}

	/**
	 * The listed city whose name or code is exactly the text, or null.
	 */
	private static CityInfo find(String nameOrCode) {
		List<CityInfo> found = new ArrayList<CityInfo>();
		CitySearcher s = searcher();
		s.search(nameOrCode, found);
		s.searchByCode(nameOrCode, found);
		for (CityInfo city : found) {
			if (city.getName().equals(nameOrCode) || city.getCode().equals(nameOrCode)) {
				return city;
			}
		}
		return null;
	}
}
