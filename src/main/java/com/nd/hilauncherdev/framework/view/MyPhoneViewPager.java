package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 横向分页容器：子 View 各占一屏并排摆放，拖动或快速滑动切换一屏，并带动标签栏的指示条
 */
public class MyPhoneViewPager extends ViewGroup {

	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;
	/** pixels per second; a faster fling moves one page */
	private static final int SNAP_VELOCITY = 600;

	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private int mTouchSlop;
	private int mTouchState = TOUCH_STATE_REST;
	private float mLastMotionX;
	private float mLastMotionY;

	private int mCurScreen;
	/** page shown at the first layout */
	private int mInitScreen;
	private boolean isFirstLayout = true;

	private MyPhoneViewPagerTab tab;
	private OnPageUpdateListener onPageSelectedListenner;

	public MyPhoneViewPager(Context context) {
		super(context);
		init(context);
	}

	public MyPhoneViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyPhoneViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setTab(MyPhoneViewPagerTab tab) {
		this.tab = tab;
	}

	public MyPhoneViewPagerTab getTab() {
		return tab;
	}

	public void setOnPageSelectedListenner(OnPageUpdateListener l) {
		onPageSelectedListenner = l;
	}

	/**
	 * 初始显示的屏；在第一次布局前调用才影响初始位置
	 */
	public void setInitTab(int screen) {
		mInitScreen = screen;
		mCurScreen = screen;
	}

	public int getCurrentScreen() {
		return mCurScreen;
	}

	/**
	 * 不带动画直接跳到某屏，超出范围时取最近的屏
	 */
	public void setToScreen(int whichScreen) {
		whichScreen = clamp(whichScreen);
		mCurScreen = whichScreen;
		scrollTo(whichScreen * getWidth(), 0);
		if (tab != null) {
			tab.updateIndicator(getScrollX());
		}
		onPageSelected(whichScreen);
	}

	/**
	 * 动画滑到某屏，超出范围时取最近的屏；滑动结束后回调 onPageSelected
	 */
	public void snapToScreen(int whichScreen) {
		whichScreen = clamp(whichScreen);
		int delta = whichScreen * getWidth() - getScrollX();
		mCurScreen = whichScreen;
		if (delta == 0) {
			onPageSelected(whichScreen);
			return;
		}
		int duration = Math.min(Math.abs(delta) * 2, 500);
		mScroller.startScroll(getScrollX(), 0, delta, 0, duration);
		invalidate();
	}

	/**
	 * 松手时滑到露出一半以上的那一屏
	 */
	public void snapToDestination() {
		int width = getWidth();
		if (width == 0) {
			return;
		}
		snapToScreen((getScrollX() + width / 2) / width);
	}

	/**
	 * 切换到某屏后调用：刷新标签栏并通知监听者
	 */
	public void onPageSelected(int screen) {
		if (tab != null) {
			tab.refreshTabs();
		}
		if (onPageSelectedListenner != null) {
			onPageSelectedListenner.onUpdate(screen);
		}
	}

	private int clamp(int screen) {
		return Math.max(0, Math.min(screen, getChildCount() - 1));
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			if (tab != null) {
				tab.updateIndicator(mScroller.getCurrX());
			}
			postInvalidate();
			if (mScroller.isFinished()) {
				onPageSelected(mCurScreen);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		if (isFirstLayout && width > 0) {
			isFirstLayout = false;
			mCurScreen = Math.max(0, Math.min(mInitScreen, Math.max(0, getChildCount() - 1)));
			scrollTo(mCurScreen * width, 0);
			if (tab != null) {
				tab.updateIndicator(getScrollX());
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childLeft = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				int childWidth = child.getMeasuredWidth();
				child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_MOVE && mTouchState != TOUCH_STATE_REST) {
			return true;
		}
		float x = ev.getX();
		float y = ev.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = x;
			mLastMotionY = y;
			mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
			break;
		case MotionEvent.ACTION_MOVE:
			int xDiff = (int) Math.abs(mLastMotionX - x);
			int yDiff = (int) Math.abs(mLastMotionY - y);
			if (xDiff > mTouchSlop && xDiff > yDiff) {
				mTouchState = TOUCH_STATE_SCROLLING;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			mTouchState = TOUCH_STATE_REST;
			break;
		}
		return mTouchState != TOUCH_STATE_REST;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaX = (int) (mLastMotionX - x);
			mLastMotionX = x;
			int max = Math.max(0, (getChildCount() - 1) * getWidth());
			int target = Math.max(0, Math.min(getScrollX() + deltaX, max));
			scrollTo(target, 0);
			if (tab != null) {
				tab.updateIndicator(getScrollX());
			}
			break;
		case MotionEvent.ACTION_UP:
			mVelocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) mVelocityTracker.getXVelocity();
			if (velocityX > SNAP_VELOCITY && mCurScreen > 0) {
				snapToScreen(mCurScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY && mCurScreen < getChildCount() - 1) {
				snapToScreen(mCurScreen + 1);
			} else {
				snapToDestination();
			}
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			mTouchState = TOUCH_STATE_REST;
			break;
		case MotionEvent.ACTION_CANCEL:
			snapToDestination();
			mTouchState = TOUCH_STATE_REST;
			break;
		}
		return true;
	}
}
