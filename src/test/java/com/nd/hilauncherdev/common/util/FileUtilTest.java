/*
 * Exercises the FileUtil and FileUtils helpers inside a JUnit temporary folder. It copies a file
 * with and without overwrite, copies a folder under a temp name, renames it over an older copy and
 * deletes trees. It also splits and joins paths and URLs. The write helper creates parent folders
 * and a UTF-8 file, so each test builds its own tree.
 */
package com.nd.hilauncherdev.common.util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FileUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File write(File file, String text) throws IOException {
		// The tests write into nested folders that don't exist yet, so the parents are made first.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes("UTF-8"));
		out.close();
		return file;
	}

	@Test
	public void copyFileCreatesTheTargetFolderAndHonoursOverwrite() throws IOException {
		File src = write(new File(tmp.getRoot(), "a/bg.jpg"), "new");
		File dest = new File(tmp.getRoot(), "theme/diy/bg.jpg");

		// theme/diy doesn't exist yet, so a true result with the content copied shows that
		// copyFile creates the target folder.
		assertTrue(FileUtil.copyFile(src, dest, true));
		assertEquals("new", FileUtil.readFileContent(dest.getPath()));

		write(dest, "kept");
		// With overwrite false and a target already there, the copy fails and the target keeps its
		// content.
		assertFalse(FileUtil.copyFile(src, dest, false));
		assertEquals("kept", FileUtil.readFileContent(dest.getPath()));

		File missing = new File(tmp.getRoot(), "none.jpg");
		File target = new File(tmp.getRoot(), "out/none.jpg");
		// A missing source fails and leaves no target file behind.
		assertFalse(FileUtils.copyFile(missing, target, true));
		assertFalse(target.exists());
	}

	@Test
	public void copyDirectoryThenRenameReplacesTheOldCopyAndDeleteRemovesTrees() throws IOException {
		File skin = new File(tmp.getRoot(), "skin");
		write(new File(skin, "widget/lockscreen/91lock_theme.xml"), "<theme/>");
		String temp = new File(tmp.getRoot(), "lock/skin.temp").getPath();
		String target = new File(tmp.getRoot(), "lock/skin").getPath();
		// old.txt stands in the target like an earlier copy. Its absence after the rename shows
		// the folder is replaced, not merged.
		write(new File(target, "old.txt"), "old");

		assertTrue(FileUtil.copyDirectory(skin.getPath(), temp));
		assertTrue(FileUtil.rename(temp, target));
		assertTrue(FileUtil.exists(target + "/widget/lockscreen/91lock_theme.xml"));
		assertFalse(FileUtil.exists(target + "/old.txt"));
		assertFalse(FileUtil.exists(temp));

		assertTrue(FileUtil.deleteDir(target));
		assertFalse(FileUtil.exists(target));
		// A null path gives false rather than an exception.
		assertFalse(FileUtil.exists(null));
	}

	@Test
	public void pathAndNameRules() {
		// The trailing and leading slashes meet as a single slash.
		assertEquals("/sdcard/a/b.png", FileUtil.joinPath("/sdcard/a/", "/b.png"));
		assertEquals("/sdcard/a/widget/lockscreen", FileUtils.combinePath(new String[] { "/sdcard/a", "widget/lockscreen" }));
		assertEquals("wall.jpg", FileUtil.getFileName("/sdcard/x/wall.jpg", true));
		assertEquals("wall", FileUtil.getFileName("/sdcard/x/wall.jpg", false));
		// the wallpaper copy is named by the source's last segment; the lookup must get that name
		assertEquals("wall.jpg", FileUtils.encodePath("/sdcard/x/wall.jpg", true));
		// With a trailing slash, the last non-empty segment is the name.
		assertEquals("theme", FileUtil.getFileName("/sdcard/theme/", true));
		assertEquals("apk", FileUtil.getFileExtension("http://h.example/dl/a.b.apk"));
		// The query string is dropped before the name is taken from the URL.
		assertEquals("a.apk", FileUtil.getFileNameFromUrl("http://h.example/dl/a.apk?v=2", true));
	}
}
