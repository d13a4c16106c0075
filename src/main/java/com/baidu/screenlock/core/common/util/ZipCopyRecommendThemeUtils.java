/*
 * Zips and unzips folders of files with java.util.zip. upZipFile walks the archive entries and
 * writes each under the target folder, and zipToFile wraps it as a boolean call that can delete
 * the archive afterwards. zipFiles writes a new archive, recursing through folders via zipFile.
 * Both directions stream through read/write loops with an 8 KB buffer.
 */
package com.baidu.screenlock.core.common.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * 主题包的压缩与解压
 */
public class ZipCopyRecommendThemeUtils {

	private static final int BUFF_SIZE = 8 * 1024;

	/**
	 * 解压 zip 到目录 folderPath（不存在时创建）；跳出目标目录的条目被忽略
	 */
	public static void upZipFile(File zipFile, String folderPath) throws IOException {
		File desDir = new File(folderPath);
		if (!desDir.exists()) {
			desDir.mkdirs();
		}
		// The trailing separator keeps a sibling folder that shares the prefix, such as out2 next
		// to out, from passing the startsWith test below.
		String base = desDir.getCanonicalPath() + File.separator;
		ZipFile zf = new ZipFile(zipFile);
		try {
			for (Enumeration<? extends ZipEntry> entries = zf.entries(); entries.hasMoreElements();) {
				ZipEntry entry = entries.nextElement();
				// Backslashes become slashes, so archives built with Windows separators still map
				// to subfolders.
				File desFile = new File(desDir, entry.getName().replace("\\", "/"));
				// Canonical paths resolve .. and symbolic links, so an entry such as ../x lands
				// outside base and is skipped.
				if (!desFile.getCanonicalPath().startsWith(base)) {
					continue;
				}
				if (entry.isDirectory()) {
					desFile.mkdirs();
					continue;
				}
				File parent = desFile.getParentFile();
				if (parent != null && !parent.exists()) {
					parent.mkdirs();
				}
				// copy closes the output stream itself; the entry's input stream is closed here.
				InputStream in = zf.getInputStream(entry);
				try {
					copy(in, new FileOutputStream(desFile));
				} finally {
					in.close();
				}
			}
		} finally {
			// The ZipFile is closed even when an entry fails part way.
			zf.close();
		}
	}

	/**
	 * 解压 zip 文件到目录 filePath；deleteSource 为真时成功后删除源文件
	 */
	public static boolean zipToFile(String file, String filePath, boolean deleteSource) {
		try {
			// Any exception, including one for a missing or broken archive, becomes false; the
			// source is deleted only after a full extraction, though files already written stay.
			upZipFile(new File(file), filePath);
			if (deleteSource) {
				new File(file).delete();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 把文件（目录则连同其下内容）压缩到 zipFile，条目以各文件名为根
	 */
	public static void zipFiles(Collection<File> resFileList, File zipFile) throws IOException {
		File parent = zipFile.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		// The output is buffered with the same 8 KB size that the copy loops use.
		ZipOutputStream zipout = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile), BUFF_SIZE));
		try {
			for (File resFile : resFileList) {
				zipFile(resFile, zipout, "");
			}
		} finally {
			zipout.close();
		}
	}

	private static void zipFile(File resFile, ZipOutputStream zipout, String rootpath) throws IOException {
		// rootpath carries the chain of parent folders, so b.txt inside folder a becomes the entry
		// a/b.txt.
		String name = rootpath + resFile.getName();
		if (resFile.isDirectory()) {
			File[] fileList = resFile.listFiles();
			// A trailing slash marks a directory entry, so empty folders are kept in the archive
			// too.
			zipout.putNextEntry(new ZipEntry(name + "/"));
			zipout.closeEntry();
			// listFiles returns null for a folder it cannot read, and then only the folder's own
			// entry is written.
			if (fileList != null) {
				for (File file : fileList) {
					zipFile(file, zipout, name + "/");
				}
			}
			return;
		}
		zipout.putNextEntry(new ZipEntry(name));
		InputStream in = new BufferedInputStream(new FileInputStream(resFile), BUFF_SIZE);
		try {
			byte[] buffer = new byte[BUFF_SIZE];
			int len;
			while ((len = in.read(buffer)) != -1) {
				zipout.write(buffer, 0, len);
			}
		} finally {
			in.close();
		}
		zipout.closeEntry();
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[BUFF_SIZE];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			out.close();
		}
	}
}
