/*
 * Turns downloaded module records into LockItem entries, reads the details of lock themes stored
 * on disk, and works out where each theme's files live and which id marks it as applied.
 * getLockDetail tests a path in a fixed order: theme widget, lock file, folder whose strings.xml
 * gives a known theme_type, and finally an APK archive. The path builders choose a base directory
 * from themeSkinType (1 uses BASE_THEMEV3, 4099 or -1 uses BASE_THEMEV4, anything else uses
 * BASE_DIR). They name the entry after the last segment of downloadUrl, except for resType 3
 * items, which are named by the MD5 hex of downloadUrl. getApplyId reads
 * ThemeSkinLoader.GlobalProMap, so its type-1 lookup only finds entries after
 * ThemeSkinLoader.loadThemeSkinFromSdcard has filled that map.
 */
package com.baidu.screenlock.core.lock.lockcore.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.baidu.screenlock.core.common.model.LockItem;
import com.baidu.screenlock.core.common.model.ModuleItem;
import com.baidu.screenlock.core.common.util.DigestUtils;
import com.baidu.screenlock.core.lock.utils.CommonLockUtil;
import com.baidu.screenlock.core.lock.utils.IOUtils;
import com.nd.hilauncherdev.common.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ModuleManager
{
  /**
   * Copies the module fields into a new LockItem and uses the icon as previewUrl. paramString is
   * the base that relative icon paths are appended to. The item is always returned, even when no
   * thumbnail URL could be built.
   */
  public static LockItem ModuleItemToLockItem(ModuleItem paramModuleItem, String paramString)
  {
    LockItem localLockItem = new LockItem();
    localLockItem.resId = new StringBuilder(String.valueOf(paramModuleItem.getModuleId())).toString();
    localLockItem.resName = paramModuleItem.getName();
    localLockItem.version = paramModuleItem.getVersion();
    localLockItem.name = paramModuleItem.getName();
    localLockItem.desc = paramModuleItem.getDesc();
    localLockItem.downloadUrl = paramModuleItem.getDownloadUrl();
    localLockItem.previewUrl = paramModuleItem.getIcon();
    localLockItem.themeId = new StringBuilder(String.valueOf(paramModuleItem.getThemeId())).toString();
    // resType 3 marks the item as a module, so getLockThemePath(item, base) names its files by the
    // MD5 of downloadUrl rather than by the URL's file name.
    localLockItem.resType = 3;
    try
    {
      // With a null icon, thumbUrl is left unset. An icon that does not start with "http" but has
      // a null base is passed to URL as it stands.
      if (localLockItem.previewUrl != null)
      {
        // relative preview paths are resolved against the given base address
        if ((!localLockItem.previewUrl.startsWith("http")) && (paramString != null))
          localLockItem.thumbUrl = new URL(new StringBuilder(String.valueOf(paramString)).append(localLockItem.previewUrl).toString());
        else
          localLockItem.thumbUrl = new URL(localLockItem.previewUrl);
      }
    }
    catch (MalformedURLException localMalformedURLException)
    {
      // A malformed address leaves thumbUrl null while the other fields stay filled.
      localMalformedURLException.printStackTrace();
    }
    return localLockItem;
  }

  /**
   * Converts each module in list order, passing the same base address to every conversion; the
   * result has the same size as the input.
   */
  public static List MoudleListToLockList(List paramList, String paramString)
  {
    ArrayList localArrayList = new ArrayList(paramList.size());
    Iterator localIterator = paramList.iterator();
    while (localIterator.hasNext())
      localArrayList.add(ModuleItemToLockItem((ModuleItem)localIterator.next(), paramString));
    return localArrayList;
  }

  /**
   * Picks the identifier of a theme from its themeSkinType; any type other than 1, 4 and 4099
   * yields null.
   */
  public static String getApplyId(LockItem paramLockItem)
  {
    String str1 = null;
    switch (paramLockItem.themeSkinType)
    {
    case 1:
      // For items built by ThemeSkinLoader, resId equals the package name, so a map hit and a miss
      // both end in the package name.
      if (ThemeSkinLoader.GlobalProMap.containsKey(paramLockItem.resPkgName))
        str1 = ((LockItem)ThemeSkinLoader.GlobalProMap.get(paramLockItem.resPkgName)).resId;
      else
        str1 = paramLockItem.resPkgName;
      break;
    case 4:
      // Non-module items take their name from downloadUrl with the extension kept. Module items go
      // through getThemeRealPath, which returns null when neither BASE_DIR nor BASE_DIR_OLD holds
      // the theme.
      if (paramLockItem.resType != 3)
        str1 = FileUtil.getFileName(getLockThemePath(paramLockItem, true), false);
      else
        str1 = FileUtil.getFileName(getThemeRealPath(paramLockItem), true);
      break;
    case 4099:
      // A 4099 item always resolves under BASE_THEMEV4, because getLockThemePath(item, true) sends
      // that type there.
      str1 = FileUtil.getFileName(getLockThemePath(paramLockItem, true), false);
      break;
    default:
      break;
    }
    return str1;
  }

  /**
   * Builds "<package>:string/<name>" and looks it up among the app's string resources.
   * getIdentifier returns 0 when the name is unknown, which gives an empty string here, as does an
   * empty or null name.
   */
  private static String getDefString(Context paramContext, String paramString)
  {
    String str;
    if ((paramString == null) || (paramString.length() == 0))
    {
      str = "";
    }
    else
    {
      Resources localResources = paramContext.getResources();
      int i = localResources.getIdentifier(new StringBuilder(String.valueOf(paramContext.getPackageName())).append(":string/").append(paramString).toString(), null, null);
      if (i > 0)
        str = localResources.getString(i);
      else
        str = "";
    }
    return str;
  }

  /**
   * Type 1 resolves to BASE_THEMEV3 plus a dot and the FileUtil.getFileExtension value of downloadUrl; 4099 and -1
   * resolve to BASE_THEMEV4. Every other type uses BASE_DIR, or BASE_DIR_OLD when the BASE_DIR
   * path is not a directory. The BASE_DIR_OLD path is returned without checking that it exists.
   */
  public static String getFinalLockPath(LockItem paramLockItem)
  {
    String str2;
    if (paramLockItem.themeSkinType == 1)
    {
      // For example, a type-1 item whose downloadUrl ends in "/lock1.zip" and whose resType is not
      // 3 resolves to BASE_THEMEV3 + "/lock1.zip". A resType 3 item gets the MD5 hex followed by
      // ".zip".
      String str4 = "." + FileUtil.getFileExtension(paramLockItem.downloadUrl);
      str2 = new StringBuilder(String.valueOf(getLockThemePath(paramLockItem, new StringBuilder(String.valueOf(CommonLockUtil.BASE_THEMEV3)).append("/").toString()))).append(str4).toString();
    }
    else if ((paramLockItem.themeSkinType != 4099) && (paramLockItem.themeSkinType != -1))
    {
      String str1 = getLockThemePath(paramLockItem, new StringBuilder(String.valueOf(CommonLockUtil.BASE_DIR)).append("/").toString());
      str2 = str1;
      // A missing path and a plain file at that path both count as "not a directory" and lead to
      // the old base.
      if (!new File(str1).isDirectory())
        str2 = getLockThemePath(paramLockItem, new StringBuilder(String.valueOf(CommonLockUtil.BASE_DIR_OLD)).append("/").toString());
    }
    else
    {
      str2 = getLockThemePath(paramLockItem, new StringBuilder(String.valueOf(CommonLockUtil.BASE_THEMEV4)).append("/").toString());
    }
    return str2;
  }

  /**
   * Returns null when the path does not exist. Each recognised format returns as soon as it
   * matches, so a path that matches the widget check is never read as a lock file.
   */
  public static LockItem getLockDetail(Context paramContext, String paramString)
  {
    File localFile = new File(paramString);
    LockItem localLockItem = null;
    if (!localFile.exists())
      return null;
    if (CommonLockUtil.checkThemeLockWidget(paramString))
    {
      try
      {
        // The item exists before the helper calls run, so an exception part-way through returns a
        // partly filled item instead of null.
        localLockItem = new LockItem();
        localLockItem.resId = FileUtil.getFileName(paramString, true);
        localLockItem.resName = CommonLockUtil.getThemeLockWidgetLockName(paramString);
        localLockItem.previewUrl = CommonLockUtil.getPreview(paramString);
        localLockItem.themeSkinType = 4;
        // isLiveWallpaper is set only when a live wallpaper path is found under the apt path.
        localLockItem.themeSkinAptPath = CommonLockUtil.getThemeSkinAptPath(paramString);
        if (CommonLockUtil.getLiveWallPaperPath(localLockItem.themeSkinAptPath, false) != null)
          localLockItem.isLiveWallpaper = true;
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      return localLockItem;
    }
    if (CommonLockUtil.isLockFile(paramString))
    {
      FileInputStream localFileInputStream = null;
      try
      {
        localFileInputStream = new FileInputStream(CommonLockUtil.getdetail(paramString));
        // The first line of the detail file, decoded as GBK, is the theme name. If the file is
        // empty, get(0) throws after resId is set, and the caller gets an item with only resId
        // filled.
        List localList = IOUtils.readLines(localFileInputStream, "GBK");
        localLockItem = new LockItem();
        localLockItem.resId = FileUtil.getFileName(paramString, true);
        localLockItem.resName = (String)localList.get(0);
        localLockItem.previewUrl = CommonLockUtil.getPreview_V3(paramString);
        localLockItem.themeSkinType = 4;
        localLockItem.themeSkinAptPath = CommonLockUtil.getThemeSkinAptPath_V2(paramString);
        if (CommonLockUtil.getLiveWallPaperPath(localLockItem.themeSkinAptPath, false) != null)
          localLockItem.isLiveWallpaper = true;
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      finally
      {
        // Closing happens in finally, so the stream is released on both the success path and the
        // failure path.
        IOUtils.closeSilently(localFileInputStream);
      }
      return localLockItem;
    }
    // isLock_V4 and getLockDetail_V4 each parse strings.xml, so a V4 folder is read twice.
    if (isLock_V4(paramContext, paramString))
      return getLockDetail_V4(paramContext, localFile);
    return getLockDetail_V3(paramContext, localFile);
  }

  /**
   * Reads the path as an APK archive. If the archive cannot be parsed, getPackageArchiveInfo
   * returns null, and the exception that follows is caught, so the method returns null.
   */
  private static LockItem getLockDetail_V3(Context paramContext, File paramFile)
  {
    LockItem localLockItem = null;
    try
    {
      String str1 = paramFile.getAbsolutePath();
      PackageManager localPackageManager = paramContext.getPackageManager();
      PackageInfo localPackageInfo = localPackageManager.getPackageArchiveInfo(str1, 1);
      ApplicationInfo localApplicationInfo = localPackageInfo.applicationInfo;
      // Setting both source paths lets loadLabel read the label from the archive's own resources
      // instead of from an installed copy.
      localApplicationInfo.sourceDir = str1;
      localApplicationInfo.publicSourceDir = str1;
      CharSequence localCharSequence = localApplicationInfo.loadLabel(localPackageManager);
      String str2 = "";
      if (localCharSequence != null)
        str2 = localCharSequence.toString();
      localLockItem = new LockItem();
      localLockItem.resId = localPackageInfo.packageName;
      localLockItem.resPkgName = localPackageInfo.packageName;
      localLockItem.downloadUrl = "";
      localLockItem.resName = str2;
      localLockItem.apkUrl = "";
      localLockItem.previewUrl = "";
      localLockItem.themeSkinType = 1;
      localLockItem.themeSkinZnsType = 1;
      localLockItem.themeSkinAptPath = paramFile.getAbsolutePath();
      // The package name doubles as resId, which is the key ThemeSkinLoader uses in GlobalProMap.
      return localLockItem;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return localLockItem;
  }

  /**
   * Accepts a theme folder only when theme_name is non-empty and theme_type is one of the three
   * known values; otherwise it returns null. resId is the folder name, and the preview is the
   * "preview.b" file inside it.
   */
  public static LockItem getLockDetail_V4(Context paramContext, File paramFile)
  {
    LockItem localLockItem = null;
    try
    {
      String str1 = paramFile.getName();
      String str2 = paramFile.getAbsolutePath();
      // theme_name falls back to the app's own string of that name, so a folder without one can
      // still pass if the app defines it.
      String str3 = getThemeStringByPath(paramContext, str2, "theme_name");
      String str4 = getThemeStringByPath(paramContext, str2, "theme_type");
      if ((str3 != null) && (!"".equals(str3)) && (("ios7".equals(str4)) || ("transparent".equals(str4)) || ("upglide".equals(str4))))
      {
        localLockItem = new LockItem();
        localLockItem.resId = str1;
        localLockItem.resName = str3;
        localLockItem.previewUrl = (str2 + "/preview.b");
        localLockItem.themeSkinType = 4099;
        localLockItem.themeSkinAptPath = paramFile.getAbsolutePath();
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return localLockItem;
  }

  public static String getLockThemePath(LockItem paramLockItem, String paramString)
  {
    String str1 = paramLockItem.downloadUrl;
    String str2;
    if (paramLockItem.resType == 3)
    {
      String str3 = DigestUtils.md5Hex(paramLockItem.downloadUrl);
      str2 = new StringBuilder(String.valueOf(paramString)).append(str3).toString();
    }
    else
    {
      str2 = new StringBuilder(String.valueOf(paramString)).append(str1.substring(1 + str1.lastIndexOf("/"), str1.lastIndexOf("."))).toString();
    }
    return str2;
  }

  /**
   * true keeps the extension and false drops it. For example, ".../lock1.zip" with type 1 gives
   * BASE_THEMEV3 + "/lock1.zip" or BASE_THEMEV3 + "/lock1". This overload never uses the MD5
   * naming, even for resType 3.
   */
  public static String getLockThemePath(LockItem paramLockItem, boolean paramBoolean)
  {
    String str1 = paramLockItem.downloadUrl.toString();
    String str2;
    if (paramLockItem.themeSkinType == 1)
    {
      if (paramBoolean)
        str2 = new StringBuilder(String.valueOf(CommonLockUtil.BASE_THEMEV3)).append("/").append(str1.substring(1 + str1.lastIndexOf("/"), str1.length())).toString();
      else
        str2 = new StringBuilder(String.valueOf(CommonLockUtil.BASE_THEMEV3)).append("/").append(str1.substring(1 + str1.lastIndexOf("/"), str1.lastIndexOf("."))).toString();
    }
    else if ((paramLockItem.themeSkinType == 4099) || (paramLockItem.themeSkinType == -1))
    {
      if (paramBoolean)
        str2 = new StringBuilder(String.valueOf(CommonLockUtil.BASE_THEMEV4)).append("/").append(str1.substring(1 + str1.lastIndexOf("/"), str1.length())).toString();
      else
        str2 = new StringBuilder(String.valueOf(CommonLockUtil.BASE_THEMEV4)).append("/").append(str1.substring(1 + str1.lastIndexOf("/"), str1.lastIndexOf("."))).toString();
    }
    else if (paramBoolean)
      str2 = new StringBuilder(String.valueOf(CommonLockUtil.BASE_DIR)).append("/").append(str1.substring(1 + str1.lastIndexOf("/"), str1.length())).toString();
    else
      str2 = new StringBuilder(String.valueOf(CommonLockUtil.BASE_DIR)).append("/").append(str1.substring(1 + str1.lastIndexOf("/"), str1.lastIndexOf("."))).toString();
    return str2;
  }

  /**
   * Same mapping as the LockItem overload, for a raw URL and type; when paramBoolean is false the
   * same dot-after-last-slash precondition applies.
   */
  public static String getLockThemePath(String paramString, int paramInt, boolean paramBoolean)
  {
    String str;
    if (paramInt == 1)
    {
      if (paramBoolean)
        str = new StringBuilder(String.valueOf(CommonLockUtil.BASE_THEMEV3)).append("/").append(paramString.substring(1 + paramString.lastIndexOf("/"), paramString.length())).toString();
      else
        str = new StringBuilder(String.valueOf(CommonLockUtil.BASE_THEMEV3)).append("/").append(paramString.substring(1 + paramString.lastIndexOf("/"), paramString.lastIndexOf("."))).toString();
    }
    else if ((paramInt == 4099) || (paramInt == -1))
    {
      if (paramBoolean)
        str = new StringBuilder(String.valueOf(CommonLockUtil.BASE_THEMEV4)).append("/").append(paramString.substring(1 + paramString.lastIndexOf("/"), paramString.length())).toString();
      else
        str = new StringBuilder(String.valueOf(CommonLockUtil.BASE_THEMEV4)).append("/").append(paramString.substring(1 + paramString.lastIndexOf("/"), paramString.lastIndexOf("."))).toString();
    }
    else if (paramBoolean)
      str = new StringBuilder(String.valueOf(CommonLockUtil.BASE_DIR)).append("/").append(paramString.substring(1 + paramString.lastIndexOf("/"), paramString.length())).toString();
    else
      str = new StringBuilder(String.valueOf(CommonLockUtil.BASE_DIR)).append("/").append(paramString.substring(1 + paramString.lastIndexOf("/"), paramString.lastIndexOf("."))).toString();
    return str;
  }

  /**
   * Tries BASE_DIR, then BASE_DIR_OLD; returns null when FileUtil.exists rejects both.
   */
  public static String getThemeRealPath(LockItem paramLockItem)
  {
    String str1 = getLockThemePath(paramLockItem, new StringBuilder(String.valueOf(CommonLockUtil.BASE_DIR)).append("/").toString());
    if (!FileUtil.exists(str1))
    {
      str1 = getLockThemePath(paramLockItem, new StringBuilder(String.valueOf(CommonLockUtil.BASE_DIR_OLD)).append("/").toString());
      if (!FileUtil.exists(str1))
        str1 = null;
    }
    return str1;
  }

  /**
   * Looks up a value by its name attribute in "<dir>/strings.xml" and returns the text of the
   * first matching top-level element. A null or empty key gives "". A missing file also gives ""
   * without the resource fallback.
   */
  public static String getThemeStringByPath(Context paramContext, String paramString1, String paramString2)
  {
    String str1;
    if ((paramString2 == null) || (paramString2.length() == 0))
    {
      str1 = "";
    }
    else
    {
      File localFile = new File(new StringBuilder(String.valueOf(paramString1)).append("/strings.xml").toString());
      if (!localFile.exists())
      {
        str1 = "";
      }
      else
      {
        str1 = "";
        try
        {
          DocumentBuilderFactory localFactory = DocumentBuilderFactory.newInstance();
          // theme files come from shared storage, so external entities are not resolved
          try
          {
            localFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            localFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
          }
          catch (Exception localFeatureException)
          {
          }
          // This still applies when the parser rejected one of the features above, because those
          // failures are swallowed and parsing goes on.
          localFactory.setExpandEntityReferences(false);
          NodeList localNodeList = localFactory.newDocumentBuilder().parse(localFile).getDocumentElement().getChildNodes();
          for (int i = 0; i < localNodeList.getLength(); i++)
          {
            Node localNode = localNodeList.item(i);
            // Text and comment nodes have no attributes and are skipped this way.
            if (localNode.getAttributes() != null)
            {
              Node localNamedItem = localNode.getAttributes().getNamedItem("name");
              if ((localNamedItem != null) && (paramString2.equals(localNamedItem.getNodeValue())))
              {
                str1 = localNode.getTextContent();
                break;
              }
            }
          }
        }
        catch (Exception localException)
        {
          // A parse failure leaves str1 empty, so the resource fallback below still runs.
          localException.printStackTrace();
        }
        // fall back to the app's own string resource of the same name
        if ("".equals(str1))
          str1 = getDefString(paramContext, paramString2);
      }
    }
    return str1;
  }

  /**
   * A folder counts as V4 when theme_type is "ios7", "transparent" or "upglide", read from
   * strings.xml or from the app's resource fallback.
   */
  private static boolean isLock_V4(Context paramContext, String paramString)
  {
    String str = getThemeStringByPath(paramContext, paramString, "theme_type");
    return ("ios7".equals(str)) || ("transparent".equals(str)) || ("upglide".equals(str));
  }
}
