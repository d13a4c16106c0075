/*
 * Handles theme downloads the same way as lock-screen packages: a zip whose final path is the
 * download path minus its extension, a preview label and a click that opens the preview activity.
 * On completion a background task unpacks the zip, deletes it, and broadcasts unzip-done and a
 * local refresh. Extraction reads entries through ZipFile rather than a sequential stream. Static
 * helpers map URLs to md5 file names under a thumbnail cache directory.
 */
package com.baidu.screenlock.core.common.download.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.constants.CommonPaths;
import com.baidu.screenlock.core.common.download.DownloadCallback;
import com.baidu.screenlock.core.common.download.core.model.BaseDownloadInfo;
import com.baidu.screenlock.core.common.model.LockItem;
import com.baidu.screenlock.core.common.util.DigestUtils;
import com.baidu.screenlock.core.lock.lockcore.manager.ModuleManager;
import com.nd.hilauncherdev.common.util.FileUtil;
import com.nd.hilauncherdev.common.util.ThreadUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 主题downloadState帮助类
 */
public class ThemeDownloadStateHelper implements IFileTypeHelper {

	private static final long serialVersionUID = 1L;
	private final static String BASE_DIR = CommonPaths.BASE_DIR + "/wallpaper";
	/**
	 * The trailing slash lets a file name be appended directly, as url2path does with its dir.
	 */
	private final static String LOCAL_THEME_LOCAL_THUMB_CACHE_DIR = BASE_DIR + "/.cache/local/thumb/";

	@Override
	public String getItemDefIconPath() {
		// 默认icon，本地已内置的资源
		return "drawable:downloadmanager_" + "theme" + "_icon";
	}

	@Override
	public boolean fileExists(BaseDownloadInfo info) {
		// 下载状态，使用最终文件路径
		String finalPath = info.getState() == 3 ? getFinalPath(info) : info
				.getFilePath();
		// The file is present if the extracted folder exists, or else the zip at the download path
		// remains; for a finished '/sd/blue.zip', either '/sd/blue' or '/sd/blue.zip' gives true.
		if (finalPath != null && !new File(finalPath).exists()) {
			String zipPath = info.getFilePath();
			if (zipPath == null
					|| (zipPath != null && !new File(zipPath).exists())) {
				return false;
			}
		} else if (finalPath == null) {
			return false;
		}
		return true;
	}

	@Override
	public String getFinalPath(BaseDownloadInfo info) {
		// A null info gives a null path before getFilePath is reached.
		if(null==info){
			return null;
		}
		String finalPath = info.getFilePath();
		if (finalPath != null
				&& !"".equals(finalPath.trim())
				&& finalPath.endsWith("zip")
				&& finalPath.lastIndexOf(".") != -1) {
			// Everything from the last dot is cut only when the path ends in 'zip', so
			// '/sd/theme/blue.zip' becomes '/sd/theme/blue'.
			finalPath = finalPath.substring(0, finalPath.lastIndexOf("."));
		}
		return finalPath;
	}

	@Override
	public String getItemTextWhenFinished(Context context, BaseDownloadInfo info) {
        return context.getResources().getString(R.string.downloadmanager_preview);
	}

	@Override
	public void onClickWhenFinished(Context context, BaseDownloadInfo info) {
        startPreviewActivity(context, info);
	}	
	
	/**
	 * 启动预览Activity
	 */
	private void startPreviewActivity(Context context, BaseDownloadInfo info) {
	    // Failures while loading details or starting the activity are only logged.
	    try {
    	    Intent intent = new Intent("com.baidu.screenlock.lock.preview.SHOW");
    		
    		if (null!=info) {
    		    String filePath = getFinalPath(info);
                if (filePath!=null) {
                    // Details are read from the extracted folder, not the zip.
                    LockItem item = ModuleManager.getLockDetail(context, filePath);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("item", item);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
	    } catch(Exception e) {
	        e.printStackTrace();
	    }
	}

	@Override
	public void onDownloadCompleted(final Context context, final BaseDownloadInfo info,String urlMd5) {
		// Extraction runs off the caller's thread; the broadcasts follow upZipFile even if it
		// failed, since errors there are only logged.
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				upZipFile(info);
				//广播更新主题界面信息
				DownloadCallback.sendUpZipDoneBroacast(context, info);
				//发送本地主题刷新
				context.sendBroadcast(new Intent("com.nd.lock.internal.local.lock.refresh"));
			}
		});
	}

	/**
	 * 解压主题文件
	 */
	final void upZipFile(BaseDownloadInfo info) {
		try {
			if (info==null || info.getSavedName()==null || "".equals(info.getSavedName())) {
				return;
			}
			
			//后缀名
			String exten = info.getSavedName().substring(info.getSavedName().lastIndexOf(".") + 1);
			// Only saved names whose text after the last dot is 'zip' are extracted, from the
			// download path into getFinalPath.
			if(exten.equals("zip")){
				zipToFile(info.getFilePath(),getFinalPath(info));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static String getMd5FileName(String url) {
		if (url == null || "".equals(url)) {
			return "";
		}

		return DigestUtils.md5Hex(url);
	}

	/**
	 * 获取主题缩略图的存放地址
	 * 
	 * @param url url
	 * @param dir .cache/local/thumb/主题触发源
	 */
	public static String url2path(String url, String dir) {
		if (url == null) {
			url = "";
		}

		// A null url becomes '', getMd5FileName returns '' for it, and the result is just dir.
		String md5FileName = getMd5FileName(url);
		return dir + md5FileName;
	}

	public static String getWPPicHomeCachePath() {
		String cache = LOCAL_THEME_LOCAL_THUMB_CACHE_DIR;
		cache = FileUtil.resolvePath(cache);
		return cache;
	}

	/**
	 * 解压zip文件（含内嵌zip），成功后删除源文件
	 */
	public static boolean zipToFile(String zip, String to) {
		try {
			// ZipFile lists entries from the archive directory and opens each entry's data
			// separately through getInputStream.
			ZipFile zipFile = new ZipFile(zip);
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			byte[] buffer = new byte[1024];
			while (entries.hasMoreElements()) {
				ZipEntry zipEntry = entries.nextElement();
				String name = zipEntry.getName();
				// Backslash separators become '/', so Windows-style entry names create real
				// subfolders.
				name = name.replace("\\", "/");
				String filePath = to + "//" + name;
				File f = new File(filePath);
				// Entries resolving outside the target, such as '../x', are skipped.
				if (!isInsideDir(new File(to), f)) {
					continue;
				}
				File parnetFile = new File(f.getParentFile().getPath());
				if (zipEntry.isDirectory()) {
					if (!f.exists()) {
						f.mkdirs();
					}
				} else {
					if (!parnetFile.exists()) {
						parnetFile.mkdirs();
					}
					OutputStream out = new BufferedOutputStream(
							new FileOutputStream(f));
					InputStream in = new BufferedInputStream(
							zipFile.getInputStream(zipEntry));
					int nNumber;
					while ((nNumber = in.read(buffer)) != -1) {
						out.write(buffer, 0, nNumber);
					}
					in.close();
					out.close();
					String unZipName = f.getAbsolutePath();
					// A nested '.zip' is unpacked into a folder named without the extension and
					// then deleted by that call; its result is ignored.
					if (unZipName.endsWith(".zip")) {
						zipToFile(unZipName, unZipName.substring(0, unZipName.lastIndexOf(".zip")));
					}
				}
			}
			zipFile.close();
			// The archive is removed only after all entries are processed; any exception returns
			// false and keeps it.
			new File(zip).delete();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	private static boolean isInsideDir(File dir, File f) throws IOException {
		String base = dir.getCanonicalPath();
		String path = f.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		// The added separator stops '/a/bc' from passing as inside '/a/b'; the equality test
		// admits the target directory itself.
		return path.startsWith(base) || (path + File.separator).equals(base);
	}
}
