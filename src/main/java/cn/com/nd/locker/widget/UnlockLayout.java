package cn.com.nd.locker.widget;

import android.content.Context;
import android.view.View;

/**
 * A simple horizontal touch-and-slide layout with a handle, a label and a rotating loader.
 */
public class UnlockLayout extends SlideBaseLayout {	View.OnTouchListener touchListener;
	/**
	 * Constructs a new instance of the layout.
	 * 
	 * @param context The context the layout runs in
	 */
	public UnlockLayout(Context context) {
		super(context);
		// Runs after the base constructor so initViews creates the button before the touch
		// listener is attached.
		setupViews();
	}

	/**
	 * Adds and sets up the handle, label and loader views.
	 */
	public void setupViews() {
		// set up views
		initViews();
		textView.setText("解锁");
		touchListener = new UnlockTouchListener(this);

		// add touch listener to handle
		button.setOnTouchListener(touchListener);
	}
	
	/**
	 * Lays out the handle, label and loader inside the layout.
	 * 
	 * @param changed Whether this view's size or position has changed
	 * @param left The left position to layout elements from
	 * @param top The top position to layout elements from
	 * @param right The right position to layout elements from
	 * @param bottom The bottom position to layout elements from
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// super.onLayout must run first because it refreshes the bound fields used here. The
		// handle fills the left half, the loader starts just right of centre, and the label is
		// pinned bottom-right. For example, width 400 and margin 10 give a handle at 0..190 and
		// the loader from 210.
		button.layout(leftBound, topBound, rightBound/2-margin, bottomBound);
		loaderView.layout(rightBound/2+margin, topBound, rightBound/2+margin+loaderView.getWidth(), topBound+loaderView.getHeight());
		textView.layout(rightBound-textView.getWidth(), bottomBound-textView.getHeight(), rightBound, bottomBound);
	}
}
