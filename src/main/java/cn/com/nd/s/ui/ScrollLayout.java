/*
 * A horizontal pager in which each child is measured with the layout's own specs and placed one
 * layout-width right of the previous visible child. onInterceptTouchEvent takes a gesture from the
 * children only once the finger passes the slop. onTouchEvent then scrolls directly and, on
 * release, asks snapToScreen for the nearest page. The Scroller animation that follows is applied
 * frame by frame in computeScroll.
 */
package cn.com.nd.s.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Pages laid side by side, each as large as the layout. A horizontal drag moves between them and
 * snaps to the nearest page. Reaching a page other than the first reports ACTION_SCREEN_CHANGED.
 */
public class ScrollLayout extends ViewGroup {
	/** Told to the listener when another page than the first has been scrolled in. */
	public static final int ACTION_SCREEN_CHANGED = 2;

	/**
	 * Drives the snap animation that computeScroll reads back each frame.
	 */
	private final Scroller scroller;
	private ActionListener listener;
	/**
	 * Page index last snapped to; only snapToScreen changes it.
	 */
	private int currentScreen = 0;
	private float lastMotionX;
	private float downX;
	private boolean dragging = false;
	/**
	 * 16 dp in pixels; e.g. 32 px at density 2.
	 */
	private final int touchSlop;

	public ScrollLayout(Context context) {
		this(context, null);
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = (int) (16 * context.getResources().getDisplayMetrics().density);
	}

	public void setOnViewChangeListener(ActionListener listener) {
		this.listener = listener;
	}

	public int getCurrentScreen() {
		return currentScreen;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				// GONE children take no page, so the pages after them shift left.
				child.layout(left, 0, left + (r - l), b - t);
				left += r - l;
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			lastMotionX = downX;
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only horizontal distance from the down point counts, so vertical moves never start a
			// drag.
			if (Math.abs(ev.getX() - downX) > touchSlop) {
				dragging = true;
			}
			break;
		default:
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastMotionX = x;
			return true;
		case MotionEvent.ACTION_MOVE:
			// A finger moving left gives a positive dx and scrolls toward later pages.
			int dx = (int) (lastMotionX - x);
			lastMotionX = x;
			int maxScroll = Math.max(0, (getChildCount() - 1) * getWidth());
			// Clamped between the first and last page; e.g. 3 pages of width 480 allow 0 to 960.
			int target = Math.max(0, Math.min(maxScroll, getScrollX() + dx));
			scrollTo(target, 0);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			if (getWidth() > 0) {
				// Rounds to the nearest page: with width 480 and scrollX 700, (700 + 240) / 480 =
				// 1.
				snapToScreen((getScrollX() + getWidth() / 2) / getWidth());
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	/**
	 * Scrolls to the given page (clamped to the pages there are).
	 */
	public void snapToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int delta = whichScreen * getWidth() - getScrollX();
		// The duration in ms equals the distance in pixels, so a 300 px snap takes 300 ms.
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
		invalidate();
		if (whichScreen != currentScreen) {
			currentScreen = whichScreen;
			// Returning to page 0 updates currentScreen but tells the listener nothing.
			if (whichScreen != 0 && listener != null) {
				listener.onAction(ACTION_SCREEN_CHANGED);
			}
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			// Keeps frames coming until the scroller reports it is finished.
			postInvalidate();
		}
	}
}
