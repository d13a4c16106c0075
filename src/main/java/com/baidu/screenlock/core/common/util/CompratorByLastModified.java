/*
 * Orders files by last-modified time, newest first, by returning -1 when the first file is newer;
 * equal times compare as 0.
 */
package com.baidu.screenlock.core.common.util;

import java.io.File;
import java.util.Comparator;

/**
 * 按文件最后修改时间排序，新的在前
 */
public class CompratorByLastModified implements Comparator<File> {

	@Override
	public int compare(File f1, File f2) {
		long diff = f1.lastModified() - f2.lastModified();
		if (diff > 0) {
			return -1;
		} else if (diff < 0) {
			return 1;
		}
		return 0;
	}
}
