/*
 * Routes city search calls to search sources; each search method goes to the RemoteSearchSource,
 * while the LocalSearchSource only receives the callback. setCallback creates both sources on
 * first use, so it must run before any other method, or those calls meet a null field.
 * splitByLength is the only method with logic of its own: it sorts the cities it collects into
 * three lists by code length.
 */
package com.nd.calendar.data;

import com.weather.model.CityInfo;
import com.nd.calendar.db.LocalSearchSource;
import com.nd.calendar.db.RemoteSearchSource;
import com.nd.calendar.db.ResultCallback;
import com.nd.calendar.db.SearchSource;

import java.util.ArrayList;
import java.util.List;

public class CalendarFacade implements AlmanacSearch {
	
	/**
	 * Created and given the callback in setCallback, but no query is ever sent to it here.
	 */
	private LocalSearchSource primarySource = null;
	private SearchSource secondarySource = null;
	
	@Override
	public int searchNames(String name, List list) {
		return this.secondarySource.searchNames(name, list);
	}

	@Override
	public int splitByLength(List cities, List results, List result2, String[] name) {
		// The three output lists are emptied first, so results from an earlier call never mix with
		// this one.
		cities.clear();
		results.clear();
		result2.clear();
		ArrayList<CityInfo> list = new ArrayList<CityInfo>();
		int err = secondarySource.collectCities(list, name);
		// Sort the entries by the length of their city code
		for (CityInfo ci : list) {
			// Example: code "1010" (length 4) goes to cities, "101010" (length 6) to results, and
			// "10101010" (length 8) or longer to result2.
			int length = ci.getCode().length();
			if (length <= 4) {
				cities.add(ci);
			} else if (length > 4 && length < 8) {
				results.add(ci);
			} else {
				result2.add(ci);
			}
		}
		// The collector's code is returned as is, while the lists hold whatever entries it did
		// add.
		return err;
	}

	@Override
	public int queryList(List list, String[] name) {
		return this.secondarySource.queryList(list, name);
	}

	@Override
	public String lookupTitle(String name) {
		return this.secondarySource.lookupTitle(name);
	}

	@Override
	public void setCallback(ResultCallback callback) {
		// Each source is created once; later calls only hand the new callback to the same
		// instances.
		if (this.primarySource == null) {
			this.primarySource = new LocalSearchSource();
		}
		if (this.secondarySource == null) {
			this.secondarySource = new RemoteSearchSource();
		}
		this.primarySource.setCallback(callback);
		this.secondarySource.setCallback(callback);
	}

	@Override
	public int searchCodes(String code, List list) {
		return this.secondarySource.searchCodes(code, list);
	}

	@Override
	public String formatText(String nameOrCode) {
		return this.secondarySource.formatText(nameOrCode);
	}

	@Override
	public int searchPinyin(String pinyin, List list) {
		return this.secondarySource.searchPinyin(pinyin, list);
	}

	@Override
	public boolean containsName(String name, List list) {
		return this.secondarySource.containsName(name, list);
	}

	@Override
	public int searchAlias(String nameOrCode, List list) {
		return this.secondarySource.searchAlias(nameOrCode, list);
	}

	@Override
	public int searchSpelling(String name, List list) {
		return this.secondarySource.searchSpelling(name, list);
	}

	@Override
	public int searchPrefix(String name, List list) {
		return this.secondarySource.searchPrefix(name, list);
	}
}
