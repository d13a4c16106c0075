/*
 * Vertical scroll view that lets sideways swipes reach its children. It records where a touch went
 * down, and once the finger has moved farther sideways than 10 converted by
 * LauncherUtils.toPixels, it stops intercepting so a child can take the gesture.
 */
package com.nd.weather.widget.UI.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.nd.weather.widget.LauncherUtils;

public class WeatherScrollView extends ScrollView {
	private float downX;
	private float moveX;
	private Context context;

	public WeatherScrollView(Context context) {
		super(context);
		this.context = context;
	}

	public WeatherScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public WeatherScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Raw screen X is used, so this view's own scrolling does not shift the reference
			// point.
			downX = ev.getRawX();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			moveX = ev.getRawX();
			// Only horizontal distance is checked; vertical movement is still judged by
			// ScrollView's own interception.
			if (Math.abs(moveX - downX) > LauncherUtils.toPixels(context, 10.0F)) {
				return false;
			}
		}
		
		return super.onInterceptTouchEvent(ev);
	}

}
