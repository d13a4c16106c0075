/*
 * Serializable set of theme-shop view parameters, passed to activities as an intent extra. It
 * defaults to the RANKING_FREE category and an empty untyped map.
 */
package com.baidu.screenlock.core.theme.manager;

import com.baidu.screenlock.core.common.model.ThemeCataEnum;

import java.io.Serializable;
import java.util.HashMap;

public class ThemeShopV6ViewParaObj implements Serializable {

	private static final long serialVersionUID = 1L;

	public ThemeCataEnum themeCataEnum = ThemeCataEnum.RANKING_FREE;

	public String title;
	public int rid;
	
	public HashMap paraMap = new HashMap();
	public String localKey;
}
