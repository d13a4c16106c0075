/*
 * Implements a horizontal pager for the lock screen in which each child is a full-width page laid
 * side by side. Finger drags move the content directly with scrollBy, and on release a fling or
 * the drag distance picks a target page that a Scroller animates to. computeScroll steps that
 * animation, moves the tab indicator and reports the selected page once it ends. Touch
 * interception uses state reported by a horizontally sliding child through SlidingViewParent, and
 * the view reports its own state to its sliding parent. setTab must be called before any touch or
 * scroll, since the tab is used without a null check.
 */
package com.baidu.screenlock.lockcore.manager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.framework.view.SlidingViewParent;

public class LockViewPager extends ViewGroup implements SlidingViewParent {
	static final String TAG = "ViewPager";

	/**
	 * Requested start page, or -1 for none; it is read only on the first measure pass.
	 */
	private int init = -1;

	private Scroller mScroller;

	private MyPhoneViewPagerTab tab;
	/**
	 * Index of the page being shown or animated to; it is set when a snap starts, not when it
	 * ends.
	 */
	private int mCurScreen;

	private int mTouchSlop;
	private float mLastMotionX;
	private float mLastMotionY;

	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;

	private int mTouchState = TOUCH_STATE_REST;

	/**
	 * Pixels per second, because the tracker's velocity is computed over 1000 ms.
	 */
	private static final int SNAP_VELOCITY = 600;

	private VelocityTracker mVelocityTracker;

	/**
	 * Makes the initial scroll in onMeasure run once, so later measure passes keep the user's
	 * page.
	 */
	private boolean isFirstLayout = true;

	private LockViewPager.OnPageSelectedListenner onPageSelectedListenner;
	private LockViewPager.OnTouchedLastPageListenner onTouchedLastPageListenner;
	
	private SlidingViewParent slidingParent;
	private Context context ;
	private boolean isHorizontalSlidingInChild = false;//标识是否有子View具有横向滑动属性
	private boolean isChildEndlessScrolling = false;//子View是否无限滚动，true表示可以索引到0位置
	private int childViewTotalScreen = 0;//子滑动ViewPager的页面数
	private int childViewCurrentScreen = 0;//子滑动ViewPager的当前页面
	
	private boolean isChildScrolling = true;//是否就行ViewPager操作

	public LockViewPager(Context context) {
		super(context);
		this.context = context;
		initWorkspace(context);
	}

	public LockViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initWorkspace(context);
	}

	public LockViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initWorkspace(context);
	}

	private void initWorkspace(Context context) {
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public void clearChildSlidingViewState() {
		isHorizontalSlidingInChild = false;
		isChildEndlessScrolling = false;
		childViewTotalScreen = 0;
		childViewCurrentScreen = 0;
	}
	
	@Override
	public void computeScroll() {
		// Each frame the Scroller gives the next position, and postInvalidate schedules the
		// following frame until the animation ends.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
			tab.updateIndicator(mScroller.getCurrX());
			// The page-selected callback fires on the frame where the animation finishes.
			if (mScroller.isFinished()) {
				onPageSelected(mCurScreen);
			}
			// The shade alpha hook only runs while the scroll lies strictly between page 0 and one
			// screen width.
			if (getScrollX() > 0 && getScrollX() < DisplayUtils.getScreenWidth(context)) {
				setshadeLayoutAlpha(getScrollX());
			}
		}
	}

	public int getCurrentScreen() {
		return mCurScreen;
	}

	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		// Once a drag has started and no child slides horizontally, moves go straight to this
		// view.
		if ((action == MotionEvent.ACTION_MOVE) && (mTouchState != TOUCH_STATE_REST)
				&& !isHorizontalSlidingInChild) {
			return true;
		}

		final float x = ev.getX();
		final float y = ev.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = x;
			mLastMotionY = y;
			//手指按下时清除
			clearChildSlidingViewState();
			if(slidingParent!=null){
				// Reports this pager to its own sliding parent as a horizontal, non-endless child
				// with getChildCount pages, currently at mCurScreen.
				slidingParent.setChildSlidingViewState(true, false, getChildCount(), mCurScreen);
			}
			
			
			final int xDiff = Math.abs(mScroller.getFinalX() - mScroller.getCurrX());
			// A snap that is finished or within touch slop of its end is stopped, so the touch
			// starts a fresh gesture; otherwise the finger takes over the moving page.
			if (mScroller.isFinished() || xDiff < mTouchSlop) {
				mTouchState = TOUCH_STATE_REST;
				mScroller.abortAnimation();
			} else {
				mTouchState = TOUCH_STATE_SCROLLING;
			}

			break;
		case MotionEvent.ACTION_MOVE:
			final int xDiffa = (int) Math.abs(mLastMotionX - x);
			final int yDiffb = (int) Math.abs(mLastMotionY - y);
			// A drag counts as horizontal only when x moves past the slop, y stays under it, and x
			// exceeds y.
			if ((xDiffa > mTouchSlop) && (yDiffb < mTouchSlop)
					&& (xDiffa > yDiffb)) {
				mTouchState = TOUCH_STATE_SCROLLING;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			mTouchState = TOUCH_STATE_REST;
			break;
		}

		boolean intercept = mTouchState != TOUCH_STATE_REST;
		if(intercept){
			int moveX = (int) (mLastMotionX - x);
			// With a horizontally sliding child, this view takes the drag only at the child's
			// edges. For example, a 3-page child at index 2 and a 30 px leftward move give moveX =
			// +30, and 2 == 3 - 1, so the pager intercepts.
			if(isHorizontalSlidingInChild&&Math.abs(moveX) > mTouchSlop){
				if(isChildEndlessScrolling){
					return false;
				}else{
					if((moveX < 0 && childViewCurrentScreen==0) ||
						(moveX > 0 && childViewCurrentScreen==childViewTotalScreen-1) ){
						return true;
					}else{
						return false;
					}
				}
			}
		}
		return intercept;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childLeft = 0;
		final int count = getChildCount();
		// Children are placed left to right at top 0; GONE children take no space.
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				final int childWidth = child.getMeasuredWidth();
				child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final int width = MeasureSpec.getSize(widthMeasureSpec);

		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			// Each child is measured with the pager's own specs, so every page is one pager width
			// wide.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}

		if (isFirstLayout) {
			if (init != -1 && init >= 0 && init < getChildCount()) {
				scrollTo(init * width, 0);
			} else {
				// With no valid start page, the middle page is shown: 3 children give (3 - 1) / 2
				// = 1, so scrollX starts at one width.
				scrollTo(((getChildCount() - 1) / 2) * width, 0);// 默认中间一屏
				mCurScreen = (getChildCount() - 1) / 2;
			}
			isFirstLayout = false;
		}

	}

	public void onPageSelected(int curScreen) {
		tab.refreshTabs();
		if (onPageSelectedListenner != null) {
			onPageSelectedListenner.onUpdate(curScreen);
		}
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getScrollX() > 0 && getScrollX() < DisplayUtils.getScreenWidth(context)) {
			setshadeLayoutAlpha(getScrollX());
		}
		// The tracker is obtained lazily and recycled on ACTION_UP.
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);

		final int action = ev.getAction();
		final float x = ev.getX();
		final float y = ev.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}

			mLastMotionX = x;
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive when the finger moves left, which scrolls the content toward later pages.
			int deltaX = (int) (mLastMotionX - x);
			mLastMotionX = x;
			mLastMotionY = y;
			if (isChildScrolling) {
				scrollBy(deltaX, 0);
				tab.updateIndicator(getScrollX());
			}
			break;
		case MotionEvent.ACTION_UP:
			final VelocityTracker velocityTracker = mVelocityTracker;
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();
			// A positive velocity is a rightward fling to the previous page, and landing on page 0
			// calls showPwd first. When isChildScrolling is false, a qualifying fling snaps
			// nowhere.
			if (velocityX > SNAP_VELOCITY && mCurScreen > 0) {
				if (isChildScrolling) {
					if (mCurScreen - 1 == 0) {
						showPwd(context);
					}
					snapToScreen(mCurScreen - 1);
				}
			} else if (velocityX < -SNAP_VELOCITY && mCurScreen < getChildCount() - 1) {
				if (isChildScrolling) {
					// A leftward fling that would reach page 2 is redirected to page 1, so from
					// page 1 the pager stays put.
					if (mCurScreen + 1 == 2) {
						snapToScreen(1);
					} else {
						snapToScreen(mCurScreen + 1);
					}
				}
			} else {
				snapToDestination();
			}

			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}

			mTouchState = TOUCH_STATE_REST;
			break;
		case MotionEvent.ACTION_CANCEL:
			mTouchState = TOUCH_STATE_REST;
			break;
		}
		return true;
	}
	
	@Override
	public void setChildSlidingViewState(boolean isHorizontalSlidingInChild,
			boolean isChildEndlessScrolling, int childViewTotalScreen,int childViewCurrentScreen) {
		// Values with no pages or an out-of-range index are ignored, and the previous state is
		// kept.
		if(childViewTotalScreen>0&&childViewCurrentScreen>=0&&childViewCurrentScreen<childViewTotalScreen){
			this.isHorizontalSlidingInChild = isHorizontalSlidingInChild;
			this.isChildEndlessScrolling = isChildEndlessScrolling;
			this.childViewTotalScreen = childViewTotalScreen;
			this.childViewCurrentScreen = childViewCurrentScreen;
		}
	}
	
	public void setChildScrolling(boolean isChildScrolling) {
		this.isChildScrolling = isChildScrolling;
	}

	public void setInitTab(int mScreen) {
		// Call this before the first measure, since init is only read there; an out-of-range value
		// makes onMeasure choose the middle page instead.
		this.init = mScreen;
		mCurScreen = mScreen;
	}

	public void setOnPageSelectedListenner(LockViewPager.OnPageSelectedListenner l) {
		onPageSelectedListenner = l;
	}

	public void setOnTouchedLastPageListenner(LockViewPager.OnTouchedLastPageListenner l) {
		onTouchedLastPageListenner = l;
	}

	public void setSlidingParent(SlidingViewParent slidingParent) {
		this.slidingParent = slidingParent;
	}

	public void setTab(MyPhoneViewPagerTab tab) {
		this.tab = tab;
	}

	public void setToScreen(int whichScreen) {
		// Jumps without animation and fires no page-selected callback. Before layout getWidth() is
		// 0, so the scroll goes to 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		mCurScreen = whichScreen;
		scrollTo(whichScreen * getWidth(), 0);
	}

	/**
	 * 子类实现该函数达到设置背景效果
	 * 
	 * @param curScrollX
	 */
	public void setshadeLayoutAlpha(int curScrollX) {
	};

	/**
	 * 子类实现该函数达到解锁效果
	 * 
	 * @param context
	 */
	public void showPwd(Context context) {
	};

	public void snapToDestination() {
		final int screenWidth = getWidth();
		// Rounds to a page with a two-thirds threshold. With width 900, scrollX 600 gives (600 +
		// 300) / 900 = 1, while 599 gives 0.
		int destScreen = (getScrollX() + screenWidth / 3) / screenWidth;
		if (destScreen == 0) {
			showPwd(context);
		} else if (destScreen == 2) {
			snapToScreen(1);
			return;
		}
		snapToScreen(destScreen);
	}

	public void snapToScreen(int whichScreen) {
		// The last-page callback is checked before the index is clamped, so it fires for any index
		// at or beyond the child count.
		if (whichScreen >= getChildCount() && onTouchedLastPageListenner != null) {
			onTouchedLastPageListenner.onUpdate();
		}

		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		// When the view already sits on the target, nothing animates and computeScroll never fires
		// onPageSelected.
		if (getScrollX() != (whichScreen * getWidth())) {

			final int delta = whichScreen * getWidth() - getScrollX();
			// The duration is 2 ms per pixel, capped at 500: a 200 px snap takes 400 ms and a 300
			// px snap takes 500 ms.
			int duration = Math.abs(delta) * 2;
			final int MAX_DURATION = 500;
			duration = (duration <= MAX_DURATION) ? duration : MAX_DURATION;
			mScroller.startScroll(getScrollX(), 0, delta, 0, duration);
			mCurScreen = whichScreen;
			invalidate();
		}
	}

	// 主界面各Tab页切换监听器

	public interface OnPageSelectedListenner {
	
		/**
		 * 
		 * @param selectedIndex 需要切换到的Tab标签对应的下标（从0开始计算）
		 */
		public void onUpdate(int selectedIndex);
	}

	public interface OnTouchedLastPageListenner {
		public void onUpdate();
	}
}
