/*
 * Routes engine notifications from ccEngineNotify: code "1000" goes straight to
 * Cocos2dxGLSurfaceView, "1099" stores its parameter in Cocos2dxHelper.userSecretInfo, and any
 * other code is posted as a DialogMessage to the handler built by create(), which passes title and
 * message to lockInfo. Until create() has run, those other codes are dropped.
 */
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class Cocos2dxSO {

	/**
	 * Static, so the handler of the most recently created instance receives every forwarded
	 * message.
	 */
	private static Handler handler = null;

	public Cocos2dxInfo lockInfo = null;

	// msgID is a numeric message code passed as a string
	public static void ccEngineNotify(String msgID,String param) {
		Log.i("Cocos2dxSO","ccEngineNotify......");
		if (msgID.equals("1000")) {
			Cocos2dxGLSurfaceView.ccEngineNotify(msgID,param);
		}else if(msgID.equals("1099")){
			Log.i("Cocos2dxSO","ccEngineNotify......secret received");
			Cocos2dxHelper.userSecretInfo = param;
		}else	if (handler != null) {
			Message msg = new Message();
			msg.what = 1001;
			msg.obj = new DialogMessage(msgID,param);
			handler.sendMessage(msg);
		}
    }

    public void create(){
    	handler = new Handler() {
			public void handleMessage(Message msg) {
				Log.i("Cocos2dxSO", "handleMessage:" + msg.what);
				switch (msg.what) {
				case 1001: {
					Log.i("Cocos2dxSO", "infoValue...title:"
							+ ((DialogMessage)(msg.obj)).title + " message:" + ((DialogMessage)(msg.obj)).message);
					if (lockInfo != null)
						lockInfo.editerInfo(((DialogMessage)(msg.obj)).title, ((DialogMessage)(msg.obj)).message);
				}
				break;				
				}
			}
		};
    }
}
