/*
 * Runs lock-layout animation requests on the handler's thread: code 1 sets the lock image alpha
 * from arg1, code 2 plays an animation on pulse view one or two as chosen by arg1, and code 3
 * shows the rotate view and plays its animation.
 */
package cn.com.nd.locker.core.customview;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class LockerHandler extends Handler{
	final BaseLockerLayout layout;
	
	LockerHandler(BaseLockerLayout baseLockerLayout){
		layout = baseLockerLayout;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
		// 设置锁图透明度
		case 1:
			if (layout.lockImage != null) {
				layout.lockImage.setAlpha(msg.arg1);
				
			}
			break;
		// 播放第一或第二个动画视图的动画
		case 2:
			{
				// A fresh animation is loaded for each message; an arg1 other than 0 or 1 plays
				// nothing.
				Animation animation = AnimationUtils
						.loadAnimation(layout.getContext(),
								2130968614);
				switch (msg.arg1) {
				case 0:
					if (layout.animViewOne != null) {
						layout.animViewOne.setVisibility(View.VISIBLE);
						animation
								.setAnimationListener(new FirstAnimListener(this));
						layout.animViewOne.startAnimation(animation);
					} 
					break;
				case 1:
					if (layout.animViewTwo != null) {
						layout.animViewTwo.setVisibility(View.VISIBLE);
						animation
								.setAnimationListener(new SecondAnimListener(this));
						layout.animViewTwo.startAnimation(animation);
					}
					break;
				}
				break;
			}
		// 播放旋转动画
		case 3: {
			// rotateView is not null-checked here, so code 3 needs setup to have run first.
			layout.rotateView.setVisibility(BaseLockerLayout.VISIBLE);
			Animation animation = AnimationUtils
					.loadAnimation(layout.getContext(),
							2130968613);
			animation
					.setAnimationListener(new RotateAnimListener(this));
			layout.rotateView.startAnimation(animation);
			break;
		}
		default:
			break;
		}
		
	}
}
