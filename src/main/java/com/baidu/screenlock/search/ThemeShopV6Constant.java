/*
 * Holds string keys shared by the search and theme screens; THEME_SEARCH_KEY is the map key the
 * pager uses to put the keyword into its parameter object.
 */
package com.baidu.screenlock.search;

/**
 * 主题商店6.0中的常量
 */
public class ThemeShopV6Constant {

    public static final String THEME_SEARCH_KEY = "search_key";

    public static final String THEME_CATAGORY_ID = "catagory_id";

    public static final String THEME_AUTHOR_NAME = "author";

    public static final String ACTIVITY_TITLE = "activity_title";
    public static final String ACTIVITY_PARA_OBJ = "activity_para_obj";

}
