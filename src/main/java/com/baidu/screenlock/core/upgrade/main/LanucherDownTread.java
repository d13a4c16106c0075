/*
 * A background thread downloads an update APK into UpdateBaseInfo.sDIR_HOME and resumes from a
 * ".temp" partial file with an HTTP Range request. When the URL names a server page (.aspx or
 * .ashx), it first sends a GET with redirects turned off and takes the Location header as the real
 * file URL and file name. A complete download is renamed from the temp file to the final name. An
 * existing final file that SoftUpdateDialog.isApkRight accepts is not downloaded again. The static
 * autoDown flag lets other code stop the read loop between reads, as SoftUpdateDialog does.
 */
package com.baidu.screenlock.core.upgrade.main;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.baidu.screenlock.core.upgrade.utils.StringTool;
import com.nd.hilauncherdev.common.util.FileUtil;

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

public class LanucherDownTread extends Thread {
	
	/**
	 * Shared stop flag. run sets it to true at the start, and the read loop checks it before each
	 * read. When it is false, the loop closes the file and stops, and the partial .temp file stays
	 * on disk so the next run can resume from it.
	 */
	public static boolean autoDown = true;
	private Context ctx;
	private String destUrl = "";
	private String filePath = "";
	private final static String DOWN_DIR = UpdateBaseInfo.sDIR_HOME;
	private static final String TAG = LanucherDownTread.class.getSimpleName();

	public LanucherDownTread(Context mctx, String url) {
		ctx = mctx;
		destUrl = url;
	}

	/**
	 * Deletes the file at filePath if it exists. Exceptions are printed and swallowed. A null path
	 * makes the File constructor throw NullPointerException, which also ends in the catch.
	 */
	public static void delFile(String filePath) {
		try {
			File file = new File(filePath);
			if (file.exists()) {
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Configures a connection but does not connect it. "identity" encoding asks the server not to
	 * compress, so Content-Length and the byte range refer to the raw file bytes written to disk.
	 */
	private HttpURLConnection getConnection(String url) {
		HttpURLConnection conn = null;
		try {
			URL Url = new URL(url);
			conn = (HttpURLConnection) Url.openConnection();
			conn.setRequestProperty("Accept-Encoding", "identity");
			conn.setDoInput(true);
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
		} catch (Exception e) {
			if (conn != null) {
				conn.disconnect();
			}
		}

		return conn;
	}

	/**
	 * Returns the byte count already in the partial file. When the file is missing, it creates it
	 * and returns 0, so a fresh download starts at offset zero.
	 */
	private long getCurrentSize(String filePath) {
		long currentSize = 0;
		File file = FileUtil.getFile(filePath);

		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			currentSize = file.length();
		}
		return currentSize;
	}

	public static String getFileName(String url) {
		String name = null;
		int start = url.lastIndexOf('/') + 1;

		try {
			name = url.substring(start);
		} catch (Exception e) {
			Log.d(TAG, "getFileName error:" + url);
		}
		return name;
	}

	/**
	 * Returns true when the package manager knows packageName, and false on NameNotFoundException.
	 */
	public static boolean isInstallAPK(Context context, String packageName) {
		final PackageManager packageManager = context.getPackageManager();

		try {
			packageManager.getApplicationInfo(packageName,
					PackageManager.GET_META_DATA);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public void run() {
		super.run();

		// Becomes true when a valid final APK is already on disk. In that case no download happens
		// and the cleanup at the end is skipped.
		boolean apk_ready = false;

		// Reset here so that an earlier stop request does not end this new download immediately.
		autoDown = true;
		if (!StringTool.isEmpty(destUrl)) {
			String fileName = getFileName(destUrl);

			if (fileName != null) {
				// For example, ".../app.apk" gives DOWN_DIR + "/app.apk". If no name is found,
				// filePath stays "".
				filePath = DOWN_DIR + "/" + fileName;
			}

			HttpURLConnection conn = null;

			// get download url from soft update server
			if (destUrl.contains(".aspx") || destUrl.contains(".ashx")) {
				try {
					HttpParams httpParams = new BasicHttpParams();
					HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
					HttpConnectionParams.setSoTimeout(httpParams, 10000);
					HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
					HttpClientParams.setRedirecting(httpParams, false);

					HttpClient httpClient = new DefaultHttpClient(httpParams);
					// Spaces are encoded as %20 so the string can be used as an HttpGet request
					// URI.
					destUrl = destUrl.replaceAll(" ", "%20");
					HttpGet httpRequest = new HttpGet(destUrl);
					HttpResponse httpResponse;
					httpResponse = httpClient.execute(httpRequest);

					Header header = httpResponse.getFirstHeader("Location");
					if (header != null) {
						destUrl = header.getValue();
						fileName = getFileName(destUrl);
						if (fileName != null) {
							filePath = DOWN_DIR + "/" + fileName;
						}
					}

					Log.v(TAG, "down load filePath=" + filePath);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}

			String dirTmpFileApk = null;
			try {
				File apkfile = new File(filePath);
				apk_ready = apkfile.exists()
						&& SoftUpdateDialog.isApkRight(ctx, filePath);
				if (!apk_ready) {
					// Removes any existing final file that failed the archive check before the
					// temp file is written.
					delFile(filePath);

					dirTmpFileApk = filePath + ".temp";
					File dirTmpFile = new File(dirTmpFileApk);

					dirTmpFile.exists();

					long currentSize = getCurrentSize(dirTmpFileApk);

					conn = getConnection(destUrl);
					// Asks for the bytes from the current offset on. For example, 40000 bytes on
					// disk sends "bytes=40000-".
					conn.setRequestProperty("RANGE", "bytes=" + currentSize
							+ "-");
					conn.connect();
					// If the server ignores the range and does not reply 206, the full body
					// follows. The offset then drops to 0, and setLength below truncates the old
					// temp bytes.
					if (currentSize > 0
							&& conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
						currentSize = 0;
					}
					// Expected final size. For example, 40000 bytes on disk plus a 206 reply with
					// Content-Length 60000 gives 100000. An unknown length (-1) gives -1, and
					// completion then depends on end of stream.
					long contentLength = conn.getContentLength();
					long totalSize = contentLength < 0 ? -1 : contentLength
							+ currentSize;

					RandomAccessFile raFile = new RandomAccessFile(
							dirTmpFileApk, "rw");
					// Truncates the temp file to the resume point and places writes right after
					// the bytes already kept.
					raFile.setLength(currentSize);
					raFile.seek(currentSize);

					InputStream is = conn.getInputStream();
					byte[] buffer = new byte[8192];
					int readLen = -1;
					boolean downfinish = false;
					while (!downfinish) {
						if (!autoDown) {
							raFile.close();
							break;
						} else {
							readLen = is.read(buffer, 0, 8192);
							if (readLen > 0) {
								raFile.write(buffer, 0, readLen);
								currentSize += readLen;

								// Ends when the bytes on disk reach the expected total, then moves
								// the temp file to the final APK name.
								if (currentSize == totalSize) {
									downfinish = true;
									raFile.close();
									dirTmpFile.renameTo(apkfile);
								}
							} else if (readLen < 0) {
								// stream ended; complete only when no length was given
								raFile.close();
								// When a known length ends short, the temp file is kept with what
								// was read, so the next run resumes from there.
								if (totalSize < 0) {
									downfinish = true;
									dirTmpFile.renameTo(apkfile);
								}
								break;
							}
							// A read of 0 bytes writes nothing and loops again.
							Log.d(TAG, "down :" + readLen);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// On any error, the temp file is removed so the next attempt starts from zero.
				// dirTmpFileApk is still null if the error came before the temp name was set.
				delFile(dirTmpFileApk);
			} finally {

				if (conn != null) {
					conn.disconnect();
				}

			}

			if (apk_ready) {
				return;
			}

			if (FileUtil.isFileExists(filePath)) {
				if (!isInstallAPK(ctx, ctx.getPackageName())
						&& !SoftUpdateDialog.isApkRight(ctx, filePath)) {
					FileUtil.deleteFile(filePath);
				}
			}

		}
	}
}
