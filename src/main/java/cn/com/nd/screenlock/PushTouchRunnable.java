package cn.com.nd.screenlock;

import android.content.Context;
import android.view.View;

import com.baidu.screenlock.core.common.model.AdvertItem;
import com.baidu.screenlock.core.common.pushmsg.BasePushParser;
import com.baidu.screenlock.core.common.pushmsg.PushInfo;

/**
 * Runs through the activity's handler and attaches the tap handler to the ad view.
 */
class PushTouchRunnable implements Runnable {
	

	/**
	 * Kept so the touch listener can reach the activity through resultCallback.activity.
	 */
	final PushResultCallback resultCallback;

	private final AdvertItem advertItem;

	private final View view;
	
	private final PushInfo pushInfo;
	
	private final BasePushParser.PushCallback pushCallback;
	
	private final Context context;
	
	PushTouchRunnable(PushResultCallback callback, View v, AdvertItem adv, PushInfo pushInfo2, BasePushParser.PushCallback pushCallback2, Context context2)
	{
		this.resultCallback = callback;
		this.view = v;
		this.advertItem = adv;
		this.pushInfo = pushInfo2;
		this.pushCallback = pushCallback2;
		this.context = context2;
	}

	@Override
	public void run() {
		view.setOnTouchListener(new AdTouchListener(this, advertItem,view,pushInfo,pushCallback,context));
	}
	
}
