/*
 * Collects the lock screen themes found on the device into LockItem lists for display. Each of the
 * two synchronized entry points first stores the current theme in the static currentTheme. It then
 * scans theme folders (subdirectories sorted newest first by getDirLastModified), installed
 * packages that answer the skin intent action, and skins found on the sdcard. Each scanned theme
 * goes through addItem, which flags the item whose resId matches currentTheme and moves it to the
 * front of its own sublist. The sublists are then joined in a fixed order, so the current item
 * leads only its own group, not the whole result.
 */
package com.baidu.screenlock.lockcore.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.baidu.screenlock.core.common.constants.LockCommonGlobal;
import com.baidu.screenlock.core.common.model.LockItem;
import com.baidu.screenlock.core.lock.lockcore.manager.ThemeSkinLoader;
import com.baidu.screenlock.core.lock.lockview.LockType;
import com.baidu.screenlock.core.lock.utils.IOUtils;
import com.baidu.screenlock.lockcore.service.LockerMgr;
import com.baidu.screenlock.theme.CopyRecommendTheme;
import com.baidu.screenlock.util.LockUtil;
import com.nd.hilauncherdev.common.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class LocalLockLoader {
    public static final String sIos8LockName = "画报锁屏";
    public static final String picFlowthemeName = "遇见你，真美好";
    public static final String sMoneyLock = "挣钱锁屏";
    /**
     * Shared between an entry method and addItem during one scan. It must be refreshed before any
     * addItem call, and addItem replaces it with the matching scanned object.
     */
    private static LockItem currentTheme = null;

    /**
     * Public alias for getLocalLock. The result starts with the built-in default and picture-flow
     * items.
     */
    public static ArrayList loadLocalLock(Context context) {
        return getLocalLock(context);
    }

    /**
     * Gathers only the v6 user-made themes, in the order diy, then icon, then character items.
     * Entries in the share folder are split between the icon and character lists by whichever
     * config check passes first.
     */
    public static synchronized ArrayList getLocalDiyLock(Context context) {
        ArrayList items = new ArrayList();
        ArrayList iconList = new ArrayList();
        ArrayList roleList = new ArrayList();
        ArrayList diyList = new ArrayList();
        currentTheme = LockerMgr.getCurrentTheme(context);

        //11. v6 diy
        readThemeV6Diy(diyList, LockUtil.BASE_THEMEV6_DIY);
        //12. v6 share
        readThemeV6Share(iconList, roleList, LockUtil.BASE_THEMEV6_SHARE);
        //13. v6 icon
        readThemeV6Icon(iconList, LockUtil.BASE_THEMEV6_ICON);
        //15. v6 character
        readThemeV6Character(roleList, LockUtil.BASE_THEMEV6_CHARACTER);

        if (diyList.size() != 0) {
            items.addAll(diyList);
        }
        if (iconList.size() != 0) {
            items.addAll(iconList);
        }
        if (roleList.size() != 0) {
            items.addAll(roleList);
        }
        return items;
    }

    /**
     * Matches by resId alone, so two items with resId "abc" match even if their names differ. A
     * null item, a null target or a null resId on either side yields false.
     */
    private static boolean isCurrenLock(LockItem item1, LockItem diyTheme) {
        if (item1 != null && diyTheme != null && item1.resId != null) {
            return diyTheme.resId != null && item1.resId.equals(diyTheme.resId);
        } else {
            return false;
        }
    }

    // The current theme goes to the front of the list.
    private static void addItem(ArrayList items, LockItem item) {
        // isCurrent is set explicitly, so the flag reflects this scan even if the same object was
        // flagged earlier.
        if (!isCurrenLock(item, currentTheme)) {
            item.isCurrent = false;
            items.add(item);
        } else {
            item.isCurrent = true;
            // If two items share the current resId, each one is moved to index 0, so the last one
            // found ends up first.
            currentTheme = item;
            items.add(0, item);
        }
    }

    /**
     * Returns the default item, the picture-flow item, then live wallpaper themes, then ordinary
     * themes. Ordinary themes keep scan order: BASE_DIR, BASE_DIR_OLD, recommended skins, skin
     * packages, then sdcard third-party skins, except that a current item is moved to the front of
     * them.
     */
    private static synchronized ArrayList getLocalLock(Context context) {
        ArrayList items = new ArrayList();
        ArrayList themeList = new ArrayList();
        ArrayList liveWallpaperList = new ArrayList();
        ArrayList diyList = new ArrayList();
        ArrayList rolesList = new ArrayList();
        currentTheme = LockerMgr.getCurrentTheme(context);

        //add default lock
        LockItem deflocktheme = getDefaultTheme();
        // Built-in items bypass addItem. They are flagged when current but keep their fixed places
        // at the head of the list.
        if (deflocktheme != null) {
            if (isCurrenLock(deflocktheme, currentTheme)) {
                deflocktheme.isCurrent = true;
            }
            items.add(deflocktheme);
        }

        //add picflow lock
        LockItem newlock = getPicFlowTheme();
        if (isCurrenLock(newlock, currentTheme)) {
            newlock.isCurrent = true;
        }
        items.add(newlock);

        //1. read normal lock screen theme
        readTheme(themeList, liveWallpaperList, LockUtil.BASE_DIR);

        //2. read lock screen theme from the old directory
        readTheme(themeList, liveWallpaperList, LockUtil.BASE_DIR_OLD);

        //3. read local recommend skin theme
        ArrayList<LockItem> recommendSkins = CopyRecommendTheme.loadThemeSkinFromSdcard(context);
        if (recommendSkins != null) {
            for (LockItem item : recommendSkins) {
                addItem(themeList, item);
            }
        }

        //4. read third app lock screen theme
        HashMap skinMaps = new HashMap();
        // Every activity that resolves this action becomes an item whose resId is its package name
        // and whose themeSkinType is 1.
        Intent mainIntent = new Intent();
        mainIntent.setAction("cn.com.nd.s.skin");
        PackageManager pkManager = context.getPackageManager();
        List pkApps = pkManager.queryIntentActivities(mainIntent, 32);
        for (int i = 0; i < pkApps.size(); i++) {
            ResolveInfo info = (ResolveInfo) pkApps.get(i);
            LockItem item = new LockItem();
            item.resId = info.activityInfo.packageName;
            item.resName = info.loadLabel(pkManager).toString();
            item.apkUrl = "";
            item.previewUrl = "";
            item.themeSkinType = 1;
            item.themeSkinZnsType = 0;
            addItem(themeList, item);
            // Key and value are both the package name, so the map acts as a set of package names
            // handed to ThemeSkinLoader in step 5.
            skinMaps.put(info.activityInfo.packageName, info.activityInfo.packageName);
        }

        //5. read third app lock screen theme from sdcard
        ArrayList<LockItem> thirdAppSkins = ThemeSkinLoader.loadThemeSkinFromSdcard(context, skinMaps);
        if (thirdAppSkins != null) {
            for (LockItem item : thirdAppSkins) {
                addItem(themeList, item);
            }
        }

        if (diyList.size() != 0) {
            items.addAll(diyList);
        }
        if (rolesList.size() != 0) {
            items.addAll(rolesList);
        }
        // Live wallpaper themes from both directories come before all ordinary themes.
        if (liveWallpaperList.size() > 0) {
            items.addAll(liveWallpaperList);
        }
        //将themelist添加到itmes里
        items.addAll(themeList);

        return items;
    }

    /**
     * Built-in item whose previewUrl holds a drawable: reference rather than a file path. Its
     * resId is the default lock type's file name.
     */
    private static LockItem getDefaultTheme() {
        LockItem deflocktheme = new LockItem();
        deflocktheme.resId = LockType.LOCKTYPE_DEFAULT.getFileName();
        deflocktheme.resName = sIos8LockName;
        ComponentName dHanlder = LockUtil.queryDefaultHome(LockCommonGlobal.getApplicationContext());
        if (dHanlder != null && "com.baidu.android.launcher".equals(dHanlder.getPackageName())) {
            deflocktheme.previewUrl = "drawable:lock_preview_91_mini";
        } else {
            deflocktheme.previewUrl = "drawable:lock_preview_91_mini";
        }
        deflocktheme.themeSkinType = LockType.LOCKTYPE_DEFAULT.getId();
        deflocktheme.themeSkinAptPath = "";

        return deflocktheme;
    }

    private static LockItem getPicFlowTheme() {
        LockItem deflocktheme = new LockItem();
        deflocktheme.resId = LockType.LOCKTYPE_PICFLOW.getFileName();
        deflocktheme.resName = picFlowthemeName;
        deflocktheme.previewUrl = "drawable:lock_preview_upslide_mini";
        deflocktheme.themeSkinType = LockType.LOCKTYPE_PICFLOW.getId();
        deflocktheme.themeSkinAptPath = "";
        return deflocktheme;
    }

    private static LockItem getMoneyLockTheme() {
        LockItem deflocktheme = new LockItem();
        deflocktheme.resId = LockType.LOCKTYPE_MONEY_LOCK.getFileName();
        deflocktheme.resName = sMoneyLock;
        deflocktheme.previewUrl = "drawable:lock_preview_money_lock_mini";
        deflocktheme.themeSkinType = LockType.LOCKTYPE_MONEY_LOCK.getId();
        deflocktheme.themeSkinAptPath = "";
        return deflocktheme;
    }

    /**
     * Passes each subdirectory of dir, newest first and skipping names that start with .thumb, to
     * getThemeSo, which picks the target list. A null or missing dir adds nothing.
     */
    private static void readTheme(ArrayList items, ArrayList liveWallpaperList, String dir) {

        List themeNames = getDirLastModified(dir, new CompratorByLastModifiedDesc());

        Iterator i = themeNames.iterator();

        while (i.hasNext()) {
            String name = (String) i.next();

            if (!(name.startsWith(".thumb"))) {

                getThemeSo(items, liveWallpaperList, dir, name);
            }
        }
    }

    /**
     * Each entry is tested as a character, then an icon, then a diy theme, and the first match
     * wins. Characters go to roleList and the rest go to items. A failure on one entry is printed
     * and the loop moves on to the next.
     */
    private static void readThemeV6Share(ArrayList items, ArrayList roleList, String dir) {
        List fileList = getDirLastModified(dir, new CompratorByLastModifiedDesc());
        Iterator i = fileList.iterator();
        while (i.hasNext()) {
            String name = (String) i.next();
            if (!(name.startsWith(".thumb"))) {
                try {
                    if (LockUtil.checkThemeCharacterConfig(dir + "/" + name)) {
                        addItem(roleList, LockUtil.getThemeV6Character(dir, name));
                    } else if (LockUtil.checkThemeIconConfig(dir + "/" + name)) {
                        addItem(items, LockUtil.getThemeV6Icon(dir + "/" + name));
                    } else if (LockUtil.checkThemeDiyConfig(FileUtil.concatPath(new String[]{dir, name}))) {
                        addItem(items, LockUtil.getThemeV6Diy(dir, name));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Adds to roleList, newest first, each subdirectory that passes the character config check. A
     * broken entry does not stop the scan.
     */
    private static void readThemeV6Character(ArrayList roleList, String dir) {
        List fileList = getDirLastModified(dir, new CompratorByLastModifiedDesc());
        Iterator i = fileList.iterator();
        while (i.hasNext()) {
            String name = (String) i.next();
            if (!(name.startsWith(".thumb"))) {
                if (LockUtil.checkThemeCharacterConfig(dir + "/" + name)) {
                    try {
                        addItem(roleList, LockUtil.getThemeV6Character(dir, name));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private static void readThemeV6Diy(ArrayList items, String dir) {
        List fileList = getDirLastModified(dir, new CompratorByLastModifiedDesc());
        Iterator i = fileList.iterator();
        while (i.hasNext()) {
            String name = (String) i.next();
            if (!(name.startsWith(".thumb"))) {
                if (LockUtil.checkThemeDiyConfig(dir + "/" + name)) {
                    try {
                        addItem(items, LockUtil.getThemeV6Diy(dir, name));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * Unlike the diy and character readers, the icon builder receives the joined path rather than
     * dir and name separately.
     */
    private static void readThemeV6Icon(ArrayList items, String dir) {
        List fileList = getDirLastModified(dir, new CompratorByLastModifiedDesc());

        Iterator i = fileList.iterator();
        while (i.hasNext()) {
            String name = (String) i.next();
            if (!(name.startsWith(".thumb"))) {
                if (LockUtil.checkThemeIconConfig(dir + "/" + name)) {
                    try {
                        addItem(items, LockUtil.getThemeV6Icon(dir + "/" + name));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * Builds one item for dir/so without adding it anywhere. Because the lists are null,
     * getThemeSo skips every addItem call, so currentTheme and isCurrent stay untouched.
     */
    public static LockItem getThemeSo(String dir, String so) {
        return getThemeSo(null, null, dir, so);
    }


    /**
     * Recognizes three theme layouts, checked in order: a light_lock_info.json file, a lock widget
     * folder, and a lock file folder. In the last two, an item whose apt path yields a live
     * wallpaper path goes to liveWallpaperList, and otherwise to items. It returns null when
     * nothing matches.
     */
    private static LockItem getThemeSo(ArrayList items, ArrayList liveWallpaperList, String dir, String so) {
        FileInputStream inputStream = null;
        LockItem item = null;
        String path = dir + "/" + so + "/widget/lockscreen/light_lock_info.json";
        // light lock theme described by a json file
        if (FileUtil.isFileExists(path)) {
            try {
                // The lock type is read before the item is created, so a failure here returns
                // null.
                int lockType = LockerMgr.getLockType(path);
                item = new LockItem();
                item.resId = so;
                item.resName = LockUtil.getThemeLockWidgetLockName(dir + "/" + so);
                item.previewUrl = LockUtil.getPreview(dir, so);
                item.themeSkinType = lockType;
                item.themeSkinAptPath = dir + "/" + so + "/widget/lockscreen/";
                if (items != null) {
                    addItem(items, item);
                }

            } catch (Exception ex) {
                ex.printStackTrace();

            }

        } else if (LockUtil.checkThemeLockWidget(dir + "/" + so)) {
            // lock screen widget theme
            try {
                item = new LockItem();
                item.resId = so;
                item.resName = LockUtil.getThemeLockWidgetLockName(dir + "/" + so);
                item.previewUrl = LockUtil.getPreview(dir, so);
                item.themeSkinType = 4;
                item.themeSkinAptPath = LockUtil.getThemeSkinAptPath(dir, so);
                // A non-null live wallpaper path marks the theme as a live wallpaper and routes it
                // to the separate list.
                String wplocalpath = LockCommonManager.getLiveWallPaperPath(item.themeSkinAptPath, false);
                if (wplocalpath != null) {
                    item.isLiveWallpaper = true;
                    if (liveWallpaperList != null) {
                        addItem(liveWallpaperList, item);
                    }
                } else {
                    if (items != null) {
                        addItem(items, item);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();

            }
        } else if (LockUtil.isLockFile(dir + "/" + so + "/")) {
            // lock file theme; the name is the first line of its GBK detail file
            try {
                // The finally block closes this stream whether or not reading succeeds.
                inputStream = new FileInputStream(LockUtil.getdetail(dir + "/" + so));
                List<String> localList = IOUtils.readLines(inputStream, "GBK");

                item = new LockItem();
                item.resId = so;
                // An empty detail file makes get(0) throw. The catch prints it, and the item is
                // returned with only resId set.
                item.resName = localList.get(0);
                item.previewUrl = LockUtil.getPreview_V3(dir, so);
                item.themeSkinType = 4;
                item.themeSkinAptPath = LockUtil.getThemeSkinAptPath_V2(dir, so);

                String wplocalpath = LockCommonManager.getLiveWallPaperPath(item.themeSkinAptPath, false);
                if (wplocalpath != null) {
                    item.isLiveWallpaper = true;
                    if (liveWallpaperList != null) {
                        addItem(liveWallpaperList, item);
                    }
                } else {
                    if (items != null) {
                        addItem(items, item);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                IOUtils.closeSilently(inputStream);
            }

        }

        return item;
    }

    /**
     * Returns the names of the directories directly inside dir, sorted before files are dropped. A
     * null, missing or unlistable dir gives an empty list. E.g. folders a (modified at 200) and b
     * (300) with the newest-first comparator give [b, a].
     */
    public static List getDirLastModified(String dir, Comparator sort) {
        List list = new ArrayList();
        if (null != dir) {
            File filePath = new File(dir);

            File[] subFiles = filePath.listFiles();

            if (null != subFiles) {
                Arrays.sort(subFiles, sort);
                for (File file : subFiles) {
                    if (file.isDirectory()) {
                        list.add(file.getName());
                    }
                }
            }
        }
        return list;
    }

}
