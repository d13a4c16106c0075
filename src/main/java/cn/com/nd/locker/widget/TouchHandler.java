/*
 * Drives the drag of one button group (button, pressed overlay and bar) along LockerLayout4's row,
 * writing the touch state into the owner's fields and moving the group through layoutButtons.
 * Touch-down switches to the pressed look. Each move pins the group's left edge to minX..maxX and
 * updates the track offset. On release the group either runs its action at targetX or snaps back
 * to offset.
 */
package cn.com.nd.locker.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import cn.com.nd.locker.feedback.DeviceUtils;
import com.baidu.screenlock.core.lock.lockcore.manager.ConfigHelper;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;

class TouchHandler implements View.OnTouchListener 
{
	final LockerLayout4 owner;
	private final int minX;
	private final ImageButton firstButton;
    private final ImageButton secondButton;
    private final ImageButton thirdButton;
    private final int maxX;
    private final int targetX;
    private final int offset;
    
    TouchHandler(LockerLayout4 parent, int minX, ImageButton button, ImageButton clickButton, ImageButton background,int maxX,int targetX, int offset)
    {
    	this.owner = parent;
    	this.minX = minX;
    	this.firstButton = button;
    	this.secondButton = clickButton;
    	thirdButton = background;
    	this.maxX = maxX;
    	this.targetX = targetX;
    	this.offset = offset;
    }
    
@Override
public boolean onTouch(View view, MotionEvent event)
{
	int action = event.getAction();

	// rawX is screen-relative, so it stays valid while the view moves under the finger.
	owner.touchRawX = (int)event.getRawX();
	owner.viewWidth = owner.getWidth();
	owner.viewHeight = owner.getHeight();
	switch(action)
	{
		case MotionEvent.ACTION_DOWN:
		{
			owner.highlightView.setVisibility(View.INVISIBLE);
			owner.highlightView.clearAnimation();
			
			// The X inside the pressed view is kept as the grab offset, so the button's edge stays
			// the same distance from the finger.
			owner.touchDownPosition[0] = (int)event.getX();
			owner.showActionButtons();
			owner.hideArrows();
			break;
		}
		case MotionEvent.ACTION_MOVE:
		{
			// rawX minus the grab offset is the new left edge; a value outside minX..maxX is
			// pinned to the nearest bound.
			if (owner.touchRawX - owner.touchDownPosition[0] < minX)
			{
				owner.layoutButtons(firstButton,secondButton,thirdButton, minX);
			}
			else if (owner.touchRawX - owner.touchDownPosition[0] > maxX)
			{
				owner.layoutButtons(firstButton,secondButton,thirdButton, maxX);
			}		
			else
			{
				owner.layoutButtons(firstButton,secondButton,thirdButton, owner.touchRawX - owner.touchDownPosition[0]);
				
				// slideOffset gets the distance from home: positive for unlock (left minus margin)
				// and negative for more (left minus maxX). For example, more at 400 with maxX 600
				// gives -200. Pinned moves leave it unchanged.
				if (firstButton == owner.unlockButton && firstButton.getLeft() - owner.margin > 0) 
				{
					owner.trackView.slideOffset = (firstButton.getLeft() - owner.margin);
				}
				if (firstButton == owner.moreButton && maxX - firstButton.getLeft() > 0) 
				{
					owner.trackView.slideOffset = (firstButton.getLeft() - maxX);
				}
			}
			firstButton.postInvalidate();
			secondButton.postInvalidate();
			thirdButton.postInvalidate();
			
			break;
		}
		case MotionEvent.ACTION_UP:
		{	
			// Exact equality works because a drag past the end is pinned to maxX for unlock and to
			// minX for more, and these equal their targetX.
			if (firstButton.getLeft() == targetX)
			{
				if (firstButton == owner.unlockButton)
				{
					// For unlock this only starts the base layout's rotation; nothing is reset
					// here.
					owner.startRotate();
				}
				if (firstButton == owner.moreButton)
				{
					// The more action is complete: the dots fade in over 200 ms while both buttons
					// fade out and the group returns home. Tone and vibration play unless settings
					// turn them off (both default on), the bars hide and the state becomes
					// STATE_LOCKED.
					owner.setButtonsVisible(false, true, true, true, false, 200);
					owner.trackView.slideOffset = (firstButton.getLeft() - maxX);
					
					owner.hideActionButtons();
					owner.hideArrows();
					owner.layoutButtons(firstButton,secondButton,thirdButton, offset);
					
					if (SettingsConfig.getInstance(owner.appContext).getBoolean(ConfigHelper.KEY_ENABLE_TONE, true)) 
	    			{
	    				DeviceUtils.playTone(owner.appContext);
	    			}
	    			if (SettingsConfig.getInstance(owner.appContext).getBoolean("settings_switch_vibration", true)) 
	    			{
	    				DeviceUtils.vibrate2(owner.appContext);
	    			}
	    			
		    		owner.bottomButton.setVisibility(View.INVISIBLE);
		    		owner.moreBackground.setVisibility(View.INVISIBLE);
		    		owner.unlockState = owner.STATE_LOCKED;
				}
			}
			else
			{
				// Any other release snaps the group home and restores the idle look, including the
				// highlight if the base layout is locked.
				if (owner.isLocked)
				{
					owner.highlightView.setVisibility(View.VISIBLE);
			    	owner.highlightView.startAnimation(owner.fadeInAnimation);
				}
				
				
				owner.layoutButtons(firstButton,secondButton,thirdButton, offset);
				
				owner.unlockState = owner.STATE_UNLOCKED;
			
				owner.hideActionButtons();
				owner.showArrows();
				owner.trackView.slideOffset = 0;
			}
			
			firstButton.postInvalidate();
			secondButton.postInvalidate();
			thirdButton.postInvalidate();
			break;
		}
	}
	// Returning false lets the view's own touch handling still run.
	return false;
	}
}
