/*
 * Groups static helpers for blurring bitmaps through a native library, for starting live wallpaper
 * selection and for checking whether a wallpaper or service is running. The library is loaded once
 * in a static initializer, and the loaded flag decides whether blurBitmap does anything or returns
 * its input unchanged. On API 16 and above, setLiveWallpaper targets one wallpaper component of
 * this app directly and falls back to the system chooser if that intent throws. Older versions
 * always open the chooser. The Activity variants pass a request code through
 * startActivityForResult; the Context variants just start the activity.
 */
package com.nd.hilauncherdev.launcher;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;

import java.util.List;

/**
 * Function:1，模糊处理图片；2，设置动态壁纸；3，检测动态壁纸是否正在使用
 */
public class LauncherAnimationHelp {

	/**
	 * Set only by the static block; while false, native_blur is never called, because calling an
	 * unbound native method throws UnsatisfiedLinkError.
	 */
	private static boolean loaded = false;
	
	/**
	 * Returns nothing, so both blurBitmap methods return the scaled bitmap they passed in as the
	 * blurred result.
	 */
	public static native void native_blur(Bitmap bitmap,  int kernelSize, int nIterations, int threadCount, int threadPriority);
	
	static {
		    // Catching Throwable also covers UnsatisfiedLinkError, so the class still loads when
		    // the library is missing, and only blurring is disabled.
		    try {
				//动态打开动态库
		    	System.loadLibrary("image");
				loaded = true;
			} catch (Throwable e) {
				loaded = false;
				e.printStackTrace();
			}

	}
	
	/**
	 * 使用原生库进行模糊处理
	 * @param context
	 * @param bitmap
	 * @return
	 */
	public static Bitmap blurBitmap(Context context, Bitmap bitmap){
    	
    	// If the library did not load, the original full-size bitmap is returned untouched.
    	if(loaded){
    		// 先缩小到1/8再模糊
    		Matrix mx = new Matrix();
    		// Example: an 800x480 bitmap becomes 100x60 before blurring, so the native pass works
    		// on 1/64 of the pixels; the filter flag smooths the downscale.
    		mx.postScale(0.125f, 0.125f);
    		bitmap = Bitmap.createBitmap( bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mx, true);
    		// Uses a fixed kernel size of 5 and 2 iterations; the two -1 values are passed through
    		// unchanged.
    		native_blur(bitmap, 5, 2, -1, -1);
    	}
    	
    	return bitmap;
	}
	
	/**
	 * 使用原生进行模糊，需要Android版本大于等于3.0
	 * @param context
	 * @param bitmap
	 * @param kernelSize
	 * @param nIterations
	 * @return
	 */
	public static Bitmap blurBitmap(Context context, Bitmap bitmap, int kernelSize, int nIterations){
		
			// Unlike the two-argument variant, this one also requires API 11, and otherwise
			// returns the input unscaled.
			if(loaded && Build.VERSION.SDK_INT >= 11){
				// 先缩小到1/8再模糊
				Matrix mx = new Matrix();
				mx.postScale(0.125f, 0.125f);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mx, true);
				native_blur(bitmap, kernelSize, nIterations, -1, -1);
			}
			
			return bitmap;

	}
	
	/**
	 * 弹出系统的动态壁纸信息列表
	 * @param activity
	 * @param requestCode
	 */
	private static void openWallpaperChooser(Activity activity, int requestCode){
		// A failure such as a missing chooser activity is only printed, so the caller gets no
		// result callback.
		try {
			Intent intent = new Intent();
			intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
			activity.startActivityForResult(intent, requestCode);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 开启动态壁纸
	 */
	public static void setLiveWallpaper(Activity activity, String caller, String classNamePath, int REQUEST_LIVEWALLPAPER_CHANGE){
		// The same request code is used on both paths, so onActivityResult can handle either one.
		if(Build.VERSION.SDK_INT >= 16){  //4.1改成指定启动
			// The component package is always this app's own, so only wallpapers inside this app
			// can be targeted directly.
			changeLiveWallpaper(activity, activity.getPackageName(), classNamePath, REQUEST_LIVEWALLPAPER_CHANGE);
		}else{
			openWallpaperChooser(activity,  REQUEST_LIVEWALLPAPER_CHANGE);
		}
	}	
	
	/**
	 * 弹出系统的动态壁纸信息列表
	 * @param context
	 */
	private static void openWallpaperChooser(Context context){
		try {
			Intent intent = new Intent();
			intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
			context.startActivity(intent);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 触发开启动态壁纸
	 * @param context
	 */
	public static void setLiveWallpaper(Context context, String caller, String classNamePath) {
		if (Build.VERSION.SDK_INT >= 16) { // 4.1改成指定启动
			changeLiveWallpaper(context, context.getPackageName(),
					classNamePath);
		} else {
			openWallpaperChooser(context);
		}
	}

	/**
	 * 检测本应用的指定动态壁纸是否正在使用
	 * 
	 * @param context
	 * @param classNamePath
	 * @return
	 */
	public static boolean isLiveWallpaperActive(Context context,
			String classNamePath) {

		String pkg = null;
		WallpaperManager wpm = WallpaperManager.getInstance(context);
		WallpaperInfo wallpaperInfo = wpm.getWallpaperInfo();
		// getWallpaperInfo returns null when a static wallpaper is in use, which counts as not
		// active.
		if (wallpaperInfo == null) {
			return false;
		}

		ComponentName componentName = wallpaperInfo.getComponent();

		String serviceName = wallpaperInfo.getServiceName();

		// Both the service class name and the package must match; a wallpaper with the same class
		// name from another package yields false.
		if (serviceName.equals(classNamePath)) {

			String packageName = componentName.getPackageName();
			// Concatenating with "" turns a null package name into the string "null", so the
			// equals call below cannot throw.
			pkg = "" + packageName;
			if (context.getPackageName().equals(pkg)) {
				return true;
			}

		}
		return false;
	}
	
	/**
	 * 修改动态壁纸
	 * @param activity
	 * @param packageNamePath 动态壁纸所在包名
	 * @param classNamePath 动态壁纸服务类名
	 * @param REQUEST_LIVEWALLPAPER_CHANGE
	 */
	private static void changeLiveWallpaper(Activity activity, String packageNamePath, String classNamePath, int REQUEST_LIVEWALLPAPER_CHANGE) {  
        try {
             // The extra names a specific component, so the system opens that wallpaper directly
             // instead of a list.
             Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);  
             ComponentName name = new ComponentName(packageNamePath,classNamePath);  
             intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, name);  
             activity.startActivityForResult(intent, REQUEST_LIVEWALLPAPER_CHANGE);
        } catch (Exception e) {
        	// Falls back to the chooser with the same request code, so the caller's result
        	// handling still applies.
        	openWallpaperChooser(activity, REQUEST_LIVEWALLPAPER_CHANGE);
        	e.printStackTrace();
        }  
    } 
	
	/**
	 * 修改动态壁纸
	 * @param context
	 * @param packageNamePath 动态壁纸所在包名
	 * @param classNamePath 动态壁纸服务类名
	 */
	private static void changeLiveWallpaper(Context context, String packageNamePath, String classNamePath) {  
        try {
             Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);  
             ComponentName name = new ComponentName(packageNamePath,classNamePath);  
             intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, name);  
             context.startActivity(intent);
        } catch (Exception e) {  
        	openWallpaperChooser(context);
        	e.printStackTrace();
        }  
    } 

	/**
	 * 检测指定类名的服务是否正在运行
	 * @param context
	 * @param className 服务类名
	 * @return
	 */
	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return false;
		}
		// Integer.MAX_VALUE asks for every running service; the match is made on class name only,
		// not on package.
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
		if (services == null) {
			return false;
		}
		for (ActivityManager.RunningServiceInfo info : services) {
			if (info.service != null && info.service.getClassName().equals(className)) {
				return true;
			}
		}
		return false;
	}
}
