/*
 * Container that hands certain key events and window focus changes on to the Activity it was
 * created with, so that Activity can react to them while this view holds focus. When the context
 * is not an Activity, both overrides fall back to default handling.
 */
package com.baidu.screenlock.lockcore.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

public class LockerFloatView extends LinearLayout {
    public static final String TAG = LockerFloatView.class.getSimpleName();
    
    public LockerFloatView(Context context,AttributeSet attrs) {
        super(context, attrs);
    }

    public LockerFloatView(Context context)
    {
        super(context);
    }

    /**
     * Returns null when the context is not itself an Activity instance, which turns off all
     * forwarding below.
     */
    private Activity getActivity()
    {
        Activity activity=null;
        Context context=getContext();
        if(context instanceof Activity)
        {
            activity=(Activity)context;
        }

        return activity;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        boolean result=true;
        Activity activity=getActivity();
        int keyCode=event.getKeyCode();
        int action= event.getAction();
        if(activity!=null)
        {
            // Back, volume, power and search keys reach the Activity before any input method sees
            // them, and the Activity's onKeyDown or onKeyUp result is returned, with true marking
            // the event handled. Other actions on these keys, and all other keys, get default
            // handling.
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_VOLUME_UP:
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                case KeyEvent.KEYCODE_POWER:
                case KeyEvent.KEYCODE_SEARCH:
                {
                    if(action==KeyEvent.ACTION_DOWN)
                    {
                        result=activity.onKeyDown(keyCode,event);
                    }
                    else if(action==KeyEvent.ACTION_UP)
                    {
                        result=activity.onKeyUp(keyCode,event);
                    }
                    else
                    {
                        result= super.dispatchKeyEventPreIme(event);
                    }
                    break;
                }
                default:
                    result= super.dispatchKeyEventPreIme(event);
            }
        }
        else
        {
            result= super.dispatchKeyEventPreIme(event);
        }

        return result;
    }

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		// Forwarded after the default handling, and only when an Activity is found.
		Activity activity = getActivity();
        if (activity != null) {
            activity.onWindowFocusChanged(hasWindowFocus);
        }
	}

}
