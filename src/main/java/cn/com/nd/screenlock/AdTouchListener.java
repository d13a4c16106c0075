package cn.com.nd.screenlock;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.screenlock.analytics.HiTMAnalytics;
import com.baidu.screenlock.core.common.model.AdvertItem;
import com.baidu.screenlock.core.common.net.CommonNetOptApi;
import com.baidu.screenlock.core.common.pushmsg.BasePushParser;
import com.baidu.screenlock.core.common.pushmsg.PushInfo;

class AdTouchListener implements View.OnTouchListener {
	
	final PushTouchRunnable touchParent;

	private final AdvertItem advertItem;

	private final View view;
	
	private final PushInfo pushInfo;
	
	private final BasePushParser.PushCallback pushCallback;
	
	private final Context context;
	
	AdTouchListener(PushTouchRunnable parent, AdvertItem item, View v, PushInfo pushInfo2, BasePushParser.PushCallback pushCallback2, Context context2)
	{
		this.touchParent = parent;
		this.advertItem = item;
		this.view = v;
		this.pushInfo = pushInfo2;
		this.pushCallback = pushCallback2;
		this.context = context2;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean isAdZoneHit = true;
		// With no action area, the whole view counts as a hit.
		if (advertItem.actionArea != null) {
			float xDensity = event.getX();
			float yDensity = event.getY();
			// px 720 1200
			
			Rect actionArea = new Rect(advertItem.actionArea);
			// The action area is given for a 720x1200 layout and scaled to the view. For example,
			// a 1080x1800 view gives 1.5, so a left edge of 100 becomes 150.
			float wDensity = ((view.getWidth()) / 720.0f);
			float hDensity = ((view.getHeight()) / 1200.0f);
			actionArea.left = (int) (actionArea.left * wDensity);
			actionArea.right = (int) (actionArea.right * wDensity);
			actionArea.top = (int) (actionArea.top * hDensity);
			actionArea.bottom = (int) (actionArea.bottom * hDensity);
			isAdZoneHit = actionArea.contains((int) xDensity, (int) yDensity);
		}
		if (isAdZoneHit) {
			// These types leave the splash. The flag makes onResume open the main lock screen and
			// cancels the splash-time exit.
			if(pushInfo != null && (pushInfo.getType().equals("WebView") || pushInfo.getType().equals("WebView_91") || pushInfo.getType().equals("Intent"))) 
			{
				touchParent.resultCallback.activity.webOpened = true;
			}
			pushCallback.open(context, pushInfo);

			CommonNetOptApi.submitAdReport(touchParent.resultCallback.activity,
					advertItem.adItemId, 2, 11, 1);
			HiTMAnalytics
					.submitClickEvent(touchParent.resultCallback.activity.getApplicationContext(),
							HiTMAnalytics.LOCKMAIN_LOADING_PAGE_ID,
							advertItem.adItemId,
							HiTMAnalytics.UNLOCK_AD_RESTYPE_ID);
			
		}
		// Not consumed, so the view's own touch handling still runs.
		return false;
	}
	
}
