/*
 * Lays its visible children end to end along one axis and pages between them by scrolling its own
 * content. ScrollType chooses the axis, horizontal or vertical. onInterceptTouchEvent decides when
 * a drag along the active axis begins. onTouchEvent then scrolls by finger deltas and, on release,
 * passes the VelocityTracker speed to moveCtrl_X or moveCtrl_Y, which pick a page and call
 * snapToScreen. snapToScreen starts a Scroller animation that computeScroll steps frame by frame;
 * when it ends, the pending mNextPage is committed and PageSwitchListener hears onPageSwitch.
 * Every scrollTo reports the offset through onPageSliding, and setScrollLimit can clamp scrolling
 * at either end.
 */
package com.baidu.screenlock.core.lock.lockview.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.baidu.screenlock.core.common.manager.CommonDebugControl;

public class BaseLockViewPager extends ViewGroup implements ViewGroup.OnHierarchyChangeListener {
    /** 当前屏变化的监听器。 */
    public interface PageSwitchListener {
        /**
         * 屏幕变化回调方法。
         * 
         * @param view 切换到的布局。
         * @param whichScreen 滑动到那个屏。
         */
        public void onPageSwitch(View view, int whichScreen);

        /**
         * 当手指抬起动画执行完时会回调的方法。
         * 
         * @param view 当前屏。
         * @param whichScreen 滑动到那一屏。
         */
        public void onPageEndMoving(View view, int whichScreen);

        /**
         * 滑动屏幕回调的方法。
         * 
         * @param scrollX X轴方向滑动距离。
         * @param scrollY Y轴方向滑动距离。
         */
        public void onPageSliding(int scrollX, int scrollY);

        /**
         * 是否尝试解锁。
         * 
         * @param currentPage 当前屏。
         * @return 是否尝试解锁。
         */
        public boolean tryToUnlock(int currentPage);
    }

    /** 标示最后一屏。 */
    public static final int LAST_PAGE = -1;
    /** 标示无效页码。 */
    public static final int INVALID_PAGE = -2;
    /**
     * Bit flags stored in mLimitBoundaryScroll and combinable, e.g. 0x03 sets both. START keeps
     * scroll offsets from going below 0; END keeps them from passing the last visible page.
     */
    public static final int LIMIT_BOUNDARY_SCROLL_START = 0x01;
    public static final int LIMIT_BOUNDARY_SCROLL_END = 0x02;
    private final String TAG = BaseLockViewPager.class.getSimpleName();
    private final int INIT_PAGE = 0;
    // 用来Scroller滚动屏幕的类。
    private Scroller mScroller;
    /**
     * 0 means no flag is set, so scrollTo applies no clamping.
     */
    private int mLimitBoundaryScroll = 0;
    // 当前屏
    private int mCurrentPage = INIT_PAGE;
    // 控制不同情况下触屏事件的监听。
    protected int mTouchState = TOUCH_STATE_REST;
    // 控制不同情况下触屏事件的监听。
    protected static final int TOUCH_STATE_REST = 0;
    protected static final int TOUCH_STATE_SCROLLING = 1;
    protected static final int TOUCH_STATE_PREV_PAGE = 2;
    protected static final int TOUCH_STATE_NEXT_PAGE = 3;
    // 上一次触发滑动前的X,Y坐标
    private float mLastMotionX;
    private float mLastMotionY;
    // 判定发生移动事件的临界值。
    private int mTouchSlop;
    /**
     * Compared with velocities from computeCurrentVelocity(1000), so the unit is pixels per
     * second. A release faster than 600 in either direction selects the neighbouring page
     * regardless of how far the content was dragged.
     */
    private static final int SNAP_VELOCITY = 600;
    private static final int SNAP_VELOCITY_BACK = -100;

    private void pageEndMoving() {
    }

    /**
     * Obtained lazily on the first onTouchEvent and recycled and nulled on ACTION_UP or
     * ACTION_CANCEL, so each gesture gets a fresh tracker.
     */
    private VelocityTracker mVelocityTracker;
    /**
     * mWidth and mHeight hold the last measured size; when either changes, onMeasure sets
     * mFirstLayout and re-aligns the scroll offset to mCurrentPage.
     */
    private int mWidth = 0;
    private int mHeight = 0;
    private PageSwitchListener mPageSwitchListener;
    /**
     * Target page of a running snap animation. computeScroll copies it into mCurrentPage once the
     * Scroller is done and then resets it to INVALID_PAGE, so the page-switch notice fires once
     * per snap.
     */
    private int mNextPage = INVALID_PAGE;
    private boolean mFirstLayout = true;
    private ScrollType mScrollType = ScrollType.HORIZONTAL;

    /**
     * Constructor
     * 
     * @param context
     */
    public BaseLockViewPager(Context context) {
        this(context, null);
    }

    /**
     * Constructor
     * 
     * @param context
     * @param attrs
     */
    public BaseLockViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLockViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    /**
     * Largest horizontal offset, the start of the last visible page. For example, 3 visible pages
     * 1080 wide give 2 * 1080 = 2160. With one or no visible page it returns 0, which scrollTo
     * treats as no end limit.
     */
    private int getLimitX() {
        int res = 0;
        if (getVisibleChildCount() > 1)
            res = (getVisibleChildCount() - 1) * getWidth();
        return res;
    }

    /**
     * Vertical counterpart of getLimitX, using the height; 3 pages 1920 tall give 3840.
     */
    private int getLimitY() {
        int res = 0;
        if (getVisibleChildCount() > 1)
            res = (getVisibleChildCount() - 1) * getHeight();
        return res;
    }

    private void init() {
        mScroller = new Scroller(getContext());
        // 获取系统配置的用以判定是否可以触发滚动事件的临界值
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // 设置初始化页码
        mCurrentPage = INIT_PAGE;
    }

    /**
     * Coordinates of the last ACTION_DOWN, used to measure how far a drag travelled when it is
     * released; moveCtrl_X and moveCtrl_Y reset them to 0 afterwards.
     */
    private float actionDownX = 0;
    private float actionDownY = 0;

    /**
     * Chooses the page to settle on after a horizontal release. A positive velocity means the
     * finger moved right, toward the previous page; a negative one means toward the next page. A
     * fast fling moves one page only if the content is within one width of that page; otherwise it
     * snaps back to the current page.
     */
    private void moveCtrl_X(float motionX, int xVelocity) {
        if (xVelocity > SNAP_VELOCITY && mCurrentPage > 0) {
            boolean nextToUnlock = mCurrentPage == 0 && motionX - actionDownX > getChildAt(mCurrentPage).getWidth() / 4 && mPageSwitchListener != null;
            if (!nextToUnlock || !mPageSwitchListener.tryToUnlock(mCurrentPage)) {
                // Example: width 1080, on page 2 with scrollX 1500. The distance to page 1 is
                // |1080 - 1500| = 420 < 1080, so it snaps to page 1.
                if (Math.abs((mCurrentPage - 1) * getWidth() - getScrollX()) < getWidth()) {
                    snapToScreen(mCurrentPage - 1);
                } else {
                    snapToScreen(mCurrentPage);
                }
            }
        } else if (xVelocity < -SNAP_VELOCITY && mCurrentPage < getVisibleChildCount() - 1) {
            if (Math.abs((mCurrentPage + 1) * getWidth() - getScrollX()) < getWidth()) {
                snapToScreen(mCurrentPage + 1);
            } else {
                snapToScreen(mCurrentPage);
            }
        } else {
            // deltaPre is the offset from the current scroll to page mCurrentPage + 1, and
            // deltaNex the offset to page mCurrentPage - 1.
            int deltaPre = (mCurrentPage + 1) * getWidth() - getScrollX();
            int deltaNex = (mCurrentPage - 1) * getWidth() - getScrollX();
            // On page 0, a rightward drag longer than a quarter of the page width asks the
            // listener to unlock. A true result skips snapping entirely and leaves the content
            // where the finger released it.
            boolean nextToUnlock = mCurrentPage == 0 && motionX - actionDownX > getChildAt(mCurrentPage).getWidth() / 4 && mPageSwitchListener != null;
            if (!nextToUnlock || !mPageSwitchListener.tryToUnlock(mCurrentPage)) {
                // Slow release: go to whichever neighbour is within half a width. Example: width
                // 1080 on page 1 with scrollX 1700 gives deltaPre 2160 - 1700 = 460 < 540, so it
                // goes to page 2. snapToScreen clamps a neighbour outside the child range.
                if (Math.abs(deltaPre) < (getWidth() / 2)) {
                    snapToScreen(mCurrentPage + 1);
                } else if (Math.abs(deltaNex) < (getWidth() / 2)) {
                    snapToScreen(mCurrentPage - 1);
                } else {
                    snapToScreen(mCurrentPage);
                }
            }
        }
        actionDownX = 0;
    }

    /**
     * Vertical counterpart of moveCtrl_X. A downward fling (positive velocity) returns to the
     * previous page, and an upward fling advances one page.
     */
    private void moveCtrl_Y(float motionY, int yVelocity) {
        CommonDebugControl.getInstance().LOG_E(TAG, "moveCtrl_Y", "velocityY = " + yVelocity);
        CommonDebugControl.getInstance().LOG_E(TAG, "moveCtrl_Y", "mCurrentPage = " + mCurrentPage);
        CommonDebugControl.getInstance().LOG_E(TAG, "moveCtrl_Y", "getScrollY() = " + getScrollY());
        if (yVelocity > SNAP_VELOCITY && mCurrentPage > 0) {
            snapToScreen(mCurrentPage - 1);
        } else if (yVelocity < -SNAP_VELOCITY && mCurrentPage < getVisibleChildCount() - 1) {
            boolean nextToUnlock = mCurrentPage == getVisibleChildCount() - 1 && getScrollY() > getChildAt(mCurrentPage).getHeight() / 10 && mPageSwitchListener != null;
            if (!nextToUnlock || !mPageSwitchListener.tryToUnlock(mCurrentPage)) {
                snapToScreen(mCurrentPage + 1);
            }
        } else {
            int deltaPre = (mCurrentPage + 1) * getHeight() - getScrollY();
            int deltaNex = (mCurrentPage - 1) * getHeight() - getScrollY();

            // On the last visible page, an overscroll past that page's offset by more than a tenth
            // of its height offers the listener an unlock. Example: height 1920 on page 2, scrollY
            // 4100 - 3840 = 260 > 192. With LIMIT_BOUNDARY_SCROLL_END set and several pages,
            // scrollTo clamps the offset at that page, so the excess stays 0.
            boolean nextToUnlock = mCurrentPage == getVisibleChildCount() - 1 && getScrollY() - mCurrentPage * getHeight() > getChildAt(mCurrentPage).getHeight() / 10 && mPageSwitchListener != null;
            if (!nextToUnlock || !mPageSwitchListener.tryToUnlock(mCurrentPage)) {
                if (Math.abs(deltaPre) < (getHeight() / 2)) {
                    snapToScreen(mCurrentPage + 1);
                } else if (Math.abs(deltaNex) < (getHeight() / 2)) {
                    snapToScreen(mCurrentPage - 1);
                } else {
                    snapToScreen(mCurrentPage);
                }
            }
        }
        actionDownY = 0;
    }

    /**
     * getChildAt indexes all children, including GONE ones, while page offsets are computed from
     * visible children only.
     */
    private void notifyPageSwitchListener() {
        if (mPageSwitchListener != null) {
            mPageSwitchListener.onPageSwitch(getChildAt(mCurrentPage), mCurrentPage);
        }
    }

    /**
     * Called by the framework while drawing. While the Scroller runs, it applies the Scroller's
     * position and invalidates to request the next frame, and sends onPageEndMoving on the frame
     * where the animation finishes. On the following call computeScrollOffset returns false, so
     * mNextPage is committed, clamped to the child range, and onPageSwitch fires after
     * onPageEndMoving.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            if (getScrollX() != mScroller.getCurrX() || getScrollY() != mScroller.getCurrY()) {
                scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            }
            invalidate(); // Keep on drawing until the animation has
            // finished.
            if (mScroller.isFinished()) {
                if (mPageSwitchListener != null) {
                    mPageSwitchListener.onPageEndMoving(getChildAt(mCurrentPage), mCurrentPage);
                }
                pageEndMoving();
            }
        } else if (mNextPage != INVALID_PAGE) {
            mCurrentPage = Math.max(0, Math.min(mNextPage, getChildCount() - 1));
            mNextPage = INVALID_PAGE;
            notifyPageSwitchListener();

            if (mTouchState == TOUCH_STATE_REST) {
                pageEndMoving();
            }
        }
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public ScrollType getScrollType() {
        return mScrollType;
    }

    /**
     * Counts children that are not GONE; INVISIBLE children still count as pages.
     */
    public int getVisibleChildCount() {
        int result = getChildCount();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() == View.GONE) {
                result--;
            }
        }
        return result >= 0 ? result : 0;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }

    /**
     * Returns true only on ACTION_MOVE once mTouchState has left REST. A drag is therefore
     * detected on one move and the gesture is taken from the children on the next move.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        if ((action == MotionEvent.ACTION_MOVE) && (mTouchState != TOUCH_STATE_REST)) {
            return true;
        }

        final float x = event.getX();
        final float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                actionDownX = x;
                actionDownY = y;
                mLastMotionX = x;
                mLastMotionY = y;
                boolean finishedScrolling = false;
                switch (mScrollType) {
                    case HORIZONTAL:
                        // A snap counts as finished if it has ended or is less than the touch slop
                        // from its final position, so a touch near the end of an animation does
                        // not start a drag.
                        finishedScrolling = (Math.abs((mScroller.getFinalX() - mScroller.getCurrX())) < mTouchSlop)
                                || mScroller.isFinished();
                        break;
                    case VERTICAL:
                        finishedScrolling = (Math.abs((mScroller.getFinalY() - mScroller.getCurrY())) < mTouchSlop)
                                || mScroller.isFinished();
                        break;
                }
                // Any running animation is stopped here, leaving the content where it was. If it
                // was still far from its target, the state becomes SCROLLING so the next move is
                // intercepted at once.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                CommonDebugControl.getInstance().LOG_E(TAG, "onInterceptTouchEvent", "==========================finishedScrolling = " + finishedScrolling);
                if (finishedScrolling) {
                    mTouchState = TOUCH_STATE_REST;
                    mScroller.abortAnimation();
                } else {
                    mTouchState = TOUCH_STATE_SCROLLING;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // mLastMotionX and mLastMotionY are not updated on moves here, so both differences
                // are measured from the down point. Example: slop 24, x moved 30 and y moved 10 in
                // horizontal mode starts scrolling.
                final int xDiff = (int) Math.abs(mLastMotionX - x);
                final int yDiff = (int) Math.abs(mLastMotionY - y);
                switch (mScrollType) {
                    case HORIZONTAL:
                        if (xDiff > mTouchSlop && yDiff < xDiff) {
                            mTouchState = TOUCH_STATE_SCROLLING;
                        }
                        break;
                    case VERTICAL:
                        if (yDiff > mTouchSlop && yDiff > xDiff) {
                            CommonDebugControl.getInstance().LOG_E(TAG, "onInterceptTouchEvent", "yDiff > mTouchSlop ***********************************");
                            mTouchState = TOUCH_STATE_SCROLLING;
                        }
                        break;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mTouchState = TOUCH_STATE_REST;
                break;
        }

        // 拦截在下一次ACTION_MOVE时生效
        return false;
    }

    /**
     * Places visible children back to back from offset 0 along the active axis, each at its
     * measured size, keeping its current top (horizontal) or left (vertical). GONE children take
     * no space.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childLeft = 0;
        int childTop = 0;
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                switch (mScrollType) {
                    case HORIZONTAL:
                        child.layout(childLeft, child.getTop(),
                                childLeft + child.getMeasuredWidth(), child.getTop() + child.getMeasuredHeight());
                        childLeft += child.getMeasuredWidth();
                        break;
                    case VERTICAL:
                        child.layout(child.getLeft(), childTop,
                                child.getLeft() + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                        childTop += child.getMeasuredHeight();
                        break;
                }
            }
        }
        CommonDebugControl.getInstance().LOG_E(TAG, "onLayout", "onLayout Enter++++++++++++++++++");
    }

    /**
     * Width must be EXACTLY, otherwise it throws. Each child is measured to the pager size minus
     * padding, EXACTLY unless its layout parameter is WRAP_CONTENT, in which case AT_MOST. An
     * AT_MOST height becomes the tallest child plus padding.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode != MeasureSpec.EXACTLY) {
            throw new IllegalStateException("Workspace can only be used in EXACTLY mode.");
        }

        int height = MeasureSpec.getSize(heightMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // With a zero size, the default measurement is kept and children are not measured.
        if (width <= 0 || height <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        final int verticalPadding = getPaddingTop() + getPaddingBottom();
        final int horizontalPadding = getPaddingLeft() + getPaddingRight();

        // Measure the child cells
        final int count = getChildCount();
        int tempMaxHeight = 0;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            final LayoutParams lp = child.getLayoutParams();
            int childWidthMode = MeasureSpec.EXACTLY;
            int childHeightMode = MeasureSpec.EXACTLY;
            if (lp.width == LayoutParams.WRAP_CONTENT) {
                childWidthMode = MeasureSpec.AT_MOST;
            }
            if (lp.height == LayoutParams.WRAP_CONTENT) {
                childHeightMode = MeasureSpec.AT_MOST;
            }
            final int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width - horizontalPadding,
                    childWidthMode);
            final int childheightMeasureSpec = MeasureSpec.makeMeasureSpec(height - verticalPadding,
                    childHeightMode);
            child.measure(childWidthMeasureSpec, childheightMeasureSpec);
            tempMaxHeight = Math.max(tempMaxHeight, child.getMeasuredHeight());
        }

        if (heightMode == MeasureSpec.AT_MOST) {
            height = tempMaxHeight + verticalPadding;
        }

        // A size change sets mFirstLayout so the offset is rebuilt from the new size. Example: on
        // page 2 with a new width of 720, it scrolls to 1440.
        if (mWidth != width) {
            mFirstLayout = true;
            mWidth = width;
        }

        if (mHeight != height) {
            mFirstLayout = true;
            mHeight = height;
        }

        setMeasuredDimension(width, height);
        if (mFirstLayout) {
            setHorizontalScrollBarEnabled(false);
            switch (mScrollType) {
                case HORIZONTAL:
                    // Goes through the overridden scrollTo, so limit flags apply and onPageSliding
                    // is called.
                    scrollTo(mCurrentPage * width, 0);
                    break;
                case VERTICAL:
                    scrollTo(0, mCurrentPage * height);
                    break;
            }
            setHorizontalScrollBarEnabled(true);
            mFirstLayout = false;
        }
    }

    /**
     * Returns true for every event, so once a gesture reaches here this view receives the whole
     * gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);

        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                actionDownX = x;
                actionDownY = y;
                mLastMotionX = x;
                mLastMotionY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta is previous minus current, so dragging left gives a positive scroll
                // offset, showing pages further along.
                int deltaX = (int) (mLastMotionX - x);
                int deltaY = (int) (mLastMotionY - y);
                mLastMotionX = x;
                mLastMotionY = y;
                // Only the active axis scrolls; the other delta is zeroed so diagonal drags cannot
                // shift content sideways.
                switch (mScrollType) {
                    case HORIZONTAL:
                        deltaY = 0;
                        break;
                    case VERTICAL:
                        deltaX = 0;
                        break;
                }
                if (deltaX != 0 || deltaY != 0) {
                    scrollBy(deltaX, deltaY);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                final VelocityTracker velocityTracker = mVelocityTracker;
                // Units of 1000 give pixels per second, matching SNAP_VELOCITY.
                velocityTracker.computeCurrentVelocity(1000);
                int velocityX = (int) velocityTracker.getXVelocity();
                int velocityY = (int) velocityTracker.getYVelocity();
                switch (mScrollType) {
                    case HORIZONTAL:
                        moveCtrl_X(x, velocityX);
                        break;
                    case VERTICAL:
                        moveCtrl_Y(y, velocityY);
                        break;
                }
                // Release the drag.
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                // Resetting here lets onInterceptTouchEvent start the next gesture from REST.
                mTouchState = TOUCH_STATE_REST;
                break;
        }

        return true;
    }

    /**
     * View.scrollBy delegates to scrollTo, so boundary clamping also applies to finger drags.
     */
    @Override
    public void scrollBy(int x, int y) {
        super.scrollBy(x, y);
        CommonDebugControl.getInstance().LOG_E(TAG, "scrollBy", "scrollBy Enter-------------------");
        if (mPageSwitchListener != null)
            mPageSwitchListener.onPageSliding(getScrollX(), getScrollY());
    }

    /**
     * START clamps negative x and y to 0. END clamps to getLimitX and getLimitY unless that limit
     * is 0. Example: 3 pages 1080 wide with END, x 2500 becomes 2160.
     */
    @Override
    public void scrollTo(int x, int y) {
        if ((mLimitBoundaryScroll & LIMIT_BOUNDARY_SCROLL_START) > 0) {
            x = x < 0 ? 0 : x;
            y = y < 0 ? 0 : y;
        }
        if ((mLimitBoundaryScroll & LIMIT_BOUNDARY_SCROLL_END) > 0) {
            x = getLimitX() == 0 ? x : x > getLimitX() ? getLimitX() : x;
            y = getLimitY() == 0 ? y : y > getLimitY() ? getLimitY() : y;
        }
        super.scrollTo(x, y);
        CommonDebugControl.getInstance().LOG_E(TAG, "scrollTo", "scrollTo Enter-------------------");
        if (mPageSwitchListener != null)
            mPageSwitchListener.onPageSliding(getScrollX(), getScrollY());
    }

    /**
     * Jumps without animation; setToScreen clamps the page and overwrites the value assigned here.
     */
    public void setCurrentPage(int currentPage) {
        this.mCurrentPage = currentPage;
        setToScreen(currentPage);
    }

    public void setPagerSwitchListener(PageSwitchListener PageSwitchListener) {
        this.mPageSwitchListener = PageSwitchListener;
    }

    public void setScrollLimit(int limit) {
        mLimitBoundaryScroll = limit;
    }

    /**
     * Only stores the type; children are placed along the new axis at the next onLayout.
     */
    public void setScrollType(ScrollType scrollType) {
        this.mScrollType = scrollType;
    }

    /**
     * Immediate jump clamped to [0, childCount - 1]. It reports onPageEndMoving but never
     * onPageSwitch, and leaves mNextPage and any running Scroller untouched.
     */
    public void setToScreen(int whichScreen) {
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        mCurrentPage = whichScreen;
        CommonDebugControl.getInstance().LOG_E(TAG, "setToScreen", "setToScreen 111111111111111111111111");
        switch (mScrollType) {
            case HORIZONTAL:
                scrollTo(whichScreen * getWidth(), 0);
                if (mPageSwitchListener != null) {
                    mPageSwitchListener.onPageEndMoving(getChildAt(mCurrentPage), mCurrentPage);
                }
                break;
            case VERTICAL:
                scrollTo(0, whichScreen * getHeight());
                if (mPageSwitchListener != null) {
                    mPageSwitchListener.onPageEndMoving(getChildAt(mCurrentPage), mCurrentPage);
                }
                break;
        }
    }

    public static enum ScrollType {
        HORIZONTAL, VERTICAL
    }

    /**
     * Animates to the given page, clamped to the child range. The duration is twice the pixel
     * distance, capped at 500 ms; for example 180 px takes 360 ms and 1080 px takes 500 ms.
     * mCurrentPage changes immediately, and mNextPage makes computeScroll send onPageSwitch when
     * the animation ends. If the content is already aligned with the page, nothing happens and no
     * callback fires.
     */
    public void snapToScreen(int whichScreen) {
        // delta 代表击滑动着离释放点距离移动页距离，并求绝对值。
        int delta = 0;
        // duration 等于到达终点目的地所需要的时间
        int duration = 0;

        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        switch (mScrollType) {
            case HORIZONTAL:
                if (getScrollX() != (whichScreen * getWidth())) {
                    delta = whichScreen * getWidth() - getScrollX();
                    // snapToScreen 函数中传入的Whichscreen
                    // 为当前手指滑动屏幕所到达的终点页(mCurrentPage)
                    // snapToScreen 函数中先获得当前手指滑动屏所到达的终点的绝对值( Math.abs(delta) ),
                    // 再将此值乘以2，得到到达目的地所需时间duration

                    duration = Math.abs(delta) * 2;
                    if (duration > 500) {
                        duration = 500;
                    }
                    // invalidate schedules a redraw, which calls computeScroll to drive the
                    // animation.
                    mScroller.startScroll(getScrollX(), 0, delta, 0, duration);
                    mCurrentPage = whichScreen;
                    mNextPage = whichScreen;
                    invalidate();
                }
                break;
            case VERTICAL:
                if (getScrollY() != (whichScreen * getHeight())) {
                    delta = whichScreen * getHeight() - getScrollY();
                    // snapToScreen 函数中传入的Whichscreen
                    // 为当前手指滑动屏幕所到达的终点页(mCurrentPage)
                    // snapToScreen 函数中先获得当前手指滑动屏所到达的终点的绝对值( Math.abs(delta) ),
                    // 再将此值乘以2，得到到达目的地所需时间duration
                    duration = Math.abs(delta) * 2;
                    if (duration > 500) {
                        duration = 500;
                    }
                    mScroller.startScroll(0, getScrollY(), 0, delta, duration);
                    mCurrentPage = whichScreen;
                    mNextPage = whichScreen;
                    invalidate();
                }
                break;
        }
    }
}
