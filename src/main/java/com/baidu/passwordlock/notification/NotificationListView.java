/*
 * Shows notifications as a vertical stack of item views. mActiveStatusBarNotifications keeps one
 * holder per child, with prompt entries first and status-bar entries after them, and the index
 * lookups here assume holder i pairs with child i. The add, update and set methods edit the holder
 * list, then rebind views from the changed index onward through updateView, which reuses a child
 * of the right class, pops one from a per-class weak-reference cache, or asks the factory; surplus
 * and removed children go back into that cache. This view intercepts every touch, drags the
 * touched item sideways itself, and forwards the events, shifted into the item's coordinates, to
 * that item so its own clicks still fire. On release, a fast fling or a drag past a third of the
 * width slides the item right to open it or left to remove it; otherwise it springs back. A single
 * tap plays a short bounce driven by two Scrollers in computeScroll, and a second tap within the
 * double-click window opens the item.
 */
package com.baidu.passwordlock.notification;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.baidu.passwordlock.notification.view.NormalNotificationView;
import com.baidu.passwordlock.notification.view.NotificationView;
import com.baidu.passwordlock.notification.view.NotificationViewFactory;
import com.baidu.passwordlock.notification.view.PictureNotificationView;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class NotificationListView extends LinearLayout {

    /**
     * True from startBounceAnim until computeScroll sees the first scroller finish; it is then
     * cleared and used exactly once to start the second scroller.
     */
    private boolean isFirstJumpAnimStarted;

    /** 执行跳动动画，回弹效果。 */
    private Scroller mJumpScroller_1;

    /**
     * Bounce-interpolated second phase: it scrolls the jump view from -getJumpWidth() back to 0
     * over 500 ms, after mJumpScroller_1 has moved it from 0 to -getJumpWidth() over 300 ms.
     */
    private Scroller mJumpScroller_2;

    static final String TAG = NotificationListView.class.getSimpleName();

    /**
     * Window in milliseconds after a first tap during which a second tap counts as a double click;
     * ItemClickListener resets its count when it expires.
     */
    private static final int DOUBLE_CLICK_TIME = 300;
    private int mVerticalSpace;

    private static final int VERTICAL_SPACE = 0;

    private static final int ITEM_PADDING = 6;

    private static final int ITEM_HORIZENTAL_MARGIN = 8;

    private static final boolean DEBUG = true;

    /**
     * Snap-back duration used by moveViewBack; the open and close slides use half of it, 200 ms.
     */
    private static final int DURATION_ANIMATION_BACK = 400;

    private static final long DURATION_ANIMATION_OUT = DURATION_ANIMATION_BACK / 2;

    /**
     * Fling threshold in pixels per second, because handleActionUp computes velocity with a 1000
     * ms unit.
     */
    private static final int XVEL = 3000;

    /**
     * Rest x of an item, taken from the left padding in onLayout; snap-back animations return
     * items here.
     */
    private int mLeftX;

    /**
     * Right edge inside the padding, set in onLayout; open slides end at this x and close slides
     * end at its negative.
     */
    private int mRightX;

    /**
     * Holders in display order: leading PROMPT entries, then STATUSBAR entries. Entry i is
     * expected to match child i, because updateView adds views at the same index and removals take
     * out both.
     */
    List mActiveStatusBarNotifications = new ArrayList();

    /**
     * Item chosen on ACTION_DOWN that receives the forwarded events until the gesture ends.
     */
    private View mClickedItem;

    private VelocityTracker mVelocityTracker;

    final Context context;

    private final Paint mLinePaint;

    /**
     * 50 dp converted to pixels with +0.5 rounding; for example, at density 3 this is 150.5.
     */
    private final float mLineLeftPadding;

    /**
     * Furthest a non-removable item may be dragged left, set to a tenth of the measured width in
     * onMeasure; a 1080 px list allows 108 px.
     */
    private int mMaxMoveLengthOfDisremoved;

    /**
     * Removes and caches every child from index from to the end. It walks from the last child down
     * so earlier indexes stay valid as views leave. It does nothing when there are no children or
     * when from is past the last child.
     */
    private synchronized void cacheContentView(int from) {
        int count = getChildCount();

        if ((count - 1) < from || (count == 0)) {
            return;
        }

        for (int i = count - 1; i >= from; i--) {
            cacheContentView((NotificationView) getChildAt(i));
        }
    }

    /**
     * Detaches v from this layout. Unless it is a picture view on API levels below 11, it also
     * restores v and pushes a weak reference to it on the stack for its class. Views not currently
     * children are ignored, and any exception is printed and swallowed.
     */
    private synchronized void cacheContentView(NotificationView v) {
        if (v == null || indexOfChild(v) < 0) {
            return;
        }
        try {
            removeView(v);
            // Picture views on these old API levels are only removed, so they are never reused
            // from the cache.
            if (PictureNotificationView.class.isInstance(v) && Build.VERSION.SDK_INT < 11) {
                // API 11 以下图片通知不缓存
            } else {
                v.restore();

                Stack s = getCacheStack(v.getClass());
                s.push(new WeakReference(v));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hit-tests the touch point, in this view's coordinates, against each holder's view bounds and
     * returns the first match. The comparisons are strict, so a point exactly on an edge misses,
     * and a point over the gap between items returns null.
     */
    private View calculateTargetChild(MotionEvent ev) {
        View targetChild = null;
        float fx = ev.getX();
        float fy = ev.getY();

        Iterator it = mActiveStatusBarNotifications.iterator();
        while (it.hasNext()) {
            NotificationItemHolder item = (NotificationItemHolder) it.next();
            View ch = item.layout;
            if (fx > ch.getLeft() && fx < ch.getRight() && fy > ch.getTop() && fy < ch.getBottom()) {
                targetChild = ch;
                break;
            }
        }
        return targetChild;
    }

    /**
     * Builds a diagnostic message with the view's child index and the list size for the item
     * callbacks to throw. It returns null if building the message fails, which makes the caller
     * throw its fixed message instead.
     */
    final RuntimeException generateRedPockNoticeException(NotificationView v) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            stringBuilder.append("error_notice_red_pocket_open");
            stringBuilder.append(" index = ").append(indexOfChild(v));
            stringBuilder.append(" List size = ");
            int count = mActiveStatusBarNotifications.size();
            stringBuilder.append(count);
            LNotification notification = v.getNotification();
            for (int i = 0; i < count; i++) {
                stringBuilder.append("Item ").append(i);
                stringBuilder.append(" title = ").append(notification.title);
                stringBuilder.append(" text = ").append(notification.text);
            }
        } catch (Exception e) {
            return null;
        }
        return new RuntimeException(
                stringBuilder.toString());
    }

    /**
     * Returns the cache stack for a view class, creating and registering an empty one on first
     * use.
     */
    private Stack getCacheStack(Class c) {
        Stack s = (Stack) mCacheMap.get(c);
        if (s == null) {
            s = new Stack();
            mCacheMap.put(c, s);
        }
        return s;
    }

    /**
     * Picks a view for the notification at index. First choice is the current child there if it
     * already has the class the notification's layout type asks for; next is a cached view of that
     * class; last is a new one from the factory. The chosen view is then bound to ln. Returns null
     * when ln or its layout type is null or the factory gives nothing. After inserting at 0 into
     * three same-class items, children 0 to 2 are rebound to entries 0 to 2, and only entry 3
     * needs a new view.
     */
    private NotificationView getContentView(LNotification ln, int index) {
        NotificationView v = null;
        if (ln != null && ln.layoutType != null) {
            if (this.getChildCount() > index && ln.layoutType.getCls().isInstance(getChildAt(index))) {
                v = (NotificationView) (getChildAt(index));
            } else {
                v = getViewFromStack(ln.layoutType.getCls());
            }

            if (v == null) {
                v = NotificationViewFactory.getNotificationView(context, ln);
            }

            if (v != null) {
                v.setNotification(ln);
            }
        }
        return v;
    }

    /**
     * Counts the leading PROMPT holders, which is also the index of the first status-bar holder
     * and the insertion point for both kinds. For [PROMPT, PROMPT, STATUSBAR] it returns 2; an
     * empty list gives 0 and a list of only prompts gives its size.
     */
    final int getFirstStatusNotificationIndex() {
        int count = 0;
        while (count < mActiveStatusBarNotifications.size()) {
            NotificationItemHolder nih = (NotificationItemHolder) mActiveStatusBarNotifications
                    .get(count);
            if (!LNotification.NotificationType.PROMPT.equals(nih.type)) {
                break;
            }
            count++;
        }
        return count == 0 ? 0
                : (count == mActiveStatusBarNotifications.size()) ? mActiveStatusBarNotifications
                        .size()
                        : count;
    }

    /**
     * Reads the background alpha of a notification view; any other view, or null, counts as fully
     * opaque.
     */
    private float getItemViewAlpha(View v) {
        float alpha = 1;

        if (v != null && v instanceof NotificationView) {
            alpha = ((NotificationView) v).getBgAlpha();
        }

        return alpha;
    }

    /** 从缓存中取出指定类型的通知视图 */
    private NotificationView getViewFromStack(Class c) {
        if (c == null) {
            return null;
        }
        try {
            Stack s = (Stack) mCacheMap.get(c);
            if (s != null && s.size() != 0) {
                return (NotificationView) ((WeakReference) s.pop()).get();
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 按下第一位置
    private void handleActionDown(MotionEvent ev) {
        // Remembers which item the finger landed on and its starting x; a touch between items
        // leaves mDragedItem null, so later moves and the release do nothing.
        mDragedItem = calculateTargetChild(ev);
        if (mDragedItem != null) {
            mDragStartX = ev.getX();
        }
    }

    // 移动
    private void handleActionMove(MotionEvent ev) {
        // Drags the item so its x follows the finger's offset from the start. For example, with
        // mLeftX 0, a start at 100 and the finger at 250, the item moves to x 150. Dragging is
        // skipped while a second pointer is down.
        if (mDragedItem != null && !mIsMultiTouch) {

            // Once the item has moved more than 5% of its width, ancestors are asked not to
            // intercept for the rest of the gesture; the flag makes the request only once.
            if (Math.abs(ViewHelper.getX(mDragedItem)) > mDragedItem.getWidth() * 0.05
                    && !isRequestDisallowInterceptTouchEvent) {
                requestDisallowInterceptTouchEvent(true);
                isRequestDisallowInterceptTouchEvent = true;
            }

            updateItemAlphaAndPosition(mDragedItem, mLeftX + (ev.getX() - mDragStartX));
        }
    }

    // 释放
    private void handleActionUp(MotionEvent ev) {
        // Measures release velocity in pixels per second and lets onViewReleased choose open,
        // remove or snap back. It then recycles the tracker so the next touch obtains a fresh one,
        // and lets ancestors intercept again.
        if (mDragedItem != null) {
            VelocityTracker velocityTracker = mVelocityTracker;
            velocityTracker.computeCurrentVelocity(1000);
            int xvel = (int) velocityTracker.getXVelocity();
            int yvel = (int) velocityTracker.getYVelocity();
            onViewReleased(mDragedItem, xvel, yvel);

            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
            requestDisallowInterceptTouchEvent(false);
            isRequestDisallowInterceptTouchEvent = false;
        }
    }

    /** 更新样式的时候回调 */
    public void onThemeUpdate() {
        // Empties every cache stack, so views for later items are not taken from the cache, then
        // rereads the theme.
        clearCacheLayout();
        initTheme();
    }

    /** 初始化notiflication样式 */
    private void initTheme() {
        SettingsConfig config = SettingsConfig.getInstance(context);
        NotificationTheme theme = config.getNotificationTheme();

        // Keeps the current instance when the stored theme equals the new one.
        mTheme = theme.equals(mTheme) ? mTheme : theme;
    }

    /**
     * True from ACTION_DOWN until the item is released. It gates onViewReleased and whether the
     * drag feedback is reported or stopped.
     */
    private boolean isCurTouch;

    private float mDragStartX;

    private View mDragedItem;

    /**
     * Base item alpha at rest; drag fading scales down from it, and updateView restores it.
     */
    private float mItemLayoutAlpha = 1;

    /**
     * Cleared while clearNotification animates so touches fall through to the default handling,
     * and set again when the clear finishes.
     */
    boolean isTouchable = true;

    /**
     * Set when a second pointer goes down on an item and reset at the end of every gesture. While
     * set, drags are ignored, the release always springs back, and ItemClickListener skips the
     * bounce.
     */
    private boolean mIsMultiTouch = true;

    /**
     * Maps a NotificationView class to a Stack of WeakReferences to detached views of that class.
     */
    private HashMap mCacheMap = new HashMap();

    private NotificationTheme mTheme;

    public NotificationListView(Context context) {
        this(context, null);

    }

    public NotificationListView(Context context, AttributeSet attrs, int def) {
        this(context, attrs);
    }

    /**
     * Sets vertical orientation, reads the item bottom margin from the elevation dimension, and
     * prepares the separator paint as white at alpha 60. Drawing is switched on because a layout
     * normally skips onDraw, where the separators are drawn. The two jump scrollers and the theme
     * are also set up here.
     */
    public NotificationListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        Resources res = getResources();

        mVerticalSpace = DisplayUtils.dipToPx(context, VERTICAL_SPACE);
        mItemBottomMargin = res.getDimension(R.dimen.bd_l_n_item_layout_elevation);
        setOrientation(LinearLayout.VERTICAL);

        mLineLeftPadding = 50 * this.getResources().getDisplayMetrics().density + 0.5f;
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(Color.WHITE);
        mLinePaint.setAlpha(60);

        setWillNotDraw(false);

        mJumpScroller_1 = new Scroller(context, new DecelerateInterpolator());
        mJumpScroller_2 = new Scroller(context, new BounceInterpolator());

        initTheme();
    }

    /**
     * Animates the item's x from where it is back to mLeftX over 400 ms with overshoot tension 3.
     * Each frame goes through updateItemAlphaAndPosition, so the alpha recovers along with the
     * position.
     */
    final void moveViewBack(final NotificationItemHolder holder) {

        final NotificationView v = holder.layout;
        ValueAnimator a = ObjectAnimator.ofFloat(ViewHelper.getX(v), mLeftX);
        a.setDuration(DURATION_ANIMATION_BACK);
        a.setStartDelay(0L);
        a.setInterpolator(new OvershootInterpolator(3));
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (Float) animation.getAnimatedValue();
                updateItemAlphaAndPosition(v, x);

            }
        });

        a.start();
    }

    /**
     * Stops the drag feedback, then slides the item right. When the slide ends, the item springs
     * back and the operation listener's onOpen is called; the entry stays in the list.
     */
    final void performOpenNotification(NotificationItemHolder holder) {
        if(mOnItemPositionUpdate != null){
            mOnItemPositionUpdate.stop();
        }

        startOpenAnimation(holder);
    }

    private void performRemoveNotification(NotificationItemHolder holder) {
        performRemoveNotification(holder, false);
    }

    /**
     * Submits an analytics event, stops the drag feedback and slides the item off to the left.
     * ignorRemovable lets even a non-removable item slide fully out; the item's own close callback
     * passes true.
     */
    final void performRemoveNotification(NotificationItemHolder holder, boolean ignorRemovable) {
        if(mOnItemPositionUpdate != null){
            mOnItemPositionUpdate.stop();
        }

        HiAnalytics.instance(context).submitEvent(context, 31020203);
        startCloseAnimation(holder, ignorRemovable);
    }

    private static void printLog(String msg) {
        if (DEBUG) {
            Log.e(TAG, msg);
        }
    }

    private OnItemPositionUpdate mOnItemPositionUpdate;
    private View mJumpView;
    private boolean isJumpAnimRunning;

    private float mItemBottomMargin;

    /**
     * Applies alpha to a notification view only when it does not exceed the item alpha from
     * settings; a higher value is skipped and leaves the previous alpha. With a setting of 0.8, a
     * request of 1.0 changes nothing.
     */
    private void setmItemLayoutAlpha(View view, float alpha) {
        if (view != null && view instanceof NotificationView) {
            if (!(alpha > SettingsConfig.getInstance(this.context).getNotificationItemAlpha())) {
                ((NotificationView) view).setBgAlpha(alpha);
            }
        }
    }

    private void startCloseAnimation(final NotificationItemHolder holder, Animator.AnimatorListener listener, long delay) {
        startCloseAnimation(holder, listener, delay, false);
    }

    /**
     * Slides the item's x to -mRightX, using the long argument as the animation's duration.
     * Nothing animates, and the listener is never called, when no operation listener has been set.
     */
    private void startCloseAnimation(final NotificationItemHolder holder, Animator.AnimatorListener listener, long delay, final boolean ignorRemovable) {
        final NotificationView v = holder.layout;
        if (mNotificationOperationListener != null) {
            ValueAnimator a = ObjectAnimator.ofFloat(ViewHelper.getX(v), -mRightX);
            a.setDuration(delay);
            a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    float x = (Float) animation.getAnimatedValue();
                    updateItemAlphaAndPosition(v, x, ignorRemovable);
                }
            });
            
            // The clear passes no listener for all but its last item, and the animator would call
            // a null listener on start.
            if (listener != null) {
                a.addListener(listener);
            }
            a.start();
        }
    }

    private void startCloseAnimation(final NotificationItemHolder holder, Animator.AnimatorListener listener, final boolean ignorRemovable) {
        startCloseAnimation(holder, listener, DURATION_ANIMATION_OUT, ignorRemovable);
    }

    /**
     * When the slide ends, removes the holder, caches its view and reports onClose. The holder and
     * the child are taken out together, which keeps their indexes matched.
     */
    private void startCloseAnimation(final NotificationItemHolder holder, final boolean ignorRemovable) {
        startCloseAnimation(holder,new AnimatorListenerAdapter(){
            @SuppressWarnings("unchecked")
            @Override
            public void onAnimationEnd(Animator animation) {
                mActiveStatusBarNotifications.remove(holder);
                cacheContentView(holder.layout);
                if (mNotificationOperationListener != null) {
                    mNotificationOperationListener.onClose(holder.lNotification);
                }
            }

        }, ignorRemovable);
    }

    /**
     * When the slide out to the right ends, the item animates back to rest and onOpen is reported.
     */
    private void startOpenAnimation(final NotificationItemHolder holder) {
        startOpenAnimation(holder, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                moveViewBack(holder);
                if (mNotificationOperationListener != null) {
                    mNotificationOperationListener.onOpen(holder.lNotification);
                }
            }

        });

    }

    private void startOpenAnimation(final NotificationItemHolder holder, Animator.AnimatorListener listener) {
        final NotificationView v = holder.layout;
        ValueAnimator a = ObjectAnimator.ofFloat(ViewHelper.getX(v), mRightX);
        long duration = DURATION_ANIMATION_OUT;
        a.setDuration(duration);
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (Float) animation.getAnimatedValue();
                updateItemAlphaAndPosition(v, x);
            }
        });
        a.addListener(listener);
        a.start();

    }

    final void updateItemAlphaAndPosition(View v, float x) {
        updateItemAlphaAndPosition(v, x, false);
    }

    /**
     * Moves v to x and fades it by distance. A non-removable item cannot go further left than
     * -mMaxMoveLengthOfDisremoved unless ignorRemovable is set. The removable flag is looked up by
     * child index, which relies on holders and children sharing indexes. Any exception is printed
     * and swallowed.
     */
    final void updateItemAlphaAndPosition(View v, float x, boolean ignorRemovable) {
        boolean removable = true;
        try {
            if (v != null) {
                if (!ignorRemovable) {
                    int index = indexOfChild(v);
                    if (index != -1) {
                        removable = ((NotificationItemHolder) mActiveStatusBarNotifications
                                .get(index)).lNotification.removable;
                        if (x < -mMaxMoveLengthOfDisremoved && !removable) {
                            x = -mMaxMoveLengthOfDisremoved;
                        }
                    }
                }

                ViewHelper.setX(v, x);
                // The offset is doubled and capped at the item span, then subtracted as a fraction
                // of base alpha, with a floor of 0.3 or the base alpha if lower. With mLeftX 0,
                // mRightX 1000, base 1 and x 200: aa = 400 and alpha = max(0.3, 0.6) = 0.6. Any x
                // of 500 or more gives 0.3.
                float aa = Math.abs(ViewHelper.getX(v));
                float w = mRightX - mLeftX;
                aa = Math.min(aa * 2, w);
                float alpha = Math.max(Math.min(0.3f, mItemLayoutAlpha), mItemLayoutAlpha - aa / w);
                setmItemLayoutAlpha(v, alpha);
                // Feedback covers removable items and moves to the right. During a touch it
                // reports the item's x, its right edge, its vertical centre excluding the bottom
                // margin, and 1 - alpha; outside a touch it is stopped.
                if ((removable || x > 0) && mOnItemPositionUpdate != null) {
                    if (isCurTouch) {
                        int y = (int) (v.getTop() + (v.getHeight() - mItemBottomMargin) / 2f);
                        mOnItemPositionUpdate.update((int) ViewHelper.getX(v), v.getRight(), y, 1 - alpha);
                    }else{
                        mOnItemPositionUpdate.stop();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds entry index to a view: it resets the view's x to rest and its alpha to the base alpha,
     * and adds it at the same index if it is detached. It then wires the holder's click listener
     * and the shared item callback. A reused child already in place is not moved.
     */
    private void updateView(int index) {

        NotificationItemHolder nih = (NotificationItemHolder) mActiveStatusBarNotifications
                .get(index);

        NotificationView localView = getContentView(nih.lNotification, index);

        if (localView != null && ViewHelper.getX(localView) != mLeftX) {
            ViewHelper.setX(localView, mLeftX);
        }

        if (getItemViewAlpha(localView) != mItemLayoutAlpha) {
            setmItemLayoutAlpha(localView, mItemLayoutAlpha);
        }

        if (localView != null) {
            if (localView.getParent() == null) {
                LayoutParams lp = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                lp.leftMargin = 0;
                lp.rightMargin = 0;
                addView(localView, index, lp);
            }
            nih.layout = localView;
            localView.setOnClickListener(nih.clickListener);
            nih.layout.setCallback(mNotificationItemCallback);
        }
    }

    /**
     * Rebinds entries start through end inclusive. An invalid range, including any range on an
     * empty list where end becomes -1, does nothing.
     */
    private void updateViews(int start, int end) {

        if (start < 0 || start > end || end > (this.mActiveStatusBarNotifications.size() - 1)) {
            return;
        }

        for (int i = start; i <= end; i++) {
            updateView(i);
        }
    }

    @SuppressWarnings("unchecked")
    private void updateViews(List statusBarNotifications) {

        long start = System.currentTimeMillis();
        int startIndex = getFirstStatusNotificationIndex();

        // Removes from the end so the remaining indexes do not shift during the loop.
        for (int i = mActiveStatusBarNotifications.size() - 1; i >= startIndex; i--) {
            mActiveStatusBarNotifications.remove(i);
        }

        LNotification n = null;
        for (int i = 0, l = statusBarNotifications.size(); i < l; i++) {
            n = (LNotification) statusBarNotifications.get(i);
            NotificationItemHolder nih = new NotificationItemHolder();
            nih.clickListener = new ItemClickListener(nih);
            nih.lNotification = n;
            nih.type = LNotification.NotificationType.STATUSBAR;
            nih.lNotification = (LNotification) statusBarNotifications.get(i);

            mActiveStatusBarNotifications.add(nih);
        }

        updateViews(startIndex, this.mActiveStatusBarNotifications.size() - 1);
        cacheContentView(startIndex + statusBarNotifications.size());

        invalidate();
        printLog("get notification info use time = "
                + (System.currentTimeMillis() - start) + "::"
                + mActiveStatusBarNotifications.size());
    }

    /** 收到 新的的 通知时候执行这里。 */
    @SuppressWarnings("unchecked")
    public void addNotification(LNotification ln) {

        if (ln != null) {

            if (LNotification.NotificationType.STATUSBAR.equals(ln.type)) {
                addStatusBarNotification(ln);
            } else if (LNotification.NotificationType.PROMPT.equals(ln.type)) {
                this.addPromptNotification(ln);
            }
        }

    }

    /**
     * 把新添加的tips 加入列表头部
     * @param ln
     */
    @SuppressWarnings("unchecked")
    public void addPromptNotification(LNotification ln) {
        // Inserts the prompt after the existing prompts, at the boundary with the status entries.
        // It then rebinds from there to the end, so every later child is rebound to the entry that
        // shifted onto its index.
        if (ln != null && LNotification.NotificationType.PROMPT.equals(ln.type)) {
            int startIndex = getFirstStatusNotificationIndex();
            NotificationItemHolder nih = new NotificationItemHolder();
            nih.clickListener = new ItemClickListener(nih);
            nih.type = LNotification.NotificationType.PROMPT;
            nih.lNotification = ln;
            mActiveStatusBarNotifications.add(startIndex, nih);
                updateViews(startIndex, this.mActiveStatusBarNotifications.size() - 1);
        }
    }

    /**
     * 把通知类型的通知添加到提示之后
     * @param ln
     */
    @SuppressWarnings("unchecked")
    public void addStatusBarNotification(LNotification ln) {
        // Inserts the status notification at the top of the status section, just after the
        // prompts, so the newest appears first, then rebinds from that index to the end.
        if (ln != null
                && LNotification.NotificationType.STATUSBAR.equals(ln.type)) {
            int startIndex = getFirstStatusNotificationIndex();
            NotificationItemHolder nih = new NotificationItemHolder();
            nih.clickListener = new ItemClickListener(nih);
            nih.lNotification = ln;
            nih.type = LNotification.NotificationType.STATUSBAR;

            mActiveStatusBarNotifications.add(startIndex, nih);
            updateViews(startIndex, this.mActiveStatusBarNotifications.size() - 1);
        }
    }

    /**
     * Empties each cache stack but keeps the per-class entries in the map.
     */
    public void clearCacheLayout() {
        Collection l = mCacheMap.values();
        for (Iterator it = l.iterator(); it.hasNext();) {
            Stack s = (Stack) it.next();
            s.clear();
        }
    }

    /**
     * 删除可以删除的通知，如果接口返回不可以删除，那么会保留
     */
    @SuppressWarnings("unchecked")
    public void clearNotification(final NotificationDisplayView.NotificationActionCallBack back) {
        int removeLast = mActiveStatusBarNotifications.size();
        for (int i = removeLast - 1; i >= 0; i--) {
            if (((NotificationItemHolder) mActiveStatusBarNotifications
                    .get(i)).lNotification.removable) {
                removeLast = i+1;
                break;
            }else{
                removeLast = i;
            }
        }
        if (removeLast == 0) {
            return;
        }

        isTouchable = false;
        // Each removable entry animates for i * 100 ms, so entry 0 jumps at once and higher
        // entries take longer. Only the last removable entry, which has the longest duration,
        // carries the end listener.
        for (int i = removeLast - 1; i >= 0; i--) {
            if (((NotificationItemHolder) mActiveStatusBarNotifications
                    .get(i)).lNotification.removable) {

                if(i != removeLast - 1){
                    startCloseAnimation(
                            (NotificationItemHolder) mActiveStatusBarNotifications.get(i), null, i * 100);
                }else{
                    startCloseAnimation(
                            (NotificationItemHolder) mActiveStatusBarNotifications.get(i),
                            new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // Runs once, after the longest animation. Removable prompt
                                    // callbacks are closed first, then removable items are removed
                                    // and their views cached, and only then is touch enabled again.
                                    for (int index = 0; index < getFirstStatusNotificationIndex(); index++) {
                                        LNotification notification = ((NotificationItemHolder) mActiveStatusBarNotifications
                                                .get(index)).lNotification;
                                        LNotification.Callback c = notification.callback;
                                        if(c != null && notification.removable){
                                            c.close(context, notification);
                                        }
                                    }
                                    for (int index = mActiveStatusBarNotifications.size() - 1; index >= 0; index--) {
                                        NotificationItemHolder h = (NotificationItemHolder) mActiveStatusBarNotifications
                                                .get(index);
                                        if (h.lNotification.removable) {
                                            mActiveStatusBarNotifications.remove(index);
                                            cacheContentView(h.layout);
                                        }
                                    }
                                    if(back != null){
                                        back.onClear();
                                    }
                                    isTouchable = true;
                                }
                            }, i * 100);
                }
            }
        }
    }

    /**
     * Drops every entry and caches all child views, without animation or listener calls.
     */
    public void clearNotifications() {
        mActiveStatusBarNotifications.clear();
        cacheContentView(0);
    }

    @Override
    public void computeScroll() {
        if (mJumpScroller_1.computeScrollOffset()) {
            if (mJumpView != null) {
                mJumpView.scrollTo(mJumpScroller_1.getCurrX(), 0);
                postInvalidate();
            }
        } else if (isFirstJumpAnimStarted) {
            isFirstJumpAnimStarted = false;
            if (mJumpView != null) {
                mJumpScroller_2.startScroll(-getJumpWidth(), 0, getJumpWidth(), 0, 500);
                invalidate();
            }
        } else if (mJumpScroller_2.computeScrollOffset()) {
            if (mJumpView != null) {
                mJumpView.scrollTo(mJumpScroller_2.getCurrX(), 0);
                postInvalidate();
            }
        } else {
            isJumpAnimRunning = false;
            mJumpView = null;
        }
    }

    public int getNotificationNum() {
        return mActiveStatusBarNotifications.size();
    }

    /**
     * 获取指定type的通知数目
     * @param type  通知类型，null则返回所有类型的数目之和
     * @return
     */
    public int getNotificationNum(LNotification.NotificationType type) {
        if (type == null) {
            return getNotificationNum();
        }
        int num = 0;
        Iterator it = mActiveStatusBarNotifications.iterator();
        while (it.hasNext()) {
            LNotification ln = ((NotificationItemHolder) it.next()).lNotification;
            if (type.equals(ln.type)) {
                num++;
            }
        }
        return num;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (NotificationTheme.COOL_BLACK.equals(mTheme)
                || NotificationTheme.TIDY.equals(mTheme)) {
            for (int i = 0; i < mActiveStatusBarNotifications.size() - 1; i++) {
                NotificationItemHolder item = (NotificationItemHolder) mActiveStatusBarNotifications
                        .get(i);
                int y = item.layout.getBottom();
                canvas.drawLine(mLineLeftPadding, y - 0.5f, getWidth(), y + 0.5f, mLinePaint);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    protected void onLayout(boolean layoutchanged, int l, int t, int r, int b) {
        super.onLayout(layoutchanged, l, t, r, b);
        mLeftX = this.getPaddingLeft();

        mRightX = getWidth() - getPaddingRight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Sets the drag limit for non-removable items to a tenth of the measured width.
        mMaxMoveLengthOfDisremoved = getMeasuredWidth() / 10;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if(!isTouchable){
            return super.onTouchEvent(ev);
        }

        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);

        boolean handled = true;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isCurTouch = true;
                handleActionDown(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handleActionUp(ev);
                isCurTouch = false;
                break;
            case MotionEvent.ACTION_MOVE:
                handleActionMove(ev);
                break;
            default:
        }
        performDispatchTouchEvent(ev);
        return handled;
    }

    /**
     * Decides the outcome of a drag once per touch; isCurTouch stops repeats. A multi-touch
     * gesture always springs back. A fling faster than 3000 px/s to the right opens the item, and
     * one to the left removes it if removable or else springs back. Otherwise, a 900 px item opens
     * past +300, is removed past -300, and springs back in between. The lookup by child index
     * throws for a view that is no longer a child, and that exception is printed and swallowed.
     */
    public void onViewReleased(View teleasedView, float xvel, float yvel) {
        try {
            if (isCurTouch) {
                mDragedItem = null;
                isCurTouch = false;
                int index = indexOfChild(teleasedView);
                NotificationItemHolder holder = (NotificationItemHolder) mActiveStatusBarNotifications
                        .get(index);
                if (mIsMultiTouch) {
                    moveViewBack(holder);
                } else if (xvel > XVEL) {
                    // 滑向右
                    performOpenNotification(holder);
                    HiAnalytics.instance(context).submitEvent(context, 31020202, "1");
                } else if (xvel < -XVEL) {
                    // 滑向左
                    if(holder.lNotification.removable){
                        performRemoveNotification(holder);
                    }else{
                        moveViewBack(holder);
                    }
                } else {
                    int x = (int) (ViewHelper.getX(teleasedView) - mLeftX);
                    int w = (int) (teleasedView.getWidth() * 1.0f / 3);
                    if (x > w) {
                        performOpenNotification(holder);
                        HiAnalytics.instance(context).submitEvent(context, 31020202, "1");
                    } else if (x < -w) {
                        // A non-removable item normally cannot reach here, because dragging clamps
                        // it at a tenth of the list width; a 1000 px list holds it at -100, short
                        // of -333.
                        performRemoveNotification(holder);
                    } else {
                        moveViewBack(holder);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 更新通知时间 */
    public void refreshTime() {
        Iterator it = mActiveStatusBarNotifications.iterator();
        while (it.hasNext()) {
            NotificationItemHolder h = (NotificationItemHolder) it.next();
            if (h.layout instanceof NormalNotificationView) {
                ((NormalNotificationView) h.layout).updateTime();
            }
        }
    }

    /**
     * Finds the last entry equal to ln, caches its child at the same index and drops the holder.
     * There is no animation and no listener call; only one match is removed.
     */
    public void removeNotification(LNotification ln) {
        if (ln != null) {
            for (int i = mActiveStatusBarNotifications.size() - 1; i >= 0; i--) {
                try {
                    if (ln.equals(((NotificationItemHolder) mActiveStatusBarNotifications
                            .get(i)).lNotification)) {
                        cacheContentView((NotificationView) getChildAt(i));
                        mActiveStatusBarNotifications.remove(i);
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Replaces the status entries from the given list, ends any touch state and stops the drag
     * feedback; a null list is ignored.
     */
    public void setActiveStatusBarNotifications(List statusBarNotifications) {
        if (statusBarNotifications != null) {
            updateViews(statusBarNotifications);
            isCurTouch = false;
            if(mOnItemPositionUpdate != null) {
                mOnItemPositionUpdate.stop();
            }
        }
    }

    /**
     * Changes only the base alpha; views pick it up when they are next rebound or dragged.
     */
    public void setItemLayoutAlpha(float alpha) {
        this.mItemLayoutAlpha = alpha;
    }

    /**
     * Receives onOpen and onClose; close slides run only when this has been set.
     */
    NotificationMgr.NotificationOperationListener mNotificationOperationListener;

    boolean isRequestDisallowInterceptTouchEvent = false;

    /**
     * Callback that item views use to open or close themselves. The holder is found by the view's
     * child index, and a close from here ignores the removable flag. Any failure, such as a view
     * that is no longer a child, is rethrown as a RuntimeException carrying the diagnostic
     * message.
     */
    private NotificationView.Callback mNotificationItemCallback = new NotificationView.Callback() {

        public void onOpen(NotificationView v, LNotification ln) {
            try {
                NotificationItemHolder h = (NotificationItemHolder) mActiveStatusBarNotifications
                        .get(indexOfChild(v));
                performOpenNotification(h);
            } catch (Exception e) {
                RuntimeException re = generateRedPockNoticeException(v);
                if (re != null) {
                    throw re;
                } else {
                    throw new RuntimeException(
                            "error_notice_red_pocket_open view error or notification error ");
                }
            }
        }

        public void onClose(NotificationView v, LNotification ln) {
            try {
                NotificationItemHolder h = (NotificationItemHolder) mActiveStatusBarNotifications
                        .get(indexOfChild(v));
                performRemoveNotification(h, true);
            } catch (Exception e) {
                RuntimeException re = generateRedPockNoticeException(v);
                if (re != null) {
                    throw re;
                } else {
                    throw new RuntimeException(
                            "error_notice_red_pocket_open view error or notification error ");
                }
            }
        }
    };

    @SuppressWarnings("unchecked")
    public void updatePromptNotification(LNotification ln) {
        if (ln != null && LNotification.NotificationType.PROMPT.equals(ln.type)) {
            int startIndex = getFirstStatusNotificationIndex();
            for (int i = 0; i < startIndex; i++) {
                if (ln.equals(((NotificationItemHolder) mActiveStatusBarNotifications
                        .get(i)).lNotification)) {
                    mActiveStatusBarNotifications.remove(i);
                    NotificationItemHolder nih = new NotificationItemHolder();
                    nih.clickListener = new ItemClickListener(nih);
                    nih.lNotification = ln;
                    nih.type = LNotification.NotificationType.PROMPT;
                    mActiveStatusBarNotifications.add(i, nih);
                    updateViews(i, this.mActiveStatusBarNotifications.size() - 1);
                    cacheContentView(mActiveStatusBarNotifications.size());
                    break;
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void updateStatusBarNotification(LStatusBarNotification ln){
        if(ln != null && LNotification.NotificationType.STATUSBAR.equals(ln.type)){
            int startIndex = getFirstStatusNotificationIndex();
            int size = mActiveStatusBarNotifications.size();
            for (int i = startIndex;i<size; i++) {
                NotificationItemHolder holder = ((NotificationItemHolder) mActiveStatusBarNotifications
                        .get(i));
                if (ln.pkg != null &&
                        ln.pkg.equals(((LStatusBarNotification) holder.lNotification).pkg)) {
                    mActiveStatusBarNotifications.remove(i);
                    NotificationItemHolder nih = new NotificationItemHolder();
                    nih.clickListener = new ItemClickListener(nih);
                    nih.lNotification = ln;
                    nih.type = LNotification.NotificationType.STATUSBAR;
                    mActiveStatusBarNotifications.add(startIndex, nih);
                    updateViews(startIndex, this.mActiveStatusBarNotifications.size() - 1);
                    cacheContentView(mActiveStatusBarNotifications.size());

                    break;
                }
            }
        }
    }


    public void setNotificationOperationListener(
            NotificationMgr.NotificationOperationListener l) {
        mNotificationOperationListener = l;
    }

    public void setOnItemPositionUpdateListener(OnItemPositionUpdate onItemPositionUpdate){
        mOnItemPositionUpdate = onItemPositionUpdate;
    }

    /**
     * 点击通知的稍微显示一下动画回弹。
     */
    public void startBounceAnim(final View shakeView) {
        if(isJumpAnimRunning) return;
        if(shakeView == null){
            return;
        }
        if(Math.abs(ViewHelper.getX(shakeView))>mLeftX+DisplayUtils.dipToPx(context, 3))return;
        mJumpView = shakeView;
        isJumpAnimRunning = true;
        isFirstJumpAnimStarted = true;
        mJumpScroller_1.startScroll(0, 0, -getJumpWidth(), 0, 300);
        this.invalidate();
    }

    /**
     * Bounce distance is 8% of the item span; a 1000 px span gives 80 px.
     */
    private int getJumpWidth() {
        return (int) ((mRightX - mLeftX) * 0.08f);
    }

    /**
     * Per-item tap handler that counts taps within DOUBLE_CLICK_TIME. The first tap bounces the
     * item and schedules a reset of the count; a second tap before the reset cancels it and opens
     * the item. Its Handler is bound to the looper of the thread that constructs the listener.
     */
    class ItemClickListener implements OnClickListener {
        private View mClickView;
        int clickCount;
        Handler handler;
        Runnable timeRunnable;

        public ItemClickListener(NotificationItemHolder h) {
            this.clickCount = 0;
            handler = new Handler();
            timeRunnable = new Runnable() {
                @Override
                public void run() {
                    clickCount = 0;
                }
            };
            mItemHolder = h;
        }

        private NotificationItemHolder mItemHolder;

        @Override
        public void onClick(View v) {
            mClickView = v;
            Log.e(TAG, "ItemClickListener clickCount = " + clickCount);
            if (clickCount == 0) {
                clickCount = 1;
                // The tag is the multi-touch flag written on ACTION_UP before the event reaches
                // the item, so the bounce plays only for a single-pointer tap.
                if(mItemHolder.layout.getTag() != null && mItemHolder.layout.getTag() instanceof Boolean) {
                    if (!((boolean) mItemHolder.layout.getTag())){
                        startBounceAnim(mClickView);
                    }
                }
                handler.postDelayed(timeRunnable, DOUBLE_CLICK_TIME);
            } else if (clickCount == 1) {
                handler.removeCallbacks(timeRunnable);
                clickCount = 0;
                performOpenNotification(mItemHolder);
                HiAnalytics.instance(context).submitEvent(context, 31020202, "0");
            } else {
                try {
                    handler.removeCallbacks(timeRunnable);
                    clickCount = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Pairs a notification with its view and click listener. layout stays null until updateView
     * binds a view. type is set by the adding method and is what the prompt/status split reads.
     */
    public class NotificationItemHolder {
        ItemClickListener clickListener;
        LNotification lNotification;
        NotificationView layout;
        LNotification.NotificationType type;
    }

    /**
     * Drag feedback: update gets the item's x, its right edge, its vertical centre and 1 - alpha,
     * which lies between 0 and 0.7 when the base alpha is 1. stop ends the feedback.
     */
    public interface OnItemPositionUpdate {
        void stop();

        void update(int left, int right, int y, float ratio);
    }

    // 将触摸事件转发给被按下的通知项
    private void performDispatchTouchEvent(MotionEvent ev) {

        float x = ev.getX();
        float y = ev.getY();
        MotionEvent newEvent = null;
        // The shifted copy uses the item from the previous ACTION_DOWN; DOWN itself builds its own
        // copy after the new hit test.
        if (mClickedItem != null) {
            newEvent = MotionEvent.obtain(ev);
            newEvent.setLocation(x, y - mClickedItem.getTop());
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                mClickedItem = calculateTargetChild(ev);
                if (mClickedItem != null) {
                    MotionEvent downEvent = MotionEvent.obtain(ev);
                    downEvent.setLocation(x, y
                            - mClickedItem.getTop());
                    mClickedItem.dispatchTouchEvent(downEvent);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (mClickedItem != null) {
                    mClickedItem.setTag(mIsMultiTouch);
                    mClickedItem.dispatchTouchEvent(newEvent);
                    mClickedItem = null;
                }
                mIsMultiTouch = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (mClickedItem != null) {
                    mClickedItem.dispatchTouchEvent(newEvent);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                if (mClickedItem != null) {
                    mIsMultiTouch = true;
                    requestDisallowInterceptTouchEvent(true);
                }
                if (mClickedItem != null) {
                    mClickedItem.dispatchTouchEvent(newEvent);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                if (mClickedItem != null) {
                    mClickedItem.dispatchTouchEvent(newEvent);
                }
                break;
            }

            default:
                break;
        }
    }

}
