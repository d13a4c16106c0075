package com.nd.hilauncherdev.common.util;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件与路径操作：存在判断、路径拼接、复制、删除、改名、读取
 */
public class FileUtil {

	/**
	 * 只接受普通文件（不含目录）
	 */
	public static final FileFilter FILE_FILTER = new FileFilter() {
		@Override
		public boolean accept(File file) {
			return file.isFile();
		}
	};

	// ---------------- 存在判断 ----------------

	/**
	 * 路径为 null 或不存在时为 false
	 */
	public static boolean exists(String path) {
		return path != null && path.length() > 0 && new File(path).exists();
	}

	public static boolean fileExists(String path) {
		return exists(path);
	}

	public static boolean isFileExist(String path) {
		return exists(path);
	}

	public static boolean isFileExists(String path) {
		return exists(path);
	}

	public static boolean hasSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isSdCardAvailable() {
		return hasSdCard();
	}

	// ---------------- 路径 ----------------

	/**
	 * 用一个 "/" 连接各段，例如 ("a/", "/b") 得 "a/b"；null 段跳过
	 */
	public static String joinPath(String... parts) {
		StringBuilder sb = new StringBuilder();
		if (parts == null) {
			return "";
		}
		for (String part : parts) {
			if (part == null || part.length() == 0) {
				continue;
			}
			if (sb.length() == 0) {
				sb.append(part);
				continue;
			}
			boolean endSlash = sb.charAt(sb.length() - 1) == '/';
			boolean startSlash = part.charAt(0) == '/';
			if (endSlash && startSlash) {
				sb.append(part, 1, part.length());
			} else if (endSlash || startSlash) {
				sb.append(part);
			} else {
				sb.append('/').append(part);
			}
		}
		return sb.toString();
	}

	public static String joinPaths(String... parts) {
		return joinPath(parts);
	}

	public static String concatPath(String... parts) {
		return joinPath(parts);
	}

	public static String combinePath(String... parts) {
		return joinPath(parts);
	}

	public static File getFile(String path) {
		return new File(path);
	}

	public static File toFile(String path) {
		return new File(path);
	}

	/**
	 * 路径最后一段的名字；withExtension 为 false 时去掉最后一个点及其后的部分，
	 * 例如 ("/a/b.zip", false) 得 "b"，("/a/b.zip", true) 得 "b.zip"
	 */
	public static String getFileName(String path, boolean withExtension) {
		if (path == null) {
			return null;
		}
		String name = path;
		int end = name.length();
		while (end > 0 && name.charAt(end - 1) == '/') {
			end--;
		}
		name = name.substring(0, end);
		name = name.substring(name.lastIndexOf('/') + 1);
		if (!withExtension) {
			int dot = name.lastIndexOf('.');
			if (dot > 0) {
				name = name.substring(0, dot);
			}
		}
		return name;
	}

	public static String resolvePath(String path, boolean withExtension) {
		return getFileName(path, withExtension);
	}

	public static String getRelativePath(String path, boolean withExtension) {
		return getFileName(path, withExtension);
	}

	public static String encodePath(String path, boolean withExtension) {
		return getFileName(path, withExtension);
	}

	public static String getFileNameWithoutExtension(String path, boolean withExtension) {
		return getFileName(path, withExtension);
	}

	/**
	 * 网址中的文件名，去掉 "?" 后的参数，例如 "http://x/a.apk?v=1" 得 "a.apk"
	 */
	public static String getFileNameFromUrl(String url, boolean withExtension) {
		if (url == null) {
			return null;
		}
		int q = url.indexOf('?');
		if (q >= 0) {
			url = url.substring(0, q);
		}
		return getFileName(url, withExtension);
	}

	/**
	 * 最后一个点之后的扩展名（不含点），没有时为 ""
	 */
	public static String getFileExtension(String path) {
		String name = getFileName(path, true);
		if (name == null) {
			return "";
		}
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1);
	}

	/**
	 * 目录本身或文件所在的目录
	 */
	public static String getDirName(String path) {
		if (path == null) {
			return null;
		}
		File file = new File(path);
		if (file.isDirectory()) {
			return file.getPath();
		}
		return file.getParent();
	}

	/**
	 * 确保目录存在并返回该路径
	 */
	public static String getDirPath(String path) {
		createDir(path);
		return path;
	}

	public static String resolvePath(String path) {
		return getDirPath(path);
	}

	/**
	 * 目录下被 filter 接受的文件名
	 */
	public static List<String> getFileNames(String dir, FileFilter filter, boolean withExtension) {
		List<String> names = new ArrayList<String>();
		if (dir == null) {
			return names;
		}
		File[] files = new File(dir).listFiles(filter);
		if (files == null) {
			return names;
		}
		for (File f : files) {
			names.add(getFileName(f.getName(), withExtension));
		}
		return names;
	}

	// ---------------- 创建 ----------------

	public static boolean createDir(String path) {
		if (path == null) {
			return false;
		}
		File dir = new File(path);
		return dir.isDirectory() || dir.mkdirs();
	}

	public static boolean createDir(String path, boolean withParents) {
		if (path == null) {
			return false;
		}
		File dir = new File(path);
		return dir.isDirectory() || (withParents ? dir.mkdirs() : dir.mkdir());
	}

	/**
	 * 创建空文件（连同父目录）；已存在时不动
	 */
	public static boolean createFile(String path) {
		if (path == null) {
			return false;
		}
		File file = new File(path);
		if (file.exists()) {
			return true;
		}
		File parent = file.getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		try {
			return file.createNewFile();
		} catch (IOException e) {
			return false;
		}
	}

	// ---------------- 复制 ----------------

	/**
	 * 复制文件；目标已存在且 overwrite 为 false 时不复制。目标的父目录按需创建
	 */
	public static boolean copyFile(File src, File dest, boolean overwrite) {
		if (src == null || dest == null || !src.isFile()) {
			return false;
		}
		if (dest.exists()) {
			if (!overwrite) {
				return false;
			}
			dest.delete();
		}
		File parent = dest.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(src);
			out = new FileOutputStream(dest);
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			out.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			dest.delete();
			return false;
		} finally {
			close(in);
			close(out);
		}
	}

	public static boolean copyFile(String src, String dest, boolean overwrite) {
		if (src == null || dest == null) {
			return false;
		}
		return copyFile(new File(src), new File(dest), overwrite);
	}

	public static boolean copyFile(String src, String dest) {
		return copyFile(src, dest, true);
	}

	/**
	 * 复制目录（含子目录）到 dest
	 */
	public static boolean copyDirectory(String src, String dest) {
		if (src == null || dest == null) {
			return false;
		}
		File from = new File(src);
		if (!from.isDirectory()) {
			return false;
		}
		File to = new File(dest);
		if (!to.isDirectory() && !to.mkdirs()) {
			return false;
		}
		File[] children = from.listFiles();
		if (children == null) {
			return true;
		}
		boolean ok = true;
		for (File child : children) {
			File target = new File(to, child.getName());
			if (child.isDirectory()) {
				ok &= copyDirectory(child.getPath(), target.getPath());
			} else {
				ok &= copyFile(child, target, true);
			}
		}
		return ok;
	}

	/**
	 * 复制文件或目录，目标已有时覆盖
	 */
	public static boolean copy(String src, String dest) {
		if (src == null) {
			return false;
		}
		if (new File(src).isDirectory()) {
			return copyDirectory(src, dest);
		}
		return copyFile(src, dest, true);
	}

	public static boolean copyToPath(String src, String dest) {
		return copy(src, dest);
	}

	// ---------------- 删除 ----------------

	/**
	 * 删除文件或目录（含内容）
	 */
	public static boolean deleteFile(String path) {
		if (path == null) {
			return false;
		}
		return delete(new File(path));
	}

	public static boolean deleteDir(String path) {
		return deleteFile(path);
	}

	public static boolean deleteDirectory(String path) {
		return deleteFile(path);
	}

	public static boolean deletePath(String path) {
		return deleteFile(path);
	}

	public static boolean deleteAll(String path) {
		return deleteFile(path);
	}

	/**
	 * 清空目录内容，保留目录本身
	 */
	public static boolean clearDir(String path) {
		if (path == null) {
			return false;
		}
		File[] children = new File(path).listFiles();
		if (children == null) {
			return false;
		}
		boolean ok = true;
		for (File child : children) {
			ok &= delete(child);
		}
		return ok;
	}

	private static boolean delete(File file) {
		if (!file.exists()) {
			return false;
		}
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					delete(child);
				}
			}
		}
		return file.delete();
	}

	// ---------------- 改名 ----------------

	/**
	 * 改名（移动）；目标已存在时先删除目标
	 */
	public static boolean renameFile(String from, String to) {
		if (from == null || to == null) {
			return false;
		}
		File src = new File(from);
		if (!src.exists()) {
			return false;
		}
		File dest = new File(to);
		if (dest.exists()) {
			delete(dest);
		}
		File parent = dest.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		return src.renameTo(dest);
	}

	public static boolean rename(String from, String to) {
		return renameFile(from, to);
	}

	// ---------------- 读取 ----------------

	/**
	 * 以 UTF-8 读出整个文件；文件不存在或读取失败时为 null
	 */
	public static String readFileContent(String path) {
		if (path == null) {
			return null;
		}
		File file = new File(path);
		if (!file.isFile()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				bos.write(buf, 0, n);
			}
			return new String(bos.toByteArray(), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			close(in);
		}
	}

	public static String readFileToString(String path) {
		return readFileContent(path);
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}
}
