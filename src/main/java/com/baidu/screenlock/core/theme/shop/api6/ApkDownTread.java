/*
 * Background thread that downloads an APK into CommonPaths.DOWN_DIR and then starts its
 * installation. For .aspx or .ashx URLs it first sends a non-redirecting request and uses any
 * Location header as the real URL and file name. The download resumes into a ".temp" file with a
 * Range request and is renamed to the final name once complete, with a progress notification along
 * the way. The static beginDown flag is shared by all instances: run sets it, the copy loop stops
 * when it turns false, and the finally block clears it.
 */
package com.baidu.screenlock.core.theme.shop.api6;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.constants.CommonPaths;
import com.baidu.screenlock.core.theme.util.ApkTools;
import com.nd.hilauncherdev.b.a.FileHelper;
import com.nd.hilauncherdev.common.util.FileUtil;
import com.nd.hilauncherdev.common.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 主题安装辅助类
 */
public class ApkDownTread extends Thread {
	private static final String TAG = ApkDownTread.class.getSimpleName();
	
	/**
	 * When true, notifications and installPandaHome return at once, so the download runs silently.
	 */
	public static boolean isWifiAutoDown = false;
	public static boolean beginDown = false;
	
	Context ctx;
	private Handler mHandler;
	private String destUrl = "";
	private String filePath = "";
	public ApkDownTread(Context context, String downUrl) {
		this.ctx = context;
		this.destUrl = downUrl;
		// Handler() binds to the constructing thread's Looper, so the constructor must run on a
		// Looper thread such as the main thread. The start toast is posted there.
		mHandler = new Handler();
	}
	
	public void run() {
		super.run();
		beginDown = true;
		if(StringUtil.isEmpty((CharSequence) destUrl))
			return;
		
		String pathFilename = getFileName(destUrl);
		if(pathFilename != null){
			filePath = CommonPaths.DOWN_DIR + "/" + pathFilename;
		}
		if(destUrl.contains(".aspx") || destUrl.contains(".ashx")){
			try{
				final HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
				HttpConnectionParams.setSoTimeout(httpParams, 10000);
				HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
				// Redirects are turned off so the 3xx response's Location header can be read here
				// instead of being followed.
				HttpClientParams.setRedirecting(httpParams, false);
				HttpClient httpClient = new DefaultHttpClient(httpParams);
				destUrl = destUrl.replaceAll(" ", "%20");
				HttpGet get = new HttpGet(destUrl);
				HttpResponse response = httpClient.execute(get);
				Header hreader = response.getFirstHeader("Location");
				
				if(hreader != null){
					String value = hreader.getValue();
					destUrl = value;
					pathFilename = getFileName(destUrl);
					if(pathFilename != null){
						filePath = CommonPaths.DOWN_DIR + pathFilename;
					}
				  }
				 Log.v(TAG, "down load filePath=" + filePath);
			}catch(Exception e){
				e.printStackTrace();
				// Any failure of this probe request ends the run without downloading.
				return;
			}
		}
		
		int percent = 0;
		String tempPath = null;
		boolean downFinish = false;
		HttpURLConnection conn = null;
		try {
			File mFile = new File(filePath);
			// An already present, valid APK skips the download and goes straight to install.
			if (mFile.exists() && ApkTools.isApkRight(ctx, filePath)){
				installPandaHome(ctx, filePath);
				return;
			}
			delFile(filePath);
			mHandler.post(new Runnable(){
				@Override
				public void run() {
					Toast.makeText(ctx, "开始下载", Toast.LENGTH_SHORT).show();
				}
			});
			tempPath = filePath + ".temp";
			boolean isTep = new File(tempPath).exists();

			// Returns the length of an existing temp file as the resume offset. If the temp file
			// is absent, it creates an empty one and returns 0.
			long cursize = getCurrentSize(tempPath);
			conn = getConnection(destUrl);
			// Asks only for the missing bytes; with 4000 bytes saved, the header is "bytes=4000-".
			conn.setRequestProperty("RANGE", "bytes=" + cursize + "-");
			conn.connect();
			// A server that ignores the range answers 200 instead of 206. The offset is then reset
			// so the file is rewritten from the start.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
				cursize = 0;
			}
			int fileSize = conn.getContentLength();
			// Under 206 the content length counts only the remaining bytes. For example, 4000
			// saved plus 6000 remaining gives 10000.
			long totalSize = cursize + fileSize;

			RandomAccessFile dst = new RandomAccessFile(tempPath, "rw");
			// Truncates the temp file to the offset, dropping stale bytes when the offset was
			// reset to 0.
			dst.setLength(cursize);
			dst.seek(cursize);
			InputStream in = conn.getInputStream();
			byte bytes[] = new byte[8192];
			int n;
			long lastTimeInMillis = 0;
			while (!downFinish) {
				// Clearing beginDown from elsewhere stops the copy and leaves the temp file for a
				// later resume.
				if(!beginDown){
					dst.close();
					break;
				}
				n = in.read(bytes, 0, bytes.length);
				// Stream ended; complete only when no length was given
				if (n < 0) {
					dst.close();
					// Stream end counts as completion only when the length is unknown (-1). With a
					// known length, an early end leaves the partial temp file.
					if (fileSize < 0) {
						new File(tempPath).renameTo(mFile);
						downFinish = true;
						downloadCancelledNotification(ctx, 910000);
					}
					break;
				}
				if (n > 0) {
					dst.write(bytes, 0, n);
					cursize += n;
					// Reaching the expected total renames the temp file to the final name and ends
					// the loop.
					if (cursize == totalSize) {
						dst.close();
						new File(tempPath).renameTo(mFile);
						downFinish = true;
					}
				}

				// Example: 5000 of 10000 bytes gives 50.
				percent = (int) (100L * cursize / totalSize);
				// 100（100%）在文件下载完成后会出现
				if (System.currentTimeMillis() - lastTimeInMillis > 1000
						|| percent == 100) {
					if (percent == 100) {
						downloadCancelledNotification(ctx,
								910000);
					} else if (percent < 100) {
						downloadRunningNotification(ctx,
								910000, ctx
										.getString(R.string.down_launcher_hit),
										percent + "%", null, percent);
					}
					lastTimeInMillis = System.currentTimeMillis();
				}
				Log.d(TAG, "down :" + n);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failed attempt deletes the temp file, so the next attempt starts from zero. The
			// error notification shows the last percent reached.
			delFile(tempPath);
			downloadRunningNotification(ctx,
					910000,
					ctx.getString(R.string.down_launcher_error), "下载失败", null,
					percent);
		}finally{
			if(conn != null)
		    conn.disconnect();
			// Reset on every outcome, so a later run can start and any loop still polling the flag
			// stops.
			beginDown = false;
		}

		// Installs only when the final file exists and the theme-manage package is not installed.
		// A file that fails the APK check is deleted.
		if(FileUtil.exists(filePath)&&!isInstallAPK(ctx, BdLauncherExThemeApi.THEME_MANAGE_PACKAGE_NAME)){
			if(!ApkTools.isApkRight(ctx, filePath)){
				FileUtil.deleteFile(filePath);
				return;
			}
			installPandaHome(ctx, filePath);
		}
	}

	private void installPandaHome(Context context, String filePath) {
		// In auto-download mode nothing is installed. Install errors are only logged.
		if(isWifiAutoDown)
			return;
			try {
				// Installs the file at the field filePath, which equals the argument at both call
				// sites.
				ApkTools.installFile(this.filePath, ctx);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * Builds a custom RemoteViews notification with a progress bar scaled 0 to 100. Reusing the
	 * same id replaces the previous notification, and the whole build is skipped in auto-download
	 * mode.
	 */
	public static void downloadRunningNotification(Context context,
			int notificationId, String fileName, String desc,
			PendingIntent contentIntent, int progress) {
		
		if(isWifiAutoDown)
			return;
		
		try {
			NotificationManager nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			RemoteViews contentView = new RemoteViews(context.getPackageName(),
					R.layout.lcc_theme_widget_download_notify);
			contentView.setImageViewResource(R.id.widget_image,
					android.R.drawable.stat_sys_download);
			contentView.setTextViewText(R.id.percent, progress + "%");
			contentView.setTextViewText(R.id.widget_name, fileName);
			contentView.setProgressBar(R.id.progress, 100, progress, false);
			// On API levels above 10, the percent and name labels are drawn white.
			if (Build.VERSION.SDK_INT > 10) {
				contentView.setTextColor(R.id.percent, context.getResources()
						.getColor(R.color.ndtheme_white));
				contentView.setTextColor(R.id.widget_name, context
						.getResources().getColor(R.color.ndtheme_white));
			}

			Notification notification = new Notification();
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.icon = android.R.drawable.stat_sys_download;
			notification.contentView = contentView;
			nm.notify(notificationId, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes the notification with this id; it is used both when a download completes and when it
	 * stops.
	 */
	public static void downloadCancelledNotification(Context context,
			int notificationId) {
		if(isWifiAutoDown)
			return;
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(notificationId);
	}

	private long getCurrentSize(String tempPath) {
		long len = 0;
		File mFile = FileHelper.getFileWithParentDir(tempPath);
		if (!mFile.exists()) {
			try {
				mFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			len = mFile.length();
		}
		return len;
	}

	private HttpURLConnection getConnection(String url) {
		HttpURLConnection conn = null;
		try {
			URL getUrl = new URL(url);
			conn = (HttpURLConnection) getUrl.openConnection();
			// "identity" asks for an uncompressed body, so the content length and Range offsets
			// count raw file bytes.
			conn.setRequestProperty("Accept-Encoding", "identity");
			conn.setDoInput(true);
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
		} catch (Exception e) {
			// On failure the method returns null or a disconnected connection. The caller's next
			// use then throws into run's catch block.
			if (conn != null)
				conn.disconnect();
		}

		return conn;
	}

	/**
	 * Takes everything after the last '/'. With no slash the whole string is returned, and a
	 * trailing slash gives an empty name.
	 */
	public static String getFileName(String url) {
		int index = url.lastIndexOf('/')+1;
		String fileName = null;
		try{
		fileName = url.substring(index);
		}catch(Exception e){
			Log.d(TAG, "getFileName error:"+url);
		}
		return fileName;
	}
	/**
	 * 删除文件
	 * 
	 * @param filePath
	 */
	public static void delFile(String filePath) {
		// A missing file is ignored. Exceptions, such as from a null path, are only logged.
		try {
			File myFile = new File(filePath);
			if (myFile.exists())
				myFile.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A NameNotFoundException from the lookup means the package is not installed.
	 */
	public static boolean isInstallAPK(Context context, String packageName) {
		final PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        try {
           pm.getApplicationInfo(packageName,PackageManager.GET_META_DATA);
           app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
           app_installed = false;
        }
        return app_installed ;
	}
}
