/*
 * Holds process-wide mutable settings that the stats reporter reads each time it builds or
 * schedules a report.
 */
package com.vellano.stat.report.config;

/**
 * 统计上报配置：configure 时写入的产品号和渠道，以及上报地址
 */
public class ReportConfig {
	public static String appId = "";
	public static String channel = "";
	public static String reportUrl = "http://stat.example/report";
	/** 非强制上报时，两次上报的最小间隔（毫秒） */
	public static long reportInterval = 60 * 60 * 1000L;
}
