package cn.com.nd.locker.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

/**
 * Vertical handle layout with a draggable button and a line trailing it.
 */
public class HandleLayout extends FrameLayout {
	Context context;
	public ImageButton button;
	LineView bar;
	FrameLayout.LayoutParams barParams;
	FrameLayout.LayoutParams buttonParams;
	SwipeListener listener;
	
	int dragStartY = 0;
	int[] touchOffsets = new int[2];
	int originX = 0;
	int lastY = 0;
	int maxY = 0;
	int bottomLimit = 0;
	int minY = 0;
	int offsetY = 0;
	Boolean dragging = false;
	
	boolean atBottom = false;

	private boolean ready = false;

  Boolean vibrateArmed = true;

	public HandleLayout(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	/**
	 * Creates the handle button and the line view and adds them to the layout.
	 */
	public void initViews() {
		button = new ImageButton(getContext());
		bar = new LineView(getContext());
		button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// The handle is 83% of the dimension, truncated. For example, 120 px becomes 99 px.
		int buttonSize = (int)(getContext().getResources().getDimensionPixelSize(2131427464)*0.83);
		// set up bar params
		barParams = new FrameLayout.LayoutParams(buttonSize, FrameLayout.LayoutParams.WRAP_CONTENT);
		buttonParams = new FrameLayout.LayoutParams(buttonSize, buttonSize);
		getViewTreeObserver().addOnPreDrawListener(new HandlePreDrawListener(this));
		button.setOnTouchListener(new HandleTouchListener(this));
		// The bar is added before the button so the button draws over the line.
		addView(bar, barParams);
		addView(button, buttonParams);
	}
	

	public void setButtonBackground(Drawable d) {
		button.setBackgroundDrawable(d);
		}
	
	/**
	 * Sets a listener to be notified when a drag of the handle ends
	 * 
	 * @param listener The listener to be notified
	 */
	public void setListener(SwipeListener listener) {
		this.listener = listener;
		// ready becomes true only after a listener is supplied.
		ready = true;
	}
	

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Guards against a layout pass arriving before initViews has created the button.
		if (button != null) {
			// center the touch button horizontally at the top
			button.layout((right - left - button.getWidth()) / 2, 0, (right - left - button.getWidth()) / 2 + button.getWidth(), button.getHeight());
		}
	}
}
