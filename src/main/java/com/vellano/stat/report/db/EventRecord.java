/*
 * Plain holder with one field per events-table column except _id.
 */
package com.vellano.stat.report.db;

public class EventRecord {
	public int pageId;
	public int posId;
	public int resId;
	public long startShowTime;
	public long endShowTime;
	public int type;
	public int resType;
	public long sessionId;
}
