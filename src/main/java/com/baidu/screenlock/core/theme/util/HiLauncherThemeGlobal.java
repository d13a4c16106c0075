/*
 * Helpers for the theme market's local image cache. createDefaultDir prepares the cache
 * directories, and downloadImageByURL fetches one image into a file whose name url2path derives
 * from an MD5 of its URL. clearCachePic trims the market-theme picture directory. Downloads go to
 * a temporary "_cache" sibling and are then renamed into place, so a file at the final path always
 * comes from a completed download.
 */
package com.baidu.screenlock.core.theme.util;

import android.util.Log;

import com.baidu.screenlock.core.common.constants.CommonPaths;
import com.baidu.screenlock.core.common.util.DigestUtils;
import com.nd.hilauncherdev.common.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;

public class HiLauncherThemeGlobal {

	public final static String TAG = "com.nd.hilauncherdev.lib.theme.util.HiLauncherThemeGlobal";	
	
	/**
	 * 判断存放的壁纸文件夹 图片个数，如果大于阀值删掉
	 * 
	 */
	public synchronized static void clearCachePic(boolean isLowStorage) {
		int clearValue = 1000;
		File filePath = new File(CommonPaths.CACHES_HOME_MARKET_THEME);

		// 壁纸目录不存在不做操作
		if (!filePath.exists() || !filePath.isDirectory()) {
			return;
		}

		File files[] = filePath.listFiles();
		int filesNum = 0;
		if (files != null) {
			filesNum = files.length;
		} else {
			return;
		}

		// 不够1000张数量不够不做删除操作
		if (isLowStorage && (filesNum < clearValue)) {
			return;
		}

		// 存储空间不足时删除300个，否则删除800个
		int deleteNum = clearValue;
		if (isLowStorage) {
			deleteNum = clearValue - 700;
		} else {
			deleteNum = clearValue - 200;
		}

		// 进行删除
		for (File f : files) {
			String childName = f.getName();
			if (".nomedia".equals(childName)) {
				continue;
			}

			if (deleteNum > 0) {
				deleteNum--;
				if (f.isFile()) {
					f.delete();
				}
			} else {
				break;
			}

		}
	}
	
	/**
	 * 下载图片
	 * 
	 * @param imageURL
	 * @param path
	 * @return
	 */
	public static boolean downloadImageByURL(String imageURL, final String path) {
		File localImageFile = null;
		boolean bRet = false;
		String newPath = path + "_cache";
		InputStream is = null;
		GZIPInputStream gzin = null;
		try {
			Log.d(TAG, "downloadImageByurl = " + imageURL);
			    File file = new File(newPath);
				localImageFile = new File(path);
				// An existing file at path counts as already cached: nothing is downloaded and the
				// method returns false.
				if (!localImageFile.exists()) 
				{
                    URL url = new URL(imageURL);
					URLConnection conn = url.openConnection();
					// Ten-second connect timeout; no read timeout is set, so a stalled transfer
					// blocks the caller.
					conn.setConnectTimeout(10000);
					conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
                    
					is = conn.getInputStream();
					// 对于GZIP格式的图片需要解压，否则无法下载图片
					if (conn.getContentEncoding() != null
							&& conn.getContentEncoding().equalsIgnoreCase("gzip")) {
						gzin = new GZIPInputStream(conn.getInputStream());
						is = gzin;
					}
					byte[] buffer = new byte[256];// 缓冲区
					OutputStream outputStream = new FileOutputStream(file);

					int j = 0;
					try {
						while ((j = is.read(buffer)) != -1) {
							outputStream.write(buffer, 0, j);
						}
					} finally {
						try {
							outputStream.close();
						} catch (Exception e) {
						}
						try {
							is.close();
						} catch (Exception e) {
						}
					}

                     // Only this rename publishes the file, so readers of path never see a partial
                     // download; bRet is the rename result.
                     bRet = file.renameTo(localImageFile);
				}			
		} catch (Exception e) {
			e.printStackTrace();
			// Removes the partial temporary file after any download or write failure.
			FileUtil.deleteFile(newPath);
		}
		return bRet;
	}
	
	
	/**
	 * Joins dirName and the MD5 hex of the URL directly, so dirName needs its trailing separator.
	 * A null or empty URL gives an empty name, and the result is just dirName.
	 */
	public static String url2path(String imageUrl, String dirName) {
		String imgUrlPath;
		if (imageUrl == null) {
			imageUrl = "";
		}
		imgUrlPath = dirName + getMd5FileName(imageUrl);
		return imgUrlPath;
	}
	
	/**
	  * 将一个字符串作一个MD5变换,主要用户将包含了特殊字符的路径转换为合法图片文件名
	  * @param src
	  * @return
	  */  
  private static String getMd5FileName(String src) {
       if ((src == null) || "".equals(src)) return "";
       return "" + DigestUtils.md5Hex(src);
     }
  
	/**
	 * 创建默认目录
	 */
	public static void createDefaultDir() {
		
		File dir = new File(CommonPaths.BASE_DIR_THEME);
		// mkdir creates only the last path element and its result is ignored, so each directory is
		// created only if its parent already exists.
		if (!dir.isDirectory()) {
			dir.mkdir();
		}
		
		File avoidScanDir = new File(CommonPaths.BASE_DIR_AVOID_MEDIA_SCAN);
		if (!avoidScanDir.isDirectory()) {
			avoidScanDir.mkdir();
		}
		
		File packageDir = new File(CommonPaths.PACKAPGES_HOME);
		if(!packageDir.isDirectory()){
			packageDir.mkdir();
		}

		File themeDir = new File(CommonPaths.CACHES_HOME_THEME);
		if(!themeDir.isDirectory()){
			themeDir.mkdir();
		}
		
		File picDir = new File(CommonPaths.CACHES_HOME_MARKET_THEME);
		if(!picDir.isDirectory()){
			picDir.mkdir();
		}
	}
}
