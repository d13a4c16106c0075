/*
 * Shows a gesture-unlock screen on top of BaseColorPasswordView. setPassword loads the stored
 * pattern into a LockPatternView in unlock mode. mGestureListener turns its match events into
 * title text, a shake, an optional vibration and, on success, a call to onUnlock. onUnlock plays
 * the out animation named by setViewAnimationId when one is registered, then notifies the
 * OnUnlockListener. After repeated errors the inherited backup view is shown; a backup match calls
 * unlockPreview, which sets isUnlockPreview and replays the pattern so that onPreviewFinish
 * unlocks.
 */
package com.baidu.passwordlock.gesture;

import android.app.Service;
import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.passwordlock.anim.PwdViewAnimation;
import com.baidu.passwordlock.base.BaseAnimationAdapter;
import com.baidu.passwordlock.base.BaseColorPasswordView;
import com.baidu.passwordlock.base.ColorGestureListener;
import com.baidu.passwordlock.base.OnUnlockListener;
import com.baidu.passwordlock.util.SystemBarTintManager.SystemBarConfig;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.lock.lockview.LockType;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;

public class GesturePasswordUnlockView
        extends BaseColorPasswordView implements View.OnClickListener {

    public static final long VIBRATE_DURATION = 60;

    /**
     * Navigation bar height, stored only when initNavigationBar finds a bar that the current lock
     * type wants transparent.
     */
    private int mNavigationBarHeight;
    /**
     * When true, error titles show the error count and the forbidden-drawing tip instead of the
     * plain wrong-password text.
     */
    boolean isAutoForbidDraw = false;
    /**
     * Set by unlockPreview so that the end of the pattern preview unlocks; a preview started by
     * previewPassword alone leaves it unchanged.
     */
    boolean isUnlockPreview = false;

    Context context;
    /**
     * Name under which PwdViewAnimation looks up the in and out animations; null until
     * setViewAnimationId.
     */
    private String viewAnimationName;
    private LockPatternView lockPatternView;
    private TextView tvCancel;
    TextView tvTitle;
    OnUnlockListener onUnlockListener;
    private FrameLayout layoutCancel;
    private FrameLayout layoutPatternView;
    Vibrator mVibrator;
    TranslateAnimation shakeAnimation;

    public GesturePasswordUnlockView(Context context) {
        this(context, null);
    }

    public GesturePasswordUnlockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GesturePasswordUnlockView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.bd_l_view_ges_unlock, this, true);
        lockPatternView = (LockPatternView) findViewById(R.id.bd_l_ges_pwd_unlock_lock_view);
        lockPatternView.setMode(PwdMode.GESTURE_UNLOCK);
        lockPatternView.addGestureListener(mGestureListener);
        tvCancel = (TextView) findViewById(R.id.bd_l_ges_pwd_unlock_cancel);
        tvCancel.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.bd_l_ges_unlock_text);
        layoutPatternView = (FrameLayout) findViewById(R.id.bd_l_ges_pwd_unlock_fl_lock_view);
        layoutCancel = (FrameLayout) findViewById(R.id.bd_l_ges_pwd_unlock_cancel_ll);
        mVibrator = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
        // Same shake as the create screen: -15 to +15 px, 30 ms passes repeated four times in
        // reverse, about 150 ms.
        shakeAnimation = new TranslateAnimation(-15, 15, 0, 0);
        shakeAnimation.setDuration(30);
        shakeAnimation.setRepeatCount(4);
        shakeAnimation.setRepeatMode(Animation.REVERSE);
        findViewById(R.id.bd_l_ges_pwd_unlock_rl_root).getBackground().setAlpha(255);
        // Must run after layoutCancel is found above, since it edits that view's layout params.
        initNavigationBar();
    }

    /**
     * With the inherited mIsDisallowInterceptTouchEvent off, touches pass straight through. With
     * it on, a DOWN asks every parent not to intercept and returns true whatever the children
     * return, so the rest of the gesture keeps arriving here. UP and CANCEL lift that request and
     * then fall through to the normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean dispatchTouchEvent = true;
        if (!mIsDisallowInterceptTouchEvent) {
            dispatchTouchEvent = super.dispatchTouchEvent(event);
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    requestDisallowInterceptTouchEvent(true);
                    super.dispatchTouchEvent(event);
                    return dispatchTouchEvent;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    requestDisallowInterceptTouchEvent(false);
                default:
                    break;
            }
            dispatchTouchEvent = super.dispatchTouchEvent(event);
        }
        return dispatchTouchEvent;
    }

    public void enableLine(boolean enable) {
        lockPatternView.enableLine(enable);
    }

    public void enablePointAnimation(boolean enable) {
        lockPatternView.enablePointAnimation(enable);
    }

    @Override
    public PwdMode getMode() {
        return PwdMode.GESTURE_UNLOCK;
    }

    @Override
    public String getPassword() {
        return lockPatternView.getPassword();
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * After the inherited backup check succeeds, the stored pattern is replayed and the view
     * unlocks when the replay ends.
     */
    @Override
    protected void onBackupMatch() {
        super.onBackupMatch();
        unlockPreview();
    }

    @Override
    public void onClick(View v) {
        // Cancel is ignored while a pattern is being drawn, and does nothing when no listener is
        // set.
        if (v.getId() == R.id.bd_l_ges_pwd_unlock_cancel) {
            if (onUnlockListener != null) {
                if (lockPatternView.isGesturing()) {
                    return;
                }
                onUnlockListener.onCancel();
            }
        }
    }

    @Override
    public void onUnlock() {
        // With no listener set nothing happens, not even the out animation.
        if (onUnlockListener != null) {
            if (PwdViewAnimation.getInstance().contains(viewAnimationName)) {
                // The listener is told only when the out animation ends, so the view stays on
                // screen until then.
                PwdViewAnimation.getInstance().startOutAnimation(this, viewAnimationName, new BaseAnimationAdapter() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        onUnlockListener.onUnlock();
                    }
                });
            } else {
                onUnlockListener.onUnlock();
            }
        }
    }

    @Override
    public void previewPassword() {
        lockPatternView.previewPassword();
    }

    @Override
    public void reset() {
        // Clears the base state first, then the pattern view's error count and its grid.
        super.reset();
        lockPatternView.resetErrorCount();
        lockPatternView.reset();
    }

    private ColorGestureListener mGestureListener =
            new ColorGestureListener() {
                @Override
                public void onTooShort() {
                    tvTitle.setText(R.string.bd_l_ges_recording_incorrect_too_short);
                }

                @Override
                public void onTooLength(int minLength) {
                }

                @Override
                public void onFirstDrawFinish(String password) {
                }

                @Override
                public void onFirstDown() {
                }

                @Override
                public void onConfirmSuccess() {
                }

                @Override
                public void onConfirmError() {
                }

                @Override
                public void onMatchSuccess() {
                    // Success goes straight to onUnlock, which may still wait for an out
                    // animation.
                    tvTitle.setText(R.string.bd_l_ges_password_guide_draw_btn);
                    onUnlock();
                }

                @Override
                public void onMatchError(int errorCount) {
                    if (isAutoForbidDraw) {
                        // Builds the title from two strings around the count, e.g. a count of 3
                        // gives the failed-tip text, then "3", then the number-suffix text.
                        tvTitle.setText(context.getString(R.string.bd_l_ges_password_unlock_failed_tip)
                                + errorCount + context.getString(R.string.bd_l_ges_password_unlock_failed_tip_num));
                    } else {
                        tvTitle.setText(R.string.bd_l_numb_wrong_password_txt);
                    }
                    tvTitle.startAnimation(shakeAnimation);
                    // Vibration follows the user's error-vibrate setting, read again on each
                    // error.
                    if (SettingsConfig.getInstance(context).getSafePwdErrorVibrate()) {
                        mVibrator.vibrate(VIBRATE_DURATION);
                    }
                }

                @Override
                public void onMatchError() {
                }

                @Override
                public void onRepeatedError() {
                    if (isAutoForbidDraw) {
                        tvTitle.setText(R.string.bd_l_ges_password_gesturepwd_unlock_failed_tip);
                    } else {
                        tvTitle.setText(R.string.bd_l_numb_wrong_password_txt);
                    }
                    tvTitle.startAnimation(shakeAnimation);
                    if (SettingsConfig.getInstance(context).getSafePwdErrorVibrate()) {
                        mVibrator.vibrate(VIBRATE_DURATION);
                    }
                    // Switches to the inherited backup view after the title and feedback are
                    // shown.
                    showBackupView();
                }

                @Override
                public void onAllowTouch(int errorCount) {
                    // 0 restores the normal guide text; any other count goes in front of the
                    // try-again text, e.g. 2 gives "2" followed by that text.
                    if (errorCount == 0) {
                        tvTitle.setText(R.string.bd_l_ges_password_guide_draw_btn);
                    } else {
                        tvTitle.setText(errorCount
                                + context.getString(R.string.bd_l_ges_password_unlock_failed_tip_again));
                    }
                }

                @Override
                public void onPreviewFinish() {
                    // Only a preview started through unlockPreview ends in unlocking.
                    if (isUnlockPreview) {
                        onUnlock();
                    }
                }

                @Override
                public void onCreateSuccess(String password) {
                }

            };

    @Override
    public void setBackgroundColor(int color) {
        findViewById(R.id.bd_l_ges_pwd_unlock_rl_root).setBackgroundColor(color);
    }

    @Override
    public void setBackgroundColor(int color, int alpha) {
        View view = findViewById(R.id.bd_l_ges_pwd_unlock_rl_root);
        view.setBackgroundColor(color);
        // Alpha (0 to 255) applies to the new colour drawable after it replaces the old
        // background.
        view.getBackground().setAlpha(alpha);
    }

    @Override
    public void setColors(int[] colors) {
        lockPatternView.updateColors(colors);
    }

    public void setFollow(boolean isFollow) {
        lockPatternView.setFollow(isFollow);
    }

    @Override
    public void setOnUnlockListener(OnUnlockListener onUnlockListener) {
        this.onUnlockListener = onUnlockListener;
    }

    @Override
    public void setPassword(String password) {
        if (password != null) {
            // Turns the stored comma-separated form into a digit string and drops repeated digits,
            // keeping first occurrences: "1,4,7" gives "147" and "1,2,1" gives "12". A null
            // password leaves the pattern view unchanged.
            password = password.replaceAll(",", "");
            String mPassword = "";
            for (int i = 0; i < password.length(); i++) {
                if (!mPassword.contains(password.charAt(i) + "")) {
                    mPassword = mPassword + password.charAt(i);
                }
            }
            lockPatternView.setPassword(mPassword);
        }
    }

    @Override
    public void setTransplantBackgroud() {
        // Removes the root background drawable entirely, so whatever lies behind the view shows
        // through.
        findViewById(R.id.bd_l_ges_pwd_unlock_rl_root).setBackgroundDrawable(null);
    }

    @Override
    public void setViewAnimationId(String name) {
        // Stored so onUnlock can play the matching out animation; the in animation starts at once.
        this.viewAnimationName = name;
        PwdViewAnimation.getInstance().startInAnimation(this, name);
    }

    @Override
    public void unlockPreview() {
        // The flag must be set before the preview starts, because onPreviewFinish reads it when
        // the preview ends.
        isUnlockPreview = true;
        previewPassword();
    }

    private void initNavigationBar() {
        // The cancel row is lifted only when a navigation bar exists, the current lock type wants
        // it transparent and its height is positive; otherwise the margin from the layout stays.
        if (SystemBarConfig.hasNavBar(getContext())
                && LockType.isCurrentTypeNeedTransparentNavBar(getContext())) {
            mNavigationBarHeight = SystemBarConfig.getNavigationBarHeight(context);
            if (mNavigationBarHeight > 0) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutCancel.getLayoutParams();
                // A bottom margin equal to the bar height keeps the cancel row above the
                // navigation bar.
                layoutParams.bottomMargin = mNavigationBarHeight;
            }
        }
    }
}
