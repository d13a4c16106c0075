/*
 * Plain holder for one picture's topic id, URL, numeric id, name and description.
 */
package com.baidu.screenlock.core.common.model;

public class PoPicItem {

	public String PoTopicId;
	public String PicUrl;
	public int Picid;
	public String PicName;
	public String PicDesc;
}
