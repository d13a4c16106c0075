/*
 * Scans the BASE_THEMEV3 directory for APK theme archives and builds a LockItem for each readable
 * one. Small files are deleted as it scans, and packages already in the caller's map are skipped.
 * Each item that is kept is also stored in the static GlobalProMap under its resId, which is the
 * package name. ModuleManager.getApplyId reads this map.
 */
package com.baidu.screenlock.core.lock.lockcore.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.baidu.screenlock.core.common.constants.CommonPaths;
import com.baidu.screenlock.core.common.model.LockItem;
import com.baidu.screenlock.core.common.util.CompratorByLastModified;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class ThemeSkinLoader
{
  /**
   * Maps resId (the package name) to its LockItem. loadThemeSkinFromSdcard clears and refills it
   * on every call, so it reflects only the latest scan.
   */
  public static HashMap GlobalProMap = new HashMap();

  /**
   * Returns null when the archive cannot be read or when paramHashMap already has an entry for its
   * package name.
   */
  public static LockItem getLockDetail(Context paramContext, File paramFile, HashMap paramHashMap)
  {
    LockItem localLockItem = null;
    try
    {
      String str1 = paramFile.getAbsolutePath();
      PackageManager localPackageManager = paramContext.getPackageManager();
      PackageInfo localPackageInfo = localPackageManager.getPackageArchiveInfo(str1, 1);
      ApplicationInfo localApplicationInfo = localPackageInfo.applicationInfo;
      localApplicationInfo.sourceDir = str1;
      localApplicationInfo.publicSourceDir = str1;
      CharSequence localCharSequence = localApplicationInfo.loadLabel(localPackageManager);
      String str2 = "";
      if (localCharSequence != null)
        str2 = localCharSequence.toString();
      if (paramHashMap.get(localPackageInfo.packageName) == null)
      {
        localLockItem = new LockItem();
        localLockItem.resId = localPackageInfo.packageName;
        localLockItem.resPkgName = localPackageInfo.packageName;
        localLockItem.downloadUrl = "";
        localLockItem.resName = str2;
        localLockItem.apkUrl = "";
        localLockItem.previewUrl = "";
        // Only this one package gets a fixed remote preview; every other archive keeps an empty
        // previewUrl.
        if ("com.lock.locktheme.old_default".equals(localLockItem.resPkgName))
          localLockItem.previewUrl = "http://themes.example/rbreszy/theme/app/android/zns_preview_default_big.jpg";
        localLockItem.themeSkinType = 1;
        localLockItem.themeSkinZnsType = 1;
        localLockItem.themeSkinAptPath = paramFile.getAbsolutePath();
      }
      else
      {
        localLockItem = null;
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return localLockItem;
  }

  public static ArrayList loadThemeSkinFromSdcard(Context paramContext, HashMap paramHashMap)
  {
    ArrayList localArrayList = new ArrayList();
    // The map is cleared before the directory is checked, so a missing directory leaves it empty.
    GlobalProMap.clear();
    File localFile = new File(CommonPaths.BASE_THEMEV3);
    if ((localFile.exists()) && (localFile.isDirectory()))
    {
      File[] arrayOfFile = localFile.listFiles();
      if (arrayOfFile != null)
      {
        // Both the result list and the deletion pass follow the order that CompratorByLastModified
        // gives.
        Arrays.sort(arrayOfFile, new CompratorByLastModified());
        int i = arrayOfFile.length;
        for (int j = 0; j < i; j++)
        {
          File localFile2 = arrayOfFile[j];
          // files of 50 KB or less are treated as broken downloads and removed
          if ((localFile2.isFile()) && (51200L >= localFile2.length()))
          {
            // At the boundary, a file of exactly 51200 bytes is deleted and one of 51201 bytes is
            // parsed. Directories are never deleted here.
            localFile2.delete();
          }
          else
          {
            LockItem localLockItem = getLockDetail(paramContext, localFile2, paramHashMap);
            if (localLockItem != null)
            {
              localArrayList.add(localLockItem);
              // If two archives share a package name, both stay in the list, but the later one
              // replaces the earlier one in the map.
              if (localLockItem.resId != null)
                GlobalProMap.put(localLockItem.resId, localLockItem);
            }
          }
        }
      }
    }
    return localArrayList;
  }
}
