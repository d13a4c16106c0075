/*
 * Drives a BatteryLockLayout's charging animation by message code. Code 100 forwards as 300 on the
 * layout's handler2. Code 200 hides the battery views and resets the frame state. Code 300 shows
 * the views and posts the animator only if it is not already running.
 */
package cn.com.nd.locker.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class BatteryHandler extends Handler{
	final BatteryLockLayout layout;
	BatteryLockLayout owner;
	public BatteryHandler(BatteryLockLayout layoutGroup,BatteryLockLayout owner) {
		this.layout = layoutGroup;
		this.owner=owner;
	}
	@Override
	public void handleMessage(Message msg){
		if (msg.what==100){
			layout.handler2.sendEmptyMessage(300);	
		}
		else if (msg.what==200){
			layout.animating=false;
			layout.batteryIcon.setVisibility(View.GONE);
			layout.batteryText2.setVisibility(View.GONE);
			
			layout.targetLevel=0;
			layout.animFrame=0;
		}
		else if (msg.what==300){
			// The flag check keeps repeated 300 messages from posting a second animator loop.
			if (!layout.animating){
				layout.animating=true;
				layout.batteryIcon.setVisibility(View.VISIBLE);
				layout.batteryText2.setVisibility(View.VISIBLE);
				layout.handler2.post(layout.animator);	
			}				
		}
	}
}
