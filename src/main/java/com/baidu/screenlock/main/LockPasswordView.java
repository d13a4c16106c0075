/*
 * Shows the lock-screen password entry. It picks a gesture pad or a number pad from the safe type
 * stored in SettingsConfig and passes the success/failure callback on to that pad. Callers set the
 * callback with setNumberPwdViewLinstenr and then call init. init inflates the layout, can blur
 * the lock wallpaper into the background, and shows one pad. While attached, the view relays
 * window focus and some hardware keys to the hosting Activity when its context is one.
 */
package com.baidu.screenlock.main;

import com.baidu.screenlock.core.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.lockcore.manager.GetLockBackGround;
import com.baidu.screenlock.pwd.GesturePwdView;
import com.baidu.screenlock.pwd.NumberPwdView;
import com.nd.hilauncherdev.launcher.LauncherAnimationHelp;

public class LockPasswordView extends LinearLayout {

    /**
     * ARGB colour string parsed by Color.parseColor as the backdrop of whichever pad init shows;
     * its alpha byte is below ff, so the backdrop is translucent.
     */
    private static final String SECURITY_BG_SOLOR = "#bc000000";

    /**
     * Stays null until setNumberPwdViewLinstenr runs; init reads it once and hands it to the pad
     * it shows, so a callback set after init never reaches that pad.
     */
    private LockPasswordUtil.NumSucCallBack callBack = null;
    /**
     * Both pads are built lazily in init and then kept, so a later init reuses the same instance.
     */
    private NumberPwdView numberPwdView = null;
    private GesturePwdView gesturePwdView = null;
    private Context context;

    public LockPasswordView(Context context) {
        super(context);
        this.context = context;
    }

    public LockPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setNumberPwdViewLinstenr(LockPasswordUtil.NumSucCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Private overload that inflates a layout resource with this view as root, so its children
     * hang directly under this LinearLayout.
     */
    private void addView(int layout) {
        LayoutInflater inflater = (LayoutInflater)
                this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layout, this);
    }

    /**
     * Forwards the focus change to the hosting Activity; with any other context only the default
     * handling runs.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        Activity mActivity = getActivity();
        if (mActivity != null) {
            mActivity.onWindowFocusChanged(hasWindowFocus);
        }
    }

    private Activity getActivity() {
        Context context = getContext();
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * Runs before the input method sees the key. Down and up events for back, volume, power and
     * search go to the Activity's onKeyDown or onKeyUp, and that result is returned in place of
     * the default dispatch. Other actions on those keys, other keys, or a non-Activity context
     * fall through to super.
     */
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {

        final Activity mActivity = getActivity();
        int keyCode = event.getKeyCode();
        int action = event.getAction();

        if (mActivity != null) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_VOLUME_UP:
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                case KeyEvent.KEYCODE_POWER:
                case KeyEvent.KEYCODE_SEARCH:
                    if (action == KeyEvent.ACTION_DOWN) {
                        return mActivity.onKeyDown(keyCode, event);
                    } else if (action == KeyEvent.ACTION_UP) {
                        return mActivity.onKeyUp(keyCode, event);
                    }
                    break;
                default:
                    break;
            }
        }

        return super.dispatchKeyEventPreIme(event);
    }

    public void init() {

        addView(R.layout.setting_lock_password);
        // The safe type decides the panel: "type_safe_gest" shows the gesture pad,
        // "type_safe_password" the number pad, and any other value leaves both containers as the
        // layout set them with nothing added.
        String mCurrentPasswordSafeType = SettingsConfig.getInstance(context).getLockSafeType();

        LinearLayout gestruePwd = (LinearLayout) findViewById(R.id.gesturepwd);
        LinearLayout gestruePwdView = (LinearLayout) findViewById(R.id.gesturepwdview);
        FrameLayout numberPwd = (FrameLayout) findViewById(R.id.numberpwd);
        LinearLayout numberPwdViewLayout = (LinearLayout) findViewById(R.id.numberpwdview);
        // Blurs only when the switch is on and a lock background exists; the drawable is read as a
        // BitmapDrawable, and the blurred copy replaces this view's background.
        if (SettingsConfig.getInstance(context).getSettingsSafeLockBackgroundBlurSwitch()) {
            Drawable drawable = GetLockBackGround.getLockBackGround(context);
            if (drawable != null) {
                Bitmap mybackImage = ((BitmapDrawable) drawable).getBitmap();
                Bitmap backImg = LauncherAnimationHelp.blurBitmap(context, mybackImage);
                super.setBackgroundDrawable(new BitmapDrawable(backImg));
            }
        }
        if ("type_safe_gest".equals(mCurrentPasswordSafeType)) {
            gestruePwd.setVisibility(View.VISIBLE);
            numberPwd.setVisibility(View.GONE);
            if (null == gesturePwdView) {
                gesturePwdView = new GesturePwdView(context);
            }
            gesturePwdView.setNumberPwdViewLinstenr(callBack);
            gestruePwdView.addView(gesturePwdView);
            gestruePwd.setBackgroundColor(Color.parseColor(SECURITY_BG_SOLOR));
        } else if ("type_safe_password".equals(mCurrentPasswordSafeType)) {
            numberPwd.setVisibility(View.VISIBLE);
            gestruePwd.setVisibility(View.GONE);
            if (null == numberPwdView) {
                numberPwdView = new NumberPwdView(context);
            }
            numberPwdView.setNumberPwdViewLinstenr(callBack);
            numberPwdViewLayout.addView(numberPwdView);
            numberPwd.setBackgroundColor(Color.parseColor(SECURITY_BG_SOLOR));
        }
    }
}
