/*
 * Builds a tool panel with a row of quick toggles, a brightness slider, shortcut buttons for
 * flashlight, calculator, alarm and settings, and a collapse button. Shortcut clicks go through
 * ToolBoxCallBack, which may veto the launch, and the collapse button asks the callback to close
 * the panel. The slider changes the hosting Activity's window brightness while dragged. On release
 * it writes the system brightness and a copy in shared preferences, both kept at MIN_BRIGHTNESS or
 * above. dispatchTouchEvent claims every gesture so parents do not intercept it.
 */
package com.baidu.screenlock.core.lock.widget;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.baidu.screenlock.adaptation.util.AdaptationPackageUtil;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.lock.lockcore.manager.ShortCutApplicationManager;
import com.baidu.screenlock.core.lock.lockcore.manager.ShortCutApplicationManager.ShortCutType;
import com.baidu.screenlock.core.lock.switchproxy.FuelManagerToggleUtil;
import com.baidu.screenlock.core.lock.switchproxy.SwitchLinearLayout;

public class Ios8ToolBoxView extends LinearLayout {

    Context context;
    // 电筒
    ImageView flashlightBtn;
    // 计算器
    ImageView calculatorBtn;
    // 闹钟
    ImageView alarmBtn;
    // 快捷设置
    ImageView settingBtn;
    // 收起按钮
    private ImageView ios7FloatViewBtn;

    // 设置布局
    private LinearLayout lockswitch;
    private LinearLayout layoutTitle;
    // 设置亮度条
    private SeekBar mBrightnessSeekBar;
    /**
     * Lowest brightness written or applied, on the same 0 to 255 scale as the slider's max.
     */
    private final int MIN_BRIGHTNESS = 10; // 最小亮度

    /**
     * Holds the flag of the last shortcut clicked; set in MyOnClickListener.
     */
    String UnlockOpenIntent = "";

    /**
     * 设置回调
     * 
     * @param toolBoxCallBack
     */
    public void setToolBoxCallBack(ToolBoxCallBack toolBoxCallBack) {
        this.toolBoxCallBack = toolBoxCallBack;
    }

    ToolBoxCallBack toolBoxCallBack;

    public interface ToolBoxCallBack {
        /**
         * Returns true to let the shortcut start; isDismiss and isSlide are both true only for the
         * settings button.
         */
        boolean onOpenShortApplication(boolean isDismiss, boolean isSlide, ShortCutType type);

        void closeToolbox();
    }

    public Ios8ToolBoxView(Context context) {
        this(context, null);
    }

    public Ios8ToolBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.ios7_float_view, this, true);
        initView();
    }

    private void initView() {
        layoutTitle = (LinearLayout) findViewById(R.id.ios7_float_view_ll_btn);

        // Makes the panel's own background partly transparent, if it has one.
        Drawable dRoot = getBackground();
        if (dRoot != null) {
            dRoot.setAlpha(0xa0);
        }

        lockswitch = (LinearLayout) findViewById(R.id.ios7_float_view_switch);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // The quick-toggle row is created in code and fills the switch container.
        lockswitch.addView(new SwitchLinearLayout(context), params);

        mBrightnessSeekBar = (SeekBar) findViewById(R.id.zns_brightness_seekbar);
        mBrightnessSeekBar.setMax(255);
        // Kept at MIN_BRIGHTNESS when the system has no brightness setting.
        int brightness = MIN_BRIGHTNESS;
        try {
            brightness = Settings.System.getInt(context.getApplicationContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        mBrightnessSeekBar.setProgress(brightness);
        mBrightnessSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);

        flashlightBtn = (ImageView) findViewById(R.id.lock_icon_flashlight_btn);
        calculatorBtn = (ImageView) findViewById(R.id.lock_icon_calculator_btn);
        alarmBtn = (ImageView) findViewById(R.id.lock_icon_alarm_btn);
        settingBtn = (ImageView) findViewById(R.id.lock_icon_setting_btn);
        ios7FloatViewBtn = (ImageView) findViewById(R.id.ios7_float_view_btn);

        ios7FloatViewBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (toolBoxCallBack != null) {
                    toolBoxCallBack.closeToolbox();
                }
            }
        });

        flashlightBtn.setOnClickListener(new MyOnClickListener("flashlight"));

        calculatorBtn.setOnClickListener(new MyOnClickListener("calculator"));

        alarmBtn.setOnClickListener(new MyOnClickListener("alarm"));

        settingBtn.setOnClickListener(new MyOnClickListener("setting"));
    }

    /**
     * Picks the shortcut type by the identity of the clicked view, not by flag; a view matching
     * none of the four buttons yields ShortCutType.NONE.
     */
    class MyOnClickListener implements OnClickListener {
        private String flag;

        public MyOnClickListener(String flag) {
            this.flag = flag;
        }

        @Override
        public void onClick(View v) {
            UnlockOpenIntent = flag;
            ShortCutType type = ShortCutType.NONE;
            boolean isSet = false;
            if (v == flashlightBtn) {
                type = ShortCutType.FLASHLIGHT;
            } else if (v == calculatorBtn) {
                type = ShortCutType.CACULATOR;
            } else if (v == alarmBtn) {
                type = ShortCutType.ALARM;
            } else if (v == settingBtn) {
                type = ShortCutType.HOMESETTINGS;
                isSet = true;
            }

            if (toolBoxCallBack != null) {
                // The settings button passes true for both flags and the others pass false; a
                // false return skips the launch, while with no callback the shortcut always
                // starts.
                if (toolBoxCallBack.onOpenShortApplication(isSet,isSet, type)) {
                    // 启动页面
                    ShortCutApplicationManager.startShortCutApplication(getContext(), type, null);
                }
            } else {
                // 启动页面
                ShortCutApplicationManager.startShortCutApplication(getContext(), type, null);
            }
        }
    }

    private void makeToast(String flag) {
        // Only the calculator flag has a message; any other non-empty flag shows nothing.
        if (flag != null && !flag.equals("")) {
            Toast toast = null;

            if ("calculator".equals(flag)) {
                toast = Toast.makeText(getContext(), "没有找到计算器！", Toast.LENGTH_SHORT);
            }

            if (toast != null) {
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    /**
     * 添加底部留边
     *
     * @param space
     */
    public void addBottomPadding(int space) {
        // Adds to the current bottom padding, so calls accumulate: two calls with 20 add 40.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + space);
    }

    /**
     * Paired by index with calcClassS; both arrays must keep the same length and order.
     */
    private final String[] calcPkgS = new String[] { "com.asus.calculator", "com.meizu.flyme.calculator",
            "com.htc.calculator", "com.android.bbkcalculator", "com.android.calculator2",
            "com.sec.android.app.calculator", "com.sec.android.app.popupcalculator", };

    private final String[] calcClassS = new String[] { "com.asus.calculator.Calculator",
            "com.meizu.flyme.calculator.Calculator", "com.htc.calculator.Calculator",
            "com.android.bbkcalculator.Calculator", "com.android.calculator2.Calculator",
            "com.sec.android.app.calculator.Calculator",
            "com.sec.android.app.popupcalculator.Calculator", };

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Children get the event first; the return below is true whatever they did, so this view
        // keeps receiving the whole gesture.
        super.dispatchTouchEvent(event);

        int action = event.getAction();
        switch (action) {
            // On down, parents are asked not to intercept until the up event lifts the request.
            case MotionEvent.ACTION_DOWN: {
                // 消费此事件，不传递给手势锁向上传递
                requestDisallowInterceptTouchEvent(true);
                break;
            }
            case MotionEvent.ACTION_UP: {
                requestDisallowInterceptTouchEvent(false);
            }
            default:
                break;
        }
        return true;
    }

    private void setCalculatorIntent(Intent intent) {
        if (intent != null) {
            // Starts from the stock calculator, then every enabled package in the list overrides
            // it, so the last enabled one wins; e.g. with both com.sec.android entries enabled,
            // the popupcalculator class is chosen.
            intent.setClassName("com.android.calculator2", "com.android.calculator2.Calculator");

            for (int i = 0; i < calcPkgS.length; ++i) {
                if (AdaptationPackageUtil.isApplicationEnable(context, calcPkgS[i])) {
                    intent.setClassName(calcPkgS[i], calcClassS[i]);
                }
            }
        }
    }

    public void setIos7FloatViewBtn(boolean isOpen) {
        if (isOpen) {
            // The up arrow is shown while the panel is open, the down arrow while it is closed.
            ios7FloatViewBtn.setImageResource(R.drawable.ios7_float_view_btn_up);
        } else {
            ios7FloatViewBtn.setImageResource(R.drawable.ios7_float_view_btn_down);
        }
    }

    /**
     * 设置top监听事件
     */
    public void setOnTitleLayoutOnTouchListener(View.OnTouchListener l) {
        layoutTitle.setOnTouchListener(l);
    }


    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            // Runs once when the drag ends, so system settings are written once per gesture rather
            // than once per progress step.
            ContentResolver cr = context.getApplicationContext().getContentResolver();
            // 判断是否启动了自动亮度模式
            int mode = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            // A missing mode setting defaults to automatic here, so it is also switched to manual
            // before the level is written.
            if (Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC == mode) {
                // 关闭自动亮度模式,设置系统为手动调节模式
                Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }
            Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS,
                    seekBar.getProgress() < MIN_BRIGHTNESS ? MIN_BRIGHTNESS : seekBar.getProgress());

            // The same clamped value is stored under the key brightness; e.g. a progress of 4 is
            // stored as 10.
            FuelManagerToggleUtil.getSharedPreferences(getContext()).edit()
                    .putInt("brightness", seekBar.getProgress() < MIN_BRIGHTNESS ? MIN_BRIGHTNESS : seekBar.getProgress()).commit();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            seekBar.setProgress(progress);

            // Only an Activity context has a window to adjust; otherwise dragging changes nothing
            // until release.
            if (context instanceof Activity) {
                // 根据滑块的位置改变窗口亮度值
                WindowManager.LayoutParams mParams = ((Activity) context).getWindow().getAttributes();
                if (progress < MIN_BRIGHTNESS) {
                    progress = MIN_BRIGHTNESS;
                }
                if (progress >= 0 && progress <= 255) {
                    // Integer division truncates before scaling: progress 128 gives 12800/255 =
                    // 50, so 0.50; progress 4 is first raised to 10, giving 1000/255 = 3, so 0.03.
                    mParams.screenBrightness = (progress * 100 / 255) / (float) 100;
                }
                ((Activity) context).getWindow().setAttributes(mParams);
            }
        }
    };

}
