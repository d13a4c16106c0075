// Stand-in for the cocos2d-x engine's Cocos2dxActivity (org.cocos2dx.lib): the Activity base of
// the engine's lock screen, holding the host service and passing commands to the engine.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
	public static Cocos2dxSystem cocosSystem;

	/** Passes a command to the engine (Cocos2dxHelper, which keeps it). */
	public void setUserCommond(int optCode, String optKey, String optValue) {
		Cocos2dxHelper.setUserCommond(optCode, optKey, optValue);
	}
}
