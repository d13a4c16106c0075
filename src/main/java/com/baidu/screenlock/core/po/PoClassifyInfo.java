/*
 * Plain category record whose public fields are also reachable through getters and setters. IsNew
 * and HasFav are stored as ints, and their getters report true only for the value 1, so any other
 * number reads as false.
 */
package com.baidu.screenlock.core.po;

/**
 * DTO 分类对象
 */
public class PoClassifyInfo {
	public int CataId;
	public String CataName;
	public int IsNew;
	public String IconUrl;
	public int ParentId;
	public int HasFav;

	public int getCataId() {
		return CataId;
	}

	public String getCataName() {
		return CataName;
	}

	public boolean getHasFav() {
		return HasFav == 1;
	}

	public String getIconUrl() {
		return IconUrl;
	}

	public boolean getIsNew() {
		return IsNew == 1;
	}

	public int getParentId() {
		return ParentId;
	}

	public void setCataId(int value) {
		CataId = value;
	}

	public void setCataName(String value) {
		CataName = value;
	}

	public void setHasFav(int value) {
		HasFav = value;
	}

	public void setIconUrl(String value) {
		IconUrl = value;
	}

	public void setIsNew(int value) {
		IsNew = value;
	}

	public void setParentId(int value) {
		ParentId = value;
	}
}
