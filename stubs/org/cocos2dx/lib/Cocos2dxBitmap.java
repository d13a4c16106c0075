// Stand-in for the cocos2d-x engine's Cocos2dxBitmap (org.cocos2dx.lib): keeps the context the
// engine draws its text bitmaps with. No engine runs here, so nothing draws.
package org.cocos2dx.lib;

import android.content.Context;

public class Cocos2dxBitmap {
	private static Context context;

	public static void setContext(Context context) {
		Cocos2dxBitmap.context = context;
	}
}
