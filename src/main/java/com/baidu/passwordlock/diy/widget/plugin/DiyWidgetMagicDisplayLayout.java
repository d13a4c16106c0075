/*
 * Container that stacks every child over its whole area and passes touch events to registered
 * listeners. As a DragLayer, it adds and removes GLSurfaceViews. Listeners are kept without
 * duplicates, and onFingerTouch hands one event to each in the order they were added.
 */
package com.baidu.passwordlock.diy.widget.plugin;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.screenlock.core.common.fingermagic.DragLayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DiyWidgetMagicDisplayLayout extends ViewGroup implements
		DragLayer {

	/**
	 * Raw list of OnTouchListener objects, in the order they were added, with no duplicates.
	 */
	List onTouchListeners = new ArrayList();

	public DiyWidgetMagicDisplayLayout(Context context) {
		this(context, null);
	}

	public DiyWidgetMagicDisplayLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DiyWidgetMagicDisplayLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Children are laid out on every layout pass. Every child receives the same
	 * bounds.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			// Bounds are relative to this layout, so each child fills it; with l=10, t=20, r=730,
			// b=1300 every child gets 0, 0, 720, 1280.
			child.layout(0, 0, r - l, b - t);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void addTouchListener(OnTouchListener listener) {
		// Adding a listener already in the list changes nothing.
		if (!this.onTouchListeners.contains(listener))
			this.onTouchListeners.add(listener);
	}

	@Override
	public void addView(GLSurfaceView view) {
		super.addView(view);
	}

	public void onFingerTouch(View view, MotionEvent event) {
		Iterator iterator = this.onTouchListeners.iterator();

		while (iterator.hasNext()) {
			OnTouchListener listener = (OnTouchListener) iterator.next();
			// The boolean each listener returns is ignored, so one listener cannot stop the rest
			// from receiving the event.
			listener.onTouch(view, event);
		}
	}

	@Override
	public void removeTouchListener(OnTouchListener listener) {
		if (this.onTouchListeners.contains(listener))
			this.onTouchListeners.remove(listener);
	}

	@Override
	public void removeView(GLSurfaceView view) {
		super.removeView(view);
	}

}
