/*
 * Configures the Cocos2dx live wallpaper layers from a wallpaper path and is driven by start
 * commands. onStartCommand reads cmdType. "init" and "apply" pass the path extra to
 * initLiveWallpaper, "exit" ends the process, and "reset" flags the GL wallpaper service for reset
 * and wakes its drive thread. The service stops itself after every command, so the static style
 * counters are the only state that carries over between calls.
 */
package com.baidu.screenlock.lockcore.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.baidu.screenlock.core.lock.lockcore.manager.ConfigHelper;
import com.baidu.screenlock.lockcore.cocos2dx.Cocos2dxLockerApi;
import com.baidu.screenlock.lockcore.manager.LockCommonManager;

import org.cocos2dx.lib.Cocos2dxDriveThread;
import org.cocos2dx.lib.Cocos2dxGLWallpaperService;

/**
 * 
 * @description 动态壁纸相关设置服务
 */
public class LiveWallPaperService extends Service {
	private static final String TAG = "LiveWallPaperService";
	private static int frontWallStyleIndex = 0;//前层壁纸styleIndex
	private static int backWallStyleIndex = 0;//后层壁纸stileIndex
	
	public static void initLiveWallpaper(Context context, String mCurPath) {
		SharedPreferences shared = context.getSharedPreferences(
				"settings", Context.MODE_MULTI_PROCESS);
		String curWallpaperPath = shared.getString(ConfigHelper.CURRENT_WALLPAPER_PATH, "");
		// A null or empty path falls back to the stored CURRENT_WALLPAPER_PATH. It is read with
		// MODE_MULTI_PROCESS so that values written by another process are seen.
		if (mCurPath == null || "".equals(mCurPath)) {
			mCurPath = curWallpaperPath;
		}
		mCurPath = LockCommonManager.reBuildWallPaperPath(context, mCurPath);
		Log.d(TAG, "LiveWallPaperService initLiveWallpaper...##"+mCurPath+"##");
		
		//1-表示front层
		int layerindex = 1;
		Cocos2dxLockerApi.setResourcePathInfo(layerindex, "", mCurPath, "", "");
		// The counter goes up by one on each call and wraps at 10000. For example, 9999 becomes 0,
		// so the index passed to setLayerIndex stays within 0..9999.
		frontWallStyleIndex = (frontWallStyleIndex+1)%10000;
		Cocos2dxLockerApi.setLayerIndex(layerindex, 1, 3, frontWallStyleIndex, 1);

		// The back layer is configured only when "settings_open_zns" is false. Because the default
		// is true, a missing key leaves only the front layer set.
		boolean isLowPower = shared.getBoolean("settings_open_zns", true);
		
		if (!isLowPower) {
			//2-表示back层
			layerindex = 2;
			Cocos2dxLockerApi.setResourcePathInfo(layerindex, "", mCurPath, "", "");
			backWallStyleIndex = (backWallStyleIndex+1)%10000;
			Cocos2dxLockerApi.setLayerIndex(layerindex, 1, 3, backWallStyleIndex, 1);
		}
		// The load flag is raised last, after every layer has its path and index.
		Cocos2dxGLWallpaperService.loadWallpaper =true;
	}
	
	//重置动态壁纸
	public static void resetLiveWallpeper() {
		Cocos2dxGLWallpaperService.resetWallpaper = true;
		Cocos2dxDriveThread.getInstance().driveDeviceActive();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public  void onCreate() {
		Log.d(TAG, "LiveWallPaperService onCreate...");
		super.onCreate();
	}
	
	@Override
	public  void onStart(Intent intent, int startId) {
		Log.d(TAG, "LiveWallPaperService onStart...");
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(TAG, "LiveWallPaperService onStartCommand...");
		if (intent != null) {
			String cmdType = intent.getStringExtra("cmdType");
			String curWallPath = intent.getStringExtra(ConfigHelper.CURRENT_WALLPAPER_PATH);
			if (cmdType != null) {
				Log.d(TAG, "LiveWallPaperService onStartCommand...cmdType="+cmdType);
				// The commands are tested independently rather than chained, but since each is a
				// distinct string, at most one branch runs.
				if (cmdType.equals("init") || cmdType.equals("apply")) {//初始化或者应用动态壁纸
					initLiveWallpaper(getApplicationContext(), curWallPath);
				} 
				if (cmdType.equals("exit")) {
					System.exit(0);
				}
				if (cmdType.equals("reset")) {
					resetLiveWallpeper();
				}
			}
		}
		// stopSelf runs for every start, including a null intent or an unknown cmdType.
		stopSelf();
		return super.onStartCommand(intent, flags, startId);
	}
}
