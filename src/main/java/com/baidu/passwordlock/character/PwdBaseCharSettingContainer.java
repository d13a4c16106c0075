/*
 * A horizontally paged ViewGroup that slides up from the bottom as the settings panel of a
 * character password view. Screens sit side by side, each one layout width wide, and snapToScreen
 * either scrolls between them with a Scroller or toggles the panel with a slide and fade. The
 * first measure pass takes the first screen's content height as the panel height and wires buttons
 * and seek bars to listener objects. Those listeners act on this container's package-private
 * fields. isOperating is set when an animation starts and cleared by the animation listeners, and
 * it blocks snapping meanwhile.
 */
package com.baidu.passwordlock.character;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.Scroller;
import android.widget.SeekBar;

import com.baidu.screenlock.core.R;

@SuppressWarnings("unused")
public abstract class PwdBaseCharSettingContainer extends ViewGroup {
    private static final String TAG = PwdBaseCharSettingContainer.class.getSimpleName();
    /**
     * The screen last requested through snapToScreen, stored before clamping and reported to the
     * snap listener.
     */
    private int mCurrentScreen = 0;

    /**
     * Built lazily on the first show or hide and then reused, so they keep the settingMaxHeight of
     * that first call.
     */
    private AnimationSet bottomInAnimationSet;
    private AnimationSet bottomOutAnimationSet;

    protected PwdCharView characterPasswordView;
    private Button btnFontPwd;
    private Button btnFontType;
    private Button btnTopText;

    /**
     * Package-private so the seek bar listener can tell which bar fired; all three stay null until
     * initView runs.
     */
    SeekBar sbMonitor, sbNotice, sbPwd;

    private float mLastMotionY;
    private Scroller mScroller;
    protected boolean isInitView = false;

    private int layoutWidth;
    private int layoutHeight;

    /**
     * The screen to jump to once the width is known; -1 means no request is pending.
     */
    private int requestSnapScreen = -1;
    private OnSnapListener snapListener;
    /**
     * Makes the height capture and view wiring in onMeasure run only on the first pass.
     */
    private boolean isFirstMeasure = true;

    /**
     * Zero until the first measure; the slide distance of both animations and the tap-to-close
     * region depend on it.
     */
    private int settingMaxHeight; // 设置界面高度

    private boolean isOpen = false;
    /**
     * True while a show or hide animation runs; snapToScreen returns early while it is set.
     */
    boolean isOperating = false;

    final Context context;

    public PwdBaseCharSettingContainer(Context context) {
        this(context, null);
    }

    public PwdBaseCharSettingContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PwdBaseCharSettingContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        mScroller = new Scroller(context);

        // The font settings screen always becomes child 0, whose content height onMeasure takes as
        // the panel height.
        addView(new PwdCharSettingFontView(context));
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the Scroller's current offset and asks for another redraw until the
        // scroll finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    public int getCurrentScreen() {
        return mCurrentScreen;
    }

    /**
     * 关闭设置界面
     *
     */
    public void hide() {
        // Does nothing when already closed, so repeated calls do not restart the animation.
        if (isOpen()) {
            isOpen = false;
            clearAnimation();
            // Made visible so the slide-out can be seen; the hide animation listener sets GONE
            // once it ends.
            setVisibility(View.VISIBLE);
            isOperating = true;

            if (bottomOutAnimationSet == null) {
                // Slides down by the panel height while fading out over 200 ms; fillAfter holds
                // the end state until the listener hides the view.
                TranslateAnimation animation = new TranslateAnimation(0, 0, 0, settingMaxHeight);
                animation.setInterpolator(new AccelerateInterpolator());
                animation.setDuration(200);
                animation.setFillAfter(true);

                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
                alphaAnimation.setDuration(200);
                alphaAnimation.setFillAfter(true);
                bottomOutAnimationSet = new AnimationSet(false);
                bottomOutAnimationSet.addAnimation(animation);
                bottomOutAnimationSet.addAnimation(alphaAnimation);
                bottomOutAnimationSet.setAnimationListener(mMenuOutAnimationListener);
            }
            startAnimation(bottomOutAnimationSet);

            if (snapListener != null) {
                // Reported when the animation starts, not when it ends.
                snapListener.onClose(mCurrentScreen);
            }
        }
    }

    /**
     * Needs initView to have run, since both views are looked up there.
     */
    public void hideTopTextSettingButton() {
        btnTopText.setVisibility(View.GONE);
        sbNotice.setVisibility(View.GONE);
    }

    public void initView() {
        // The guard lets both onMeasure and setCharacterPasswordView call this, and the lookups
        // run only once.
        if (!isInitView) {
            isInitView = true;

            btnTopText = (Button) findViewById(R.id.cha_font_password_top_text);
            btnTopText.setOnClickListener(mButtonClickListener);

            btnFontPwd = (Button) findViewById(R.id.cha_font_password_btn_text);
            btnFontPwd.setOnClickListener(mButtonClickListener);

            btnFontType = (Button) findViewById(R.id.cha_font_type_btn_text);
            btnFontType.setOnClickListener(mButtonClickListener);

            sbNotice = (SeekBar) findViewById(R.id.cha_font_size_notice_seekbar);
            sbNotice.setOnSeekBarChangeListener(mSeekBarListener);

            sbPwd = (SeekBar) findViewById(R.id.cha_font_size_password_seekbar);
            sbPwd.setOnSeekBarChangeListener(mSeekBarListener);

            sbMonitor = (SeekBar) findViewById(R.id.cha_monitor_size_seekbar);
            // The monitor bar runs from 0 to the monitor's max radius and starts at half of it.
            sbMonitor.setMax(PwdCharMonitor.getMaxRadius());
            sbMonitor.setProgress(sbMonitor.getMax() / 2);
            sbMonitor.setOnSeekBarChangeListener(mSeekBarListener);

            setBackgroundColor(Color.parseColor("#60000000"));
            // Starts hidden; show makes it visible.
            this.setVisibility(View.GONE);
        }
    }

    public boolean isBoxOperating() {
        return isOperating;
    }

    public boolean isOpen() {
        return isOpen;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int childLeft = 0;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                // Visible children sit side by side, each as wide as the container: with width 720
                // the second visible one spans x 720 to 1440.
                final int childWidth = getMeasuredWidth();
                if (i == 0) { // 第一个界面从顶部布局，其余设置界面贴底布局
                    child.layout(childLeft, 0, childLeft + childWidth, getMeasuredHeight());
                } else {
                    // Later screens fill the bottom settingMaxHeight pixels: with height 1280 and
                    // panel height 400 they span y 880 to 1280.
                    child.layout(childLeft, layoutHeight - settingMaxHeight, childLeft + childWidth,
                            getMeasuredHeight());
                }
                childLeft += childWidth;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Children must be measured before their heights are read below.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        layoutHeight = MeasureSpec.getSize(heightMeasureSpec);
        layoutWidth = MeasureSpec.getSize(widthMeasureSpec);

        if (isFirstMeasure) {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                // Each child must be a ViewGroup whose first child is also a ViewGroup, or this
                // cast throws.
                ViewGroup child = (ViewGroup) ((ViewGroup) getChildAt(i)).getChildAt(0);
                if (i == 0) {
                    // The first screen's content sets the panel height, and the other screens'
                    // content is given the same height so all screens line up.
                    settingMaxHeight = child.getMeasuredHeight();
                } else {
                    LayoutParams lp = child.getLayoutParams();
                    lp.height = settingMaxHeight;
                    child.setLayoutParams(lp);
                }
            }

            isFirstMeasure = false;
            initView();
            // A snap requested before the width was known is applied here by jumping straight
            // there: screen 1 at width 720 scrolls to x 720.
            if (requestSnapScreen != -1) {
                scrollTo(requestSnapScreen * layoutWidth, 0);
                requestSnapScreen = -1;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        Log.d(TAG, event.getY() + "::" + (layoutHeight - settingMaxHeight));
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN: {
            mLastMotionY = event.getY();
            break;
        }
        case MotionEvent.ACTION_UP: {
            // Closes only when both press and release fall above the panel: with height 1280 and
            // panel 400, a tap at y 300 closes it and a tap at y 900 does not.
            if (mLastMotionY < layoutHeight - settingMaxHeight
                    && event.getY() < layoutHeight - settingMaxHeight) {
                hide();
            }
            break;
        }
        }
        // Consumes every touch, so events do not reach views below.
        return true;
    }

    /**
     * 设置该设置面板关联密码
     *
     * @param characterPasswordView
     */
    public void setCharacterPasswordView(PwdCharView characterPasswordView) {
        // Null is ignored and keeps the previous view.
        if (characterPasswordView != null) {
            // The views must be looked up before the seek bar ranges are set.
            initView();
            this.characterPasswordView = characterPasswordView;

            // Both size bars run 0 to 150, with 100 as normal size, because the seek bar listener
            // divides by 100; this setProgress does not resize the view, since sizes apply only
            // during a drag.
            sbPwd.setMax(150);
            sbPwd.setProgress(100);

            sbNotice.setMax(150);
            sbNotice.setProgress(100);

        }
    }

    public void setSnapListener(OnSnapListener snapListener) {
        this.snapListener = snapListener;
    }

    /**
     * 显示设置界面
     *
     */
    public void show() {
        if (!isOpen()) {
            isOpen = true;
            clearAnimation();
            setVisibility(View.VISIBLE);

            isOperating = true;

            if (bottomInAnimationSet == null) {
                TranslateAnimation animation = new TranslateAnimation(0, 0, settingMaxHeight, 0);
                animation.setInterpolator(new DecelerateInterpolator());
                animation.setDuration(200);
                animation.setFillAfter(true);

                AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
                alphaAnimation.setInterpolator(new LinearInterpolator());
                alphaAnimation.setDuration(200);
                alphaAnimation.setFillAfter(true);
                bottomInAnimationSet = new AnimationSet(false);
                bottomInAnimationSet.addAnimation(animation);
                bottomInAnimationSet.addAnimation(alphaAnimation);
                bottomInAnimationSet.setAnimationListener(mMenuInAnimationListener);
            }
            startAnimation(bottomInAnimationSet);

            if (snapListener != null) {
                snapListener.onOpen(mCurrentScreen);
            }
        }
    }

    public void snapToDestination() {
        final int screenWidth = getWidth();
        // Moves to the next screen once a third of it shows: with width 900, scrollX 300 gives
        // (300 + 300) / 900 = 0 and scrollX 600 gives 1; a result of 2 is pulled back to 1.
        int destScreen = (getScrollX() + screenWidth / 3) / screenWidth;
        if (destScreen != 0) {
            if (destScreen == 2) {
                destScreen = 1;
            }
        }
        snapToScreen(destScreen);
    }

    public void snapToScreen(int whichScreen) {
        // Ignored while an open or close animation runs.
        if (isOperating)
            return;

        mCurrentScreen = whichScreen;
        // Before the first measure the width is 0, so the screen is stored for onMeasure to apply.
        if (layoutWidth == 0) {
            requestSnapScreen = whichScreen;
        }
        // Clamped to the existing children for scrolling, while mCurrentScreen keeps the unclamped
        // value.
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        // On a different screen, the panel opens if closed or else the snap is reported, and the
        // scroll starts either way.
        if (getScrollX() != (layoutWidth * whichScreen)) {
            if (!isOpen()) {
                show();
            } else {
                if (snapListener != null) {
                    snapListener.onSnaped(mCurrentScreen);
                }
            }

            final int delta = whichScreen * layoutWidth - getScrollX();

            // Two milliseconds per pixel, capped at 500: a 200 pixel move takes 400 ms and a 720
            // pixel move takes 500 ms.
            final int duration = Math.abs(delta) * 2 > 500 ? 500 : Math.abs(delta) * 2;
            mScroller.startScroll(getScrollX(), 0, delta, 0, duration);

            invalidate();
        } else {
            // Already on that screen, so the call toggles the panel open or closed.
            if (isOpen) {
                hide();
            } else {
                show();
            }
        }
    }

    /**
     * Each listener holds this container and works on its package-private fields.
     */
    private OnClickListener mButtonClickListener = new CharSettingButtonClickListener(this);
    PwdArrayInputDialog.OnPositiveClickListener mOnPwdBtnClickListener = new CharSettingArrayInputListener(
            this);
    PwdInputDialog.OnPositiveClickListener mOnTopTextClickListener = new CharSettingTopTextInputListener(
            this);
    PwdFontTypefaceDialog.OnTypefaceCheckedListener mTypefaceCheckListener = new CharSettingTypefaceCheckListener(
            this);
    SeekBar.OnSeekBarChangeListener mSeekBarListener = new CharSettingSeekBarListener(this);

    Animation.AnimationListener mMenuInAnimationListener = new CharSettingShowAnimationListener(
            this);
    private Animation.AnimationListener mMenuOutAnimationListener = new CharSettingHideAnimationListener(
            this);

    /**
     * Each callback gets the current screen index: onSnaped fires when moving between screens
     * while open, and onOpen and onClose fire when show and hide start.
     */
    public interface OnSnapListener {
        void onSnaped(int currentScreen);

        void onOpen(int currentScreen);

        void onClose(int currentScreen);
    }
}
