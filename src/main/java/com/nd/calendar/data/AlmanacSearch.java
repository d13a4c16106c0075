package com.nd.calendar.data;

import com.nd.calendar.db.ResultCallback;

import java.util.List;

/**
 * City search over the weather city list. The int searches add what they find to the list and
 * return how many they found; setCallback must run before any search.
 */
public interface AlmanacSearch {
	void setCallback(ResultCallback callback);
	int searchNames(String name, List list);
	int searchPrefix(String name, List list);
	int searchPinyin(String pinyin, List list);
	int searchSpelling(String name, List list);
	int searchCodes(String code, List list);
	int searchAlias(String nameOrCode, List list);
	boolean containsName(String name, List list);
	String lookupTitle(String name);
	String formatText(String nameOrCode);
	int queryList(List list, String[] name);

	/**
	 * Splits the cities of the names by the length of their code into the three lists; returns
	 * the error code of collecting them.
	 */
	int splitByLength(List cities, List results, List result2, String[] name);
}
