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
 * File helpers under their short names: the callers use them as {@link FileUtil}'s path join,
 * copy, create, delete, exists and name functions.
 */
public class d {

	/** joins path parts */
	public static String a(String... parts) {
		return FileUtil.joinPath(parts);
	}

	/** creates the directory with its parents */
	public static boolean a(String dir) {
		return FileUtil.createDir(dir);
	}

	/** copies a file */
	public static boolean a(File src, File dest, boolean overwrite) {
		return FileUtil.copyFile(src, dest, overwrite);
	}

	/** renames (moves) a file or directory */
	public static boolean a(String from, String to) {
		return FileUtil.renameFile(from, to);
	}

	/** file name of a path, with or without its extension */
	public static String a(String path, boolean withExtension) {
		return FileUtil.getFileName(path, withExtension);
	}

	/**
	 * size text, e.g. 1536 gives "1.50KB" and 3145728 gives "3.00MB"
	 */
	public static String a(long size) {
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
	public static boolean a(Context context, String assetPath, String dir, String name) {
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

	/** deletes a file or directory */
	public static boolean b(String path) {
		return FileUtil.deleteFile(path);
	}

	/** deletes a directory with its content */
	public static boolean e(String path) {
		return FileUtil.deleteDir(path);
	}

	/** whether the path exists */
	public static boolean f(String path) {
		return FileUtil.exists(path);
	}

	/** the File of a path, with its parent directory created */
	public static File g(String path) {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		return file;
	}

	/** extension of a path or url, without the dot */
	public static String h(String path) {
		return FileUtil.getFileExtension(path);
	}
}
