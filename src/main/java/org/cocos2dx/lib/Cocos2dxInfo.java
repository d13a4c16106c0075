/*
 * Callbacks for view load success or failure, engine and editor info, and GL view key and touch
 * events.
 */
package org.cocos2dx.lib;

import android.view.KeyEvent;
import android.view.MotionEvent;

public interface Cocos2dxInfo {
	public void engineInfo(int key);
	public void viewLoadFail();
	public void viewLoadSuccess();
	public void editerInfo(String callbackInfo, String callbackFun);
    boolean glviewOnKeyDown(int keyCode, KeyEvent event);
    boolean glviewOnTouchEvent(MotionEvent event);
}
