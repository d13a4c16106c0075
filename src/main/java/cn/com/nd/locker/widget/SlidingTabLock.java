/*
 * Implements a horizontal slide-to-unlock track. Dragging the handle image scrolls this layout's
 * content, and the listener's hint text hides past half the track. Releasing near the end calls
 * startRotate on the owning BatteryLockLayout; releasing anywhere else scrolls back to the start.
 * The handle and vibrator are bound in onFinishInflate. Move and release handling dereference the
 * listener given to setListener.
 */
package cn.com.nd.locker.widget;

import com.baidu.screenlock.core.R;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class SlidingTabLock extends RelativeLayout implements View.OnTouchListener {
	float downX = 0;
	float downY = 0;
	float currentX = 0;
	float currentY = 0;
	ImageView handle;
	BatteryLockLayout listener;
	boolean initialized = false;
	int initialScrollX;
	int initialScrollY;
	Vibrator vibrator;
	Context context;
	public SlidingTabLock(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}
	public void setListener(BatteryLockLayout listener2) {
		listener=listener2;
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		handle=(ImageView) findViewById(R.id.handle);
		handle.setLongClickable(true);
		handle.setOnTouchListener(this);
		vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	boolean locked = false;
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// The starting scroll is captured once, on the first touch.
		if (!initialized) {
			initialScrollX = getScrollX();
			initialScrollY = getScrollY();
			initialized = true;
		}
		// Touches are ignored while locked is true.
		if (!locked) {
			int action = event.getAction();
			currentX = event.getX();
			currentY = event.getY();

			switch (action) {
				case MotionEvent.ACTION_DOWN:
					downX = event.getX();
					downY = event.getY();
					// Vibrates for 30 ms on touch down.
					vibrator.vibrate(30);
					break;

				case MotionEvent.ACTION_MOVE:
					// The value is negated because a negative scroll x moves the content right. A
					// finger move of +40 scrolls by -40.
					int handleLeft = -(int) (currentX - downX);

					int offsetPadding = getPaddingLeft() + getPaddingRight();
					// wLimit is the handle's available travel, and the scroll is kept between
					// -wLimit and 0.
					int wLimit = getWidth() - offsetPadding - handle.getWidth();
					if (getScrollX() + handleLeft > 0) {
						scrollTo(0, 0);
					} else if (getScrollX() + handleLeft < -wLimit) {
						scrollTo(-wLimit, 0);
					} else {
						// Past half the track the hint is hidden.
						if (getScrollX() + handleLeft < -wLimit / 2) {
							listener.slideText.setVisibility(View.GONE);
						} else {
							listener.slideText.setVisibility(View.VISIBLE);
						}
						scrollBy(handleLeft, 0);
					}
					break;

				case MotionEvent.ACTION_UP:
					// Unlocks within 30 px of the end. Width 600, no padding, handle 100 and
					// scrollX -480 leave 20.
					if (getWidth() - getPaddingLeft() - getPaddingRight() - handle.getWidth() + getScrollX() < 30) {
						listener.startRotate();
					} else {
						scrollTo(0, 0);
						listener.slideText.setVisibility(View.VISIBLE);
					}
					currentX = 0;
					downX = 0;
					currentY = 0;
					currentX = 0;
					break;

				default:
					break;
			}
		}
		// Returns false, so the handle's own touch handling also runs.
		return false;
	}
}
