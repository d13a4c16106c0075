/*
 * Integer codes for a row's right-hand summary, matched against the int summary_type attribute.
 */
package com.baidu.passwordlock.moneylock.view;

/**
 * 钱包锁屏设置中间项摘要类型
 */
public class MoneyLockSettingItemSummaryType {

	public static final int NONE = 0;
	public static final int TEXT = 1;
	public static final int ARROW = 2;
	public static final int CHECKBOX = 3;
	public static final int CUSTOM = 4;
	public static final int ICON = 5;
	
}
