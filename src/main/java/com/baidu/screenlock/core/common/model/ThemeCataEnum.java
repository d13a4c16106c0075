package com.baidu.screenlock.core.common.model;

public enum ThemeCataEnum {
	NEW_THEME,
	DAILYRECOMMENT,
	RANKING_COMP,
	RANKING_BOUGHT,
	RANKING_FREE,
	RANKING_BOY,
	RANKING_GIRL,
	THEMECATAGORY, // 主题分类列表
	THEME_TAG, // 标签所在页面的分类 单个字符串
	THEME_TAGIDS, // 标签id的数组 或 单个拼接的字符串
	COLLECTIONTHEME, // 专题
	SEARCH, // 搜索
	MODULE_CATAGORY, // 模块分类
	EVENTPLAN, // 活动策划
	AUTHOR, //活动策划中的作者
	DEFAULT;

	/**
	 * The value is the ordinal, so NEW_THEME is 0 and DEFAULT is 15. Inserting or reordering
	 * constants changes these numbers.
	 */
	public int value() {
		return this.ordinal();
	}
}
