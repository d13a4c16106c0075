/*
 * Shows adapter-supplied pages in one row or column and lets the user drag between them, settling
 * on a whole page with an animated snap. Measuring stores the parent specs and the item count;
 * layout scraps every attached page into the RecycleBin, detaches it and refills from
 * mFirstPosition, so child index i holds adapter position mFirstPosition + i. Dragging runs
 * through onInterceptTouchEvent and onTouchEvent into the overridden scrollTo, which clamps the
 * offset, recycles pages that leave the window and fills the gap before the scroll is applied,
 * then reports progress to the PageSwitchListener. On release moveCtrl_X or moveCtrl_Y pick a
 * target, snapToScreen starts the Scroller, and computeScroll drives it frame by frame and commits
 * mCurrentPage from mNextPage once it stops. An AdapterDataSetObserver marks mDataChanged and
 * requests layout whenever the adapter's data changes.
 */
package com.baidu.screenlock.core.lock.lockview.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Scroller;

/**
 * 自定义查看多界面控件
 *
 */
public class PushViewPager extends ViewGroup implements ViewGroup.OnHierarchyChangeListener {
	private final String TAG = PushViewPager.class.getSimpleName();
	/**
	 * Value of mNextPage while no snap is pending; computeScroll only commits a page when
	 * mNextPage differs from it.
	 */
	public static final int INVALID_PAGE = -2;
	private final int INIT_PAGE = 0;

	/**
	 * 标识最后一个page
	 */
	public static final int LAST_PAGE = -1;

	/**
	 * 手指离开屏幕时判断是自动向最近的屏幕滚动，还是向用户拖动的方向滚动， 最小滑动值
	 */
	private static final int SNAP_VELOCITY = 600;

	private static final int SNAP_VELOCITY_BACK = -100;

	protected static final int TOUCH_STATE_REST = 0;

	protected static final int TOUCH_STATE_SCROLLING = 1;

	/**
	 * 向前翻屏
	 */
	protected static final int TOUCH_STATE_PREV_PAGE = 2;

	/**
	 * 向后翻屏
	 */
	protected static final int TOUCH_STATE_NEXT_PAGE = 3;

	/**
	 * Saved by onMeasure so that setupChild and getChildWidthAndHeight can measure pages later,
	 * during layout and scrolling, with the same parent constraints.
	 */
	private int mWidthMeasureSpec;
	private int mHeightMeasureSpec;

	private Scroller mScroller;
	/**
	 * Switches to TOUCH_STATE_SCROLLING once a drag or a running snap is detected, which makes
	 * onInterceptTouchEvent steal the following events from the pages.
	 */
	protected int mTouchState = TOUCH_STATE_REST;

	/**
	 * Position of the previous touch event; onTouchEvent overwrites it on every move, so each
	 * scroll step is the distance since the last event, not since the first touch.
	 */
	private float mLastMotionX;
	private float mLastMotionY;

	private PageSwitchListener mPageSwitchListener;

	private VelocityTracker mVelocityTracker;

	private boolean mFirstLayout = true;

	// 当前屏index
	int mCurrentPage = INIT_PAGE;
	/**
	 * Target page of the running snap; set by snapToScreen and consumed by computeScroll when the
	 * Scroller finishes.
	 */
	int mNextPage = INVALID_PAGE;
	private Orientation mOrientation = Orientation.HORIZONTAL;

	private ScrollType mScrollType = ScrollType.SINGLE_PAGE;

	private float actionDownX = 0, actionDownY = 0;

	private int mTouchSlop;

	private int mChildCount = 2;
	/**
	 * 子元素宽度
	 */
	private int mChildWidth = 0;

	/**
	 * Holds detached pages by adapter view type so obtainView can hand them back to the adapter as
	 * convertView.
	 */
	private RecycleBin mRecycler = new RecycleBin(this);
	BaseAdapter mAdapter;
	AdapterDataSetObserver mDataSetObserver;
	/**
	 * While true, makeAndAddView skips reusing attached children, and scrollIfNeeded lays
	 * everything out again before scrolling; layoutChild clears it after a full refill.
	 */
	boolean mDataChanged = true;

	/**
	 * One-element out parameter of obtainView: true when the adapter returned the scrap view it
	 * was given, which lets setupChild skip measuring it.
	 */
	final boolean[] mIsScrap = new boolean[1];

	/**
	 * Cached adapter count, refreshed in onMeasure, setAdapter, onAttachedToWindow and by the data
	 * set observer; all position clamps use it.
	 */
	int mItemCount = 0;

	int mOldItemCount = 0;

	/**
	 * Gap between neighbouring pages along the scroll axis; it stays 0 here, so pages sit edge to
	 * edge.
	 */
	private int mDividerHeight = 0;

	/**
	 * Adapter position of child 0; the fill methods and trackMotionScrollX and trackMotionScrollY
	 * move it when pages are added or dropped at the front.
	 */
	int mFirstPosition = 0;
	/**
	 * Set while layoutChild runs so that a layout started from inside it returns at once instead
	 * of detaching the pages being filled.
	 */
	boolean mBlockLayoutRequests = false;

	public PushViewPager(Context context) {
		this(context, null);
	}

	public PushViewPager(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PushViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Import layout views from first position to last postion.
	 * 
	 * @param pos
	 * @param nextTop
	 * @param overFlowMaxLimit
	 * @return the view of the selected item, if it was added.
	 */
	private View fillDown(int pos, int nextTop, int overFlowMaxLimit) {
		View selectedView = null;

		// Stop line in content coordinates: the bottom of the visible window, pushed further down
		// by a negative overFlowMaxLimit so a scroll not yet applied is already covered.
		int bottomEdge = getBottom() + getScrollY() - overFlowMaxLimit;

		// Appends one page at a time until the next page would start past the stop line or the
		// adapter runs out of items.
		while (nextTop < bottomEdge && pos < mItemCount) {
			// is this the selected item?
			boolean selected = pos == mCurrentPage;
			View child = makeAndAddView(pos, nextTop, true, 0, selected);
			// The next page starts right after this one, so pages of different heights still stack
			// without gaps.
			nextTop = child.getBottom() + mDividerHeight;
			if (selected) {
				selectedView = child;
			}
			pos++;
		}
		return selectedView;
	}

	/**
	 * Fills the view which is viewed on screen from position begin.
	 * 
	 * @param currentPos
	 * @return
	 */
	private View fillFromPosition(int currentPos) {
		// Clamps the start into [0, mItemCount - 1]; layoutChild passes mFirstPosition, which is
		// already in range while pages exist.
		int pos = Math.min(mItemCount - 1, Math.max(0, currentPos));
		// current view offset.
		int offset = getDistance(pos);

		// Layout always fills forward from the first page; pages before mFirstPosition are added
		// later by fillGap while scrolling backward.
		if (mOrientation == Orientation.VERTICAL) {
			return fillDown(pos, offset, 0);
		} else if (mOrientation == Orientation.HORIZONTAL) {
			return fillRight(pos, offset, 0);
		} else {
			return fillRight(pos, offset, 0);
		}

	}

	private void fillGap(boolean down, int overFlowMaxLimit) {
		if (mOrientation == Orientation.HORIZONTAL) {
			fillGapHorizontal(down, overFlowMaxLimit);
		} else if (mOrientation == Orientation.VERTICAL) {
			fillGapVertical(down, overFlowMaxLimit);
		}
	}

	private void fillGapHorizontal(boolean down, int overFlowMaxLimit) {
		final int count = getChildCount();
		if (down) {
			// Forward: the first missing page is the one after the last attached child, placed at
			// that child's far edge.
			final int startOffset = count > 0 ? getChildAt(count - 1).getRight() + mDividerHeight : 0;
			fillRight(count + mFirstPosition, startOffset, overFlowMaxLimit);
		} else {
			// Backward: the missing page is the one before child 0, and the offset passed on is
			// its far edge, which setupChild turns into its left edge.
			final int startOffset = count > 0 ? getChildAt(0).getLeft() - mDividerHeight : getHeight() - 0;
			fillLeft(mFirstPosition - 1, startOffset, overFlowMaxLimit);
		}
	}

	/**
	 * Import layout views from the given position back to the first position.
	 * 
	 * @param pos
	 * @param nextTop
	 * @param overFlowMaxLimit
	 * @return the view of the selected item, if it was added.
	 */
	private View fillLeft(int pos, int nextTop, int overFlowMaxLimit) {
		View selectedView = null;
		// Stop line at the left of the visible window; during a backward scroll overFlowMaxLimit
		// is the positive delta, so the line moves to where the window is about to be.
		int rightEdge = getLeft() + getScrollX() - overFlowMaxLimit;
		while (nextTop > rightEdge && pos >= 0) {
			// is this the selected item?
			boolean selected = pos == mCurrentPage;
			// Passing down as false makes setupChild insert the page at index 0 and treat nextTop
			// as its right edge.
			View child = makeAndAddView(pos, 0, false, nextTop, selected);
			nextTop = child.getLeft() - mDividerHeight;
			if (selected) {
				selectedView = child;
			}
			pos--;
		}
		// pos stopped one below the last page added, so this makes mFirstPosition the new child
		// 0's adapter position.
		mFirstPosition = pos + 1;
		return selectedView;
	}

	/**
	 * Fill the view to the end from next offset to specified position.
	 * 
	 * @param pos
	 * @param nextLeft
	 * @param overFlowMaxLimit
	 * @return
	 */
	private View fillRight(int pos, int nextLeft, int overFlowMaxLimit) {
		View selectedView = null;
		// Stop line at the right of the visible window. Example: pager at x 0 with width 720,
		// scroll 720, delta -100 gives 720 + 720 + 100 = 1540, the right edge after the pending
		// scroll.
		int rightEdge = getRight() + getScrollX() - overFlowMaxLimit;
		while (nextLeft < rightEdge && pos < mItemCount) {
			// is this the selected item?
			boolean selected = pos == mCurrentPage;
			View child = makeAndAddView(pos, 0, true, nextLeft, selected);
			nextLeft = child.getRight() + mDividerHeight;
			if (selected) {
				selectedView = child;
			}
			pos++;
		}
		return selectedView;
	}

	private View fillUp(int pos, int nextTop, int overFlowMaxLimit) {
		View selectedView = null;
		// Vertical twin of fillLeft: prepends pages above child 0 until the next one would end
		// above the top of the window.
		int topEdge = getTop() + getScrollY() - overFlowMaxLimit;
		while (nextTop > topEdge && pos >= 0) {
			// is this the selected item?
			boolean selected = pos == mCurrentPage;
			View child = makeAndAddView(pos, nextTop, false, 0, selected);
			nextTop = child.getTop() - mDividerHeight;
			if (selected) {
				selectedView = child;
			}
			pos--;
		}
		// Keeps the child index rule: the topmost page added becomes child 0.
		mFirstPosition = pos + 1;
		return selectedView;
	}

	/**
	 * 获取子元素宽度和高度
	 * 
	 * @param position
	 * @param params
	 */
	private void getChildWidthAndHeight(int position, int[] params) {
		if (params == null || params.length < 2) {
			return;
		}

		// Out-of-range positions leave params untouched, so callers keep whatever the array held
		// before.
		if (position < 0 || position > mItemCount - 1) {
			return;
		}

		// getChildAt returns null for an index outside the attached range, which sends pages that
		// are not attached down the measuring path.
		View child = getChildAt(position - mFirstPosition);
		// No cached view, lets create a new view.
		if (child == null) {
			child = obtainView(position, mIsScrap);
			LayoutParams p = (LayoutParams) child.getLayoutParams();
			if (p == null) {
				p = (LayoutParams) generateDefaultLayoutParams();
			}

			p.viewType = mAdapter.getItemViewType(position);

			// get the suit layoutparams
			int widthSpec = ViewGroup.getChildMeasureSpec(mWidthMeasureSpec, 0, p.width);
			int heightSpec = ViewGroup.getChildMeasureSpec(mHeightMeasureSpec, 0, p.height);
			// A page returned as reused scrap keeps its earlier measurement unless it asked for a
			// new layout.
			if (!mIsScrap[0] || child.isLayoutRequested()) {
				child.measure(widthSpec, heightSpec);
			}
			if (mRecycler != null) {
				// The measured page goes straight back into the scrap so the next obtainView for
				// this position can reuse it.
				mRecycler.addScrapView(child, position);
			}
		}

		params[0] = child.getMeasuredWidth();
		params[1] = child.getMeasuredHeight();
	}

	private int getDistance(int position) {
		int distance = 0;

		// Clamps into [0, mItemCount - 1]; with no items the position ends at -1, no loop runs and
		// the distance is 0.
		if (position < 0) {
			position = 0;
		}
		if (position > mItemCount - 1) {
			position = mItemCount - 1;
		}
		int childIndex = position - mFirstPosition;
		View child = null;
		// An attached page already knows its offset, so its edge is used directly.
		if (childIndex >= 0 && childIndex <= getChildCount() - 1) {
			child = getChildAt(childIndex);
		}

		int paramsWH[] = new int[2];
		switch (mOrientation) {
		case HORIZONTAL:
			if (child != null) {
				distance = child.getLeft();
				break;
			}

			// Each pass measures the target page itself, so the result is position times that
			// page's size: page 3 with width 720 gives 2160.
			for (int i = 0; i < position; i++) {
				getChildWidthAndHeight(position, paramsWH);
				distance += paramsWH[0];
			}
			break;
		case VERTICAL:
			if (child != null) {
				distance = child.getTop();
				break;
			}

			for (int i = 0; i < position; i++) {
				getChildWidthAndHeight(position, paramsWH);
				distance += paramsWH[1];
			}
			break;
		default:
			break;
		}

		return distance;
	}

	private void init() {
		mScroller = new Scroller(getContext());

		// Slop is the distance a finger must move before the motion counts as a drag, scaled for
		// screen density.
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		mCurrentPage = INIT_PAGE;

	}

	private void layoutChild() {
		// The previous flag value is kept so that only the call which set the guard clears it
		// again in the finally block.
		boolean blockLayoutRequests = mBlockLayoutRequests;
		if (!blockLayoutRequests) {
			mBlockLayoutRequests = true;
		} else {
			return;
		}

		try {
			if (mAdapter == null) {
				return;
			}

			// add all visible view to the recylebin.
			for (int i = 0; i < getChildCount(); i++) {
				mRecycler.addScrapView(getChildAt(i), mFirstPosition + i);
			}

			// remove the old view.
			if (getChildCount() > 0) {
				// Detaching, not removing, lets the same view objects come back through the scrap
				// without a full remove and add.
				detachViewsFromParent(0, getChildCount());
			}

			// the position need to be added to the view.
			int currentPos = mFirstPosition;
			// With every child detached, each page is fetched again through obtainView, which
			// gives the adapter its scrapped view as convertView.
			fillFromPosition(currentPos);
			mDataChanged = false;

		} finally {
			if (!blockLayoutRequests) {
				mBlockLayoutRequests = false;
			}
		}
	}

	private View makeAndAddView(int pos, int nextOffset, boolean down, int nextLeft, boolean flow) {
		View child;

		// Reusing an attached page is only valid while the adapter data is unchanged, since its
		// content would otherwise be stale.
		if (!mDataChanged) {
			// try to reuse the attached child at first.
			child = getChildAt(pos - mFirstPosition);
			if (child != null) {
				// reuse the view
				setupChild(child, pos, nextOffset, down, nextLeft, flow, true);
				return child;
			}
		}

		// make a new view
		child = obtainView(pos, mIsScrap);
		// A reused scrap view is passed as recycled, so setupChild only moves it unless it
		// requested layout.
		setupChild(child, pos, nextOffset, down, nextLeft, flow, mIsScrap[0]);
		return child;
	}

	private void moveCtrl_X(float disX, int vX) {
		// Velocity is in pixels per second; a positive value means the finger moved right, so
		// content goes back to the previous page.
		if (vX > SNAP_VELOCITY) {
			// Fling enough to move left
			snapToScreen(mCurrentPage - 1);
		} else if (vX < -SNAP_VELOCITY && mFirstPosition < mItemCount - 1) {
			// Fling enough to move right

			snapToScreen(mCurrentPage + 1);
		} else {
			// Neighbour lookups use the child index rule; a neighbour that is not attached comes
			// back null and its branch is skipped.
			View preChild = getChildAt(mCurrentPage - mFirstPosition - 1);
			View nextChild = getChildAt(mCurrentPage - mFirstPosition + 1);
			View currentChild = getChildAt(mCurrentPage - mFirstPosition);

			// Previous page wins when more than half of it is showing. Example: width 720,
			// previous right edge 720, scroll 300 gives 420 > 360.
			if (preChild != null && (preChild.getRight() - getScrollX() > preChild.getWidth() / 2)) {
				snapToScreen(mCurrentPage - 1);
			} else if (nextChild != null
					&& (currentChild != null && (nextChild.getLeft() - getScrollX() - currentChild.getWidth() < -nextChild.getWidth() / 2))) {
				// Reached when the next page's left edge minus scroll minus the current width is
				// below minus half its width; with next left 1440, width 720 and scroll 1200 that
				// is -480 < -360.
				snapToScreen(mCurrentPage + 1);

			} else {
				int targetPos = mCurrentPage;

				// Only when the last adapter item is attached: a last page scrolled more than half
				// into view that ends beyond one window from the current page's left moves the
				// target forward one.
				if (mFirstPosition + getChildCount() == mItemCount) {
					View lastChild = getChildAt(getChildCount() - 1);
					if (lastChild != null && currentChild != null && lastChild.getLeft() - getScrollX() - getWidth() < -lastChild.getWidth() / 2
							&& lastChild.getRight() - currentChild.getLeft() > getWidth()) {
						targetPos = mCurrentPage + 1;
					}
				}
				snapToScreen(targetPos);
			}
		}

		// Clears the down position stored by onTouchEvent once the gesture has been settled.
		actionDownX = 0;
	}

	private void moveCtrl_Y(float disY, int vY) {
		// Vertical twin of moveCtrl_X: a positive vY means the finger moved down, which goes back
		// to the previous page.
		if (vY > SNAP_VELOCITY) {
			// Fling enough to move up
			snapToScreen(mCurrentPage - 1);
		} else if (vY < -SNAP_VELOCITY && mFirstPosition < mItemCount - 1) {
			// Fling enough to move down

			snapToScreen(mCurrentPage + 1);
		} else {
			// Same half-page rules as moveCtrl_X, applied with tops, bottoms and heights.
			View preChild = getChildAt(mCurrentPage - mFirstPosition - 1);
			View nextChild = getChildAt(mCurrentPage - mFirstPosition + 1);
			View currentChild = getChildAt(mCurrentPage - mFirstPosition);

			if (preChild != null && (preChild.getBottom() - getScrollY() > preChild.getHeight() / 2)) {
				snapToScreen(mCurrentPage - 1);
			} else if (nextChild != null
					&& (currentChild != null && (nextChild.getTop() - getScrollY() - currentChild.getHeight() < -nextChild.getHeight() / 2))) {
				snapToScreen(mCurrentPage + 1);

			} else {
				int targetPos = mCurrentPage;

				if (mFirstPosition + getChildCount() == mItemCount) {
					View lastChild = getChildAt(getChildCount() - 1);
					if (lastChild != null && currentChild != null && lastChild.getTop() - getScrollY() - getHeight() < -lastChild.getHeight() / 2
							&& lastChild.getBottom() - currentChild.getTop() > getHeight()) {
						targetPos = mCurrentPage + 1;
					}
				}
				snapToScreen(targetPos);
			}
		}

		actionDownY = 0;
	}

	private void notifyPageSwitchListener() {
		if (mPageSwitchListener != null) {
			// The child may be null when the committed page is not attached, so listeners receive
			// a null view in that case.
			View child = getChildAt(mCurrentPage - mFirstPosition);
			mPageSwitchListener.onPageSwitch(child, mCurrentPage);

		}
	}

	private View obtainView(int position, boolean[] isScrap) {
		// Reset first, so a stale true from an earlier call never leaks into setupChild.
		isScrap[0] = false;
		View scrapView;
		System.currentTimeMillis();
		// The scrap is chosen by the adapter's view type for this position, so convertView always
		// has a matching type.
		scrapView = mRecycler.getScrapView(position);

		View view = mAdapter.getView(position, scrapView, this);
		// If the adapter ignored the scrap and built a new view, the scrap goes back to the bin
		// for a later position.
		if (scrapView != null) {
			if (view != scrapView) {
				// The Adapter has created a new View. We need to unscrap
				// this child and put it back in the recycler.
				mRecycler.addScrapView(scrapView, position);
			} else {
				isScrap[0] = true;
			}
		}
		return view;
	}

	private void pageEndMoving() {

	}

	private void scrollIfNeeded(int diff) {
		if (diff != 0) {
			// A pending data change is applied first, so recycling works on pages that match the
			// adapter.
			if (mDataChanged) {
				layoutChild();
			}
			// diff is old scroll minus new scroll, so it is negative when content moves forward.
			if (mOrientation == Orientation.VERTICAL) {
				this.trackMotionScrollY(0, diff);
			} else if (mOrientation == Orientation.HORIZONTAL) {
				this.trackMotionScrollX(0, diff);
			}
		}
	}

	private void setupChild(View child, int position, int nextTop, boolean flowDown, int nextLeft, boolean selected, boolean recycled) {
		// New views always need measuring; recycled ones only if they asked for a new layout.
		boolean needToMeasure = !recycled || child.isLayoutRequested();
		LayoutParams p = (LayoutParams) child.getLayoutParams();
		if (p == null) {
			p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		// Recording the view type lets scrapping and reuse pair the view with the right scrap
		// list.
		p.viewType = mAdapter.getItemViewType(position);

		// Index -1 appends and 0 prepends, which keeps child order equal to adapter order so child
		// i stays position mFirstPosition + i.
		addViewInLayout(child, flowDown ? -1 : 0, p, true);

		// Measure the child if it is new or asks for a layout
		if (needToMeasure) {
			// Measured with the specs saved by onMeasure and no padding, so a MATCH_PARENT page
			// takes the pager's full size.
			int childWidthSpec = ViewGroup.getChildMeasureSpec(mWidthMeasureSpec, 0, p.width);
			int childHeightSpec = ViewGroup.getChildMeasureSpec(mHeightMeasureSpec, 0, p.height);
			child.measure(childWidthSpec, childHeightSpec);
		}

		int childWidth = child.getMeasuredWidth();
		int childHeight = child.getMeasuredHeight();

		int childTop = nextTop;
		int childLeft = nextLeft;
		// When filling backwards the given offset is the child's far edge.
		if (mOrientation == Orientation.HORIZONTAL) {
			// Example: filling backward with nextLeft 720 and a page width of 720 places the page
			// at left 0.
			if (!flowDown) {
				childLeft = nextLeft - childWidth;
			}
		} else if (mOrientation == Orientation.VERTICAL && !flowDown) {
			childTop = nextTop - childHeight;
		}

		// A fresh measure needs a full layout; otherwise the page keeps its size and is only
		// shifted by the offset difference.
		if (needToMeasure) {
			child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
		} else {
			// keep the existing layout, only move the child
			child.offsetLeftAndRight(childLeft - child.getLeft());
			child.offsetTopAndBottom(childTop - child.getTop());
		}
	}

	/**
	 * Reports each child's offset relative to the current scroll position,
	 * in page units, to the listener.
	 */
	private void transformPage() {

		// Example: a page at left 1440 with width 720 and scroll 1080 reports offset 0.5, half a
		// page to the right of the shown position.
		if (mPageSwitchListener != null) {
			for (int i = 0; i < getChildCount(); i++) {
				View v = getChildAt(i);

				if (mOrientation == Orientation.HORIZONTAL) {
					if (v != null) {
						float currentPage = v.getLeft() - getScrollX();
						currentPage = currentPage * 1.0f / v.getWidth();
						mPageSwitchListener.transformPage(getChildAt(i), currentPage, mFirstPosition + i);

					}

				} else if (mOrientation == Orientation.VERTICAL) {
					if (v != null) {
						float currentPage = v.getTop() - getScrollY();
						currentPage = currentPage * 1.0f / v.getHeight();
						mPageSwitchListener.transformPage(getChildAt(i), currentPage, mFirstPosition + i);
					}
				}
			}
		}
	}

	@Override
	public void computeScroll() {
		// While the animation runs, each frame moves through the overridden scrollTo, so
		// recycling, filling and listener callbacks happen on every step.
		if (mScroller.computeScrollOffset()) {
			if (getScrollX() != mScroller.getCurrX() || getScrollY() != mScroller.getCurrY()) {

				scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			}
			// Requesting another draw is what makes computeScroll run again on the next frame
			// until the Scroller finishes.
			invalidate();
		} else if (mNextPage != INVALID_PAGE) {
			// Commits the snap only after the animation has ended, clamped in case the item count
			// shrank while it ran, then clears the pending value.
			mCurrentPage = Math.max(0, Math.min(mNextPage, mItemCount - 1));
			mNextPage = INVALID_PAGE;
			notifyPageSwitchListener();
			// Done with scroll, clear state
			if (mTouchState == TOUCH_STATE_REST) {
				pageEndMoving();
			}

		}

	}

	public void fillGapVertical(boolean down, int overFlowMaxLimit) {
		final int count = getChildCount();
		if (down) {
			// Forward fill starts below the last child; backward fill starts above child 0 and
			// ends at mFirstPosition - 1.
			final int startOffset = count > 0 ? getChildAt(count - 1).getBottom() + mDividerHeight : 0;
			fillDown(count + mFirstPosition, startOffset, overFlowMaxLimit);
		} else {
			final int startOffset = count > 0 ? getChildAt(0).getTop() - mDividerHeight : getHeight() - 0;
			fillUp(mFirstPosition - 1, startOffset, overFlowMaxLimit);
		}
	}

	public BaseAdapter getAdapter() {
		return mAdapter;
	}

	public int getCurrentPage() {
		return mCurrentPage;
	}

	/**
	 * The number of footer views in the footer
	 */
	public int getFooterViewsCount() {
		return 0;
	}

	/**
	 * The number of header views in the header
	 */
	public int getHeaderViewsCount() {
		return 0;
	}

	public Orientation getOrientation() {
		return mOrientation;
	}

	public ScrollType getScrollType() {
		return mScrollType;
	}

	public int getVisibleChildCount() {
		// Counts attached pages that are not GONE, never going below 0.
		int visibleChildCount = getChildCount();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				visibleChildCount--;
			}
		}
		return visibleChildCount < 0 ? 0 : visibleChildCount;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registers only when an adapter is set and no observer exists, as after a detach, and
		// marks the data changed since updates may have been missed.
		if (!(mAdapter == null || mDataSetObserver != null)) {
			mDataSetObserver = new AdapterDataSetObserver(this);
			mAdapter.registerDataSetObserver(mDataSetObserver);
			mDataChanged = true;
			mOldItemCount = mItemCount;
			mItemCount = mAdapter.getCount();
		}
	}

	@Override
	public void onChildViewAdded(View parent, View child) {

	}

	@Override
	public void onChildViewRemoved(View parent, View child) {

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Dropping the observer reference is what lets the next attach register a fresh one.
		if (!(mAdapter == null || mDataSetObserver == null)) {
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
			mDataSetObserver = null;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		/*
		 * This method JUST determines whether we want to intercept the motion.
		 * If we return true, onTouchEvent will be called and we do the actual
		 * scrolling there.
		 */

		/*
		 * Shortcut the most recurring case: the user is in the dragging state
		 * and he is moving his finger. We want to intercept this motion.
		 */
		final int action = ev.getAction();
		// Once a drag or a running snap has been detected, all later moves go to onTouchEvent
		// without further checks.
		if ((action == MotionEvent.ACTION_MOVE) && (mTouchState != TOUCH_STATE_REST)) {
			return true;
		}

		final float x = ev.getX();
		final float y = ev.getY();
		switch (action) {
		case MotionEvent.ACTION_MOVE:
			/*
			 * Not dragging yet, otherwise the shortcut would have caught it.
			 * Check whether the user has moved far enough from his original
			 * down touch.
			 */
			final int xDiff = (int) Math.abs(mLastMotionX - x);
			final int yDiff = (int) Math.abs(mLastMotionY - y);

			switch (mOrientation) {
			case HORIZONTAL:
				// A horizontal drag needs more than the slop along x and more movement along x
				// than along y, leaving mostly vertical moves to the children.
				if (xDiff > mTouchSlop && yDiff < xDiff) {
					mTouchState = TOUCH_STATE_SCROLLING;
				}
				break;
			case VERTICAL:
				if (yDiff > mTouchSlop && yDiff > xDiff) {
					mTouchState = TOUCH_STATE_SCROLLING;
				}
				break;
			default:
				break;
			}

			break;

		case MotionEvent.ACTION_DOWN:
			// Remember location of down touch
			mLastMotionX = x;
			mLastMotionY = y;

			/*
			 * If being flinged and user touches the screen, initiate drag;
			 * otherwise don't. mScroller.isFinished should be false when being
			 * flinged.
			 */
			boolean xFinished = false;
			boolean yFinished = false;

			switch (mOrientation) {
			case HORIZONTAL:
				// A snap with more than the slop left to travel counts as still moving, so a touch
				// during it is taken over as a drag.
				final int xDist = Math.abs(mScroller.getFinalX() - mScroller.getCurrX());
				xFinished = mScroller.isFinished() || xDist < mTouchSlop;
				if (xFinished) {
					// Finish the scroller's scroll
					mTouchState = TOUCH_STATE_REST;
					mScroller.abortAnimation();
				} else {
					// 向相左或相右方向滑动
					mTouchState = TOUCH_STATE_SCROLLING;
				}
				break;
			case VERTICAL:
				final int yDist = Math.abs(mScroller.getFinalY() - mScroller.getCurrY());
				yFinished = mScroller.isFinished() || yDist < mTouchSlop;

				if (yFinished) {
					// Finish the scroller's scroll
					mTouchState = TOUCH_STATE_REST;
					mScroller.abortAnimation();
				} else {
					// 向上或向下方向滑动
					mTouchState = TOUCH_STATE_SCROLLING;
				}
				break;
			default:
				break;
			}

			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Release the drag
			mTouchState = TOUCH_STATE_REST;
			break;

		default:
			break;
		}

		/*
		 * The only time we want to intercept motion events is if we are in the
		 * drag mode.
		 */
		if (mTouchState != TOUCH_STATE_REST) {
			return true;
		}

		return false;

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		layoutChild();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only the pager's own size is set here; pages are measured later in setupChild using the
		// specs saved at the end.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// Refreshing the count here means each measure pass sees the adapter's current size.
		mItemCount = mAdapter == null ? 0 : mAdapter.getCount();

		int width = 0;
		int height = 0;

		// Under UNSPECIFIED width the pager only asks for the vertical scrollbar width; otherwise
		// it takes the given size.
		switch (widthMode) {
		case MeasureSpec.UNSPECIFIED:
			width += getVerticalScrollbarWidth();
			break;
		default:
			width |= widthSize;
			break;
		}

		// Under UNSPECIFIED height the pager asks for two fading edge lengths; otherwise it takes
		// the given size.
		switch (heightMode) {
		case MeasureSpec.UNSPECIFIED:
			height += getVerticalFadingEdgeLength() * 2;
			break;
		default:
			height = heightSize;
			break;
		}

		setMeasuredDimension(width, height);

		mWidthMeasureSpec = widthMeasureSpec;
		mHeightMeasureSpec = heightMeasureSpec;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The tracker lives only for one gesture: it is obtained lazily here and recycled on up or
		// cancel.
		if (this.mVelocityTracker == null) {
			this.mVelocityTracker = VelocityTracker.obtain();
		}
		this.mVelocityTracker.addMovement(ev);

		final int action = ev.getAction();
		final float x = ev.getX();
		final float y = ev.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:

			if (!mScroller.isFinished()) {
				// move to a new item.
				mScroller.abortAnimation();
			}

			actionDownX = x;
			actionDownY = y;
			// Remember where the motion event started
			mLastMotionX = x;
			mLastMotionY = y;

			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			final VelocityTracker velocityTracker = this.mVelocityTracker;
			// Units of 1000 give velocities in pixels per second, the scale SNAP_VELOCITY is
			// compared against.
			velocityTracker.computeCurrentVelocity(1000);

			int velocityX = (int) velocityTracker.getXVelocity();
			int velocityY = (int) velocityTracker.getYVelocity();

			// Release the drag and settle on a page.
			switch (mOrientation) {
			case HORIZONTAL:
				moveCtrl_X(x, velocityX);
				break;
			case VERTICAL:
				moveCtrl_Y(y, velocityY);
				break;
			default:
				break;
			}

			// Freed after use so the next gesture starts with empty velocity history.
			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}

			mTouchState = TOUCH_STATE_REST;
			break;
		case MotionEvent.ACTION_MOVE:

			// Scroll to follow the motion event
			int deltaX = (int) (mLastMotionX - x);

			// Deltas are last minus current: a finger moving left by 30 px gives +30, scrolling
			// content forward.
			int deltaY = (int) (mLastMotionY - y);
			mLastMotionX = x;
			mLastMotionY = y;

			// The cross-axis delta is zeroed so the pager only scrolls along its orientation.
			switch (mOrientation) {
			case HORIZONTAL:
				deltaY = 0;
				break;
			case VERTICAL:
				deltaX = 0;
				break;
			default:
				break;
			}
			if (deltaX != 0 || deltaY != 0) {
				scrollBy(deltaX, deltaY);

			}

			break;
		default:

			break;
		}

		// Always consuming the event keeps the whole gesture, including the release that triggers
		// the snap, coming to this view.
		return true;
	}

	@Override
	public void scrollBy(int x, int y) {
		// View.scrollBy calls scrollTo, so this runs through the override below with its clamping
		// and recycling.
		super.scrollBy(x, y);
		if (mPageSwitchListener != null) {
			mPageSwitchListener.onPageSliding(getScrollX(), getScrollY());
		}
		transformPage();
	}

	@Override
	public void scrollTo(int x, int y) {

		if (mOrientation == Orientation.VERTICAL) {
			// Clamps to the first page and, when the last item is attached, to the scroll where
			// the last page's bottom meets the pager's bottom.
			if (y < 0) {
				y = 0;
			} else {
				if ((mFirstPosition + getChildCount() == mItemCount)) {
					int oldY = mFirstPosition;
					View view = getChildAt(getChildCount() - 1);
					if (view != null && getHeight() + y > view.getBottom()) {
						y = view.getBottom() - getHeight();
					}
				}
			}
			// Pages are recycled and the gap filled before the scroll value changes, which is why
			// the fill methods take the pending delta as overFlowMaxLimit.
			scrollIfNeeded(getScrollY() - y);
		} else if (mOrientation == Orientation.HORIZONTAL) {
			if (x < 0) {
				x = 0;
			} else {
				// Example: last page right edge 2160, pager width 720, request 1600; 720 + 1600 >
				// 2160, so x becomes 1440.
				if ((mFirstPosition + getChildCount() == mItemCount)) {
					int oldX = mFirstPosition;
					View view = getChildAt(getChildCount() - 1);
					if (view != null && getWidth() + x > view.getRight()) {
						x = view.getRight() - getWidth();
					}
				}
			}
			scrollIfNeeded(getScrollX() - x);
		}

		// The listener hears the clamped offsets actually applied, not the requested ones.
		super.scrollTo(x, y);
		if (mPageSwitchListener != null) {
			mPageSwitchListener.onPageSliding(getScrollX(), getScrollY());
		}
		transformPage();
	}

	public void setAdapter(BaseAdapter adapter) {
		// The old observer is unregistered first so it no longer drives this pager's layout.
		if (mAdapter != null && mDataSetObserver != null) {
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
		}

		mAdapter = adapter;

		if (mAdapter != null) {
			mOldItemCount = mItemCount;
			mItemCount = mAdapter.getCount();

			mDataSetObserver = new AdapterDataSetObserver(this);
			mAdapter.registerDataSetObserver(mDataSetObserver);

			// Rebuilding the scrap lists for the new adapter's view types drops any pages kept
			// from the old adapter.
			mRecycler.initScrapViews(mAdapter.getViewTypeCount());
			mFirstPosition = 0;
			mCurrentPage = INIT_PAGE;
			mNextPage = INVALID_PAGE;
			mScroller.abortAnimation();
			// Calling super.scrollTo resets the offset without recycling or listener callbacks,
			// since no pages from the new adapter are laid out yet.
			super.scrollTo(0, 0);
		}

		// Layout runs even when the adapter is null, so the pager is laid out again in either
		// case.
		requestLayout();
	}

	public void setCurrentPage(int index) {
		// Jumps without animation; use snapToScreen for an animated move.
		setToScreen(index);
	}

	public void setOrientation(Orientation orientation) {
		mOrientation = orientation;
	}

	public void setPagerSwitchListener(PageSwitchListener switchListener) {
		this.mPageSwitchListener = switchListener;
	}

	public void setScrollType(ScrollType scrollType) {
		mScrollType = scrollType;
	}

	public void setToScreen(int targetPos) {
		// Clamps into [0, mItemCount - 1]; with no items this gives 0.
		targetPos = Math.max(0, Math.min(targetPos, mItemCount - 1));

		// Handle page out of range
		if ((targetPos) + getChildCount() >= mItemCount) {
			// Near the end of the data, the target moves back one page for each attached page
			// before it whose start lies beyond the current scroll offset.
			int widthIndex = targetPos - mFirstPosition;
			if (widthIndex > 0 && widthIndex < getChildCount()) {
				for (int i = widthIndex; i > 0; i--) {
					View view = getChildAt(i - 1);
					if (mOrientation == Orientation.VERTICAL) {
						if (view != null && view.getTop() > getScrollY()) {
							targetPos--;
						}
					} else if (mOrientation == Orientation.HORIZONTAL) {
						if (view != null && view.getLeft() > getScrollX()) {
							targetPos--;
						}
					}
				}
			}
		}

		// A page change forces the next scroll to lay pages out again instead of reusing attached
		// ones.
		if (targetPos != mCurrentPage) {
			// refresh view if page changed.
			mDataChanged = true;
		}

		switch (mOrientation) {
		case HORIZONTAL:
			// The offset is computed from the current layout before the jump, then applied through
			// the overridden scrollTo.
			scrollTo(getDistance(targetPos), 0);
			break;
		case VERTICAL:
			scrollTo(0, getDistance(targetPos));
			break;
		default:
			break;
		}
		// Unlike snapToScreen, the page is committed and the listener notified at once, even when
		// the page is unchanged.
		mCurrentPage = targetPos;
		notifyPageSwitchListener();
	}

	public void snapToScreen(int targetPos) {
		// Same clamp and end-of-data adjustment as setToScreen, but the move is animated and
		// committed later in computeScroll.
		targetPos = Math.max(0, Math.min(targetPos, mItemCount - 1));

		// Handle page out of range
		if ((targetPos) + getChildCount() >= mItemCount) {
			int widthIndex = targetPos - mFirstPosition;
			if (widthIndex > 0 && widthIndex < getChildCount()) {
				for (int i = widthIndex; i > 0; i--) {
					View view = getChildAt(i - 1);
					if (mOrientation == Orientation.VERTICAL) {
						if (view != null && view.getTop() > getScrollY()) {
							targetPos--;
						}
					} else if (mOrientation == Orientation.HORIZONTAL) {
						if (view != null && view.getLeft() > getScrollX()) {
							targetPos--;
						}
					}
				}
			}
		}

		if (targetPos != mCurrentPage) {
			// refresh view if page changed.
			mDataChanged = true;
		}

		switch (mOrientation) {
		case HORIZONTAL:

			// If the pager already sits at the target offset no animation starts and mNextPage
			// stays unset, so no page switch is reported.
			if (getScrollX() != getDistance(targetPos)) {

				int delta = getDistance(targetPos) - getScrollX();

				// Two milliseconds per pixel, capped at 500: a 180 px snap takes 360 ms, a 720 px
				// snap 500 ms.
				int duration = Math.abs(delta) * 2;
				if (duration > 500) {
					duration = 500;
				}

				mScroller.startScroll(getScrollX(), 0, delta, 0, duration);
				// Recorded so computeScroll commits it once the Scroller reports completion.
				mNextPage = targetPos;
				invalidate();
			}
			break;
		case VERTICAL:

			if (getScrollY() != getDistance(targetPos)) {

				int delta = getDistance(targetPos) - getScrollY();

				int duration = Math.abs(delta) * 2;
				if (duration > 500) {
					duration = 500;
				}

				mScroller.startScroll(0, getScrollY(), 0, delta, duration);
				mNextPage = targetPos;
				invalidate();
			}

			break;
		default:
			break;
		}

	}

	boolean trackMotionScrollX(int overScroll, int deltaX) {

		// Returns true only when there are no children; otherwise it scraps pages that leave the
		// window and fills any gap the move opens.
		final int childCount = getChildCount();
		if (childCount == 0) {
			return true;
		}

		// A negative delta means the offset grows, so content moves forward and pages fall off the
		// left side.
		final boolean fromLeft = deltaX < 0;

		final int leftEdge = getChildAt(0).getLeft();

		final int rightEdge = getChildAt(childCount - 1).getRight();

		final int firstPosition = mFirstPosition;
		final int headerViewsCount = getHeaderViewsCount();
		final int lastPosition = mItemCount - getFooterViewsCount();

		int max = 0;
		// With max at 0, min is the scroll offset at which the last attached page's right edge
		// meets the pager's right edge; going past it opens a gap at the end.
		int min = rightEdge - (getWidth() - max);

		int movedItemCount = 0;
		int start = 0;
		if (fromLeft) {
			// Leading children whose right edge lies before this line are scrapped; the loop stops
			// at the first one that reaches it.
			final int stopAtLeft = getScrollX() + deltaX;
			for (int i = 0; i < childCount; i++) {
				final View child = getChildAt(i);
				if (child.getRight() >= stopAtLeft) {
					break;
				} else {
					movedItemCount++;
					int position = firstPosition + i;

					// Each page dropped from the front advances mFirstPosition, keeping the child
					// index rule after the detach below.
					mFirstPosition++;
					if (position >= headerViewsCount && position < lastPosition) {
						mRecycler.addScrapView(child, position);
					}
				}
			}

		} else {
			// Trailing children whose left edge lies beyond this line are scrapped; start ends at
			// the lowest such index.
			final int stopAtRight = getWidth() + getScrollX() + deltaX;

			for (int i = childCount - 1; i >= 0; i--) {
				final View child = getChildAt(i);
				if (child.getLeft() <= stopAtRight) {
					break;
				} else {
					start = i;
					movedItemCount++;

					int position = firstPosition + i;
					if (position >= headerViewsCount && position < lastPosition) {
						mRecycler.addScrapView(child, position);
					}
				}

			}
		}

		if (movedItemCount > 0) {
			// Scrapped pages form one run at one end, so a single range detach removes them all:
			// from 0 forward, or from start backward.
			detachViewsFromParent(start, movedItemCount);
		}

		final int oldScrollX = getScrollX();
		final int newScrollX = oldScrollX - deltaX;
		// A gap opens when the new offset is before the first page's left edge or past min.
		// Example: last right edge 1440, width 720 gives min 720; moving to 800 triggers a fill.
		if (leftEdge > newScrollX || min < newScrollX) {
			// The delta becomes overFlowMaxLimit, so the fill covers the region the still pending
			// scroll will reveal.
			fillGap(fromLeft, deltaX);
		}

		return false;
	}

	/**
	 * 
	 * @param overScroll
	 * @param deltaY
	 * @return return true, if there is no child to scroll
	 */
	boolean trackMotionScrollY(int overScroll, int deltaY) {

		// Vertical twin of trackMotionScrollX, using tops, bottoms and heights.
		final int childCount = getChildCount();
		if (childCount == 0) {
			return true;
		}

		final boolean isMovingDown = deltaY < 0;

		final int topEdge = getChildAt(0).getTop();

		final int bottomEdge = getChildAt(childCount - 1).getBottom();

		final int firstPosition = mFirstPosition;
		final int headerViewsCount = getHeaderViewsCount();
		final int lastPosition = mItemCount - getFooterViewsCount();

		int max = 0;
		int min = bottomEdge - (getHeight() - max);

		int count = 0;
		int start = 0;
		if (isMovingDown) {
			final int stopAtLeft = getScrollY() + deltaY;
			for (int i = 0; i < childCount; i++) {
				final View child = getChildAt(i);
				if (child.getBottom() >= stopAtLeft) {
					break;
				} else {
					count++;
					int position = firstPosition + i;

					// Pages dropped from the top advance mFirstPosition just as in the horizontal
					// case.
					mFirstPosition++;
					if (position >= headerViewsCount && position < lastPosition) {
						mRecycler.addScrapView(child, position);
					}
				}
			}

		} else {
			final int stopAtBottom = getHeight() + getScrollY() + deltaY;

			for (int i = childCount - 1; i >= 0; i--) {
				final View child = getChildAt(i);
				if (child.getTop() <= stopAtBottom) {
					break;
				} else {
					start = i;
					count++;

					int position = firstPosition + i;
					if (position >= headerViewsCount && position < lastPosition) {
						mRecycler.addScrapView(child, position);
					}
				}

			}
		}

		if (count > 0) {
			detachViewsFromParent(start, count);
		}

		final int newScrollY = getScrollY() - deltaY;
		// min is the offset where the last attached page's bottom meets the pager's bottom; going
		// past it, or before the first top, opens a gap.
		if (topEdge > newScrollY || min < newScrollY) {
			fillGap(isMovingDown, deltaY);
		}
		return false;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		// Pages without their own params fill the pager along both axes.
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	/**
	 * A page's layout params, with the adapter view type it was made for.
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		/**
		 * Set by setupChild and getChildWidthAndHeight from the adapter for the page's position.
		 */
		int viewType;

		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}

	/** 屏幕变化的监听器。 */
	public interface PageSwitchListener {
		/**
		 * Called after setToScreen, and after a snap finishes in computeScroll, with the committed
		 * page and its attached view.
		 */
		public void onPageSwitch(View view, int whichScreen);

		/**
		 * Called after every scroll change, with the offsets actually applied after clamping.
		 */
		public void onPageSliding(int scrollX, int scrollY);

		/**
		 * offset: the page's distance from the shown position, in pages (0 = shown).
		 */
		public void transformPage(View view, float offset, int position);
	}

	public static enum Orientation {
		HORIZONTAL, VERTICAL
	}

	public static enum ScrollType {
		SINGLE_PAGE, MULTI_PAGE
	}

	/**
	 * Keeps the pages scrolled out, one list per adapter view type, for the adapter to reuse.
	 */
	static class RecycleBin {
		private final PushViewPager mPager;
		/**
		 * One list per adapter view type, indexed by the type the adapter reports for a position.
		 */
		private java.util.ArrayList<View>[] mScrapViews;

		RecycleBin(PushViewPager pager) {
			mPager = pager;
			initScrapViews(1);
		}

		@SuppressWarnings("unchecked")
		void initScrapViews(int viewTypeCount) {
			// At least one list is kept, so a view type count of 0 still has type 0 to store into.
			int n = Math.max(1, viewTypeCount);
			mScrapViews = new java.util.ArrayList[n];
			for (int i = 0; i < n; i++) {
				mScrapViews[i] = new java.util.ArrayList<View>();
			}
		}

		private java.util.ArrayList<View> scrapFor(int position) {
			// With no adapter every view goes to type 0; a type outside the lists yields null, and
			// such views are neither stored nor reused.
			int type = mPager.mAdapter == null ? 0 : mPager.mAdapter.getItemViewType(position);
			if (type < 0 || type >= mScrapViews.length) {
				return null;
			}
			return mScrapViews[type];
		}

		void addScrapView(View scrap, int position) {
			java.util.ArrayList<View> list = scrapFor(position);
			// Null views and views of unknown type are ignored rather than stored.
			if (list != null && scrap != null) {
				list.add(scrap);
			}
		}

		View getScrapView(int position) {
			java.util.ArrayList<View> list = scrapFor(position);
			if (list == null || list.isEmpty()) {
				return null;
			}
			// Takes the most recently scrapped view of that type, removing it so it is handed out
			// only once.
			return list.remove(list.size() - 1);
		}
	}

	/**
	 * Lays the pages out again when the adapter's data changes.
	 */
	static class AdapterDataSetObserver extends android.database.DataSetObserver {
		private final PushViewPager mPager;

		AdapterDataSetObserver(PushViewPager pager) {
			mPager = pager;
		}

		@Override
		public void onChanged() {
			// Marks the data changed and refreshes the count before requesting layout, so
			// layoutChild rebuilds every page from the adapter.
			mPager.mDataChanged = true;
			mPager.mOldItemCount = mPager.mItemCount;
			mPager.mItemCount = mPager.mAdapter.getCount();
			mPager.requestLayout();
		}

		@Override
		public void onInvalidated() {
			mPager.mDataChanged = true;
			mPager.mOldItemCount = mPager.mItemCount;
			// After invalidation the pager treats the adapter as empty until its data changes
			// again.
			mPager.mItemCount = 0;
			mPager.requestLayout();
		}
	}
}
