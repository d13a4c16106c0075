/*
 * Builds the DIY-theme lock page: a bottom tool box wrapper, a notification display layer placed
 * before it in child order, and a click handler that plays a short bounce and detects double
 * clicks. Tool box events, notification taps and parent-position updates go to the Ios8 callback
 * and the up-slide callback, each checked for null on its own, so either one, both or neither may
 * be set. Notification registration depends on state set by onLock and the current height:
 * onLayout and onLock re-register only when locked and laid out, and onUnLock unregisters.
 * onScreenOn shows the notification view and may add a guide overlay built from push data.
 */
package com.baidu.screenlock.core.lock.lockview.diy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.passwordlock.diy.widget.DiyThemeLayout;
import com.baidu.passwordlock.notification.NotificationMgr;
import com.baidu.passwordlock.notification.NotificationMgr.NotificationActionCallBack;
import com.baidu.passwordlock.notification.NotificationMgr.NotificationSubscriber;
import com.baidu.passwordlock.util.SystemBarTintManager.SystemBarConfig;
import com.baidu.passwordlock.view.guide.AnimSlideToRightView;
import com.baidu.passwordlock.view.guide.BaseSlideToView;
import com.baidu.passwordlock.view.guide.GuideSlideToInterface;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.common.pushmsg.BasePushParser.PushCallback;
import com.baidu.screenlock.core.common.pushmsg.PushInfo;
import com.baidu.screenlock.core.common.pushmsg.PushManager;
import com.baidu.screenlock.core.common.pushmsg.PushManager.GetPushDataCallback;
import com.baidu.screenlock.core.common.pushmsg.PushManager.PushParserType;
import com.baidu.screenlock.core.lock.lockcore.manager.LockControl;
import com.baidu.screenlock.core.lock.lockcore.manager.ShortCutApplicationManager.ShortCutType;
import com.baidu.screenlock.core.lock.lockview.LockType;
import com.baidu.screenlock.core.lock.lockview.base.RightSlideBaseInterface;
import com.baidu.screenlock.core.lock.lockview.rightslide.Ios8MainView.OnIos8Callback;
import com.baidu.screenlock.core.lock.lockview.upslide.UpSlideMainView.UpSlideCallback;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.core.lock.widget.Ios8ToolBoxViewManager;
import com.baidu.screenlock.core.lock.widget.Ios8ToolBoxViewManager.ToolBoxCallback;
import com.baidu.screenlock.plugin.onekeylock.OneKeyLockMgr;
import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;

public class DiyMainView extends DiyThemeLayout implements RightSlideBaseInterface {
    /**
     * Bundle keys under which onOpen passes the notification's pending-intent id and base infos on
     * to the callbacks.
     */
    private static final String KEY_NOTIFICATION_BASEINFOS = "notification_baseinfos";
    private static final String KEY_NOTIFICATION_PENDINTENT = "pendingintent";
    private final Context context;
    /**
     * Written only through setStatusTitleHeight, and only when the value changes.
     */
    private int statusBarHeight;
    /**
     * Guide overlay created by showGuideView; set back to null when the user touches it, so a
     * later result can add a new one.
     */
    BaseSlideToView mBaseSlideToView;
    OnIos8Callback mIos8Callback;
    /**
     * Shared guard for startUpJump and startJumpNotice, so only one jump runs at a time; the
     * second animator's end listener clears it.
     */
    boolean isUpJumping;
    Ios8ToolBoxViewManager mToolBoxViewManager;
    /**
     * Bottom-gravity wrapper around the tool box; its bottom padding grows by the navigation bar
     * height.
     */
    private FrameLayout mToolBoxWraper;

    /**
     * May be set together with mIos8Callback; every forward calls both that are non-null.
     */
    UpSlideCallback mUpSlideCallback;

    /**
     * 通知显示背景
     */
    private FrameLayout mNotificationDisplayView;
    /**
     * True from onLock until onUnLock; needReRegisterNotification returns false while it is false.
     */
    private boolean isLock;
    /**
     * 通知显示区域
     */
    private RectF mNotificationDisplayRect;
    /**
     * Created on the thread that builds the view; runs the click-count reset and the guide-overlay
     * creation.
     */
    Handler handler = new Handler();
    /**
     * Chooses the axis used by startJumpNotice; onLock reloads it from settings, and until then it
     * is LOCKTYPE_DIY.
     */
    LockType mLockType = LockType.LOCKTYPE_DIY;

    public DiyMainView(Context context) {
        this(context, null);
    }

    public DiyMainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Field initializers such as handler and mClickListener run before this body, so initView can
     * use them.
     */
    public DiyMainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * Starts one-key lock only when that setting is on; otherwise a double click does nothing
     * beyond the jump.
     */
    final void dispatchDoubleClick() {
        if (SettingsConfig.getInstance(context).isOpenOneKeyLock()) {
            OneKeyLockMgr.startLock(context);
        }
    }

    /**
     * Jump distance is 8% of the current width, truncated; for example a width of 1080 gives 86
     * px. It is 0 before the first layout.
     */
    private int getJumpWidth() {
        return (int) (getWidth() * 0.08f);
    }

    /**
     * Adds the navigation bar height to the wrapper's existing bottom padding, so the tool box
     * sits above the bar. With bottom padding 0 and a bar of 144 px the result is 144. It is
     * called once, from initView.
     */
    private void initNavigationBar() {
        if (SystemBarConfig.hasNavBar(getContext())) {
            int NavBarHeight = SystemBarConfig.getNavigationBarHeight(context);
            if (NavBarHeight > 0) {
                mToolBoxWraper.setPadding(mToolBoxWraper.getPaddingLeft(), mToolBoxWraper.getPaddingTop(), mToolBoxWraper
                        .getPaddingRight(), NavBarHeight + mToolBoxWraper.getPaddingBottom());
            }

        }
    }

    /**
     * Adds the wrapper first, then a tool box 100 dp tall at its bottom, and routes tool box
     * events to the callbacks.
     */
    private void initToolBox() {
        mToolBoxWraper = new FrameLayout(context);
        FrameLayout.LayoutParams toolBoxParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        toolBoxParams.gravity = Gravity.BOTTOM;
        addView(mToolBoxWraper, toolBoxParams);

        mToolBoxViewManager = new Ios8ToolBoxViewManager(context);
        int toolboxHeight = DisplayUtils.dipToPx(context, 100);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                toolboxHeight);
        params2.gravity = Gravity.BOTTOM;
        mToolBoxWraper.addView(mToolBoxViewManager, params2);

        mToolBoxViewManager.setParent(this);
        // Media, shortcut and drag events go to both callbacks; icon clicks run the icon jump
        // here, and visibility changes are ignored.
        mToolBoxViewManager.setCallback(new ToolBoxCallback() {

            @Override
            public void previous() {
                if (mIos8Callback != null) {
                    mIos8Callback.previous();
                }
                if (mUpSlideCallback != null) {
                    mUpSlideCallback.previous();
                }
            }

            @Override
            public void play() {
                if (mIos8Callback != null) {
                    mIos8Callback.play();
                }
                if (mUpSlideCallback != null) {
                    mUpSlideCallback.play();
                }
            }

            @Override
            public void pause() {
                if (mIos8Callback != null) {
                    mIos8Callback.pause();
                }
                if (mUpSlideCallback != null) {
                    mUpSlideCallback.pause();
                }
            }

            @Override
            public void next() {
                if (mIos8Callback != null) {
                    mIos8Callback.next();
                }
                if (mUpSlideCallback != null) {
                    mUpSlideCallback.next();
                }
            }

            @Override
            public void collect() {
                if (mIos8Callback != null) {
                    mIos8Callback.collect();
                }
                if (mUpSlideCallback != null) {
                    mUpSlideCallback.collect();
                }
            }

            @Override
            public void onIconClick(View view) {
                // A non-null view makes startUpJump move only the tapped icon, not the parent.
                startUpJump(view);
            }

            @Override
            public void onShortCutMove(int offsetY) {
                if (mIos8Callback != null) {
                    mIos8Callback.updateParentPosition(offsetY);
                }
                if (mUpSlideCallback != null) {
                    mUpSlideCallback.updateParentPosition(offsetY);
                }
            }

            @Override
            public void onVisibleChange(int visible) {
            }

            @Override
            public void onUpdatingPrepareBg(Drawable drawable) {
                if (mIos8Callback != null) {
                    mIos8Callback.onUpdatingPrepare(drawable);
                }
                if (mUpSlideCallback != null) {
                    mUpSlideCallback.onUpdatingPrepare(drawable);
                }
            }

            @Override
            public void onStartShortCutApplication(boolean isDown, boolean needHideLockView,
                                                   ShortCutType cutType,int clickPos, Bundle bundle) {
                if (mIos8Callback != null) {
                    mIos8Callback.startShortCutApplication(isDown, needHideLockView, cutType,clickPos, bundle);
                }
                if (mUpSlideCallback != null) {
                    mUpSlideCallback.startShortCutApplication(isDown, needHideLockView, cutType,clickPos, bundle);
                }
            }
        });
    }

    /**
     * The tool box must exist first, because the notification layer is inserted at the wrapper's
     * index and the nav-bar padding is applied to the wrapper.
     */
    private void initView() {
        initToolBox();

        mNotificationDisplayView = NotificationMgr.getDefaultBgLayout(context);
        mNotificationDisplayView.setVisibility(INVISIBLE);
        // Inserting at the wrapper's current index puts the notification layer before the wrapper
        // in child order.
        addView(mNotificationDisplayView, indexOfChild(mToolBoxWraper), new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        initNavigationBar();

        setOnClickListener(mClickListener);
    }

    /**
     * Returns true only when the view has been measured and is locked, and either the cached rect
     * differs from what registerNotification would compute for the current height or the manager
     * no longer holds the display view. A fresh RectF has left 0, not -1, so the first check after
     * locking always re-registers. For example, with a height of 1920 the expected top is 384 plus
     * 10 dp and the bottom 1536 plus 15 dp, so a change in height forces re-registration.
     */
    private boolean needReRegisterNotification() {
        boolean needReRegisterNotification = false;
        if (getMeasuredWidth() != 0 && isLock) {
            if (mNotificationDisplayRect == null) {
                mNotificationDisplayRect = new RectF();
            }

            boolean rectEqual1 = mNotificationDisplayRect.left == -1;
            boolean rectEqual2 = mNotificationDisplayRect.top == getHeight() / 5 + DisplayUtils.dipToPx(context, 10);
            boolean rectEqual3 = mNotificationDisplayRect.right == -1;
            boolean rectEqual4 = mNotificationDisplayRect.bottom == getHeight() * 4 / 5 + DisplayUtils.dipToPx(context, 15);

            needReRegisterNotification = !rectEqual1
                    || !rectEqual2
                    || !rectEqual3
                    || !rectEqual4
                    || !NotificationMgr.getInstance(context).isRegistered(mNotificationDisplayView);
        }
        return needReRegisterNotification;
    }

    /**
     * Stores the rect in the cached field before registering, so needReRegisterNotification
     * compares against exactly these values. The subscriber carries the display layout, the rect,
     * the action callback and a hidden close button.
     */
    private void registerNotification() {
        if (mNotificationDisplayRect == null) {
            mNotificationDisplayRect = new RectF();
        }
        mNotificationDisplayRect.left =  -1;
        mNotificationDisplayRect.top = getHeight() / 5+DisplayUtils.dipToPx(context, 10);
        mNotificationDisplayRect.right =  -1;
        mNotificationDisplayRect.bottom = getHeight() * 4 / 5+DisplayUtils.dipToPx(context, 15);

        NotificationSubscriber item = new NotificationSubscriber(context);
        item.displayLayout = mNotificationDisplayView;
        item.displayRect = mNotificationDisplayRect;
        // On a notification tap, each callback gets its own Bundle and a NOTIFICATION shortcut
        // request with needHideLockView set to true.
        item.actionCallBack = new NotificationActionCallBack() {

            @Override
            public void onOpen(long pendingIntent, ArrayList notificationBaseInfos, boolean isDown,int clickPos) {
                if (mIos8Callback != null) {
                    Bundle bundle = new Bundle();
                    bundle.putLong(KEY_NOTIFICATION_PENDINTENT, pendingIntent);
                    bundle.putSerializable(KEY_NOTIFICATION_BASEINFOS, notificationBaseInfos);
                    mIos8Callback.startShortCutApplication(isDown, true, ShortCutType.NOTIFICATION,clickPos,
                            bundle);
                }
                if (mUpSlideCallback != null) {
                    Bundle bundle = new Bundle();
                    bundle.putLong(KEY_NOTIFICATION_PENDINTENT, pendingIntent);
                    bundle.putSerializable(KEY_NOTIFICATION_BASEINFOS, notificationBaseInfos);
                    mUpSlideCallback.startShortCutApplication(isDown, true, ShortCutType.NOTIFICATION,clickPos,
                            bundle);
                }
            }

            @Override
            public boolean showNotificationLayout() {
                // Always asks the manager to show the notification layout.
                return true;
            }

        };
        item.isHideCloseBtn = true;
        NotificationMgr.getInstance(context).register(item);
    }

    /**
     * Runs two steps in sequence: 300 ms decelerating from 0 to minus the jump width, then 500 ms
     * bouncing back to 0. With width 1080 the value goes 0 to -86 and back to 0. A non-null view
     * gets the value as its Y translation; a null view sends it as an int parent position to the
     * callbacks. Icon touch is turned off when the first step starts and back on when the second
     * ends. Calls made while a jump runs are ignored.
     */
    final void startUpJump(final View view) {
        if (!isUpJumping) {
            isUpJumping = true;
            ValueAnimator animator = ValueAnimator.ofFloat(0, -getJumpWidth());
            animator.setDuration(300);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (view != null) {
                        ViewHelper.setTranslationY(view, (Float) animation.getAnimatedValue());
                    } else {
                        if (mIos8Callback != null) {
                            mIos8Callback.updateParentPosition(((Float) animation.getAnimatedValue()).intValue());
                        }
                        if (mUpSlideCallback != null) {
                            mUpSlideCallback.updateParentPosition(((Float) animation.getAnimatedValue()).intValue());
                        }
                    }
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    mToolBoxViewManager.setIconTouchAble(false);
                }
            });

            ValueAnimator animator2 = ValueAnimator.ofFloat(-getJumpWidth(), 0);
            animator2.setDuration(500);
            animator2.setInterpolator(new BounceInterpolator());
            animator2.addUpdateListener(new AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (view != null) {
                        ViewHelper.setTranslationY(view, (Float) animation.getAnimatedValue());
                    } else {
                        if (mIos8Callback != null) {
                            mIos8Callback.updateParentPosition(((Float) animation.getAnimatedValue()).intValue());
                        }
                        if (mUpSlideCallback != null) {
                            mUpSlideCallback.updateParentPosition(((Float) animation.getAnimatedValue()).intValue());
                        }
                    }
                }
            });
            animator2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    isUpJumping = false;
                    mToolBoxViewManager.setIconTouchAble(true);
                }
            });

            AnimatorSet set = new AnimatorSet();
            // play(...).before(...) makes the bounce back start only after the rise finishes.
            set.play(animator).before(animator2);
            set.start();
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * The tool box decides whether Back is consumed; without it, Back is not consumed.
     */
    @Override
    public boolean onKeyBack() {
        if (mToolBoxViewManager != null) {
            return mToolBoxViewManager.onKeyBack();
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mToolBoxViewManager.layoutToolBox();
        if (needReRegisterNotification()) {
            registerNotification();
        }
    }

    @Override
    public void onLock(boolean isFirstTime) {
        isLock = true;
        if (needReRegisterNotification()) {
            registerNotification();
        }
        // Skin type id, 1 by default, chosen at each lock; startJumpNotice uses it until the next
        // lock.
        mLockType = LockType.fromId(SettingsConfig.getInstance(context).getInt("themeSkinType", 1));
    }

    @Override
    public void onPageEndMoving(View page, int pageIndex) {
        NotificationMgr.getInstance(context).onPageEndMoving(page, pageIndex);
    }

    @Override
    public void onPageSliding(int pageIndex, int positionOffsetPixels) {
        NotificationMgr.getInstance(context).onPageSliding(pageIndex, positionOffsetPixels);
    }

    @Override
    public void onParentBackgroundChange(Bitmap oldBitmap, Bitmap newBitmap) {
        if (mToolBoxViewManager != null) {
            mToolBoxViewManager.onParentBackgroundChange(oldBitmap, newBitmap);
        }
        NotificationMgr.getInstance(context).onBackgroundChange(oldBitmap, newBitmap);
    }

    @Override
    public void onPause() {
        mToolBoxViewManager.onPause();
    }

    @Override
    public void onResume() {
        mToolBoxViewManager.onResume();
    }

    @Override
    public void onScreenOff() {
        super.onScreenOff();
        mToolBoxViewManager.reset();
    }

    @Override
    public void onScreenOn() {
        super.onScreenOn();
        NotificationMgr.getInstance(context).showNotificationView();
        showGuideView();
    }

    /**
     * Runs only when the expanded-view setting is on. The push result arrives through a callback
     * and is posted to handler, so view changes happen on the handler's thread. The overlay is
     * added only if none exists. Touching it disables that push id and removes the overlay.
     */
    private void showGuideView() {
        if (SettingsConfig.getInstance(getContext()).isOpenExpandedView()) {
            PushManager.getPushData(getContext(), PushParserType.LOCK_SCREEN_GUIDE, false, new GetPushDataCallback() {

                @Override
                public void onResult(final Context context, final PushInfo info, Bitmap logo, PushCallback pushCallback) {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            if (mBaseSlideToView == null) {
                                mBaseSlideToView = new AnimSlideToRightView(getContext()).setAutoInvisiable(true);
                                mBaseSlideToView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                                mBaseSlideToView.setOnTouchDownCallback(new GuideSlideToInterface() {

                                    @Override
                                    public void onTouchDown() {
                                        PushManager.disablePushId(context, info);
                                        if (mBaseSlideToView != null && mBaseSlideToView.getParent() != null) {
                                            removeView(mBaseSlideToView);
                                            mBaseSlideToView = null;
                                        }
                                    }

                                });
                                addView(mBaseSlideToView);
                            }
                        }

                    });
                }
            });
        }

    }

    @Override
    public void onUnLock() {
        isLock = false;
        if (!LockControl.getHideLockView()) {
            unRegisterNotification();
        }
        HiAnalytics.instance(getContext()).submitEvent(getContext(), 39900215, "5");
    }

    private void unRegisterNotification() {
        NotificationMgr.getInstance(context).unRegister(mNotificationDisplayView);
    }

    @Override
    public void reset() {
        mToolBoxViewManager.reset();
    }

    public void setIos8Callback(OnIos8Callback iosCallback) {
        mIos8Callback = iosCallback;
    }

    @Override
    public void setStatusBarHeight(int statusBarHeight, boolean immersive) {
        if (immersive) {
            // 当透明时,直接设置
            setStatusTitleHeight(statusBarHeight);
        }
    }

    @Override
    public void setStatusTitleHeight(int height) {
        if (this.statusBarHeight != height) {
            this.statusBarHeight = height;
        }
    }

    public void setUpSlideCallback(UpSlideCallback upSlideCallback) {
        mUpSlideCallback = upSlideCallback;
    }

    /**
     * Same timing and distances as startUpJump, but it moves this whole view and leaves icon touch
     * alone. For the up-slide type the view rises by the jump width on Y. For the DIY type the
     * value is negated and applied to X, so it shifts right, for example by 86 px at width 1080.
     * For any other type nothing moves, but the guard is still set and cleared.
     */
    public void startJumpNotice() {
        if (!isUpJumping) {
            isUpJumping = true;
            ValueAnimator animator = ValueAnimator.ofFloat(0, -getJumpWidth());
            animator.setDuration(300);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (mLockType == LockType.LOCKTYPE_DIY_UP_SLIDE) {
                        ViewHelper.setTranslationY(DiyMainView.this, (Float) animation.getAnimatedValue());
                    } else if (mLockType == LockType.LOCKTYPE_DIY) {
                        ViewHelper.setTranslationX(DiyMainView.this, -(Float) animation.getAnimatedValue());
                    }
                }
            });

            ValueAnimator animator2 = ValueAnimator.ofFloat(-getJumpWidth(), 0);
            animator2.setDuration(500);
            animator2.setInterpolator(new BounceInterpolator());
            animator2.addUpdateListener(new AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (mLockType == LockType.LOCKTYPE_DIY_UP_SLIDE) {
                        ViewHelper.setTranslationY(DiyMainView.this, (Float) animation.getAnimatedValue());
                    } else if (mLockType == LockType.LOCKTYPE_DIY) {
                        ViewHelper.setTranslationX(DiyMainView.this, -(Float) animation.getAnimatedValue());

                    }
                }
            });
            animator2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    isUpJumping = false;
                }
            });

            AnimatorSet set = new AnimatorSet();
            // The two animators run one after the other, and the guard clears only after the
            // bounce back ends.
            set.play(animator).before(animator2);
            set.start();
        }
    }

    // Two clicks within 300 ms count as a double click
    private View.OnClickListener mClickListener = new View.OnClickListener() {

        // Clears the click count when no second click comes within the window.
        private Runnable mAutoClearClickCountRunnable = new Runnable() {

            @Override
            public void run() {
                clickCount = 0;
            }
        };
        // Clicks seen in the current window; reaches 2 at most before it is reset.
        int clickCount;

        @Override
        public void onClick(View v) {
            startJumpNotice();
            handler.removeCallbacks(mAutoClearClickCountRunnable);
            clickCount++;
            if (clickCount >= 2) {
                dispatchDoubleClick();
                clickCount = 0;
            } else {
                handler.postDelayed(mAutoClearClickCountRunnable, 300);
            }
        }
    };
}
