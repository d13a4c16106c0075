/*
 * Installs itself as the process-wide handler for uncaught exceptions, turns each crash into a
 * text report and then ends the process. init must run first, because it stores the Context that
 * every later step uses and keeps the previous default handler. On a crash, handleException fills
 * deviceInfo, and writeCrashLog builds the report, applies setting changes for recognised crash
 * texts and saves the report. handleException then records analytics and may start a
 * CrashReportTask upload, reading the report back through the lastReport field.
 */
package cn.com.nd.screenlock.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.util.Log;

import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.common.manager.Logger;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.lockcore.service.LockerMgr;
import com.nd.hilauncherdev.common.util.DeviceUtils;
import com.nd.hilauncherdev.common.util.ThreadUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	
	// 系统默认的UncaughtException处理类
	private Thread.UncaughtExceptionHandler defaultHandler;
	// CrashHandler实例
	private static CrashHandler instance = new CrashHandler();
	/**
	 * Raw map filled by collectDeviceInfo with String values; writeCrashLog casts keys and values
	 * back to String. It is never cleared, so a later collection overwrites equal keys.
	 */
	private Map deviceInfo = new HashMap();
	// 程序的Context对象
	Context context;
	// 用于格式化日期,作为日志文件名的一部分
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	/** 保证只有一个CrashHandler实例 */
	private CrashHandler() {
	}

	/** 获取CrashHandler实例 ,单例模式 */
	public static CrashHandler getInstance() {
		return instance;
	}
	/**
	 * If the text holds both "org.cocos2dx.lib" and "android.opengl.GLSurfaceView", the lock is
	 * switched to the default style as a side effect, but that alone does not return true. It
	 * returns true only for an OutOfMemoryError that also names ScreenLockActivity or
	 * MainActivity.
	 */
	private boolean isLockerCrash(String crashInfo){
	    // cocos2dx 渲染崩溃时切换为默认锁屏
	    if(crashInfo.contains("org.cocos2dx.lib") && crashInfo.contains("android.opengl.GLSurfaceView")){
            LockerMgr.setDefaultIOS8Lock(context);
        }
	    
	    if(crashInfo.contains("OutOfMemoryError") && crashInfo.contains("cn.com.nd.s.ScreenLockActivity")){
	        return true;
	    }
        if(crashInfo.contains("OutOfMemoryError") && crashInfo.contains("com.baidu.screenlock.main.MainActivity")){
            return true;
        }
        return false;
    }
	/**
	 * 处理该异常
	 * @param ex 异常
	 * @return 处理该异常返回true, 否则false
	 */
	private boolean handleException(Throwable ex) {
		// A null throwable is the only case returning false, which sends the crash on to the
		// previous default handler.
		if (ex == null) {
			return false;
		}
		// 收集设备参数信息
		collectDeviceInfo(context);
		// 保存日志文件
		writeCrashLog(ex);
		HiAnalytics.instance(context).submitEvent(context,14072403);
	    // Appending "" turns a null lastReport into the text "null", so the contains() calls below
	    // cannot throw.
	    String strBugInfo = lastReport+"";
	    if(strBugInfo.contains("OutOfMemoryError")){
	        HiAnalytics.instance(context).submitEvent(context,14072403,"oom");
	    } else {
    	    HiAnalytics.instance(context).submitEvent(context,14072403);
    	    // The stored counter caps uploads: 0 becomes 1 and uploads, 1 becomes 2 and uploads,
    	    // and 2 or more skips. Out-of-memory reports never upload.
    	    int crashCount = SettingsConfig.getInstance(context).getCrashVersionCount(context);
    	    if (crashCount < 2) {
    	        SettingsConfig.getInstance(context).setCrashVersionCount(++crashCount);
    	        ThreadUtil.execute(new CrashReportTask(this,strBugInfo));
        	}
	    }
		return true;
	}
	private String lastReport;
	/**
	 * 保存错误信息到文件中(程序崩溃错误收集日志)
	 * @param ex 异常
	 * @return 返回文件名称
	 */
	private String writeCrashLog(Throwable ex) {
		// The report is the stack trace followed by one key=value line per deviceInfo entry, in
		// HashMap order.
		StringBuffer sb = new StringBuffer();
		StringWriter info = new StringWriter();
		PrintWriter printWriter = new PrintWriter(info);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		String result = info.toString();
		sb.append(result);
		Set<Map.Entry> set = deviceInfo.entrySet();
		for (Map.Entry s : set) {
			String key = (String) s.getKey();
			String value = (String) s.getValue();
			sb.append(key + "=" + value + "\n");
		}
		
		
		Log.e("CrashHandler", "全局捕获异常信息:" + result);
		
		String locker_crash_log = null;
		
		try {
			HiAnalytics.instance(context).submitEventNewUser(context, 14031901, Logger.logSpend());
            // Stored before the checks so handleException still sees the report when isLockerCrash
            // returns early or the file write fails.
            lastReport = sb.toString();
		    // An early return here leaves the name null, and no file is written.
		    if(isLockerCrash(sb.toString())){
		        return locker_crash_log;
		    }
		    // The match covers the whole report, device info values included.
		    if(isWebkitCrash(sb.toString())){
		    	SettingsConfig.getInstance(context).setOpenExpandedView(false);
		    }
		    if(isRedPocketError(sb.toString())){
        	    SettingsConfig.getInstance(context).setIsNoticeOpenRedPocket(true);
        	}
			long timestamp = System.currentTimeMillis();
			String time = dateFormat.format(new Date());
			// The file name joins a prefix, the device id, the local time to the second and the
			// epoch millis, so two crashes in one second still get distinct names.
			locker_crash_log = "91locker" + DeviceUtils.getDeviceId(context) + "-"
					+ time + "-" + timestamp + ".log";
			// 如果MEMOTY CARDE存在，将log文件保存到MEMOTY CARDE上去
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				String mLogFilePath = Environment
						.getExternalStorageDirectory()
						+ "/91zns/crash/";
				File mLogFile = new File(mLogFilePath);
				if (!mLogFile.exists()) {
					mLogFile.mkdirs();
				}
				FileOutputStream mOutput = new FileOutputStream(mLogFilePath
						+ locker_crash_log);
				mOutput.write(sb.toString().getBytes());
				mOutput.close();
			}
			return locker_crash_log;
		} catch (Exception e) {
			Log.e("CrashHandler", "an error occured while writing file...", e);
		}
		return null;
	}
	private boolean isWebkitCrash(String strBugInfo) {
		  
	        
	        if (strBugInfo.contains("webkit")) {
	        	return true;
	        	
	        }
	        
	     
	        return false;
	    }
	private boolean isRedPocketError(String strBugInfo){
        
        if (strBugInfo.contains("error_notice_red_pocket_open")) {
            return true;
        }
        
        return false;
    }

	/**
	 * 初始化,注册Context对象, 获取系统默认的UncaughtException处理器, 设置该CrashHandler为程序的默认处理器
	 * 
	 * @param context
	 */
	public void init(Context context) {
		
		this.context = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 当UncaughtException发生时会转入该重写的方法来处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if (!handleException(ex) && defaultHandler != null) {
			// 如果用户没有处理则让系统默认的异常处理器来处理
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				// The 3-second pause gives the upload thread time to run before the process is
				// killed and exits with status 1.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				Log.e("CrashHandler", "error : ", e);
			}			
			Process.killProcess(Process.myPid());
			System.exit(1);
		}
	}

	/**
	 * 收集程序崩溃的设备信息
	 * 
	 * @param ctx
	 */
	public void collectDeviceInfo(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null"
						: pi.versionName;
				String versionCode = pi.versionCode + "";
				deviceInfo.put("versionName", versionName);
				deviceInfo.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("CrashHandler",
					"an error occured when collect package info", e);
		}

		// Reads every declared field of android.os.Build by reflection. A read that throws, such
		// as toString on a null value, is logged, and the loop goes on to the next field.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				deviceInfo.put(field.getName(), field.get(null).toString());
				Log.d("CrashHandler", field.getName() + " : "
						+ field.get(null));
			} catch (Exception e) {
				Log.e("CrashHandler",
						"an error occured when collect crash info", e);
			}
		}

	}
}
