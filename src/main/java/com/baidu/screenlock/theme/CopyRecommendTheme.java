/*
 * Installs bundled and legacy lock themes onto external storage and lists themes found there.
 * copyTheme copies each asset under recommendthemeV6 into the theme base folder as a zip, extracts
 * it with zipToFile into a folder named after the asset, then hands the theme folder to LockerMgr.
 * copyOldLock copies one bundled apt file into the folder CommonPaths gives for 1.
 * loadThemeSkinFromSdcard scans the themeV4 folder and builds one LockItem per distinct theme name
 * through getLockDetail. Both copy methods do nothing unless external storage is mounted.
 */
package com.baidu.screenlock.theme;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import com.baidu.screenlock.core.common.constants.CommonPaths;
import com.baidu.screenlock.core.common.model.LockItem;
import com.baidu.screenlock.core.common.util.CompratorByLastModified;
import com.baidu.screenlock.core.lock.utils.CommonLockUtil;
import com.baidu.screenlock.lockcore.service.LockerMgr;
import com.nd.hilauncherdev.common.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class CopyRecommendTheme {
    /**
     * Folder read by loadThemeSkinFromSdcard; it is fixed once, when the class loads, from the
     * external storage path at that moment.
     */
    private static final String ThemeV4Dir = Environment.getExternalStorageDirectory().getPath() + "/91zns/themeV4";
    private static final String ThemeV6Dir = CommonLockUtil.BASE_DIR;
    /**
     * Asset folder whose entries copyTheme treats as zipped themes.
     */
    private static final String RecommendThemeV6Dir = "recommendthemeV6";

    /**
     * 从assets目录中复制推荐主题到主题目录并解压
     */
    public static void copyTheme(Context context) {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            AssetManager assetManager = context.getAssets();
            // The base folder is made first so the per-theme folders and zip copies below have a
            // parent.
            File file = new File(ThemeV6Dir);
            if (!file.exists()) {
                file.mkdirs();
            }

            try {
                String filenames[] = assetManager.list(RecommendThemeV6Dir);
                for (String filename : filenames) {
                    InputStream inputStream = assetManager.open(RecommendThemeV6Dir + "/" + filename);
                    File target = new File(ThemeV6Dir + "/" + filename);
                    // An existing folder for this theme is removed so extraction starts empty; the
                    // zip itself is not removed, and copyFile skips a zip that already exists, so
                    // a leftover zip is reused as is.
                    if (target.exists()) {
                        FileUtil.deletePath(ThemeV6Dir + "/" + filename);
                    }
                    target.mkdirs();
                    // Example: asset "blue.apt" is written to <base>/blue.apttheme.zip and then
                    // extracted into <base>/blue.apt.
                    copyFile(inputStream, ThemeV6Dir, filename + "theme.zip");

                    //解压
                    File file1 = new File(ThemeV6Dir + "/" + filename + "theme.zip");
                    // The zip exists only if copyFile wrote it or it was already there; otherwise
                    // this theme is skipped without notice.
                    if (file1.exists()) {
                        zipToFile(ThemeV6Dir + "/" + filename + "theme.zip", ThemeV6Dir + "/" + filename);
                        // Names containing "apt" hold the lock theme four levels down, under the
                        // same widget/lockscreen/locktheme/91Lock path AptTypeTheme builds; other
                        // themes use their folder root.
                        if(filename.contains("apt")) {
                            String dir = ThemeV6Dir + "/" + filename + "/widget/lockscreen" + "/locktheme/91Lock/";
                            LockerMgr.setPkgSoLock(context, dir);
                            LockerMgr.copyThemeToData(context, dir, 4);
                        } else {
                            String dir = ThemeV6Dir + "/" + filename + "/";
                            LockerMgr.setPkgSoLock(context, ThemeV6Dir + "/" + filename + "/");
                            LockerMgr.copyThemeToData(context, dir, 4);
                        }

                        //删除zip文件
                        file1.delete();
                    }
                }
            } catch (Exception e) {
                // The catch is outside the loop, so one failing asset stops the install of every
                // asset after it.
                e.printStackTrace();
            }
        }
    }

    //迁移老主题
    public static void copyOldLock(Context context) {
        // Unlike copyTheme, an existing copy of the old theme is left in place, because copyFile
        // skips files that already exist.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            AssetManager assetManager = context.getAssets();
            String dir = CommonPaths.getLockThemeDir(1);
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();
            }
            try {
                InputStream inputStream = assetManager.open("com.lock.locktheme.old_default.apt");
                copyFile(inputStream, dir, "com.lock.locktheme.old_default.apt");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Streams inputStream into storeDir/filename in 1 KB chunks only when that file does not exist
     * yet; after a full copy both streams are closed here.
     */
    private static void copyFile(InputStream inputStream, String storeDir, String filename) {
        File file = new File(storeDir + "/" + filename);
        if (!file.exists()) {
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                byte[] bytes = new byte[1024];
                int bytesReader;
                while ((bytesReader = inputStream.read(bytes)) != -1) {
                    fileOutputStream.write(bytes, 0, bytesReader);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                inputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Extracts the entries of the zip at zipPath under saveDir, recursing into nested zips, then
     * deletes the zip and returns true; any exception on the way leaves the result false.
     */
    public static boolean zipToFile(String zipPath, String saveDir) {
        boolean isSuccess = false;
        try {
            FileInputStream fis = new FileInputStream(zipPath);
            ZipInputStream zipInputStream = new ZipInputStream(fis);

            ZipEntry zipEntry;
            byte[] buffer = new byte[1024];
            String basePath = new File(saveDir).getCanonicalPath();
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                // Backslashes become slashes so entries written with Windows separators still
                // produce subfolders.
                String entryName = zipEntry.getName().replace("\\", "/");
                File file = new File(saveDir + "//" + entryName);
                String filePath = file.getCanonicalPath();
                // Entries whose canonical path lands outside saveDir, such as "../x", are skipped
                // without writing; the separator suffix keeps a sibling like saveDir + "2" from
                // passing the prefix test.
                if (!filePath.equals(basePath) && !filePath.startsWith(basePath + File.separator)) {
                    zipInputStream.closeEntry();
                    continue;
                }
                File parentFile = new File(file.getParentFile().getPath());

                if (zipEntry.isDirectory()) {
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    zipInputStream.closeEntry();
                } else {
                    // Parent folders are made here because a zip need not list directory entries
                    // before the files inside them.
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    FileOutputStream fileOutputStream = new FileOutputStream(file);

                    String tempZipPath = file.getAbsolutePath();
                    int bytesReader;
                    while ((bytesReader = zipInputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, bytesReader);
                    }
                    zipInputStream.closeEntry();
                    fileOutputStream.close();

                    // 有zip中的zip
                    if (tempZipPath.endsWith(".zip")) {
                        String diskSaveDir = tempZipPath.substring(0, tempZipPath.lastIndexOf(".zip"));

                        zipToFile(tempZipPath, diskSaveDir);
                    }
                }
            }
            fis.close();
            zipInputStream.close();

            // Reached only after every entry was handled, so a failure part way leaves the source
            // zip on disk.
            File file = new File(zipPath);
            file.delete();

            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    //加载主题列表
    public static ArrayList<LockItem> loadThemeSkinFromSdcard(Context context) {
        ArrayList<LockItem> list = new ArrayList<LockItem>();
        // Used as a set of theme names already added.
        HashMap<String, String> nameMap = new HashMap<String, String>();
        File dir = new File(ThemeV4Dir);
        if (dir.exists() && dir.isDirectory()) {
            File[] themes = dir.listFiles();
            if (themes != null) {
                // Sorted with the last-modified comparator before the scan, so when names repeat,
                // the folder that sorts first is the one kept.
                Arrays.sort(themes, new CompratorByLastModified());
                for (File file : themes) {
                    if (file.isDirectory()) {
                        LockItem item = CopyRecommendTheme.getLockDetail(context, file);
                        if (item != null) {
                            // A null name would turn into "null" here, but getLockDetail only
                            // returns items whose name is non-empty.
                            String existKey = item.resName + "";
                            if (nameMap.get(existKey) == null) {
                                list.add(item);
                                nameMap.put(existKey, existKey);
                            }
                        }

                    }
                }
            }
        }
        return list;
    }

    /**
     * 加载皮肤信息
     */
    public static LockItem getLockDetail(Context context, File file) {
        // Returns null unless theme_name is non-empty and theme_type is ios7, transparent or
        // upglide, and also when reading either value throws.
        LockItem item = null;
        try {
            String resId = file.getName();
            String resFilePath = file.getAbsolutePath();
            String name = ThemeReadResource.getThemeStringByPath(context, resFilePath, "theme_name");
            String themName = ThemeReadResource.getThemeStringByPath(context, resFilePath, "theme_type");
            if (name != null && !"".equals(name) && ("ios7".equals(themName) || "transparent".equals(themName) || "upglide".equals(themName))) {
                item = new LockItem();
                item.resId = resId;
                item.resName = name;
                // resId is the folder name, themeSkinAptPath the full folder path, and the preview
                // is expected as preview.b inside that folder.
                item.previewUrl = resFilePath + "/preview.b";
                item.themeSkinType = 4099;
                item.themeSkinAptPath = file.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }
}
