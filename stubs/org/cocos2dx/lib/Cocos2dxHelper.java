// Stand-in for the cocos2d-x engine's Cocos2dxHelper (org.cocos2dx.lib): the screen values the
// app hands the engine and the engine's native entry points. The entry points stay native and
// no library is written, so each call throws UnsatisfiedLinkError while the engine library
// (liblockscreen) is absent, and the callers' own fallbacks run.
package org.cocos2dx.lib;

import android.content.Context;
import android.util.Log;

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

	public static native void setResourcePathInfo(int id, String apkPath, String scPath, String lanPath,
			String filePath, String defApkPath, String defScPath);

	public static native void setLayerIndex(int type, int superIndex, int childIndex, int styleIndex, int mask);

	public static native int checkSupportId(int id);

	public static native void setUserCommond(int optCode, String optKey, String optValue);

	public static native void setUserData(int optCode, String codeValue);

	public static native void changeDeviceMd(boolean screenOn);

	public static native void viewOn();

	public static native void viewOff();

	public static native void resetScreen(int type);
}
