package com.baidu.screenlock.core.lock.lockcore.manager;

import com.baidu.screenlock.core.common.constants.CommonPaths;

import java.io.File;
import java.util.HashMap;

/**
 * Counts the pictures kept in the wallpaper folders. The count of a folder is kept until
 * clearKanTuCachePic drops it, so a new download batch is counted afresh.
 */
public class PicCacheManager {

	private static final HashMap<String, Integer> sFileCounts = new HashMap<String, Integer>();

	/**
	 * Pictures downloaded for the changing background.
	 */
	public static int getPicCacheCount() {
		return getFilePathCount(CommonPaths.DIR_WALLPAPER_CHCHANGING_NET);
	}

	/**
	 * Files directly in the folder; 0 when it does not exist.
	 */
	public static synchronized int getFilePathCount(String dirPath) {
		Integer count = sFileCounts.get(dirPath);
		if (count == null) {
			int n = 0;
			File[] files = new File(dirPath).listFiles();
			if (files != null) {
				for (File f : files) {
					if (f.isFile()) {
						n++;
					}
				}
			}
			count = n;
			sFileCounts.put(dirPath, count);
		}
		return count;
	}

	/**
	 * Forgets the counts after the changing-background pictures were downloaded.
	 */
	public static synchronized void clearKanTuCachePic() {
		sFileCounts.clear();
	}
}
