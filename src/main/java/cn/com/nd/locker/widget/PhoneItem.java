/*
 * A slide item whose button sits in the upper half and is dragged downward. init labels the item
 * and wires a PhoneTouchListener to the button.
 */
package cn.com.nd.locker.widget;

import android.content.Context;

public class PhoneItem extends SlideBaseLayout {
	OnTouchListener touchListener;
	int rawY = 0;
	int[] touchOffset = new int[2];

	public PhoneItem(Context context) {
		super(context);
		init();
	}

	public void init() {
		initViews();
		textView.setText("电话");
		touchListener = new PhoneTouchListener(this);
		button.setOnTouchListener(touchListener);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The button runs from topBound to just above the middle. The loader sits just below the
		// middle and the label at the bottom right.
		button.layout(leftBound, topBound, rightBound, bottomBound / 2
				- margin);
		loaderView.layout(rightBound - loaderView.getWidth(), bottomBound / 2,
				rightBound, bottomBound / 2 + loaderView.getHeight());
		textView.layout(rightBound - textView.getWidth(), bottomBound
				- textView.getHeight(), rightBound, bottomBound);
	}
}
