/*
 * Implements a four-digit numeric lock pad that can either create a new code or check an entered
 * code against a stored one. Touches are turned into coordinates relative to the key grid and
 * matched to key centres. Each newly matched key is highlighted and recorded in the next of four
 * index dots. When the fourth dot's scale animation ends, the stored mode decides the next step.
 * Create mode compares two entries and reports the digits; unlock mode compares against the stored
 * password, shaking the dots on failure. The selection counters are shared by touch handling, the
 * delete button, resetLock and the animation listeners.
 */
package com.baidu.passwordlock.number;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.passwordlock.anim.PwdViewAnimation;
import com.baidu.passwordlock.base.BaseAnimationAdapter;
import com.baidu.passwordlock.base.BaseColorPasswordView;
import com.baidu.passwordlock.base.OnUnlockListener;
import com.baidu.passwordlock.util.SystemBarTintManager;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.lock.lockview.LockType;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;

import java.util.Random;
import java.util.regex.Pattern;

/**
 * 密码锁屏，输入模式，创建数字，验证数字，预览密码，凭证解锁等。
 */
public class NumberPasswordView extends BaseColorPasswordView {

    public static final String TAG = "NumberPasswordCreateView";
    // 最大可选择点个数
    public static final int MAX_SELECT_COUNT = 4;

    // 触摸点相对数字区域的坐标
    private float mLastX;
    private float mLastY;
    /**
     * Height in pixels of the navigation bar, read only in unlock mode; it becomes the bottom
     * margin of the cancel area.
     */
    private int mNavigationBarHeight;

    /**
     * Number of failed unlock attempts after which showBackupView is called; public and static, so
     * a change affects every instance.
     */
    public static int MAX_CHANCE = 3;
    Context context;
    /**
     * Created on the thread that builds the view; the preview steps are posted to it with
     * increasing delays.
     */
    private Handler handler = new Handler();

    /**
     * Row holding the four index dots; it is what the wrong-entry shake moves.
     */
    LinearLayout indexLayout;
    TextView tvTitle;
    private TextView tvDelete;
    /**
     * Container of the cancel/delete text; initNavigationBar raises it above a transparent
     * navigation bar.
     */
    private FrameLayout layoutCancel;

    // 安全密码错误时震动的时长
    public static final long VIBRATE_DURATION = 130L;
    /**
     * Vibrates only when SettingsConfig enables vibration on a wrong safe password.
     */
    private Vibrator mVibrator;

    /**
     * 选中时使用的颜色
     */
    int[] defalutColors = new int[9];

    /**
     * The four index dots; slot k shows that a (k+1)th digit is entered, tinted with the colour
     * chosen for it.
     */
    ImageView[] indexImages = new ImageView[4];
    /**
     * Scale pulses for the dots, built lazily per slot and reused; only slot 3's pulse carries
     * mLastIndexAnimationListener.
     */
    private ScaleAnimation[] indexAnimations = new ScaleAnimation[MAX_SELECT_COUNT];

    /**
     * Backgrounds of the ten keys; indexes 0 to 8 hold digits 1 to 9, and index 9 holds digit 0.
     */
    TextView[] numbersBg = new TextView[10];
    /**
     * Digit label views that receive a custom typeface; they are looked up lazily in setFontStyle.
     */
    private TextView[] numberFonts = new TextView[10];

    /**
     * Parent of the key rows; touch coordinates and key centres are both expressed relative to
     * this layout.
     */
    private LinearLayout numberLayout;
    /**
     * Never set to true here, so initPosition runs on every dispatched touch event.
     */
    private boolean isInitPostion = false;
    /**
     * Width of key 0, used both as the key size and as the diameter of each key's hit circle.
     */
    private int numberHeight;
    /**
     * Centre x and y of each key, relative to numberLayout and indexed like numbersBg.
     */
    private int[][] positions = new int[10][2];
    /**
     * Index of the key under the finger, or -1 when the finger is over no key.
     */
    private int currentNumber = -1;
    // 手势按下去和抬起来时候的动画
    private AlphaAnimation[] outAlphaAnimations = new AlphaAnimation[10];
    private AlphaAnimation[] inAlphaAnimations = new AlphaAnimation[10];
    // 点亮预览密码动画
    AlphaAnimation[] previewAnimations = new AlphaAnimation[10];
    /**
     * Latest fade-out listener per key; check marks it cancelled so a pending end callback does
     * not deselect a key that was just re-entered.
     */
    private AutoClearAnimationListener[] clearListeners = new AutoClearAnimationListener[10];

    // 记录选中的顺序
    int[] selections = new int[MAX_SELECT_COUNT];
    // 记录最后一个选中点的位置
    int index = 0;
    // 记录选中点的总数
    int selectSum = 0;
    // 为了防止 mLastIndexAnimationListener 始终回调，设置此标记
    private boolean isInputable = true;

    /**
     * Receives cancel and unlock events; onUnlock and the final preview step do nothing unless it
     * is set.
     */
    OnUnlockListener mOnUnlockListener;
    /**
     * Either NUMBER_CREATE or NUMBER_UNLOCK once setMode has run; it chooses what happens when the
     * fourth digit completes.
     */
    PwdMode mode;
    /**
     * Receives onCancel, and onFinish with the confirmed four-digit string, in create mode.
     */
    OnCreateListener mOnCreateListener;

    /**
     * Stored code as set by setPassword: digits only, at most four; unlock succeeds only when it
     * is exactly four digits long.
     */
    private String password = "";

    /**
     * 在{@link #mLastIndexAnimationListener} 中用到
     */
    private TranslateAnimation shakeAnimation1;

    /**
     * 在{@link #mLastIndexAnimationListener} 中用到
     */
    TranslateAnimation shakeAnimation2;

    // 检查两次密码一致性时候的第一次密码存储
    private int[] firstInput = new int[MAX_SELECT_COUNT];
    // 检测是否是第一次
    private boolean isFirstPass = false;
    // 是不是密码预览
    boolean isUnlockPreview = false;
    // 滑动动画不结束的时候不可以滑动
    boolean isTouchable = true;

    /**
     * Failed unlock attempts since the last reset; compared with MAX_CHANCE.
     */
    private int errorSum = 0;
    /**
     * Gates only the resource-id toast overload, so it controls the create-mode messages.
     */
    private boolean isEnableToast = true;
    /**
     * When false, keys are neither highlighted nor faded, but digits are still recorded and the
     * dots still fill.
     */
    private boolean isEnableAnimation = true;
    /**
     * Name of the registered view animation; setViewAnimationId plays it on entry and onUnlock
     * plays its exit.
     */
    private String viewAnimationName;

    /**
     * Colours already given to the filled slots, so nextColor can avoid repeating them within one
     * entry.
     */
    private int[] selectedColors = new int[MAX_SELECT_COUNT];

    /**
     * Both shorter constructors delegate to the three-argument one, so inflation and setup happen
     * in one place.
     */
    public NumberPasswordView(Context context) {
        this(context, null);
    }

    public NumberPasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflates the pad layout into this view; every findViewById below depends on this running
        // first.
        LayoutInflater.from(context).inflate(R.layout.bd_l_view_numb, this, true);
        initDefaultColors();
        initAnimation();
        // 必须在上面之后
        initViews();
        // Applies the bundled digit font after the views exist; a failure to load it is caught and
        // only logged.
        initDefaultFonts();
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Records key i as the next digit. It picks a colour not yet used in this entry, highlights
     * the key, fills the next dot and advances the counters. Calls past four digits are ignored.
     */
    private void check(int i) {
        if (selectSum >= MAX_SELECT_COUNT) {
            return;
        }
        int colorInt = nextColor(selectedColors, selectSum);
        if (selectSum != 4) { // 防止越界
            selectedColors[selectSum] = colorInt;
        }
        if (isEnableAnimation) {
            // Stops any running fade-out on this key before fading it back in.
            numbersBg[i].clearAnimation();

            if (clearListeners[i] != null) {
                clearListeners[i].isCancel = true;
            }

            if (inAlphaAnimations[i] == null) {
                AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setDuration(160);
                animation.setFillAfter(true);
                inAlphaAnimations[i] = animation;
            }

            numbersBg[i].setSelected(true);
            numbersBg[i].getBackground().setColorFilter(colorInt, PorterDuff.Mode.SRC_ATOP);
            numbersBg[i].startAnimation(inAlphaAnimations[i]);
        }

        if (!isInputable) {
            return;
        }

        // Each slot's pulse is built once and then reused. The slot-3 pulse is created while
        // selectSum is 3, so the completion listener is attached exactly to the fourth dot's
        // animation.
        if (indexAnimations[selectSum] == null) {
            ScaleAnimation sindexAnimation = new ScaleAnimation(1.0f,
                    1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            sindexAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            sindexAnimation.setDuration(200);
            sindexAnimation.setFillAfter(true);
            // One repeat in reverse makes the dot grow to 1.5x and shrink back over about 400 ms
            // before the end callback fires.
            sindexAnimation.setRepeatCount(1);
            sindexAnimation.setRepeatMode(Animation.REVERSE);
            // 设置动画监听以好做下一步的事情
            if (selectSum == 3) {
                sindexAnimation.setAnimationListener(mLastIndexAnimationListener);
            }
            indexAnimations[selectSum] = sindexAnimation;
        }

        // The first digit stays at slot 0 and each later one advances: with selectSum 2 and index
        // 1, index becomes 2.
        if (selectSum != 0) {
            index++;
        }
        indexImages[index].setSelected(true);
        indexImages[index].getBackground().setColorFilter(colorInt, PorterDuff.Mode.SRC_ATOP);
        indexImages[index].startAnimation(indexAnimations[selectSum]);

        // Converts key index to digit: key 0 stores 1, key 8 stores 9, and key 9 (the zero key)
        // gives (9 + 1) % 10 = 0.
        selections[index] = (i + 1) % 10;
        selectSum++;

        // After the fourth digit, further touches may still highlight keys but no longer fill dots
        // until resetLock.
        if (selectSum == MAX_SELECT_COUNT) {
            isInputable = false;
        }

        // 如果选中数目是1把清空按钮改为删除
        if (selectSum == 1) {
            // With one digit entered, the button switches from cancel to delete; delete and
            // resetLock switch it back.
            tvDelete.setText(R.string.bd_l_numb_delete_button_text);
        }
    }

    /**
     * Handles the cancel/delete button. It tells the modes apart by comparing the button's current
     * text with the two resource strings.
     */
    private final OnClickListener mOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.del) {
                TextView deleteView = (TextView) v;
                String cancel = context.getResources().getString(R.string.bd_l_ges_cancel_btn_text);
                String delete = context.getResources().getString(R.string.bd_l_numb_delete_button_text);
                String deleteString = deleteView.getText().toString();
                // 如果是取消
                if (deleteString.equals(cancel)) {
                    // Cancel is reported to both listeners, whichever of them are set.
                    if (mOnCreateListener != null) {
                        mOnCreateListener.onCancel();
                    }

                    if (mOnUnlockListener != null) {
                        mOnUnlockListener.onCancel();
                    }
                } else if (deleteString.equals(delete)) {
                    // 如果是删除
                    if (selectSum == 0) {
                        return;
                    } else {
                        // Clears the most recent slot. index only steps back while digits remain,
                        // so it stays at 0 once the last one is removed.
                        selections[index] = 0;
                        indexImages[index].getBackground().clearColorFilter();
                        indexImages[index].setSelected(false);
                        indexImages[index].clearAnimation(); // 须清空动画，不然动画仍然存在
                        selectSum--;

                        if (selectSum == 0) {
                            deleteView.setText(R.string.bd_l_ges_cancel_btn_text);
                        } else {
                            index--;
                        }
                    }
                }
            }
        }
    };

    /**
     * Runs when the fourth dot's pulse ends, so the full entry is checked only after its animation
     * completes.
     */
    private Animation.AnimationListener mLastIndexAnimationListener = new BaseAnimationAdapter() {

        @Override
        public void onAnimationEnd(Animation animation) {
            if (mode == PwdMode.NUMBER_CREATE) {
                handleCreateMode();
            } else if (mode == PwdMode.NUMBER_UNLOCK) {
                handleUnlockMode();
            }
        }
    };

    /**
     * Finds the key under the touch point and, if it changed, fades out the previous one and
     * checks the new one. Because leaving all keys resets currentNumber to -1, sliding off a key
     * and back onto it enters that digit again.
     */
    private void checkSelected() {
        // 得到当前点中的实心按钮
        int index = -1;
        for (int i = 0; i < numbersBg.length; i++) {
            /**
             * 这里为什么用勾股定理算 因为要算出包含X,Y方向上的直线距离 来实现整个的范围都能有效
             */
            double sqrt = Math.sqrt(
                    (positions[i][0] - mLastX) * (positions[i][0] - mLastX) + (positions[i][1] - mLastY)
                            * (positions[i][1] - mLastY));
            // Integer radius numberHeight / 2: with numberHeight 100 and centre (100, 50), a touch
            // at (130, 70) is sqrt(900 + 400), about 36 px away, so it is under 50 and selects the
            // key.
            if (sqrt < numberHeight / 2) {
                index = i;
                break;
            }
        }

        if (currentNumber != index) {
            if (currentNumber != -1) {
                disCheck(currentNumber);
            }
            if (index != -1) {
                check(index);
            }
            currentNumber = index;
        }
    }

    /**
     * Returns the pad to the empty state: clears the dots, colours and recorded digits, fades out
     * highlighted keys, restores the cancel text and re-enables touch.
     */
    final void resetLock() {
        for (int i = 0; i < MAX_SELECT_COUNT; i++) {
            selections[i] = 0;
            selectedColors[i] = 0;
            indexImages[i].getBackground().clearColorFilter();
            indexImages[i].setSelected(false);
            indexImages[i].clearAnimation();
        }

        for (int i = 0; i < numbersBg.length; i++) {
            if (numbersBg[i].isSelected()) {
                disCheck(i);
            }
        }

        selectSum = 0;
        index = 0;
        isInputable = true;

        tvDelete.setText(R.string.bd_l_ges_cancel_btn_text);

        isTouchable = true;
    }

    /**
     * Fades a highlighted key out over 160 ms. A fresh listener per call deselects it at the end
     * unless check cancels that listener first.
     */
    private void disCheck(int i) {
        if (!isEnableAnimation) {
            return;
        }

        numbersBg[i].clearAnimation();
        if (outAlphaAnimations[i] == null) {
            AlphaAnimation outAnimation = new AlphaAnimation(1.0f, 0.0f);
            outAnimation.setDuration(160);
            outAnimation.setFillAfter(true);
            outAlphaAnimations[i] = outAnimation;
        }
        clearListeners[i] = new AutoClearAnimationListener(this, i);
        outAlphaAnimations[i].setAnimationListener(clearListeners[i]);
        numbersBg[i].startAnimation(outAlphaAnimations[i]);
    }

    /**
     * Deselects one key when its fade-out ends, unless isCancel was set because the key was
     * selected again meanwhile.
     */
    static class AutoClearAnimationListener extends BaseAnimationAdapter {

        private final NumberPasswordView passwordView;
        private int i;
        protected boolean isCancel;

        public AutoClearAnimationListener(NumberPasswordView passwordView, int i) {
            this.passwordView = passwordView;
            this.i = i;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (!isCancel) {
                passwordView.numbersBg[i].setSelected(false);
            }
        }
    }

    /**
     * Plays the wrong-entry feedback. The dot row shakes ±25 px for four 40 ms passes, then ±10 px
     * for three, and the second animation's end resets the pad and restores the input prompt. Both
     * animations are built once and reused.
     */
    private void shakeIndex() {
        if (shakeAnimation1 == null || shakeAnimation2 == null) {
            shakeAnimation1 = new TranslateAnimation(-25f, 25f, 0f, 0f);
            shakeAnimation1.setDuration(40);
            shakeAnimation1.setRepeatCount(3);
            shakeAnimation1.setRepeatMode(Animation.REVERSE);
            shakeAnimation1.setAnimationListener(new BaseAnimationAdapter() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    indexLayout.startAnimation(shakeAnimation2);
                }
            });
            shakeAnimation1.setInterpolator(new AccelerateDecelerateInterpolator());

            shakeAnimation2 = new TranslateAnimation(-10f, 10f, 0f, 0f);
            shakeAnimation2.setDuration(40);
            shakeAnimation2.setRepeatCount(2);
            shakeAnimation2.setRepeatMode(Animation.REVERSE);
            shakeAnimation2.setAnimationListener(new BaseAnimationAdapter() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    resetLock();
                    tvTitle.setText(R.string.bd_l_numb_input_password_txt);
                }
            });
            shakeAnimation2.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        indexLayout.startAnimation(shakeAnimation1);
        // Vibration follows the user setting and starts together with the first shake.
        if (SettingsConfig.getInstance(context).getSafePwdErrorVibrate()) {
            mVibrator.vibrate(VIBRATE_DURATION);
        }

    }

    /**
     * Create mode needs the same four digits twice. The first entry is copied to firstInput; the
     * second is compared slot by slot.
     */
    protected void handleCreateMode() {
        if (!isFirstPass) { // 如果是第一次进入创建
            for (int i = 0; i < selections.length; i++) {
                firstInput[i] = selections[i];
            }
            // isFirstPass stays true afterwards, so every later entry is compared with this stored
            // first entry.
            isFirstPass = true;
            resetLock();
            tvTitle.setText(R.string.bd_l_numb_password_check_again_txt);
            showToast(R.string.bd_l_numb_password_save_txt);
        } else { // 如果是第二次进入
            // 进行密码的匹配
            boolean check = true;
            for (int i = 0; i < selections.length; i++) {
                if (firstInput[i] != selections[i]) {
                    check = false;
                    tvTitle.setText(R.string.bd_l_ges_need_to_unlock_wrong);
                    // A mismatch shakes the dots, and the shake's end clears the pad for another
                    // attempt at the confirming entry.
                    shakeIndex();
                    break;
                }
            }
            if (check) {
                StringBuffer s = new StringBuffer();
                for (int i = 0; i < selections.length; i++) {
                    // Joins the digits in slot order: selections {1, 2, 0, 9} produce "1209".
                    s.append(selections[i]);
                }

                tvTitle.setText(R.string.bd_l_ges_settings_pattern_success);
                showToast(R.string.bd_l_ges_settings_pattern_success);
                if (mOnCreateListener != null) { // 结束这次创建
                    mOnCreateListener.onFinish(s.toString());
                }

                // 重新初始化各参数
                resetLock();
            }
        }
    }

    /**
     * Compares the entry with the stored password digit by digit. For password "2580", selections
     * {2, 5, 8, 0} unlock. A password that is not exactly four digits never matches.
     */
    protected void handleUnlockMode() {

        Pattern p = Pattern.compile("[0-9]*");
        boolean isChecked = false;
        // 保证password为4位数字
        if (password != null && password.length() == 4 && p.matcher(password).matches()) {
            isChecked = true;
            for (int i = 0; i < 4; i++) {
                if (selections[i] != Integer.valueOf(new StringBuilder(String.valueOf(password.charAt(i))).toString())) {
                    isChecked = false;
                    break;
                }
            }
        }
        if (!isChecked) { // 如果解锁验证失败
            // Each failure counts toward MAX_CHANCE; at three or more the backup view is shown,
            // provided an unlock listener exists.
            ++errorSum;

            shakeIndex();

            // 显示备用解锁view
            if (errorSum >= MAX_CHANCE && mOnUnlockListener != null) {
                showBackupView();
            }

            // This title stays until the shake's end handler replaces it with the input prompt.
            tvTitle.setText(R.string.bd_l_numb_wrong_password_txt);
        } else { // 如果解锁验证成功
            onUnlock();
        }
    }

    /**
     * Shows a resource string only when toasts are enabled; the String overload below is not
     * gated.
     */
    private void showToast(int resId) {
        if (isEnableToast) {
            showToast(context.getResources().getString(resId));
        }
    }

    private void showToast(String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Computes each key's centre relative to numberLayout. Each child of numberLayout is one row;
     * the row's top gives y and each key's left gives x. Keys are numbered row * 3 + column, so
     * the fourth row's first key is index 9 and the loop stops at 10.
     */
    protected void initPosition() {
        numberHeight = numbersBg[0].getWidth();
        for (int i = 0; i < numberLayout.getChildCount(); i++) {
            int subTopY = numberLayout.getChildAt(i).getTop();
            // 每行3个数字
            for (int j = 0; j < 3; j++) {
                if (i * 3 + j >= numbersBg.length) {
                    break;
                }
                int subLeftX = numbersBg[i * 3 + j].getLeft();
                // 以每个数字的中心点为圆心，半径为格子宽度的一半作为有效点击范围
                positions[i * 3 + j][0] = subLeftX + numberHeight / 2;
                positions[i * 3 + j][1] = subTopY + numberHeight / 2;
            }
        }
    }

    /**
     * Intercepts touches before the children see them so that finger movement over the pad enters
     * digits. While a preview runs or the backup view is shown, events pass through unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!isTouchable || isBackupShowed()) {
            return super.dispatchTouchEvent(event);
        }
        // 记录基准坐标
        int[] rec = new int[2];
        numberLayout.getLocationOnScreen(rec);
        // Raw screen coordinates minus the screen position of numberLayout give coordinates in the
        // same space as positions.
        mLastX = event.getRawX() - rec[0];
        mLastY = event.getRawY() - rec[1];

        if (!isInitPostion) {
            initPosition();
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                handleActionMove();
                break;
            case MotionEvent.ACTION_UP:
                if (currentNumber != -1) {
                    disCheck(currentNumber);
                    currentNumber = -1;
                }
                break;
            // A cancelled gesture discards the partial entry as well as the highlight.
            case MotionEvent.ACTION_CANCEL:
                if (currentNumber != -1) {
                    disCheck(currentNumber);
                    currentNumber = -1;
                }
                resetLock();
                break;
            case MotionEvent.ACTION_DOWN:

                // 是否在宫格内
                float downX = event.getRawX();
                float downY = event.getRawY();

                int[] locationOneBtn = new int[2];
                numbersBg[0].getLocationOnScreen(locationOneBtn);
                int[] locationEightBtn = new int[2];
                numbersBg[8].getLocationOnScreen(locationEightBtn);
                int[] locationNineBtn = new int[2];
                numbersBg[9].getLocationOnScreen(locationNineBtn);

                // A press starts digit entry only inside the box from key 0's top-left to key 8's
                // bottom-right (the 1–9 grid) or inside the zero key's box.
                if ((downX > locationOneBtn[0] && downY > locationOneBtn[1] && downX < locationEightBtn[0]
                        + numbersBg[8].getWidth() && downY < locationEightBtn[1] + numbersBg[8].getHeight())
                        || (downX > locationNineBtn[0] && downY > locationNineBtn[1]
                                && downX < locationNineBtn[0] + numbersBg[9].getWidth() && downY < locationNineBtn[1]
                                + numbersBg[9].getHeight())) {
                    // Keeps parent views from taking over the gesture, so sliding between keys
                    // keeps reaching this view.
                    requestDisallowInterceptTouchEvent(true);
                    super.dispatchTouchEvent(event);
                    checkSelected();
                    return true;
                } else {
                    // Outside the keys, the press is still consumed when the inherited
                    // disallow-intercept flag is set.
                    if (mIsDisallowInterceptTouchEvent) {
                        requestDisallowInterceptTouchEvent(true);
                        super.dispatchTouchEvent(event);
                        return true;
                    }
                    break;
                }
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private void handleActionMove() {
        checkSelected();
    }

    /**
     * Resets the pad and, when an unlock listener exists, notifies it. If a view animation was
     * registered, notification waits until its exit animation ends.
     */
    @Override
    public void onUnlock() {
        if (mOnUnlockListener != null) {
            reset();
            if (PwdViewAnimation.getInstance().contains(viewAnimationName)) {
                PwdViewAnimation.getInstance().startOutAnimation(this, viewAnimationName, new BaseAnimationAdapter() {

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mOnUnlockListener.onUnlock();
                    }
                });
            } else {
                mOnUnlockListener.onUnlock();
            }
        }
    }

    @Override
    public void previewPassword() {
        if (password == null || password.equals("")) {
            return;
        }
        /**
         * 这里不区分预览的来源，用isUnlockPreview标记，在监听器里面处理。
         */
        isTouchable = false;

        for (int i = 0; i < password.length(); i++) {
            // setPassword keeps only digits, so each character parses. Digit d maps to key d - 1
            // and digit 0 to key 9: "2580" lights keys 1, 4, 7 and 9 at 0, 250, 500 and 750 ms.
            int pointIndex = Integer.valueOf(new StringBuilder(String.valueOf(password.charAt(i))).toString()) - 1;
            // 数字0对应最后一个位置
            if (pointIndex == -1) {
                pointIndex = 9;
            }

            if (previewAnimations[pointIndex] == null) {
                AlphaAnimation inAnimation = new AlphaAnimation(0.0f, 1.0f);
                // Fades in over 320 ms and back out over another 320 ms, so each key glows for
                // about 640 ms.
                inAnimation.setDuration(320);
                inAnimation.setFillAfter(true);
                inAnimation.setRepeatCount(1);
                inAnimation.setRepeatMode(Animation.REVERSE);
                previewAnimations[pointIndex] = inAnimation;
            }

            MPreviewRunnable preRunnable = new MPreviewRunnable(this, pointIndex);

            if (i == password.length() - 1) { // 最后一个点的执行
                preRunnable.setLastPoint(true);
            }

            handler.postDelayed(preRunnable, i * MPreviewRunnable.TIME_INTERVAL);
        }
    }

    // 依次点亮预览密码中的数字
    static class MPreviewRunnable implements Runnable {

        public static final int TIME_INTERVAL = 250;

        public MPreviewRunnable(NumberPasswordView passwordView, int pointIndex) {
            this.passwordView = passwordView;
            this.isLastPoint = false;
            previewIndex = pointIndex;
        }

        final NumberPasswordView passwordView;
        private boolean isLastPoint;

        int previewIndex;

        /**
         * For steps before the last: when the glow ends, removes the tint and highlight from the
         * key.
         */
        private Animation.AnimationListener getAnimationListener() {
            return new BaseAnimationAdapter() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    passwordView.numbersBg[previewIndex].getBackground().clearColorFilter();
                    passwordView.numbersBg[previewIndex].setSelected(false);
                    passwordView.numbersBg[previewIndex].clearAnimation();
                }
            };
        }

        /**
         * For the last step: besides clearing the key, it calls onUnlock when an unlock listener
         * exists, then re-enables touch.
         */
        public Animation.AnimationListener getLastPointListener() {
            return new BaseAnimationAdapter() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    // 执行完成后一些动作
                    passwordView.numbersBg[previewIndex].getBackground().clearColorFilter();
                    passwordView.numbersBg[previewIndex].setSelected(false);
                    passwordView.numbersBg[previewIndex].clearAnimation();

                    // 还原isUnlockPreview
                    if (passwordView.mOnUnlockListener != null) {
                        if (passwordView.isUnlockPreview) { // 如果是用touch预览的，isUnlockPreview在这里处理
                            passwordView.isUnlockPreview = false;
                        }
                        passwordView.onUnlock();
                    }
                    // 还原isTouchable
                    passwordView.isTouchable = true;
                }
            };
        }

        @Override
        public void run() {
            if (isLastPoint) {
                // Repeated digits share one animation object per key, so a later step replaces its
                // listener and restarts it; the last step's listener is the one that remains.
                passwordView.previewAnimations[previewIndex].setAnimationListener(getLastPointListener());
            } else {
                passwordView.previewAnimations[previewIndex].setAnimationListener(getAnimationListener());
            }
            passwordView.numbersBg[previewIndex].setSelected(true);
            passwordView.numbersBg[previewIndex].getBackground().setColorFilter(
                    passwordView.defalutColors[new Random().nextInt(passwordView.defalutColors.length)],
                    PorterDuff.Mode.SRC_ATOP);

            passwordView.numbersBg[previewIndex].startAnimation(passwordView.previewAnimations[previewIndex]);
        }

        public void setLastPoint(boolean isLastPoint) {
            this.isLastPoint = isLastPoint;
        }

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void unlockPreview() {
        isUnlockPreview = true;
        previewPassword();
    }

    /**
     * Clears the entry, the error count and the backup view on top of the base class reset.
     */
    @Override
    public void reset() {
        super.reset();
        resetLock();
        errorSum = 0;
        hideBackupView();
    }

    /**
     * Only the create and unlock modes are stored; any other value leaves the current mode
     * unchanged. Unlock mode also reserves space above a transparent navigation bar.
     */
    public void setMode(PwdMode mode) {
        if (mode == PwdMode.NUMBER_CREATE) {
            this.mode = PwdMode.NUMBER_CREATE;
        } else if (mode == PwdMode.NUMBER_UNLOCK) {
            this.mode = PwdMode.NUMBER_UNLOCK;
            initNavigationBar();
        }
    }

    /**
     * Raises the cancel area by the navigation bar height, but only when a bar exists and the
     * current lock type wants it transparent.
     */
    private void initNavigationBar() {
        if (SystemBarTintManager.SystemBarConfig.hasNavBar(getContext())
                && LockType.isCurrentTypeNeedTransparentNavBar(getContext())) {
            mNavigationBarHeight = SystemBarTintManager.SystemBarConfig.getNavigationBarHeight(context);
            if (mNavigationBarHeight > 0) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutCancel.getLayoutParams();
                layoutParams.bottomMargin = mNavigationBarHeight;
            }
        }
    }

    @Override
    protected void onBackupMatch() {
        super.onBackupMatch();
        unlockPreview();
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public void setPassword(String password) {
        // Keeps only digits, then the first four: "12-34 56" becomes "123456" and then "1234".
        password = Pattern.compile("[^0-9]").matcher(password).replaceAll("").trim();
        if (password.length() > 4) {
            password = password.substring(0, 4);
        }
        this.password = password;
    }

    @Override
    public PwdMode getMode() {
        return PwdMode.NUMBER_UNLOCK;
    }

    /**
     * Fills the nine-colour palette used for key and dot tints; setColors can replace it.
     */
    private void initDefaultColors() {
        defalutColors[0] = Color.parseColor("#d9f1f4");
        defalutColors[1] = Color.parseColor("#e8f1c3");
        defalutColors[2] = Color.parseColor("#dce7f3");
        defalutColors[3] = Color.parseColor("#f8d8e3");
        defalutColors[4] = Color.parseColor("#fde0d3");
        defalutColors[5] = Color.parseColor("#f5e6d3");
        defalutColors[6] = Color.parseColor("#fcf3d3");
        defalutColors[7] = Color.parseColor("#eee9f3");
        defalutColors[8] = Color.parseColor("#e2fae3");
    }

    /**
     * Binds the dots, keys and button. The key tags match their array indexes, so tag 9 is the
     * zero key.
     */
    private void initViews() {

        tvDelete = (TextView) findViewById(R.id.del);
        tvDelete.setOnClickListener(mOnClickListener);
        tvTitle = (TextView) findViewById(R.id.bd_l_tip);

        layoutCancel = (FrameLayout) findViewById(R.id.bd_l_num_layout5);
        indexLayout = (LinearLayout) findViewById(R.id.bd_l_num_pwd_fild);
        indexImages[0] = (ImageView) findViewById(R.id.point1);
        indexImages[1] = (ImageView) findViewById(R.id.point2);
        indexImages[2] = (ImageView) findViewById(R.id.point3);
        indexImages[3] = (ImageView) findViewById(R.id.point4);

        numberLayout = (LinearLayout) findViewById(R.id.bd_l_num_pwd_ll);
        numbersBg[0] = (TextView) findViewById(R.id.one);
        numbersBg[0].setTag(0);
        numbersBg[1] = (TextView) findViewById(R.id.tow);
        numbersBg[1].setTag(1);
        numbersBg[2] = (TextView) findViewById(R.id.three);
        numbersBg[2].setTag(2);
        numbersBg[3] = (TextView) findViewById(R.id.four);
        numbersBg[3].setTag(3);
        numbersBg[4] = (TextView) findViewById(R.id.five);
        numbersBg[4].setTag(4);
        numbersBg[5] = (TextView) findViewById(R.id.six);
        numbersBg[5].setTag(5);
        numbersBg[6] = (TextView) findViewById(R.id.seven);
        numbersBg[6].setTag(6);
        numbersBg[7] = (TextView) findViewById(R.id.eight);
        numbersBg[7].setTag(7);
        numbersBg[8] = (TextView) findViewById(R.id.nine);
        numbersBg[8].setTag(8);
        numbersBg[9] = (TextView) findViewById(R.id.zero);
        numbersBg[9].setTag(9);

        View view_root = findViewById(R.id.bd_l_num_pwd_ll_root);
        // Alpha 255 makes the root background fully opaque until a background setter changes it.
        view_root.getBackground().setAlpha(255);
    }

    private void initAnimation() {

    }

    @Override
    public void setOnUnlockListener(OnUnlockListener listener) {
        mOnUnlockListener = listener;
    }

    /**
     * Replaces the palette only with an array of exactly nine colours; any other input is ignored.
     */
    @Override
    public void setColors(int[] cs) {
        if (cs != null && cs.length == 9) {
            for (int i = 0; i < cs.length; i++) {
                defalutColors[i] = cs[i];
            }
        }
    }

    @Override
    public void setBackgroundColor(int color, int alpha) {
        View view = findViewById(R.id.bd_l_num_pwd_ll_root);
        view.setBackgroundColor(color);
        view.getBackground().setAlpha(alpha);
    }

    @Override
    public void setBackgroundColor(int color) {
        View view = findViewById(R.id.bd_l_num_pwd_ll_root);
        view.setBackgroundColor(color);
    }

    @Override
    public void setTransplantBackgroud() {
        findViewById(R.id.bd_l_num_pwd_ll_root).setBackgroundDrawable(null);
    }

    /**
     * Applies a font file to the ten digit labels; if loading throws, the current fonts are kept.
     */
    public void setFontStyle(String pathName) {
        Typeface tf;
        try {
            tf = Typeface.createFromFile(pathName);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (numberFonts[0] == null) {
            numberFonts[0] = (TextView) findViewById(R.id.one1);
        }
        if (numberFonts[1] == null) {
            numberFonts[1] = (TextView) findViewById(R.id.tow1);
        }
        if (numberFonts[2] == null) {
            numberFonts[2] = (TextView) findViewById(R.id.three1);
        }
        if (numberFonts[3] == null) {
            numberFonts[3] = (TextView) findViewById(R.id.four1);
        }
        if (numberFonts[4] == null) {
            numberFonts[4] = (TextView) findViewById(R.id.five1);
        }
        if (numberFonts[5] == null) {
            numberFonts[5] = (TextView) findViewById(R.id.six1);
        }
        if (numberFonts[6] == null) {
            numberFonts[6] = (TextView) findViewById(R.id.seven1);
        }
        if (numberFonts[7] == null) {
            numberFonts[7] = (TextView) findViewById(R.id.eight1);
        }
        if (numberFonts[8] == null) {
            numberFonts[8] = (TextView) findViewById(R.id.nine1);
        }
        if (numberFonts[9] == null) {
            numberFonts[9] = (TextView) findViewById(R.id.zero1);
        }

        if (tf != null) {
            for (int i = 0; i < numberFonts.length; i++) {
                numberFonts[i].setTypeface(tf);
            }
        }
    }

    /**
     * Applies the bundled asset font to all ten digit labels; any failure is logged and the
     * default font stays.
     */
    private void initDefaultFonts() {
        try {
            Typeface tf = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/zns_time.ttf");
            TextView text = (TextView) this.findViewById(R.id.zero1);
            text.setTypeface(tf);
            text = (TextView) this.findViewById(R.id.one1);
            text.setTypeface(tf);
            text = (TextView) this.findViewById(R.id.tow1);
            text.setTypeface(tf);
            text = (TextView) this.findViewById(R.id.three1);
            text.setTypeface(tf);
            text = (TextView) this.findViewById(R.id.four1);
            text.setTypeface(tf);
            text = (TextView) this.findViewById(R.id.five1);
            text.setTypeface(tf);
            text = (TextView) this.findViewById(R.id.six1);
            text.setTypeface(tf);
            text = (TextView) this.findViewById(R.id.seven1);
            text.setTypeface(tf);
            text = (TextView) this.findViewById(R.id.eight1);
            text.setTypeface(tf);
            text = (TextView) this.findViewById(R.id.nine1);
            text.setTypeface(tf);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnCreateListener(OnCreateListener listener) {
        mOnCreateListener = listener;
    }

    // 设置动画名称并播放进入动画
    @Override
    public void setViewAnimationId(String animationName) {
        viewAnimationName = animationName;
        PwdViewAnimation.getInstance().startInAnimation(this, animationName);
    }

    /**
     * Chooses a palette colour for the next slot. If all nine are equal, that colour is returned.
     * Otherwise up to ten random draws are made, rejecting any colour already used in the first
     * selectSum slots; after that, any random colour is returned.
     */
    private int nextColor(int[] selectedColors, int selectSum) {
        int color = defalutColors[0];
        boolean isTheSame = true;
        for (int i = 1; i < defalutColors.length; i++) {
            if (defalutColors[i] != color) {
                isTheSame = false;
                break;
            }
            color = defalutColors[i];
        }
        if (isTheSame) {
            return defalutColors[0];
        }
        // 用随机的方式取
        for (int i = 0; i < 10; i++) { // 限制随机次数
            int random = new Random().nextInt(defalutColors.length);
            boolean isRepeat = false;
            for (int j = 0; j < selectedColors.length; j++) {
                if (j >= selectSum) {
                    break;
                }
                if (selectedColors[j] == defalutColors[random]) {
                    isRepeat = true;
                }
            }
            if (!isRepeat) {
                return defalutColors[random];
            }
        }
        return defalutColors[new Random().nextInt(defalutColors.length)];
    }

    /**
     * Reports the outcome of create mode: onCancel when the cancel button is tapped, and onFinish
     * with the confirmed digits.
     */
    public static interface OnCreateListener {

        public void onCancel();

        public void onFinish(String password);
    }

    /**
     * 开启或关闭按钮动画。
     * 
     * @param isEnable 是否启用动画
     */
    public void enablePointAnimation(boolean isEnable) {
        isEnableAnimation = isEnable;
    }

    /**
     * 开启Toast通知。
     * 
     * @param isEnable 是否启用
     */
    public void enableToast(boolean isEnable) {
        isEnableToast = isEnable;
    }
}
