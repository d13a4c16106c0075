/*
 * Plain holder for a category's name, id, cover URL and a list that starts empty.
 */
package com.baidu.screenlock.core.common.model;

import java.util.ArrayList;

/**
 * 主题分类
 */
public class ThemeCataItem {
	public String catName;
	public int catId;
	public String coverUrl;
	public ArrayList catList = new ArrayList();
}
