/*
 * Plain mutable holder for one song's fields; MusicLinearLayout.changeTitle shows its title.
 */
package com.baidu.screenlock.plugin.music;

public class MusicInfo {
	public int id;
	public String title, artist, displayName, data;
	public int size, duration;
}
