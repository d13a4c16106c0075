/*
 * Keeps the shared static track list that the activity, adapter and playback service all read by
 * position. It also loads that list from the MediaStore, deletes tracks, and formats size and
 * folder for display.
 */
package com.baidu.screenlock.plugin.music;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class MusicUtil {
	public static List musicList;
	
	/**
	 * 删除mp3
	 */
	public static void DeleteMusic(int id) {
		int index = 0;
		boolean success = false;
		// The entry leaves the list only when its file existed and a delete was attempted; an
		// unknown id or an already missing file leaves the list unchanged.
		for (index = 0; index < musicList.size(); index++) {
			MusicInfo music = (MusicInfo) musicList.get(index);
			if (music.id == id) {
				File file = new File(music.data);
				if (file.exists()) {
					file.delete();
					success = true;
					break;
				}
			}
		}
		if (success) {
			musicList.remove(index);
		}
	}
	
	/**
	 * 从内置ContentProvider加载mp3
	 */
	public static void loadMusic(Context context) {
		// Each load swaps in a fresh list rather than clearing the old one.
		musicList = new LinkedList();
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
						new String[] {MediaStore.MediaColumns._ID,
								MediaStore.MediaColumns.TITLE,
								MediaStore.MediaColumns.DURATION,
								MediaStore.Audio.AudioColumns.ARTIST,
								MediaStore.MediaColumns.DISPLAY_NAME,
								MediaStore.MediaColumns.DATA,
								MediaStore.MediaColumns.SIZE }, 
						MediaStore.MediaColumns._ID, null, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					// Columns are read by their position in the projection, from 0 for id through
					// 6 for size. Only files larger than 800 * 1024 = 819200 bytes that still
					// exist on disk are kept.
					if (cursor.getLong(6) > 800 * 1024) {
						MusicInfo music = new MusicInfo();
						music.id = cursor.getInt(0);
						music.title = cursor.getString(1);
						music.duration = cursor.getInt(2);
						music.artist = cursor.getString(3);
						music.displayName = cursor.getString(4);
						music.data = cursor.getString(5);
						music.size = cursor.getInt(6);
						if (new File(music.data).exists()) {
							musicList.add(music);
						}		
					}
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
	}
	
	/**
	 * 类型转换，将文件长度从bt转成M
	 * 
	 * @param size 文件长度
	 */
	public static String sizeToString(int size) {
		// Divides by 1048576, so 2621440 bytes gives "2.50M".
		return String.format("%2.2fM", size / (1024.D * 1024.D));
	}
	
	/**
	 * 取得文件所在路径
	 * 
	 * @param s 完整路径
	 */
	public static String pathToString(String s) {
		// Keeps everything up to and including the last slash; a path without a slash is returned
		// unchanged.
		int i = s.lastIndexOf("/");
		if (i != -1) {
			s = s.substring(0, i + 1);
		}
		return s;
	}
}
