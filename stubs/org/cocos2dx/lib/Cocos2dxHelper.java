// Stand-in for the cocos2d-x engine's Cocos2dxHelper (org.cocos2dx.lib): the screen values the
// app hands the engine and the engine's entry points. No engine is built here: the entry points
// the lock calls (user data, commands, resource paths, layers, view and device state) are plain
// Java that keep what they are given and draw nothing, so the lock runs as it does with the engine
// present. checkSupportId reports a scene as supported once a scene path was given for it.
// setPkgInfo still tries the engine library (liblockscreen) and reports it absent, so the live
// wallpaper makes no engine.
package org.cocos2dx.lib;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Cocos2dxHelper {
	private static final String TAG = "Cocos2dxHelper";

	public static boolean useUserScreen = false;
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	public static int topHeight = 0;
	/** Non-zero keeps the GL context (and the GL view) alive between lock screens. */
	public static int saveContent = 0;
	/** Set by the engine through Cocos2dxSO (message 1099). */
	public static String userSecretInfo = "";

	private static String packageName;
	private static String apkPath;
	private static Boolean libraryLoaded;

	/** Scene resource paths by id: apk, scene, language, file, default apk, default scene. */
	private static final Map<Integer, String[]> resourcePaths = new HashMap<Integer, String[]>();
	/** Layer indices by type: super, child, style, mask. */
	private static final Map<Integer, int[]> layers = new HashMap<Integer, int[]>();
	private static final Map<Integer, String> userData = new HashMap<Integer, String>();
	private static final Map<String, String> userCommands = new HashMap<String, String>();
	private static boolean screenOn = true;
	private static boolean viewShown = false;
	private static int screenReset = -1;

	/**
	 * Records the package and apk of the context for the engine. Returns true when the engine
	 * library cannot be loaded (the callers then give up the engine).
	 */
	public static boolean setPkgInfo(Context context) {
		packageName = context.getPackageName();
		apkPath = context.getApplicationInfo().sourceDir;
		if (libraryLoaded == null) {
			try {
				System.loadLibrary("lockscreen");
				libraryLoaded = true;
			} catch (UnsatisfiedLinkError e) {
				Log.e(TAG, "engine library not loaded: " + e.getMessage());
				libraryLoaded = false;
			}
		}
		return !libraryLoaded;
	}

	public static synchronized void setResourcePathInfo(int id, String apkPath, String scPath, String lanPath,
			String filePath, String defApkPath, String defScPath) {
		resourcePaths.put(id, new String[] {apkPath, scPath, lanPath, filePath, defApkPath, defScPath});
	}

	public static synchronized void setLayerIndex(int type, int superIndex, int childIndex, int styleIndex, int mask) {
		layers.put(type, new int[] {superIndex, childIndex, styleIndex, mask});
	}

	/** 1 when a scene path was given for id, 0 (not supported) otherwise. */
	public static synchronized int checkSupportId(int id) {
		String[] paths = resourcePaths.get(id);
		return paths != null && paths[1] != null && paths[1].length() > 0 ? 1 : 0;
	}

	public static synchronized void setUserCommond(int optCode, String optKey, String optValue) {
		userCommands.put(optCode + optKey, optValue);
	}

	public static synchronized void setUserData(int optCode, String codeValue) {
		userData.put(optCode, codeValue);
	}

	public static synchronized void changeDeviceMd(boolean screenOn) {
		Cocos2dxHelper.screenOn = screenOn;
	}

	public static synchronized void viewOn() {
		viewShown = true;
	}

	public static synchronized void viewOff() {
		viewShown = false;
	}

	public static synchronized void resetScreen(int type) {
		screenReset = type;
	}
}
