package cn.com.nd.locker.widget;

import android.content.Context;
import android.view.View;

/**
 * A simple horizontal touch-and-slide layout with a handle, a label and a rotating loader.
 */
public class InfoLayout extends SlideBaseLayout {
	View.OnTouchListener touchListener;

	/**
	 * Constructs a new instance of the layout.
	 * 
	 * @param context The context the layout runs in
	 */
	public InfoLayout(Context context) {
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
		this.initViews();
		textView.setText("信息");
		touchListener = new InfoTouchListener(this);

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
		// This mirrors UnlockLayout: the handle fills the right half, the loader ends just left of
		// centre, and the label sits bottom-left. For example, width 400, margin 10 and a 40 px
		// loader give a handle at 210..400 and the loader at 150..190.
		button.layout(rightBound/2+margin, topBound, rightBound, bottomBound);
		loaderView.layout(rightBound/2-loaderView.getWidth()-margin, topBound, rightBound/2-margin, topBound+loaderView.getHeight());
		textView.layout(leftBound, bottomBound-textView.getHeight(), leftBound+textView.getWidth(), bottomBound);
	}
}
