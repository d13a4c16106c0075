/*
 * Holds two int constants, calendar and redpocket_tip, whose values differ by two.
 */
package com.baidu.screenlock.core;

public final class R$raw {
	public static final int calendar = 2131099648;
	public static final int redpocket_tip = 2131099650;
}
