package cn.com.nd.screenlock;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.baidu.screenlock.core.common.model.AdvertItem;
import com.baidu.screenlock.core.common.pushmsg.BasePushParser;
import com.baidu.screenlock.core.common.pushmsg.PushInfo;
import com.baidu.screenlock.core.common.pushmsg.PushManager;

/**
 * Receives the parsed ad action. Attaching the tap handler is posted to the activity's handler so
 * the view is touched on the UI thread. A null callback leaves the ad without one.
 */
class PushResultCallback implements PushManager.GetPushDataCallback {
	
	final ThemeListActivity activity;

	private final AdvertItem advertItem;

	private final View view;
	
	PushResultCallback(ThemeListActivity activity,View v, AdvertItem ai)
	{
		this.activity = activity;
		this.view = v;
		this.advertItem = ai;
	}

	@Override
	public void onResult( Context context, PushInfo pushInfo,
			Bitmap bitmap, BasePushParser.PushCallback callback) {
		if(callback != null){
				activity.handler.post(new PushTouchRunnable(this,view,advertItem,pushInfo,callback, context));
		}
	}
	
}
