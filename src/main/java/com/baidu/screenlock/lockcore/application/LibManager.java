/*
 * Finds, copies and loads a native lockscreen library. getCPUABI and isX86 decide whether the
 * device reports an x86 ABI, and isLibraryFilesExits requires the private-data copy of the library
 * only in that case. load(Context, String) first copies a file into the app's private files
 * directory through copyLib and copyFile, then loads that copy by absolute path. loadLibrary
 * instead loads by bare name from the default search path. Errors are caught and logged, so
 * callers learn of a failure only where a boolean is returned.
 */
package com.baidu.screenlock.lockcore.application;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class LibManager {
	
	/**
	 * Two fixed absolute paths: one under another package's private files directory, and one under
	 * external storage where a downloaded copy is expected.
	 */
	public static final String LIB_LOCKSCREEN_SO = Environment.getDataDirectory() + "/data/" + "cn.com.nd.s" + "/files/liblockscreen.so";
    public static final String LIB_SDCARD_LOCKSCREEN_SO = Environment.getExternalStorageDirectory().getAbsolutePath() + "/91zns" + "/libs/liblockscreen.so";
			
	/**
	 * CPU_ABI, followed by CPU_ABI2 when present
	 */
	public static String getCPUABI() {
		String cpuAbi = Build.CPU_ABI;
		if (cpuAbi == null || cpuAbi.trim().length() == 0) {
			cpuAbi = "";
		}
		try {
			// CPU_ABI2 is read by reflection, so a build without that field throws, the exception
			// is swallowed, and only CPU_ABI is returned; a blank CPU_ABI2 adds nothing, while
			// "x86" plus "armeabi-v7a" gives "x86,armeabi-v7a".
			Object obj = Build.class.getField("CPU_ABI2").get(null);
			if (obj != null) {
				String cpuAbi2 = obj.toString();
				if (cpuAbi2 == null || cpuAbi2.trim().length() == 0) {
					cpuAbi2 = null;
				}

				if (cpuAbi2 != null) {
					cpuAbi = cpuAbi + "," + cpuAbi2;
				}
			}
		} catch (Exception ex) {
		}
		return cpuAbi;
	}
	
	/**
	 * isX86
	 */
	public static boolean isX86() {
		boolean isX86 = false;
		try {
			// This is a substring match, so "x86_64" also counts; on an exception the device is
			// treated as x86, which makes isLibraryFilesExits demand the library file.
			isX86 = getCPUABI().toLowerCase().contains("x86");
		} catch (Exception e) {
			e.printStackTrace();
			isX86 = true;
		}
		return isX86;
	}

	/**
	 * copy file from src to dest
	 */
	public static boolean copyFile(String srcFile,FileOutputStream destFileOutputStream) {
		// The caller's output stream is closed here whether or not the copy succeeded, and the
		// result is true only after every byte was written and flushed.
		boolean result = false;
		FileInputStream srcFileInputStream = null;
		try {
			srcFileInputStream = new FileInputStream(srcFile);
			byte[] bytes = new byte[1024];
			int c;
			while ((c = srcFileInputStream.read(bytes)) != -1) {
				destFileOutputStream.write(bytes, 0, c);
			}
			destFileOutputStream.flush();
			result = true;
		} catch (Exception ex) {
			System.out.println("Error!" + ex);
		} finally {
			if (srcFileInputStream != null) {
				try {
					srcFileInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (destFileOutputStream != null) {
				try {
					destFileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	
	/**
	 * copy file from sdcard to data
	 */
	public static boolean copyLib(Context context,String fileName){
		boolean result = false;
		try{
			if(fileName != null && !fileName.equals("") && new File(fileName).exists()){
				// The destination name is the last path segment, so "/a/libs/liblockscreen.so"
				// becomes "liblockscreen.so"; the result is true once this call returns, even if
				// the inner copy reported false.
				copyLib(context, fileName, fileName.substring(fileName.lastIndexOf("/") + 1));
				result = true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * copy file from sdcard to data
	 */
	public static boolean copyLib(Context context,String fileName,String largeName){
		boolean result = false;
		try{
			if(fileName != null && !fileName.equals("") && new File(fileName).exists()){
				// MODE_PRIVATE replaces any existing file of that name in the app's files
				// directory; copyFile closes this stream.
				FileOutputStream fileOutputStream = context.openFileOutput(largeName, Context.MODE_PRIVATE);
				result = copyFile(fileName, fileOutputStream);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * is library files exits(x86)
	 */
	public static boolean isLibraryFilesExits() {
		// Devices that are not x86 report true without checking any file.
		if(isX86()){
			if (new File(LIB_LOCKSCREEN_SO).exists()) {
				return true;
			}else{
				return false;
			}
		}
		return true;
	}
	
	/**
	 * is library files downloaded
	 */
	public static boolean isLibraryFilesDownloaded() {
		if (new File(LIB_SDCARD_LOCKSCREEN_SO).exists()) {
			return true;
		}
		return false;
	}
	
	/**
	 * load library
	 */
	public static void load() {
		load(LIB_LOCKSCREEN_SO);
	}
	
	public static void load(String path) {
		try {
			if (path != null && !path.equals("")) {
				// System.load needs an absolute path; a link error is only logged, so the caller
				// cannot tell whether the library loaded.
				System.load(path);
			}
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * load library
	 */
	public static void load(Context context){
		load(context,LIB_SDCARD_LOCKSCREEN_SO);
	}
	
	public static void load(Context context,String fileName) {
		try {
			if(fileName != null && !fileName.equals("")){
				copyLib(context,fileName);
				// The path uses the same last-segment rule as copyLib, so it points at the copy;
				// the load is still attempted when the source was missing or the copy failed.
				load(Environment.getDataDirectory() + "/data/" + context.getPackageName() + "/files/" + fileName.substring(fileName.lastIndexOf("/") +1));
			}
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}
	
	public static boolean loadLibrary(String fileName){
		boolean isLoad = false;
		try{
			if(fileName != null && !fileName.equals("")){
				// On Android a bare name such as "lockscreen" resolves to "liblockscreen.so"; true
				// is returned only when no error was thrown.
				System.loadLibrary(fileName);
				isLoad = true;
			}
		}catch(Exception | UnsatisfiedLinkError e){
			e.printStackTrace();
		}
		return isLoad;
	}
	
}
