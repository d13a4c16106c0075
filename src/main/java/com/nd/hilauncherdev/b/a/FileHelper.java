package com.nd.hilauncherdev.b.a;

import android.content.Context;

import com.nd.hilauncherdev.common.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * File helpers that {@link FileUtil} has no match for: size text, asset copy, and the File of a
 * path with its parent directory created.
 */
public class FileHelper {

	/**
	 * size text, e.g. 1536 gives "1.50KB" and 3145728 gives "3.00MB"
	 */
	public static String formatFileSize(long size) {
		if (size < 1024) {
			return size + "B";
		}
		if (size < 1024 * 1024) {
			return String.format(Locale.US, "%.2fKB", size / 1024f);
		}
		if (size < 1024L * 1024 * 1024) {
			return String.format(Locale.US, "%.2fMB", size / (1024f * 1024f));
		}
		return String.format(Locale.US, "%.2fGB", size / (1024f * 1024f * 1024f));
	}

	/**
	 * copies an asset of the app to dir/name, creating dir
	 */
	public static boolean copyAssetFile(Context context, String assetPath, String dir, String name) {
		InputStream in = null;
		OutputStream out = null;
		try {
			FileUtil.createDir(dir);
			in = context.getAssets().open(assetPath);
			out = new FileOutputStream(new File(dir, name));
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}

	/** the File of a path, with its parent directory created */
	public static File getFileWithParentDir(String path) {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		return file;
	}
}
