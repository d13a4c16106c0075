/*
 * Builds the lock-screen page that holds a date view, a shimmering slide tip and a toolbox, and
 * passes toolbox, weather and notification actions to the host through OnIos8Callback. The host
 * drives it through the RightSlideBaseInterface lifecycle calls (onLock, onScreenOn, onPause,
 * onResume, onUnLock, reset). These show or hide the views, run the entry animations, and register
 * or unregister the notification area with NotificationMgr. A tap on the touch layer plays a
 * sideways bounce, run frame by frame from computeScroll by two Scrollers, and two taps within 300
 * ms start one-key lock when that setting is on. Long presses on the tip text or the date open
 * editors that are inflated on first use. Their results are saved into the Ios8LockItem when one
 * is set, and otherwise into a private SharedPreferences file.
 */
package com.baidu.screenlock.core.lock.lockview.rightslide;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.baidu.passwordlock.notification.NotificationMgr;
import com.baidu.passwordlock.util.SystemBarTintManager.SystemBarConfig;
import com.baidu.passwordlock.view.ColorPickerView.OnColorChangeListener;
import com.baidu.passwordlock.view.guide.AnimSlideToRightView;
import com.baidu.passwordlock.view.guide.BaseSlideToView;
import com.baidu.passwordlock.view.guide.GuideSlideToInterface;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.pushmsg.BasePushParser.PushCallback;
import com.baidu.screenlock.core.common.pushmsg.PushInfo;
import com.baidu.screenlock.core.common.pushmsg.PushManager;
import com.baidu.screenlock.core.common.pushmsg.PushManager.GetPushDataCallback;
import com.baidu.screenlock.core.common.pushmsg.PushManager.PushParserType;
import com.baidu.screenlock.core.lock.lockcore.manager.LockControl;
import com.baidu.screenlock.core.lock.lockcore.manager.ShortCutApplicationManager.ShortCutType;
import com.baidu.screenlock.core.lock.lockview.FloatLockUtil;
import com.baidu.screenlock.core.lock.lockview.base.RightSlideBaseInterface;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.core.lock.widget.Ios8DateView;
import com.baidu.screenlock.core.lock.widget.Ios8DateView.OnWeatherClickListener;
import com.baidu.screenlock.core.lock.widget.Ios8LockColorPicker;
import com.baidu.screenlock.core.lock.widget.Ios8LockTipEditView;
import com.baidu.screenlock.core.lock.widget.Ios8ToolBoxViewManager;
import com.baidu.screenlock.core.lock.widget.Ios8WeatherSimpleLayout;
import com.baidu.screenlock.core.lock.widget.ShimmerTextView;
import com.baidu.screenlock.plugin.onekeylock.OneKeyLockMgr;
import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;

public class Ios8MainView extends RelativeLayout implements RightSlideBaseInterface {

    /**
     * Durations in milliseconds for the return and outward phases of the tap bounce; computeScroll
     * uses DURATION_DOWN for the second Scroller and startBounceAnim uses DURATION_UP for the
     * first.
     */
    public static final int DURATION_DOWN = 500;
    public static final int DURATION_UP = 300;
    private final static String TAG = Ios8MainView.class.getSimpleName();

    /**
     * Preferences file and keys used for the custom tip text and text color only while mLockItem
     * is null.
     */
    private static final String SP_NAME = "ios8_shared_preference";
    private static final String TIP_EDIT_DIY = "tip_edit_diy";
    private static final String TEXT_COLOR_DIY = "text_color_diy";
    Context context;
    /**
     * When false, hideViews leaves the views visible and startViewInAnimation skips the entry
     * animations; onLock sets it from the screen-on animation setting.
     */
    private boolean isAnimationEnable = true;
    Handler handler = new Handler();
    private boolean isFirstMeasure = true;
    /**
     * Navigation bar height, added to the toolbox wrapper's bottom padding so the toolbox sits
     * above the bar.
     */
    private int mNavigationBarHeight;
    OnIos8Callback mIos8Callback = null;

    private boolean isClosing = false;
    BaseSlideToView mBaseSlideToView;

    private FrameLayout mNotificationDisplayView;
    /**
     * Last area handed to NotificationMgr; needReRegisterNotification compares it with the current
     * layout to decide whether to register again.
     */
    private RectF mNotificationDisplayRect;
    /**
     * True between onLock and onUnLock; the notification area is only registered while this is
     * set.
     */
    private boolean isLock;
    /**
     * Source and target for custom tip text and color when non-null; when null, SP_NAME
     * preferences are used instead.
     */
    Ios8LockItem mLockItem = null;
    private RelativeLayout layoutTouch, layoutCenter;
    private Ios8DateView simpleDateView;
    private Ios8WeatherSimpleLayout mIos8WeatherLayout;

    ShimmerTextView slideTip;
    private ViewStub mTipEditTextStub;
    private ViewStub mIos8WeatherSub;
    private ViewStub mColorPickerStub;
    private Ios8LockColorPicker colorPicker;
    private Ios8LockTipEditView tipEditView;

    Ios8ToolBoxViewManager mToolBoxViewManager;
    private FrameLayout mToolBoxWraper;
    /**
     * The first Scroller moves the content out with deceleration and the second bounces it back;
     * computeScroll steps them in turn.
     */
    private Scroller mJumpScroller_1, mJumpScroller_2;

    Animation rightInAnimation1;
    Animation bottomInaAnimation;

    /**
     * Tracks whether the slide tip and toolbox entry animations are still running, so
     * startViewInAnimation does not restart them mid-way.
     */
    private InAnimationListener inAnimationListener = new InAnimationListener(this);

    /**
     * isJumpAnimRunning blocks a new tap bounce until both scroll phases finish;
     * isFirstJumpAnimStarted marks that phase one has begun and phase two has not started yet.
     */
    private boolean isJumpAnimRunning, isFirstJumpAnimStarted;

    /**
     * Last height applied to the date view's top margin, so a repeated call with the same height
     * changes nothing.
     */
    private int statusBarHeight;
    /**
     * Each tap plays the bounce, and a second tap within 300 ms of the previous one counts as a
     * double tap.
     */
    private View.OnClickListener mTouchListener = new View.OnClickListener() {

        private Runnable mAutoClearClickCountRunnable = new Runnable() {

            @Override
            public void run() {
                // Runs 300 ms after the last tap, so a lone tap never pairs with a later one.
                clickCount = 0;
            }
        };
        int clickCount;

        @Override
        public void onClick(View v) {
            startBounceAnim();
            // 双击检测
            handler.removeCallbacks(mAutoClearClickCountRunnable);
            clickCount++;
            if (clickCount >= 2) {
                dispatchDoubleClick();
                clickCount = 0;
                return;
            }
            handler.postDelayed(mAutoClearClickCountRunnable, 300);
        }
    };

    /**
     * A double tap does nothing unless one-key lock is turned on in the settings.
     */
    final void dispatchDoubleClick() {
        if (SettingsConfig.getInstance(context).isOpenOneKeyLock()) {
            OneKeyLockMgr.startLock(context);
        }
    }

    public Ios8MainView(Context context) {
        this(context, null);
    }

    public Ios8MainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The layout is attached directly to this view, so initView can find its children by id;
        // initNavigationBar runs after initView because it needs mToolBoxWraper.
        LayoutInflater.from(context).inflate(R.layout.zns_ios8_lock_right_view, this, true);
        initView();
        initNavigationBar();
    }

    /**
     * Bounce distance is 8% of the current width, cut to an int: a width of 1080 gives 86 (from
     * 86.4). It is 0 before the first layout.
     */
    private int getJumpWidth() {
        return (int) (getWidth() * 0.08f);
    }

    /**
     * Adds the navigation bar height to whatever bottom padding the wrapper already has; the
     * constructor calls it once.
     */
    private void initNavigationBar() {
        if (SystemBarConfig.hasNavBar(getContext())) {
            mNavigationBarHeight = SystemBarConfig.getNavigationBarHeight(context);
            if (mNavigationBarHeight > 0) {
                mToolBoxWraper.setPadding(mToolBoxWraper.getPaddingLeft(),
                        mToolBoxWraper.getPaddingTop(),
                        mToolBoxWraper.getPaddingRight(),
                        mToolBoxWraper.getPaddingBottom() + mNavigationBarHeight);
            }
        }
    }

    private void initView() {
        layoutTouch = (RelativeLayout) findViewById(R.id.zns_sl_rl_touch);
        layoutTouch.setOnClickListener(mTouchListener);
        // While the toolbox is open, a touch on the touch layer closes it and is consumed, so that
        // touch does not reach the click listener and triggers no bounce or double tap.
        layoutTouch.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mToolBoxViewManager.isOpen()) {
                    mToolBoxViewManager.closeToolBox();
                    return true;
                }
                return false;
            }
        });
        mJumpScroller_1 = new Scroller(context, new DecelerateInterpolator());
        mJumpScroller_2 = new Scroller(context, new BounceInterpolator());
        slideTip = (ShimmerTextView) findViewById(R.id.zns_sl_slide_tip);
        simpleDateView = (Ios8DateView) findViewById(R.id.zns_sl_rl_date);
        simpleDateView.setOnWeatherClickListener(onWeatherClickListener);
        mTipEditTextStub = (ViewStub) findViewById(R.id.zns_slide_container_tip_edit_stub);
        mColorPickerStub = (ViewStub) findViewById(R.id.zns_slide_container_color_picker_stub);
        mIos8WeatherSub = (ViewStub) findViewById(R.id.zns_slide_container_weather_stub);

        layoutCenter = (RelativeLayout) findViewById(R.id.zns_sl_rl_center);

        mToolBoxViewManager = (Ios8ToolBoxViewManager) findViewById(R.id.toolboxmanager);
        mToolBoxWraper = (FrameLayout) findViewById(R.id.toolboxmanager_wraper);
        mToolBoxViewManager.setParent(this);
        // Every toolbox action except icon clicks and visibility changes is passed on to the host
        // callback, and is skipped when no callback is set.
        mToolBoxViewManager.setCallback(new Ios8ToolBoxViewManager.ToolBoxCallback() {

            @Override
            public void collect() {
                if (mIos8Callback != null) {
                    mIos8Callback.collect();
                }
            }

            @Override
            public void next() {
                if (mIos8Callback != null) {
                    mIos8Callback.next();
                }
            }

            @Override
            public void onIconClick(View v) {
                // Icon clicks are handled here with a local jump of the clicked icon instead of
                // going to the host.
                startUpJump(v);
            }

            @Override
            public void onShortCutMove(int value) {
                if (mIos8Callback != null) {
                    mIos8Callback.updateParentPosition(value);
                }
            }

            @Override
            public void onStartShortCutApplication(boolean finishLockView, boolean addEnterAnimation,
                    ShortCutType position, int aniType, Bundle bundle) {
                if (mIos8Callback != null) {
                    // 开始捷径要启动的应用的跳转
                    mIos8Callback.startShortCutApplication(finishLockView, addEnterAnimation, position,
                            aniType, bundle);
                }
            }

            @Override
            public void onUpdatingPrepareBg(Drawable draw) {
                if (mIos8Callback != null) {
                    mIos8Callback.onUpdatingPrepare(draw);
                }
            }

            @Override
            public void pause() {
                if (mIos8Callback != null) {
                    mIos8Callback.pause();
                }
            }

            @Override
            public void play() {
                if (mIos8Callback != null) {
                    mIos8Callback.play();
                }
            }

            @Override
            public void previous() {
                if (mIos8Callback != null) {
                    mIos8Callback.previous();
                }

            }

            @Override
            public void onVisibleChange(final int visible) {
                // The slide tip follows the visibility the toolbox asks for.
                slideTip.setVisibility(visible);

            }
        });
        // On the whole page, only an ACTION_DOWN while the toolbox is open is consumed, to close
        // it; all other touches pass through.
        setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mToolBoxViewManager.isOpen()) {
                            mToolBoxViewManager.closeToolBox();
                            return true;
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // Long press on the tip text opens the tip editor, and long press on the date opens the
        // color picker.
        setOnTipTextLongClickListener(new TipTextLongClick(this));
        setOnDateLongClickListener(new DateLongClick(this));

        // The notification background is inserted at the toolbox wrapper's index, so it is drawn
        // below the toolbox. It starts invisible and fills the whole page.
        mNotificationDisplayView = NotificationMgr.getDefaultBgLayout(context);
        mNotificationDisplayView.setVisibility(View.INVISIBLE);
        addView(mNotificationDisplayView, indexOfChild(mToolBoxWraper) , new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Returns false before layoutCenter has been measured or while not locked. Otherwise returns
     * true when the stored area differs from what registerNotification would build now, or when
     * NotificationMgr no longer has this layout registered. Example: layoutCenter top 400 and 10
     * dp equal to 30 px give an expected top of 430; a stored top of 410 forces a new
     * registration.
     */
    private boolean needReRegisterNotification(){
        boolean needRegister = false;
        if (layoutCenter.getMeasuredWidth() == 0) {
            return false;
        }

        if (!isLock) {
            return false;
        }

        if (mNotificationDisplayRect == null) {
            // A new RectF is all zeros, so its left is not -1 and the first check after creation
            // always asks for registration.
            mNotificationDisplayRect = new RectF();
        }

        boolean leftEquals = mNotificationDisplayRect.left == -1;
        boolean topEquals = mNotificationDisplayRect.top == layoutCenter
                .getTop() + DisplayUtils.dipToPx(context, 10);
        boolean rightEquals = mNotificationDisplayRect.right == -1;
        boolean bottomEquals = mNotificationDisplayRect.bottom ==  layoutCenter
                .getBottom() + DisplayUtils.dipToPx(context, 15);
        return !(leftEquals && topEquals && rightEquals && bottomEquals)
                || !NotificationMgr.getInstance(context).isRegistered(mNotificationDisplayView);
    }

    /**
     * Builds the area with the same formulas that needReRegisterNotification checks: left and
     * right set to -1, top 10 dp below layoutCenter's top and bottom 15 dp below its bottom. Both
     * methods must be changed together.
     */
    private void registerNotification(){
        // 注册通知显示区域
        if (mNotificationDisplayRect == null) {
            mNotificationDisplayRect = new RectF();
        }
        mNotificationDisplayRect.left = -1;
        mNotificationDisplayRect.top = layoutCenter.getTop() + DisplayUtils.dipToPx(context, 10);
        mNotificationDisplayRect.right = -1;
        mNotificationDisplayRect.bottom = layoutCenter.getBottom() + DisplayUtils.dipToPx(context, 15);
        NotificationMgr.NotificationSubscriber subscriber = new NotificationMgr.NotificationSubscriber(
                context);
        subscriber.displayLayout = mNotificationDisplayView;
        subscriber.displayRect = mNotificationDisplayRect;
        // Always allows the notification layout to be shown. Opening a notification passes its
        // pending intent id and info list in a Bundle to the host as a NOTIFICATION shortcut with
        // an enter animation.
        subscriber.actionCallBack = new NotificationMgr.NotificationActionCallBack() {
            @Override
            public boolean showNotificationLayout() {
                return true;
            }

            @Override
            public void onOpen(long pendingIntent, ArrayList baseInfos,
                    boolean isFinishCurrentActivtity, int closeAnimationStyle) {
                if (mIos8Callback != null) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("pendingintent", pendingIntent);
                    bundle.putSerializable("notification_baseinfos", baseInfos);
                    mIos8Callback.startShortCutApplication(isFinishCurrentActivtity,
                            true, ShortCutType.NOTIFICATION,
                            closeAnimationStyle, bundle);
                }
            }
        };
        subscriber.isHideCloseBtn = true;
        NotificationMgr.getInstance(context).register(subscriber);
    }

    /**
     * Inflates the color picker from its stub on first use only and reuses it afterwards; it opens
     * on curColor, whose initial -1 is opaque white as an ARGB int.
     */
    final void showColorPickerLayout() {
        if (colorPicker == null) {
            mColorPickerStub.inflate();
            colorPicker = (Ios8LockColorPicker) findViewById(R.id.zns_slide_container_color_picker);
            colorPicker.setOnColorChangeListener(colorChangeListener);
        }
        colorPicker.show(curColor);
    }

    /**
     * 显示锁屏引导
     */
    private void showGuideView() {
        if (SettingsConfig.getInstance(getContext()).isOpenExpandedView()) {
            PushManager.getPushData(getContext(), PushParserType.LOCK_SCREEN_GUIDE, false,
                    new GetPushDataCallback() {
                        @Override
                        public void onResult(final Context context, final PushInfo pushInfo, Bitmap blurBitmap,
                                PushCallback callback) {
                            // Posted to the Handler created with this view, so the view is added
                            // on that handler's thread whatever thread delivers the result.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The null check stops a second guide from being added if the
                                    // result arrives again before the first guide is touched.
                                    if (mBaseSlideToView == null) {
                                        mBaseSlideToView = new AnimSlideToRightView(
                                                getContext()).setAutoInvisiable(true);
                                        mBaseSlideToView.setLayoutParams(new LayoutParams(
                                                LayoutParams.MATCH_PARENT,
                                                LayoutParams.MATCH_PARENT));
                                        mBaseSlideToView
                                                .setOnTouchDownCallback(new GuideSlideToInterface() {
                                                    @Override
                                                    public void onTouchDown() {
                                                        PushManager.disablePushId(context, pushInfo);
                                                        if (mBaseSlideToView != null
                                                                && mBaseSlideToView.getParent() != null) {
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

    /**
     * Inflates the tip editor once. With no lock item it fills the custom text from preferences;
     * with an item it uses the item's custom text, or an empty string when that is null or empty.
     * The default text falls back to the resource string when missing.
     */
    final void showTipEditTextLayout() {
        if (tipEditView == null) {
            mTipEditTextStub.inflate();
            tipEditView = (Ios8LockTipEditView) findViewById(R.id.zns_slide_container_tipedit);
            tipEditView.setOnClickListener(onTipEditClickListener);
        }

        if (mLockItem == null) {
            SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            String tipText = sp.getString(TIP_EDIT_DIY, "");
            tipEditView.setDiyText(tipText);
            tipEditView.setDefaultText(getDefaultSplitText());
        } else if (mLockItem != null) {
            String text = mLockItem.getSplitTextDiy();
            if (text == null || "".equals(text)) {

                tipEditView.setDiyText("");
            } else {
                tipEditView.setDiyText(text);
            }
            if (mLockItem.getSplitText() == null) {
                tipEditView.setDefaultText(getDefaultSplitText());
            } else {
                tipEditView.setDefaultText(mLockItem.getSplitText());
            }
        }
        tipEditView.show();
    }

    /**
     * Inflates the weather panel once and shows it; reset hides it again.
     */
    final void showWeatherLayout() {
        if (mIos8WeatherLayout == null) {
            mIos8WeatherSub.inflate();
            mIos8WeatherLayout = (Ios8WeatherSimpleLayout) findViewById(R.id.zns_weather_layout);
            mIos8WeatherLayout.setSimpleWeatherCallBack(new WeatherCallBack(this));
        }
        mIos8WeatherLayout.setVisibility(View.VISIBLE);
    }

    private void unRegisterNotification(){
        NotificationMgr.getInstance(context).unRegister(mNotificationDisplayView);
    }

    /**
     * After the children are placed, the toolbox is laid out. The notification area is registered
     * again if layoutCenter has moved, because the area is built from its top and bottom.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mToolBoxViewManager.layoutToolBox();
        if (needReRegisterNotification()) {
            registerNotification();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Clicking the weather and clicking the location both open the same weather panel.
     */
    private OnWeatherClickListener onWeatherClickListener = new OnWeatherClickListener() {

        @Override
        public void onWeaterClick() {
            showWeatherLayout();
        }

        @Override
        public void onLocationClick() {
            showWeatherLayout();
        }
    };

    /**
     * The editor is always dismissed first. Empty or null text is ignored and nothing is saved;
     * otherwise the event is logged, the text is saved to the lock item (followed by a resource
     * update) or to preferences, and then shown.
     */
    private Ios8LockTipEditView.OnClickListener onTipEditClickListener = new Ios8LockTipEditView.OnClickListener() {

        @Override
        public void onCancel(Ios8LockTipEditView v) {
            v.disMiss();
        }

        @Override
        public void onAccept(Ios8LockTipEditView v, String tipText, String defalutText) {
            v.disMiss();
            if (tipText == null || "".equals(tipText)) {
                return;
            }

            HiAnalytics.instance(context).submitEvent(context, 31070203, tipText);

            if (mLockItem != null) {
                mLockItem.setSplitTextDiy(tipText);
                FloatLockUtil.updateIos8Resource(mLockItem);
            } else {
                if (sp == null) {
                    sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
                }
                sp.edit()
                        .putString(TIP_EDIT_DIY, tipText)
                        .commit();
            }
            setSplitText(tipText);
        }
    };

    /**
     * Created on first use by the editor listeners when there is no lock item.
     */
    SharedPreferences sp;
    /**
     * Current text color, handed to the color picker when it opens and updated on every change.
     */
    int curColor = -1;
    /**
     * onChanging only previews the color; onSelected also logs the choice and saves it to the lock
     * item or to preferences.
     */
    private OnColorChangeListener colorChangeListener = new OnColorChangeListener() {

        @Override
        public void onStartSelect(int color) {

        }

        @Override
        public void onChanging(int textColor) {
            curColor = textColor;
            setTextColor(textColor);
        }

        @Override
        public void onSelected(int textColor) {
            curColor = textColor;
            setTextColor(textColor);
            HiAnalytics.instance(context).submitEvent(context, 31070205);

            if (mLockItem != null) {
                mLockItem.setSplitTextColorDiy(textColor);
                FloatLockUtil.updateIos8Resource(mLockItem);
            } else {
                if (sp == null) {
                    sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
                }
                sp.edit()
                        .putInt(TEXT_COLOR_DIY, textColor)
                        .commit();
            }
        }
    };

    /**
     * Both weather actions launch the WEATHER shortcut, closing the lock view with an enter
     * animation and animation type 1. The weathertype extra selects detail or location.
     */
    class WeatherCallBack implements Ios8WeatherSimpleLayout.SimpleWeatherCallBack {
        final Ios8MainView owner;

        WeatherCallBack(Ios8MainView ios8mainview) {
            owner = ios8mainview;
        }

        @Override
        public void onMoreInformation() {
            if (owner.mIos8Callback != null) {
                Bundle bundle = new Bundle();
                bundle.putString("weathertype", "detail");
                owner.mIos8Callback.startShortCutApplication(true, true, ShortCutType.WEATHER, 1, bundle);
            }
        }

        @Override
        public void onSelectCity() {
            if (owner.mIos8Callback != null) {
                Bundle bundle = new Bundle();
                bundle.putString("weathertype", "location");
                owner.mIos8Callback.startShortCutApplication(true, true, ShortCutType.WEATHER, 1, bundle);
            }
        }
    }

    /**
     * Returns true so the long press is consumed and no ordinary click follows it.
     */
    class TipTextLongClick implements View.OnLongClickListener {
        final Ios8MainView owner;

        TipTextLongClick(Ios8MainView ios8mainview) {
            owner = ios8mainview;
        }

        @Override
        public boolean onLongClick(View v) {
            owner.showTipEditTextLayout();
            return true;
        }
    }

    class DateLongClick implements View.OnLongClickListener {
        final Ios8MainView owner;

        DateLongClick(Ios8MainView n) {
            owner = n;
        }

        @Override
        public boolean onLongClick(View v) {
            owner.showColorPickerLayout();
            return true;
        }
    }

    /**
     * Holds one flag each for the slide tip animation and the toolbox animation.
     * setAnimatingStatus raises both before the animations start, and each end clears its own
     * flag, so isAnimating stays true until both have ended or reset is called.
     */
    class InAnimationListener implements Animation.AnimationListener {

        boolean isAnimating1;
        boolean isAnimating2;

        public boolean isAnimating() {
            return isAnimating1 || isAnimating2;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Both animations are loaded before either starts, so they are non-null whenever an
            // end callback arrives here.
            if (owner.rightInAnimation1.equals(animation)) {
                isAnimating1 = false;
            } else if (owner.bottomInaAnimation.equals(animation)) {
                isAnimating2 = false;
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        final Ios8MainView owner;

        InAnimationListener(Ios8MainView n) {
            owner = n;
        }

        public void resetAnimaionStatus() {
            isAnimating2 = false;
            isAnimating1 = false;
        }

        public void setAnimatingStatus() {
            isAnimating2 = true;
            isAnimating1 = true;
        }
    }

    /**
     * Clears running animations and resets every animating flag so the next startViewInAnimation
     * can run. The views are hidden only when entry animation is enabled; with it off they stay
     * visible.
     */
    public void hideViews() {
        slideTip.clearAnimation();
        mToolBoxViewManager.clearAnimation();
        inAnimationListener.resetAnimaionStatus();
        simpleDateView.resetAnimaionStatus();
        if (isAnimationEnable) {
            simpleDateView.setVisibility(View.INVISIBLE);
            slideTip.setVisibility(View.INVISIBLE);
            mToolBoxViewManager.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isViewsAllVisiable() {
        return simpleDateView.getVisibility() == View.VISIBLE
                && slideTip.getVisibility() == View.VISIBLE
                && mToolBoxViewManager.getVisibility() == View.VISIBLE;
    }

    /**
     * Applies the resource text and white first, then overrides them with the saved preference
     * text (when non-empty) and the saved color (white when absent).
     */
    public void resetDefaultTheme() {
        slideTip.setText(getResources().getString(R.string.zns_ios8_slide_tip_text));
        slideTip.setTextColor(0xFFFFFFFF);
        simpleDateView.setTextColor(0xFFFFFFFF);
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String tipText = sp.getString(TIP_EDIT_DIY, "");
        if (!"".equals(tipText)) {
            setSplitText(tipText);
        }
        curColor = sp.getInt(TEXT_COLOR_DIY, 0xFFFFFFFF);
        setTextColor(curColor);
    }

    /**
     * Also writes the resource text into the lock item, if there is one, so later reads see it.
     */
    public void resetSplitText() {
        String splitText = getResources().getString(R.string.zns_ios8_slide_tip_text);
        slideTip.setText(splitText);
        if (mLockItem != null) {
            mLockItem.setSplitText(splitText);
        }
    }

    public void setCallback(OnIos8Callback callback) {
        this.mIos8Callback = callback;
    }

    /**
     * With animation off, no entry animation will reveal the views, so they are shown immediately.
     */
    public void setInAnimEnable(boolean flag) {
        isAnimationEnable = flag;
        if (!isAnimationEnable) {
            showViews();
        }
    }

    /**
     * A null item loads the preference theme. For text, the item's custom text wins, then the
     * item's default text, then the resource string. A custom color of 0 means unset, so the
     * item's own color is used: custom 0 and item color 0xFF000000 give black.
     */
    public void setLockItem(Ios8LockItem mLockItem) {
        this.mLockItem = mLockItem;
        if (this.mLockItem == null) {
            resetDefaultTheme();
        } else {
            String tipText = this.mLockItem.getSplitTextDiy();
            String tipDefaultText = this.mLockItem.getSplitText();
            if (tipText != null && !"".equals(tipText)) {
                setSplitText(tipText);
            } else if (tipDefaultText != null && !"".equals(tipDefaultText)) {
                setSplitText(mLockItem.getSplitText());
            } else {
                resetSplitText();
            }
            int textColor = this.mLockItem.getSplitTextColorDiy();
            if (textColor == 0) {
                curColor = this.mLockItem.getSplitTextColor();
                setTextColor(this.mLockItem.getSplitTextColor());
            } else {
                try {
                    curColor = textColor;
                    setTextColor(textColor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setLunnarVisiable(boolean flag) {
        simpleDateView.setLunnarVisiable(flag);
    }

    public void setOnDateLongClickListener(OnLongClickListener lis) {
        simpleDateView.setOnLongClickListener(lis);
    }

    public void setOnTipTextLongClickListener(OnLongClickListener lis) {
        slideTip.setOnLongClickListener(lis);
    }

    /**
     * Null or empty text is ignored and the current text is kept.
     */
    public void setSplitText(String splitText) {
        if (splitText == null || "".equals(splitText)) {
            return;
        }
        slideTip.setText(splitText);
    }

    /**
     * The height is applied only in landscape; portrait calls are ignored.
     */
    @Override
    public void setStatusBarHeight(int statusBarHeight, boolean isLand) {
        if (isLand) {
            setStatusTitleHeight(statusBarHeight);
        }
    }

    /**
     * Adds the height to the date view's top margin; an equal height returns early so the margin
     * does not grow from repeated calls.
     */
    public void setStatusTitleHeight(int height) {
        if (statusBarHeight == height) {
            return;
        }
        statusBarHeight = height;

        RelativeLayout.LayoutParams params = (LayoutParams) simpleDateView
                .getLayoutParams();
        params.topMargin += height;
        simpleDateView.setLayoutParams(params);
    }

    /**
     * Colors the date view and the slide tip's normal (non-shimmer) color together.
     */
    public void setTextColor(int color) {
        simpleDateView.setTextColor(color);
        slideTip.setNormalColor(color);
    }

    public void setWeatherVisiable(boolean flag) {
        simpleDateView.setWeatherVisiable(flag);
    }

    public void showViews() {
        simpleDateView.setVisibility(View.VISIBLE);
        slideTip.setVisibility(View.VISIBLE);
        mToolBoxViewManager.setVisibility(View.VISIBLE);
    }


    /**
     * Ignored while a bounce is running. It starts phase one, scrolling from 0 to minus the jump
     * width over DURATION_UP, which shifts the content right; computeScroll continues from there.
     */
    public void startBounceAnim() {
        if (isJumpAnimRunning) {
            return;
        }
        isJumpAnimRunning = true;
        isFirstJumpAnimStarted = true;
        mJumpScroller_1.startScroll(
                0, 0,
                -getJumpWidth(), 0,
                DURATION_UP);
        invalidate();
    }

    public void startShimmer() {
        slideTip.startShimmer();
    }

    /**
     * Always shows the views. The animations start only when animation is enabled and neither this
     * listener nor the date view reports one running. The two animations are loaded once with
     * overshoot; the date view runs its own animation, the tip slides in from the right and the
     * toolbox from the bottom.
     */
    public void startViewInAnimation() {
        showViews();
        if (!inAnimationListener.isAnimating() && !simpleDateView.isAnimating()) {
            if (isAnimationEnable) {
                inAnimationListener.setAnimatingStatus();
                if (rightInAnimation1 == null) {
                    rightInAnimation1 = AnimationUtils.loadAnimation(context,
                            R.anim.zns_translate_right_in);
                    rightInAnimation1.setInterpolator(new OvershootInterpolator(0.8f));
                    rightInAnimation1.setAnimationListener(inAnimationListener);
                }

                if (bottomInaAnimation == null) {
                    bottomInaAnimation = AnimationUtils.loadAnimation(context,
                            R.anim.zns_translate_bottom_in);
                    bottomInaAnimation.setInterpolator(new OvershootInterpolator(0.6f));
                    bottomInaAnimation.setAnimationListener(inAnimationListener);
                }
                simpleDateView.startRightInAnimation();
                slideTip.startAnimation(rightInAnimation1);

                mToolBoxViewManager.startAnimation(bottomInaAnimation);
            }
        }
    }

    public void stopShimmer() {
        slideTip.stopShimmer();
    }

    /**
     * Implemented by the host page, which receives toolbox media controls, shortcut launches and
     * parent offset updates from this view.
     */
    public interface OnIos8Callback {

        void updateParentPosition(int deltaY);

        boolean startShortCutApplication(boolean isCloseLockActivity, boolean isAddEnter, ShortCutType position, int anim, Bundle bundle);

        void collect();

        void next();

        void pause();

        void play();

        void previous();

        void onProgressByToolBoxMoving(float progress);

        void onUpdatingPrepare(Drawable bgDrawable);

        void onSetParentPaddingBottom(int paddingBottom);
    }

    /**
     * Blocks overlapping icon jumps; it is cleared only when the return phase ends.
     */
    boolean isUpJumping = false;

    /**
     * Plays two phases one after the other: 0 to minus the jump width over DURATION_UP with
     * deceleration, then back to 0 over 500 ms with a bounce. Values become the view's
     * translationY, or a parent offset through the callback when the view is null. Example: width
     * 1000 moves up 80 px. Icon touches are off from the first phase's start to the second's end.
     */
    final void startUpJump(final View view) {
        if (isUpJumping) {
            return;
        }
        isUpJumping = true;
        ValueAnimator va1 = ObjectAnimator.ofFloat(0, -getJumpWidth());
        va1.setDuration(DURATION_UP);
        va1.setInterpolator(new DecelerateInterpolator());
        va1.addUpdateListener(new AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (view != null) {
                    ViewHelper.setTranslationY(view, (Float) animation.getAnimatedValue());
                } else if (mIos8Callback != null) {
                    mIos8Callback.updateParentPosition(((Float) animation.getAnimatedValue()).intValue());
                }
            }
        });
        va1.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                mToolBoxViewManager.setIconTouchAble(false);
            }
        });

        ValueAnimator va2 = ObjectAnimator.ofFloat(-getJumpWidth(), 0);
        va2.setDuration(500);
        va2.setInterpolator(new BounceInterpolator());
        va2.addUpdateListener(new AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (view != null) {
                    ViewHelper.setTranslationY(view, (Float) animation.getAnimatedValue());
                } else if (mIos8Callback != null) {
                    mIos8Callback.updateParentPosition(((Float) animation.getAnimatedValue()).intValue());
                }
            }
        });

        va2.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isUpJumping = false;
                mToolBoxViewManager.setIconTouchAble(true);
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.play(va1).before(va2);
        set.start();
    }

    /**
     * Called on every redraw. While the first Scroller runs, it applies its offset and asks for
     * another frame. When the first Scroller finishes and the start flag is set, it starts the
     * second Scroller from minus the jump width back by the same amount over DURATION_DOWN. It
     * then runs the second Scroller, and finally clears the running flag. Each moving frame
     * reports onPageSliding(0, 0) to NotificationMgr.
     */
    @Override
    public void computeScroll() {
        if (mJumpScroller_1.computeScrollOffset()) {
            // 先弹出
            scrollTo(mJumpScroller_1.getCurrX(), 0);
            postInvalidate();
            NotificationMgr.getInstance(context).onPageSliding(0, 0);
        } else if (isFirstJumpAnimStarted) {
            // 弹出结束后，弹回
            isFirstJumpAnimStarted = false;
            mJumpScroller_2.startScroll(
                    -getJumpWidth(), 0,
                    getJumpWidth(), 0,
                    DURATION_DOWN);
            invalidate();
        } else if (mJumpScroller_2.computeScrollOffset()) {
            scrollTo(mJumpScroller_2.getCurrX(), 0);
            postInvalidate();
            NotificationMgr.getInstance(context).onPageSliding(0, 0);
        } else {
            // Reached once both Scrollers have finished, which allows the next tap bounce.
            isJumpAnimRunning = false;
        }
    }

    public String getDefaultSplitText() {
        return this.getResources().getString(R.string.zns_ios8_slide_tip_text);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * The back key is consumed only when the toolbox handles it.
     */
    @Override
    public boolean onKeyBack() {
        return mToolBoxViewManager != null ? mToolBoxViewManager.onKeyBack() : false;
    }

    /**
     * Reads the animation setting first, which may show the views at once, then marks the page
     * locked. isLock must be set before the registration check, because that check returns false
     * while unlocked. Entry animation runs only in the screen-on case.
     */
    @Override
    public void onLock(boolean screenOnProcess) {
        Log.e(Ios8MainView.class.getSimpleName(), "onLock");
        setInAnimEnable(SettingsConfig.getInstance(getContext()).getIsScreenOnAnimOpened());
        isLock = true;
        showViews();
        if (screenOnProcess) {
            startViewInAnimation();
        }

        if (needReRegisterNotification()){
            registerNotification();
        }

        simpleDateView.onLock();

    }

    /**
     * Clears the lock flag and unregisters the notification area unless LockControl reports the
     * lock view as hidden, then logs the unlock.
     */
    @Override
    public void onUnLock() {
        Log.e(Ios8MainView.class.getSimpleName(), "onUlock");
        isLock = false;
        if (!LockControl.getHideLockView()) {
            unRegisterNotification();
        }

        HiAnalytics.instance(getContext()).submitEvent(getContext(), 39900215, "1");
    }

    /**
     * Shows and animates the views, asks NotificationMgr to show its view, and may add the slide
     * guide.
     */
    @Override
    public void onScreenOn() {
        showViews();
        startViewInAnimation();
        NotificationMgr.getInstance(context).showNotificationView();
        showGuideView();
    }

    /**
     * Hides the views and returns the toolbox to its initial state while the screen is off.
     */
    @Override
    public void onScreenOff() {
        hideViews();
        mToolBoxViewManager.reset();
    }

    @Override
    public void onPause() {
        hideViews();
        mToolBoxViewManager.onPause();
    }

    @Override
    public void onResume() {
        showViews();
        startViewInAnimation();
        mToolBoxViewManager.onResume();
    }

    /**
     * Clears the animation flags and resets the toolbox, then closes the tip editor, color picker
     * and weather panel, checking each only if it has been inflated and is showing.
     */
    @Override
    public void reset() {
        inAnimationListener.resetAnimaionStatus();
        simpleDateView.resetAnimaionStatus();
        mToolBoxViewManager.reset();
        if (tipEditView != null && tipEditView.isShow()) {
            tipEditView.disMiss();
        }
        if (colorPicker != null && colorPicker.isShow()) {
            colorPicker.disMiss();
        }

        if (mIos8WeatherLayout != null
                && mIos8WeatherLayout.getVisibility() == VISIBLE) {
            mIos8WeatherLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * The background and its blurred copy go to both the toolbox and the notification area.
     */
    @Override
    public void onParentBackgroundChange(Bitmap bitmap, Bitmap blurBitmap) {
        if (mToolBoxViewManager != null) {
            mToolBoxViewManager.onParentBackgroundChange(bitmap, blurBitmap);
        }
        NotificationMgr.getInstance(context).onBackgroundChange(bitmap, blurBitmap);
    }

    /**
     * Page movement is passed to NotificationMgr, which is also told of the tap-bounce frames from
     * computeScroll.
     */
    @Override
    public void onPageSliding(int left, int top) {
        NotificationMgr.getInstance(context).onPageSliding(left, top);
    }

    @Override
    public void onPageEndMoving(View v, int position) {
        NotificationMgr.getInstance(context).onPageEndMoving(v, position);
    }
}
