/*
 * Mutable holder for one theme attribute; callers fill its public fields directly.
 */
package com.nd.hilauncherdev.theme.parse;

/**
 * 
 * @Description: 主题属性元素
 * 
 */
public class ThemeAttribute {

	public int index;
	public int type;
	public String path;
	public String name;

	public ThemeAttribute() {

	}

}
