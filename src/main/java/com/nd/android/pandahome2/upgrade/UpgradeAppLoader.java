/*
 * Requests the server's app list and turns its JSON into AppInfo entries for packages not yet
 * installed. It can also keep the raw response on disk and start icon downloads. fetchUpgradeApps
 * drives the flow: it sends the request and hands a successful body to parseAppList. When caching
 * is asked for, it then compares and rewrites the stored copy and passes entries without an icon
 * to IconManager. Every file path is built from the static UpgradeCache.cachePath, so that value
 * has to be set first. Icons are looked up as cachePath/packageName.a, the same name IconManager
 * writes.
 */
package com.nd.android.pandahome2.upgrade;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.nd.android.pandahome2.upgrade.icon.DownloadUrlHelper;
import com.nd.android.pandahome2.upgrade.icon.HttpResponse2;
import com.nd.android.pandahome2.upgrade.icon.IconManager;
import com.nd.android.pandahome2.upgrade.icon.RequestClient;
import com.nd.android.pandahome2.upgrade.icon.ResponseParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpgradeAppLoader {

    /**
     * Entries are appended one by one, so a JSON error part way through the array returns the
     * entries parsed so far. A missing List key yields an empty list, and optString gives an empty
     * string for absent fields.
     */
    public static List parseAppList(Context context, String content) {
        LinkedList list = new LinkedList();
        AppInfo info = null;
        try {
            JSONObject obj = new JSONObject(content);
            JSONArray array = obj.getJSONArray("List");
            for (int i = 0; i < array.length(); i++) {
                info = new AppInfo();
                JSONObject item = array.getJSONObject(i);
                info.appName = item.optString("Name");
                info.packageName = item.optString("Identifier");
                info.appDesc = item.optString("Desc");
                info.appSize = item.optString("Size");
                info.iconUrl = item.optString("IconUrl");
                info.appDownloadUrl = item.optString("DownloadUlr");
                info.channelId = item.optString("ChannelId");
                info.channelDesc = item.optString("ChannelDesc");
                // Installed packages are dropped entirely. An empty or null package name counts as
                // not installed, so its entry is kept.
                if (!isPackageInstalled(context, info.packageName)) {
                    File icon = new File(UpgradeCache.cachePath + "/" + info.packageName + ".a");
                    // The icon path is set only when the file is already on disk and resolves
                    // under the cache directory. Otherwise iconLocalPath stays null and the icon
                    // can be fetched later.
                    if (icon.exists() && isInsideCache(icon)) {
                        info.iconLocalPath = UpgradeCache.cachePath + "/" + info.packageName + ".a";
                    }
                    // An entry without its own download link gets one built by DownloadUrlHelper
                    // from the package name.
                    if (TextUtils.isEmpty(info.appDownloadUrl)) {
                        info.appDownloadUrl = DownloadUrlHelper.buildUrl(context, info.packageName, null, 35);
                    }
                    list.add(info);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * @param cacheFile whether save fetched result to the cache file
     */
    public static List fetchUpgradeApps(Context context, boolean cacheFile) {
        // Starting with an empty list means a null response or an unsuccessful result returns an
        // empty list rather than null.
        List list = new LinkedList();
        HashMap<String, String> params = new HashMap<String, String>();
        // prepareParams fills the shared request parameters before the request uses them.
        RequestClient.getInstance(context).prepareParams(params, "");
        String url = "http://upgrade.example/action.ashx/distributeaction/5036";
        HttpResponse2 response = RequestClient.getInstance(context).request(url, params, "");
        ResponseParser parser = new ResponseParser();
        parser.tag = null;
        if (response != null) {
            parser.parse(response);
            if (parser.getResult().isSuccess()) {
                String content = parser.getResult().getContent();
                list = parseAppList(context, content);
                if (cacheFile) {
                    File file = new File(UpgradeCache.cachePath + "/upgradeapp");
                    String cacheResult = "";
                    // If the stored text equals the new body, the method returns at once, so
                    // nothing is rewritten and no icon downloads are started. A read error falls
                    // through to rewriting.
                    if (file.exists()) {
                        try {
                            StringBuffer buffer = new StringBuffer();
                            FileInputStream inputStream = new FileInputStream(file);
                            int length = -1;
                            byte[] buf = new byte[1024];
                            while ((length = inputStream.read(buf)) != -1) {
                                buffer.append(new String(buf, 0, length));
                            }
                            inputStream.close();
                            cacheResult = buffer.toString();
                            // nothing changed since the last fetch
                            if (content.equals(cacheResult)) {
                                return list;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // The directory is created when missing; otherwise every file in it is
                    // deleted, including cached .a icons and the old list file. Only the new list
                    // file remains before icons are fetched again.
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    } else {
                        File[] fileChildren = file.getParentFile().listFiles();
                        for (File child : fileChildren) {
                            child.delete();
                        }
                    }
                    try {
                        // A write failure is only printed, and the icon step below still runs.
                        FileOutputStream outputStream = new FileOutputStream(file);
                        outputStream.write(content.getBytes());
                        outputStream.flush();
                        outputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    IconManager manager = IconManager.getInstance();
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        AppInfo info = (AppInfo) iterator.next();
                        // Icon files found during parsing may have just been deleted with the rest
                        // of the directory. A stale path is therefore cleared so the icon is
                        // queued again.
                        if (!TextUtils.isEmpty(info.iconLocalPath) && !new File(info.iconLocalPath).exists())
                            info.iconLocalPath = null;
                        // cacheIcon skips entries with no icon URL and works in the background, so
                        // iconLocalPath is not filled in here.
                        if (TextUtils.isEmpty(info.iconLocalPath))
                            manager.cacheIcon(info);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Appending the separator makes the prefix test stop at a directory boundary: with cache
     * /sd/c, /sd/c/a.a passes but /sd/c2/a.a does not. Canonical paths resolve .. segments in a
     * package name, and an IO error counts as outside.
     */
    private static boolean isInsideCache(File file) {
        try {
            String base = new File(UpgradeCache.cachePath).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which
     * leaves the result false. Null or empty names return false without asking PackageManager.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean ret = false;
        if (packageName == null || "".equals(packageName)) {
            return ret;
        }
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, 0);
            ret = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return ret;
    }
}
