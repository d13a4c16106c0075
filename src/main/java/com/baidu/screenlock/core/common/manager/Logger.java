/*
 * Measures wall-clock time between logStart and logSpend and returns it as a coarse minute count
 * in a string. logStart must run first, or startTime is still zero.
 */
package com.baidu.screenlock.core.common.manager;

public class Logger {

	private static long startTime;
	private static final long HOUR = 60 * 60 * 1000;
	private static final int MINUTE = 60 * 1000;
	private static long lastPoint = 0;

	public static String logSpend() {
		lastPoint = System.currentTimeMillis() - startTime;
		String retTime;
		// Example: 90,000 ms elapsed gives 90000 / 1000 / 60 = 1, so "1". 2.5 hours falls in the
		// third range and gives "120". Anything past five hours gives "300".
		if (lastPoint > 0 && lastPoint < MINUTE) {
			retTime = "1";
		} else if (lastPoint > MINUTE && lastPoint < HOUR) {
			retTime = String.valueOf((int) (lastPoint / 1000 / 60));
		} else if (lastPoint > HOUR && lastPoint < 2 * HOUR) {
			retTime = "60";
		} else if (lastPoint > 2 * HOUR && lastPoint < 3 * HOUR) {
			retTime = "120";
		} else if (lastPoint > 3 * HOUR && lastPoint < 4 * HOUR) {
			retTime = "180";
		} else if (lastPoint > 4 * HOUR && lastPoint < 5 * HOUR) {
			retTime = "240";
		} else {
			retTime = "300";
		}
		lastPoint = 0;
		return retTime;
	}

	public static void logStart() {
		startTime = System.currentTimeMillis();
	}

}
