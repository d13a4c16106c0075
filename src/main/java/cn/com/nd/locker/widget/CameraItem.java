/*
 * A slide item whose button sits in the lower half and is dragged upward. init wires a
 * CameraTouchListener to the button, and onLayout places the button, loader and label against the
 * base layout's bounds.
 */
package cn.com.nd.locker.widget;

import android.content.Context;

public class CameraItem extends SlideBaseLayout {
	OnTouchListener touchListener;
	int rawY = 0;
	int[] touchOffset = new int[2];

	public CameraItem(Context context) {
		super(context);
		init();
	}

	public void init() {
		initViews();
		button.setOnTouchListener(touchListener);
		textView.setText("照相机");
		touchListener = new CameraTouchListener(this);
		button.setOnTouchListener(touchListener);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The button runs from just below the middle (bottomBound / 2 + margin) down to
		// bottomBound, so reaching topBound takes an upward drag.
		button.layout(leftBound, bottomBound / 2 + margin, rightBound,
				bottomBound);
		loaderView.layout(rightBound - loaderView.getWidth(), bottomBound / 2
				- loaderView.getHeight(), rightBound, bottomBound / 2);
		textView.layout(rightBound - textView.getWidth(), topBound, rightBound,
				topBound + textView.getHeight());
	}
}
