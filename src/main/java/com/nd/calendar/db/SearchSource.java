package com.nd.calendar.db;

import java.util.List;

/**
 * A source of the city search. The int searches add what they find to the list, return how many
 * they found and tell the callback that number.
 */
public interface SearchSource {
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
	 * Adds the listed city of each name (or code); returns 0, or LocalSearchSource.NOT_FOUND when a
	 * name is not listed (the others are still added).
	 */
	int collectCities(List list, String[] name);
}
