/*
 * Shows the current short date as a text tag. While the view is attached or the screen is on, a
 * receiver registered for ACTION_TIME_TICK, which the system sends every minute, refreshes the
 * text. The receiver is unregistered and dropped again on screen-off or detach.
 */
package com.baidu.passwordlock.diy.tag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;

import com.baidu.screenlock.core.common.util.DateUtil;

public class DiyDateTagView extends DiyTextTagView {

    private DataChangeReceiver mDateReceiver;

    public DiyDateTagView(Context context) {
        this(context, null);
    }

    public DiyDateTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiyDateTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The date is set at construction so the tag shows text before any tick arrives.
        setText(DateUtil.getStringDateShort());
    }

    @Override
    protected boolean isRestoreText() {
        return false;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onScreenOn();
    }



    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onScreenOff();
    }
    
    

    @Override
	public void onScreenOn() {
		super.onScreenOn();
		  // The null check stops a second registration when both attach and screen-on call this
		  // method; onScreenOff clears the field so the next call registers again.
		  if(null == mDateReceiver) {
	            mDateReceiver = new DataChangeReceiver();
	            getContext().registerReceiver(mDateReceiver,
	                    new IntentFilter(Intent.ACTION_TIME_TICK));
	        }
	        try{
	            updateTime();
	        }catch(Exception e){
	            e.printStackTrace();
	        }

	}


	@Override
	public void onScreenOff() {
		super.onScreenOff();
		if(mDateReceiver != null) {
            getContext().unregisterReceiver(mDateReceiver);
            mDateReceiver = null;
        }
	}

	final void updateTime() {
        String time = DateUtil.getStringDateShort();
        // The text is replaced only when the date string changes, so most minute ticks cause no
        // redraw.
        if (!time.equals(getText())) {
            setText(time);
        }
    }

	/**
	 * The class is not static, so it calls updateTime on the enclosing view.
	 */
	public class DataChangeReceiver extends BroadcastReceiver  {

		@Override
		public void onReceive(Context context, Intent intent) {
			updateTime();   
		}
		 
	}
}
