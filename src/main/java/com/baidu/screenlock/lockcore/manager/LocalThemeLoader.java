/*
 * Builds the list of locally installed lock-screen themes by scanning a mode directory and two
 * theme directories on disk, turning each qualifying subdirectory into a LockItem. loadLocalTheme
 * passes the work to getLocalTheme, which first reads the current theme into shared static state
 * and resets a flag. Every scanned item then goes through addItem, which pulls the entry matching
 * the current theme out of its list. The result puts that current entry first, then the mode
 * themes, then the entries from the two theme directories, in that order.
 */
package com.baidu.screenlock.lockcore.manager;

import android.content.Context;

import com.baidu.screenlock.core.common.model.LockItem;
import com.baidu.screenlock.core.lock.utils.IOUtils;
import com.baidu.screenlock.lockcore.service.LockerMgr;
import com.baidu.screenlock.util.LockUtil;
import com.nd.hilauncherdev.common.util.FileUtil;
import com.nd.hilauncherdev.common.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LocalThemeLoader {
  /**
   * Holds the theme LockerMgr reports as current until a scanned item matches it; addItem then
   * replaces it with that scanned item, which getLocalTheme puts at the head of the result.
   */
  private static LockItem currentTheme = null;

  /**
   * Set by addItem when a scanned item matches the current theme; getLocalTheme resets it to false
   * before each scan.
   */
  private static boolean isCurrenLock = false;

  /**
   * Every item gets localTheme set. A match for the current theme is kept out of the given list
   * and stored in currentTheme instead, so it appears once, at the front, rather than in its scan
   * position.
   */
  private static void addItem(ArrayList list, LockItem item) {
    item.localTheme = true;
    if (isCurrenLock(item, currentTheme)) {
      isCurrenLock = true;
      item.isCurrent = true;
      currentTheme = item;
    }
    else {
      item.isCurrent = false;
      list.add(item);
    }
  }

  /**
   * Returns the names of direct subdirectories only, in the order listFiles gives. A missing or
   * unreadable path makes listFiles return null, which yields an empty list.
   */
  private static List getExistsLockDir(String dirPath) {
    File[] files = new File(dirPath).listFiles();
    List dirNames = new ArrayList();
    if (files == null) {
      return dirNames;
    }

    int count = files.length;
    int index = 0;
    while (true) {
      if (index >= count) {
        return dirNames;
      }
      File file = files[index];
      if (file.isDirectory()) {
        dirNames.add(file.getName());
      }
      index += 1;
    }
  }

  /**
   * Each directory is tried in priority order: a light_lock_info.json under widget/lockscreen,
   * then a lock widget, then a template plus detail file; a directory matching none adds nothing.
   * An exception in any branch is printed and only that directory is dropped, since addItem is the
   * last step.
   */
  private static ArrayList getLocalLockModeTheme() {
    ArrayList result = new ArrayList();
    ArrayList themes = new ArrayList();
    ArrayList liveWallpaperThemes = new ArrayList();
    String baseDir = LockUtil.BASE_MODEDIR;
    Iterator dirIterator = getExistsLockDir(baseDir).iterator();
    while (dirIterator.hasNext()) {
      String dirName = (String) dirIterator.next();
      String lockInfoPath = baseDir + "/" + dirName + "/" + "widget" + "/" + "lockscreen" + "/" + "light_lock_info.json";
      boolean hasLockInfo = FileUtil.exists(lockInfoPath);
      if (hasLockInfo) {
        try {
          LockItem lightItem = new LockItem();
          lightItem.resId = dirName;
          lightItem.resName = LockUtil.getThemeLockWidgetLockName(baseDir + "/" + dirName);
          lightItem.previewUrl = LockUtil.getPreview(baseDir, dirName);
          // The skin type here comes from the info file, while the other two branches fix it at 4.
          lightItem.themeSkinType = LockerMgr.getLockType(lockInfoPath);
          lightItem.themeSkinAptPath = (baseDir + "/" + dirName + "/" + "widget" + "/" + "lockscreen");
          addItem(themes, lightItem);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      else if (LockUtil.checkThemeLockWidget(baseDir + "/" + dirName)) {
        try {
          LockItem widgetItem = new LockItem();
          widgetItem.resId = dirName;
          widgetItem.resName = LockUtil.getThemeLockWidgetLockName(baseDir + "/" + dirName);
          widgetItem.previewUrl = LockUtil.getPreview(baseDir, dirName);
          widgetItem.themeSkinType = 4;
          widgetItem.themeSkinAptPath = LockUtil.getThemeSkinAptPath(baseDir, dirName);
          // Widget items that carry a live wallpaper still go to the ordinary list; only template
          // items are split out.
          if (LockCommonManager.getLiveWallPaperPath(widgetItem.themeSkinAptPath, false) != null)
            widgetItem.isLiveWallpaper = true;
          else
            widgetItem.isLiveWallpaper = false;
          addItem(themes, widgetItem);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      else {
        String templetePath = LockUtil.getTemplete(baseDir + "/" + dirName);
        String detailPath = LockUtil.getdetail(baseDir + "/" + dirName);
        if ((FileUtil.exists(templetePath)) && (FileUtil.exists(detailPath)))
        {
          FileInputStream detailStream = null;
          try {
            detailStream = new FileInputStream(LockUtil.getdetail(baseDir + "/" + dirName));
            // The detail file is read as GBK and its first line becomes the display name. An empty
            // file makes get(0) throw, so that directory is skipped.
            List detailLines = IOUtils.readLines(detailStream, "GBK");
            LockItem item = new LockItem();
            item.resId = dirName;
            item.resName = ((String) detailLines.get(0));
            item.previewUrl = LockUtil.getPreview(baseDir, dirName);
            item.themeSkinType = 4;
            item.themeSkinAptPath = (baseDir + "/" + dirName);
            if (LockCommonManager.getLiveWallPaperPath(item.themeSkinAptPath, false) != null) {
              item.isLiveWallpaper = true;
              addItem(liveWallpaperThemes, item);
            }
            else {
              item.isLiveWallpaper = false;
              addItem(themes, item);
            }
            // After a template-based theme the scan goes on with the next directory.
            continue;
          } catch (Exception e) {
            e.printStackTrace();
          } finally {
            // Runs on the continue path too, so the stream is closed whether or not the item was
            // added.
            IOUtils.closeSilently(detailStream);
          }
        }
      }
    }
    // Template themes with a live wallpaper are placed ahead of all other mode themes.
    if (liveWallpaperThemes.size() > 0) {
      result.addAll(liveWallpaperThemes);
    }
    result.addAll(themes);
    return result;
  }

  private static ArrayList getLocalLockTheme()
  {
    ArrayList list = new ArrayList();
    try {
      // Both lookups share one try, so an exception escaping the first lookup skips the second
      // directory.
      list.addAll(getLockItemFormThemePath(LockUtil.BASE_THEMEDIR));

      list.addAll(getLockItemFormThemePath(LockUtil.BASE_DX_THEMEDIR));
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return list;
  }

  private static ArrayList getLocalTheme(Context context) {
      ArrayList allLocalThemes = new ArrayList();
    if (allLocalThemes != null && allLocalThemes.size() > 0)
      allLocalThemes.clear();
    // Must be set before the scans below because addItem compares every item against it. Resetting
    // the flag keeps a match from an earlier call from leaking into this one.
    currentTheme = LockerMgr.getCurrentTheme(context);
    isCurrenLock = false;

    ArrayList localLockModeTheme = getLocalLockModeTheme();
    ArrayList localTheme = getLocalLockTheme();
    // currentTheme now refers to the scanned item, already marked current and local, not the
    // object LockerMgr returned.
    if (isCurrenLock) {
      allLocalThemes.add(currentTheme);
    }

    if ((localLockModeTheme != null) && (localLockModeTheme.size() > 0)) {
      allLocalThemes.addAll(localLockModeTheme);
    }

    if ((localTheme != null) && (localTheme.size() > 0)) {
      allLocalThemes.addAll(localTheme);
    }

    return allLocalThemes;
  }

  /**
   * Only subdirectories whose getPandaTheme path exists are considered. The kind is chosen in
   * order: light_lock_info.json gives the type from LockerMgr.getLockType, an existing skin path
   * gives type 4, and a getPandaLockTheme file gives type 7 with the directory itself as path. If
   * none of these exist, the directory is skipped.
   */
  private static ArrayList getLockItemFormThemePath(String themeDir) {
    ArrayList list = new ArrayList();
    Iterator dirIterator = getExistsLockDir(themeDir).iterator();
    while (true) {
      if (!dirIterator.hasNext()) {
        return list;
      }
      String dirName = (String) dirIterator.next();

      FileInputStream stream = null;
      if (FileUtil
              .exists(LockUtil.getPandaTheme(themeDir + "/" + dirName)))
              try {
                stream = null;
                LockItem item = new LockItem();
                item.resId = dirName;
                item.resName = LockUtil.getThemeLockWidgetLockName(themeDir + "/" + dirName);
                String previewV2 = LockUtil.getPreview_V2(themeDir, dirName);
                // An entry is only built when StringUtil.isEmpty rejects the V2 preview; otherwise the directory
                // is skipped.
                if (!StringUtil.isEmpty(previewV2)) {
                  item.previewUrl = previewV2;

                  String themeSkinAptPath = LockUtil.getThemeSkinAptPath(themeDir, dirName);

                  String pandaLockTheme = LockUtil.getPandaLockTheme(themeDir + "/" + dirName);

                  String lockInfoPath = themeDir + "/" + dirName + "/widget/lockscreen/light_lock_info.json";
                  if (FileUtil.exists(lockInfoPath)) {
                    item.themeSkinType = LockerMgr.getLockType(lockInfoPath);
                    item.themeSkinAptPath = (themeDir + "/" + dirName + "/" + "widget" + "/" + "lockscreen");
                    addItem(list, item);
                  }
                  else if (FileUtil.exists(themeSkinAptPath)) {
                    item.themeSkinType = 4;
                    item.themeSkinAptPath = themeSkinAptPath;
                    if (LockCommonManager.getLiveWallPaperPath(item.themeSkinAptPath, false) != null)
                      item.isLiveWallpaper = true;
                    else {
                      item.isLiveWallpaper = false;
                    }
                    addItem(list, item);
                  } else if (FileUtil.exists(pandaLockTheme)) {
                    item.themeSkinType = 7;
                    item.themeSkinAptPath = (themeDir + "/" + dirName);
                    if (LockCommonManager.getLiveWallPaperPath(item.themeSkinAptPath, false) != null)
                      item.isLiveWallpaper = true;
                    else
                      item.isLiveWallpaper = false;

                    addItem(list, item);
                  }
                }
              }
              catch (Exception e) {
                e.printStackTrace();
              }
              finally
              {
                IOUtils.closeSilently(stream);
              }
    }
  }

  /**
   * Compares by path when the current theme's path lies under either base directory, otherwise by
   * resource id. Any exception, including a null current path reaching indexOf, is printed and
   * counts as no match.
   */
  private static boolean isCurrenLock(LockItem item, LockItem current)
  {
    if (current != null) {
      try {
        String currentPath = current.themeSkinAptPath;
        String itemPath = item.themeSkinAptPath;
        int themeDirIndex = currentPath.indexOf(LockUtil.BASE_THEMEDIR);
        int modeDirIndex = currentPath.indexOf(LockUtil.BASE_MODEDIR);
        if ((themeDirIndex == -1) && (modeDirIndex == -1)) {
          String currentResId = null;
          if (current.resId != null)
            currentResId = current.resId.replace(" ", "_");
          String itemResId = item.resId;
          if ((currentResId != null) && (currentResId.equals(itemResId)))
            return true;
        }
        else if ((currentPath != null) && (itemPath != null)) {
          // Doubled slashes are collapsed and the item path gets a trailing slash, e.g. a current
          // path "/x//t/" becomes "/x/t/", which matches an item path "/x/t".
          String normalizedPath = currentPath.replace("//", "/");
          return normalizedPath.equals(itemPath + "/");
        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    return false;
  }

  /**
   * Rereads the disk and the current theme on every call and returns a fresh list.
   */
  public static ArrayList loadLocalTheme(Context context)
  {
    return getLocalTheme(context);
  }
}
