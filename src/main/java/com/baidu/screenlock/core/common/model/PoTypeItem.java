/*
 * Plain holder for one type entry's numeric id, name and icon URL.
 */
package com.baidu.screenlock.core.common.model;

public class PoTypeItem {

	public int PoTypeId;
	public String PoName;
	public String PoIconUrl;
}
