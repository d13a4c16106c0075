/*
 * Builds the two-stage screen for creating a gesture pattern. A LockPatternView in create mode
 * reports each stage through mGestureListener, which rewrites the title, the button labels and
 * their enabled states. After the first draw, the chosen cells are lit in the nine preview views.
 * Tapping the right button while it reads continue clears the grid for the confirmation draw. On a
 * confirmed match, addSymbol turns the digit string into a comma-separated value kept in mPasswrod
 * and hands it to the OnCreateListener. The two button labels also act as the stage flags that
 * onClick reads.
 */
package com.baidu.passwordlock.gesture;

import android.app.Service;
import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.passwordlock.base.BaseColorPasswordView.PwdMode;
import com.baidu.passwordlock.base.ColorGestureListener;
import com.baidu.screenlock.core.R;

public class GesturePasswordCreateView extends RelativeLayout implements View.OnClickListener {

    public static final String TAG = GesturePasswordCreateView.class.getSimpleName();

    public static final long VIBRATE_DURATION = 60;

    /**
     * Fill for a preview cell whose index appears in the first drawn pattern; resetPreviews puts
     * back a fully transparent 0x00000000.
     */
    public static final int COLOR_PREVIEW = (Color.parseColor("#ff948ef2"));
    LockPatternView lockPatternView;
    TextView tvTitle;
    Button btnReset;
    Button btnRight;
    private TextView tvCancel;
    Vibrator mVibrator;
    TranslateAnimation shakeAnimation;
    /**
     * One preview view per grid cell, indexed 0 to 8 in the order initPreviews fills them, so a
     * pattern digit is used directly as the index.
     */
    private View[] previews = new View[9];
    /**
     * Comma-separated pattern built by addSymbol, e.g. "1,4,7"; null until the first successful
     * confirmation.
     */
    String mPasswrod;
    /**
     * Gates only the resource-id showToast overload; the String overload always shows.
     */
    private boolean isEnableToast = true;
    private Context context;

    OnCreateListener onCreateListener;

    /**
     * Receives the outcome: onFinish with the comma-separated pattern, or onCancel from the cancel
     * text or from the reset button while it is not labelled retry.
     */
    public interface OnCreateListener {
        void onFinish(String password);

        void onCancel();
    }

    public GesturePasswordCreateView(Context context) {
        this(context, null);
    }

    public GesturePasswordCreateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GesturePasswordCreateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Inflating with attachToRoot true makes the layout's views children of this view, so the
        // findViewById calls below resolve against it.
        LayoutInflater.from(context).inflate(R.layout.bd_l_view_ges_create, this, true);
        lockPatternView = (LockPatternView) findViewById(R.id.bd_l_ges_pwd_create_lock_view);
        lockPatternView.setMode(PwdMode.GESTURE_CREATE);
        lockPatternView.addGestureListener(mGestureListener);
        tvTitle = (TextView) findViewById(R.id.bd_l_ges_pwd_create_text);
        btnReset = (Button) findViewById(R.id.bd_l_ges_reset_btn);
        // Both buttons start hidden; the listener callbacks and onClick still keep their labels
        // and enabled states in step.
        btnReset.setVisibility(View.GONE);
        btnReset.setOnClickListener(this);

        btnRight = (Button) findViewById(R.id.bd_l_ges_ok_btn);
        btnRight.setVisibility(View.GONE);
        btnRight.setOnClickListener(this);

        tvCancel = (TextView) findViewById(R.id.bd_l_ges_pwd_unlock_cancel_tv);
        tvCancel.setOnClickListener(this);

        initPreviews();
        mVibrator = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
        // Horizontal shake from -15 to +15 px at 30 ms per pass; four reverse repeats give five
        // passes, about 150 ms in total.
        shakeAnimation = new TranslateAnimation(-15, 15, 0, 0);
        shakeAnimation.setDuration(30);
        shakeAnimation.setRepeatCount(4);
        shakeAnimation.setRepeatMode(Animation.REVERSE);
        // Forces the root background drawable fully opaque (alpha 255).
        findViewById(R.id.bd_l_ges_ll_create_root).getBackground().setAlpha(255);
    }

    private void initPreviews() {
        previews[0] = findViewById(R.id.bd_l_ges_pwd_setting_pre_0);
        previews[1] = findViewById(R.id.bd_l_ges_pwd_setting_pre_1);
        previews[2] = findViewById(R.id.bd_l_ges_pwd_setting_pre_2);
        previews[3] = findViewById(R.id.bd_l_ges_pwd_setting_pre_3);
        previews[4] = findViewById(R.id.bd_l_ges_pwd_setting_pre_4);
        previews[5] = findViewById(R.id.bd_l_ges_pwd_setting_pre_5);
        previews[6] = findViewById(R.id.bd_l_ges_pwd_setting_pre_6);
        previews[7] = findViewById(R.id.bd_l_ges_pwd_setting_pre_7);
        previews[8] = findViewById(R.id.bd_l_ges_pwd_setting_pre_8);
    }

    /**
     * Highlights each cell named by a digit of the pattern, e.g. "036" colours cells 0, 3 and 6. A
     * non-digit character throws NumberFormatException, which is swallowed, so cells before it
     * stay lit and the rest are skipped.
     */
    final void previews(String mPassword) {
        try {
            for (int i = 0; i < mPassword.length(); i++) {
                int int0 = Integer.valueOf(mPassword.charAt(i) + "").intValue();
                previews[int0].setBackgroundColor(COLOR_PREVIEW);
            }
        } catch (NumberFormatException e) {
        }
    }

    /**
     * Clears every preview cell back to transparent, used when the user retries the first draw.
     */
    private void resetPreviews() {
        for (int i = 0; i < previews.length; i++) {
            previews[i].setBackgroundColor(0x00000000);
        }
    }

    private void showToast(int textId) {
        if (isEnableToast) {
            showToast(context.getResources().getString(textId));
        }
    }

    private void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Drives the title and button states from LockPatternView events; callbacks left empty are
     * events the create flow ignores.
     */
    private ColorGestureListener mGestureListener = new ColorGestureListener() {
        @Override
        public void onTooShort() {
            tvTitle.setText(R.string.bd_l_ges_recording_incorrect_too_short);
            // Re-enabled so the user can start over after a pattern that was too short.
            btnReset.setEnabled(true);
        }

        @Override
        public void onTooLength(int minLength) {
        }

        @Override
        public void onFirstDrawFinish(String password) {
            // First pattern accepted: the reset button becomes retry and the right button
            // continue, labels that onClick later compares to pick its branch.
            tvTitle.setText(R.string.bd_l_ges_pattern_entered_header);
            btnReset.setText(R.string.bd_l_ges_retry_btn_text);
            btnRight.setText(R.string.bd_l_ges_continue_btn_text);
            btnReset.setEnabled(true);
            btnRight.setEnabled(true);
            previews(password);
            // Clears the drawn lines from the grid; the pattern stays visible only in the preview
            // cells.
            lockPatternView.autoClear();
            showToast(R.string.bd_l_numb_password_save_txt);
        }

        @Override
        public void onFirstDown() {
            tvTitle.setText(R.string.bd_l_ges_recording_inprogress_text);
            // Disabled while a pattern is being drawn so retry or cancel cannot interrupt it.
            btnReset.setEnabled(false);
        }

        @Override
        public void onConfirmSuccess() {
        }

        @Override
        public void onConfirmError() {
            // Confirmation did not match the first pattern: the title shakes and the device
            // vibrates for VIBRATE_DURATION ms, with no vibration setting checked.
            tvTitle.setText(R.string.bd_l_ges_need_to_unlock_wrong);
            btnReset.setEnabled(true);
            tvTitle.startAnimation(shakeAnimation);
            mVibrator.vibrate(VIBRATE_DURATION);
        }

        @Override
        public void onMatchSuccess() {
        }

        @Override
        public void onMatchError(int errorCount) {
        }

        @Override
        public void onMatchError() {
        }

        @Override
        public void onRepeatedError() {
        }

        @Override
        public void onAllowTouch(int errorCount) {
        }

        @Override
        public void onPreviewFinish() {
        }

        @Override
        public void onCreateSuccess(String password) {
            btnRight.setEnabled(true);
            btnReset.setEnabled(true);
            tvTitle.setText(R.string.bd_l_ges_pattern_confirmed_header);
            // mPasswrod must be filled before onFinish below, which passes it rather than the raw
            // digit string.
            addSymbol(password);
            showToast(R.string.bd_l_ges_settings_pattern_success);
            if (onCreateListener != null) {
                onCreateListener.onFinish(mPasswrod);
            }
        }
    };

    /**
     * Appends the digits of the pattern to mPasswrod, with commas between them and none after the
     * last, e.g. "147" gives "1,4,7". A null mPasswrod starts as empty, and an existing value is
     * extended, not replaced. An empty pattern adds nothing.
     */
    protected void addSymbol(String mPassword) {
        if (mPasswrod == null) {
            mPasswrod = "";
        }
        int length = mPassword.length();
        for (int i = 0; i < length; i++) {
            if (i != length - 1) {
                mPasswrod = mPasswrod + mPassword.charAt(i) + ",";
            } else {
                mPasswrod = mPasswrod + mPassword.charAt(i);
            }
        }
    }

    public void enableToast(boolean isEnableToast) {
        this.isEnableToast = isEnableToast;
    }

    @Override
    public void onClick(View v) {
        // The reset button's current label decides its role: retry restarts the first draw, and
        // any other label cancels.
        if (v.getId() == R.id.bd_l_ges_reset_btn) {
            if (btnReset.getText().toString().equals(context.getString(R.string.bd_l_ges_retry_btn_text))) {
                // Retry clears the first pattern in LockPatternView, then the button becomes
                // cancel. The right button stays disabled until a new pattern is drawn, and the
                // preview cells are cleared.
                lockPatternView.retry();
                btnReset.setText(R.string.bd_l_ges_cancel_btn_text);
                tvTitle.setText(R.string.bd_l_ges_draw_lock_pattern);
                btnRight.setEnabled(false);
                resetPreviews();
            } else {
                if (onCreateListener != null) {
                    onCreateListener.onCancel();
                }
            }
        } else if (v.getId() == R.id.bd_l_ges_ok_btn) {
            // Right button: continue moves to the confirmation stage; any other label, such as
            // confirm, hands mPasswrod to the listener.
            if (btnRight.getText().equals(context.getString(R.string.bd_l_ges_continue_btn_text))) {
                // Clears the grid for the second draw; the label changes here make the next
                // right-button tap take the finish branch.
                lockPatternView.reset();
                btnReset.setText(R.string.bd_l_ges_cancel_btn_text);
                btnRight.setText(R.string.bd_l_ges_confirm_btn_text);
                tvTitle.setText(R.string.bd_l_ges_need_to_confirm);
                btnRight.setEnabled(false);
            } else {
                if (onCreateListener != null) {
                    onCreateListener.onFinish(mPasswrod);
                }
            }
        } else if (v.getId() == R.id.bd_l_ges_pwd_unlock_cancel_tv) {
            if (onCreateListener != null) {
                onCreateListener.onCancel();
            }
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        findViewById(R.id.bd_l_ges_ll_create_root).setBackgroundColor(color);
    }

    public void setColors(int[] colors) {
        // Forwards the colour set unchanged to the pattern view.
        lockPatternView.updateColors(colors);
    }

    public void setOnCreateListener(OnCreateListener listener) {
        this.onCreateListener = listener;
    }
}
