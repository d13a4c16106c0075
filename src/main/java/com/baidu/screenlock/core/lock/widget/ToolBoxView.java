package com.baidu.screenlock.core.lock.widget;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.lock.activity.FlashLightMgr;
import com.baidu.screenlock.core.lock.lockcore.manager.ShortCutApplicationManager;
import com.baidu.screenlock.core.lock.lockcore.manager.ShortCutApplicationManager.ShortCutType;
import com.baidu.screenlock.core.lock.switchproxy.FuelManagerToggleUtil;
import com.nd.hilauncherdev.common.util.ToastUtil;
import com.nd.hilauncherdev.common.util.DeviceUtil;
import com.nd.hilauncherdev.common.util.ThreadUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Serves as the click and checked-change listener for its own children, and tells sources apart by
 * comparing against the stored view fields, so those fields must be assigned before any event can
 * arrive.
 */
public class ToolBoxView extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /** 最低亮度 */
    private final int MIN_BRIGHTNESS = 10;

    /** 开关Airplane Mode */
    ToggleButton                                      mSwitchView_AirPlane;

    /** 亮度调节按钮 */
    ImageView                                         mSwitchView_Brightness_Btn;

    /** 自动调节亮度开关 */
    ToggleButton                                      mSwitchView_Brightness_Auto;

    /** 亮度调节滑动条 */
    SeekBar                                           mBrightnessSeekBar;

    /** 开关网络 */
    ToggleButton                                      mSwitchView_NetWork;

    /** 开关铃声 */
    ToggleButton                                      mSwitchView_Ring;

    /** 震动 */
    ToggleButton                                      mSwitchView_Vibrate;

    /** wifi */
    ToggleButton                                      mSwitchView_WIFI;

    /******************** ShortCut *********************/
    View                                              mToolTopLayout;

    /**
     * Close button: clicking it or mToolTopLayout calls closeToolbox, and onOpen/onClose swap its
     * arrow image.
     */
    ImageView                                         mToolTop;
    ImageView                                         mShortCut_Flashlight;
    ImageView                                         mShortCut_Calculator;
    ImageView                                         mShortCut_Alarm;
    ImageView                                         mShortCut_Settings;

    /**
     * Brightness is written on every progress change and again when tracking stops, so dragging
     * updates the system setting continuously, not only on release. Programmatic setProgress
     * calls, such as the one in changeBrightness, also pass through here.
     */
    private SeekBar.OnSeekBarChangeListener           mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
                                                                                 @Override
                                                                                 public void onStopTrackingTouch(
                                                                                         SeekBar seekBar) {
                                                                                     setBrightness(seekBar
                                                                                             .getProgress());
                                                                                 }

                                                                                 @Override
                                                                                 public void onStartTrackingTouch(
                                                                                         SeekBar seekBar) {
                                                                                 }

                                                                                 @Override
                                                                                 public void onProgressChanged(
                                                                                         SeekBar seekBar,
                                                                                         int progress,
                                                                                         boolean Fromuser) {
                                                                                     seekBar.setProgress(progress);
                                                                                     setBrightness(seekBar
                                                                                             .getProgress());
                                                                                 }
                                                                             };

    /**
     * Optional host hook. Every use is null-checked; without it shortcuts start directly and close
     * or media actions do nothing.
     */
    ToolBoxCallBack                                   mToolBoxCallBack;

    /**
     * Hooks the hosting screen implements: closing the panel, the media controls, and deciding
     * whether a shortcut app may start.
     */
    public interface ToolBoxCallBack {
        public void closeToolbox();

        public void play();

        public void pause();

        public void previous();

        public void next();

        public void collect();

        /**
         * Asked before any shortcut other than the flashlight starts. hideToolBox and unlock
         * receive the same value, true only for the settings shortcut; a true return makes
         * ToolBoxView start the app itself.
         */
        public boolean onOpenShortApplication(boolean hideToolBox, boolean unlock, ShortCutType type);
    }

    public ToolBoxView(Context context) {
        this(context, null);
    }

    public ToolBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init must run here so the view fields exist before any listener, touch-listener setter
        // or open/close call uses them.
        init();
    }

    /**************************** Method ************************************/
    private void ShortCutOnClick(View v) {

        boolean hideToolBox = false;
        // A view matching none of the shortcuts keeps NONE and false, and NONE is still passed on
        // to the callback or the manager.
        ShortCutType shortCutType = ShortCutType.NONE;
        if (v == mShortCut_Flashlight) {
            shortCutType = ShortCutType.FLASHLIGHT;
        } else if (v == mShortCut_Calculator) {
            shortCutType = ShortCutType.CACULATOR;
        } else if (v == mShortCut_Alarm) {
            shortCutType = ShortCutType.ALARM;
        } else if (v == mShortCut_Settings) {
            shortCutType = ShortCutType.HOMESETTINGS;
            hideToolBox = true;
        }
        // The flashlight toggles in place without the callback. The event name reflects the state
        // before switching, so turning an open light off records "flashlight-close".
        if (shortCutType == ShortCutType.FLASHLIGHT) {
            String evnetId = "flashlight-open";
            if (FlashLightMgr.getInstance(getContext()).isOpen()) {
                evnetId = "flashlight-close";
            }
            HiAnalytics.instance(getContext()).submitEvent(getContext(), 39900216, evnetId);
            FlashLightMgr.getInstance(getContext()).switchFlashLight();
        } else {
            if (mToolBoxCallBack != null) {
                if (mToolBoxCallBack
                        .onOpenShortApplication(hideToolBox, hideToolBox, shortCutType)) {
                    ShortCutApplicationManager.startShortCutApplication(getContext(), shortCutType,
                            null);
                }
            } else {
                // With no callback the shortcut app starts straight away.
                ShortCutApplicationManager.startShortCutApplication(getContext(), shortCutType,
                        null);
            }
        }
    }

    /**
     * Raises brightness by one fifth of the range per button press. The value is bucketed into
     * fifths of 255 (51 each), moved one bucket up and scaled by 63.75: 100 is bucket 1, giving 2
     * × 63.75 = 127; 200 gives 255; 255 gives 6 × 63.75 = 382, which exceeds 255 and wraps to
     * MIN_BRIGHTNESS. Repeated presses therefore cycle 63, 127, 191, 255, 10.
     */
    private void changeBrightness() {
        ContentResolver contentResolver = getContext().getApplicationContext()
                .getContentResolver();
        int mode = android.provider.Settings.System.getInt(contentResolver,
                android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
                android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        if (android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC == mode) {
            // The mode is written before the auto switch is unchecked, so the listener's call to
            // enableAutoBrightness(false) already finds manual mode and returns early.
            android.provider.Settings.System
                    .putInt(contentResolver,
                            android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
                            android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            mSwitchView_Brightness_Auto.setChecked(false);
        }
        int brightness = android.provider.Settings.System.getInt(contentResolver,
                android.provider.Settings.System.SCREEN_BRIGHTNESS, MIN_BRIGHTNESS);
        int realBrightness = (int) (((int) (brightness / (255 / 5.0)) + 1) * (255 * 0.05) * 5);
        if (realBrightness == 0 || realBrightness > 255) {
            realBrightness = MIN_BRIGHTNESS;
        }
        // Setting the progress triggers the seek-bar listener, and the system write happens there
        // through setBrightness.
        mBrightnessSeekBar.setProgress(realBrightness);
    }

    /**
     * 打开飞行模式
     * 
     * @param enabled
     *            true为打开飞行模式，false为关闭飞行模式
     */
    private boolean enableAirPlane(Context context, boolean enabled) {
        // Stays true when the state already matches or was written directly. It turns false when
        // the user is sent to system settings or told to change it by hand, and onCheckedChanged
        // then unchecks the switch.
        boolean result = true;
        if (statusAirplane(context) != enabled) {
            // 判断当前手机的版本号
            int currentapiVersion = android.os.Build.VERSION.SDK_INT;
            Intent intent = new Intent();

            // The device check takes priority over the API level and opens the general settings
            // screen instead of changing anything.
            if (DeviceUtil.mustOpenSystemSettings()) {
                intent.setAction(android.provider.Settings.ACTION_SETTINGS);
                context.startActivity(intent);
                result = false;
            } else if (currentapiVersion <= 16) {
                if (enabled) {
                    ToastUtil.showToast(context, R.string.open_airplane_mode);
                } else {
                    ToastUtil.showToast(context, R.string.close_airplane_mode);
                }
                Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, enabled ? 1 : 0);
                intent.setAction("android.intent.action.AIRPLANE_MODE");
                intent.putExtra("state", enabled);
                context.sendBroadcast(intent);
            } else {
                // 由于系统限制无法直接打开 ，让用户手动打开
                Toast toast = Toast.makeText(context, "由于系统限制无法直接打开，请手动打开", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                result = false;
            }
        }

        return result;
    }

    /**
     * The mode is read with automatic as the default. SCREEN_BRIGHTNESS_MODE_AUTOMATIC is 1 and
     * MANUAL is 0, so the mask test is true only in automatic mode. Leaving automatic mode
     * refreshes the icon, which initBrightnessDisplay draws only in manual mode.
     */
    private void enableAutoBrightness(Context context, boolean enabled) {
        ContentResolver contentResolver = context.getContentResolver();
        int mode = android.provider.Settings.System.getInt(contentResolver,
                android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
                android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);

        boolean curEnabled = (mode & android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) > 0 ? true : false;
        if (curEnabled == enabled) {
            return;
        }
        android.provider.Settings.System.putInt(contentResolver,
                android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
                enabled ? android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
                        : android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        if (!enabled) {
            initBrightnessDisplay();
        }
    }

    /**
     * 打开网络
     * 
     * @param enabled
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private boolean enableNetWork(final Context context, final boolean enabled) {
        if (enabled) {
            // The toast appears before any check, so it shows even when the state already matches
            // or no SIM is present.
            ToastUtil.showToast(context, R.string.open_mobile_network);
        } else {
            ToastUtil.showToast(context, R.string.close_mobile_network);
        }

        {

            // A matching state returns true and leaves the switch alone. Enabling without a SIM
            // returns false, so onCheckedChanged unchecks the switch, and that calls this method
            // again with false.
            if (statusMobileNetwork(context) == enabled) {
                return true;
            } else if (enabled && !FuelManagerToggleUtil.isSimExisted(context)) {
                ToastUtil.showToast(context, R.string.sim_no_exist);
                return false;
            }

            // On Gingerbread and later the change runs on a ThreadUtil worker. This method returns
            // true before the change is done; a change the system refuses puts the switch back.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                ThreadUtil.execute(new Runnable() {
                    public void run() {
                        if (!setMobileNetworkState(context, enabled)) {
                            // post moves the revert onto the UI thread, where views must be
                            // changed. setChecked(!enabled) fires onCheckedChanged again with the
                            // previous state.
                            post(new Runnable() {
                                public void run() {
                                    mSwitchView_NetWork.setChecked(!enabled);
                                }
                            });
                        }
                    }
                });
            } else {
                // Below Gingerbread the change runs synchronously through ITelephony and reports
                // no outcome, so true is returned either way.
                setMobileNetworkStateInFroyo(context, enabled);
            }
            return true;
        }

    }

    /**
     * 响铃
     * 
     * @param enabled
     */
    private boolean enableRing(Context context, boolean enabled) {
        // Turning ring off picks silent mode, not vibrate. The return value says whether the mode
        // changed; onCheckedChanged ignores it.
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        boolean curEnabled = mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
        if (curEnabled != enabled) {
            if (enabled) {
                ToastUtil.showToast(context, R.string.volime_diabolo);
            } else {
                ToastUtil.showToast(context, R.string.volime_mute);
            }

            mAudioManager.setRingerMode(enabled ? AudioManager.RINGER_MODE_NORMAL
                    : AudioManager.RINGER_MODE_SILENT);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 震动
     */
    private boolean enableVibrate(Context context, boolean enabled) {
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = mAudioManager.getRingerMode();
        int vibrateSetting = mAudioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);

        // Vibration counts as on when the ringer is in vibrate mode or the ringer vibrate setting
        // is on, the same test initSetData uses.
        boolean curEnabled = ringerMode == AudioManager.RINGER_MODE_VIBRATE
                || vibrateSetting == AudioManager.VIBRATE_SETTING_ON;
        if (curEnabled != enabled) {
            if (enabled) {
                ToastUtil.showToast(context, R.string.volime_shake);
            } else {
                ToastUtil.showToast(context, R.string.close_shake);
            }

            // The ringer mode changes only outside normal ring mode, so vibration can be toggled
            // while ringing stays on. From vibrate mode, turning it off gives silent; from silent,
            // turning it on gives vibrate.
            if (ringerMode == AudioManager.RINGER_MODE_VIBRATE
                    || ringerMode == AudioManager.RINGER_MODE_SILENT) {
                mAudioManager.setRingerMode(enabled ? AudioManager.RINGER_MODE_VIBRATE
                        : AudioManager.RINGER_MODE_SILENT);
            }
            int settings = enabled ? AudioManager.VIBRATE_SETTING_ON
                    : AudioManager.VIBRATE_SETTING_OFF;
            // Ringer and notification vibration both get the same setting.
            mAudioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, settings);
            mAudioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, settings);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 开关WIFI
     * 
     * @param enabled
     */
    private void enableWifi(Context context, boolean enabled) {
        // The toast and setWifiEnabled run only when the state differs. The result of
        // setWifiEnabled is not checked, so the switch can disagree with Wi-Fi if the call does
        // not take effect.
        WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (mWifiManager.isWifiEnabled() != enabled) {
            if (enabled) {
                ToastUtil.showToast(context, R.string.open_wifi);
            } else {
                ToastUtil.showToast(context, R.string.close_wifi);
            }
            mWifiManager.setWifiEnabled(enabled);
        }
    }

    /**
     * The order matters: initView finds the child views that initSet then reads and wires up.
     * initData does nothing.
     */
    private void init() {
        initData();
        initView();
        initSet();
    }

    /**
     * 设置系统亮度UI显示
     */
    private void initBrightnessDisplay() {
        ContentResolver contentResolver = getContext().getApplicationContext()
                .getContentResolver();
        int mode = android.provider.Settings.System.getInt(contentResolver,
                android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
                android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        // The icon is redrawn only in manual mode. In automatic mode only the auto switch is
        // checked, and neither branch unchecks it.
        if (android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL == mode) {
            final int nBrightness = android.provider.Settings.System.getInt(contentResolver,
                    android.provider.Settings.System.SCREEN_BRIGHTNESS, MIN_BRIGHTNESS);
            // The bands are 51 wide (255 × 0.2): 0–50 smallest, 51–101 small, 102–152 middle,
            // 153–203 large, 204 and up largest. A brightness of 100 shows the small icon.
            if (nBrightness >= 0 && nBrightness < 255 * 0.2) {
                mSwitchView_Brightness_Btn
                        .setImageResource(R.drawable.switch_brightness_smallest);
            } else if (nBrightness >= 255 * 0.2 && nBrightness < 255 * 0.4) {
                mSwitchView_Brightness_Btn.setImageResource(R.drawable.switch_brightness_small);
            } else if (nBrightness >= 255 * 0.4 && nBrightness < 255 * 0.6) {
                mSwitchView_Brightness_Btn.setImageResource(R.drawable.switch_brightness_middle);
            } else if (nBrightness >= 255 * 0.6 && nBrightness < 255 * 0.8) {
                mSwitchView_Brightness_Btn.setImageResource(R.drawable.switch_brightness_large);
            } else {
                mSwitchView_Brightness_Btn.setImageResource(R.drawable.switch_brightness_largest);
            }
        } else if (android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC == mode) {
            // Once listeners are attached this fires enableAutoBrightness(true), which returns
            // early because the mode is already automatic.
            mSwitchView_Brightness_Auto.setChecked(true);
        }
    }

    /**
     * 初始化亮度调试控件
     */
    private void initBrightnessView() {
        mSwitchView_Brightness_Btn = (ImageView) findViewById(R.id.switch_brightness_btn);
        mSwitchView_Brightness_Auto = (ToggleButton) findViewById(R.id.switch_brightness_auto);
        mBrightnessSeekBar = (SeekBar) findViewById(R.id.switch_brightness_seekbar);
        // A maximum of 255 matches the system brightness range, so progress maps one-to-one onto
        // SCREEN_BRIGHTNESS.
        mBrightnessSeekBar.setMax(255);
        int progress = MIN_BRIGHTNESS;
        // The getInt overload without a default throws when the setting is missing, and progress
        // then stays at MIN_BRIGHTNESS. The seek-bar listener is not attached yet, so this
        // setProgress writes nothing.
        try {
            progress = android.provider.Settings.System.getInt(
                    getContext().getApplicationContext().getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        mBrightnessSeekBar.setProgress(progress);
    }

    private void initData() {
    }

    private void initSet() {
        setClickable(true);
        // initSetData runs before the listeners are attached, so copying the system state into the
        // switches does not call the enable methods.
        initSetData();
        mSwitchView_WIFI.setOnCheckedChangeListener(this);
        mSwitchView_NetWork.setOnCheckedChangeListener(this);
        mSwitchView_Ring.setOnCheckedChangeListener(this);
        mSwitchView_Vibrate.setOnCheckedChangeListener(this);
        mSwitchView_AirPlane.setOnCheckedChangeListener(this);
        mSwitchView_Brightness_Btn.setOnClickListener(this);
        mSwitchView_Brightness_Auto.setOnCheckedChangeListener(this);
        mBrightnessSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        mShortCut_Flashlight.setOnClickListener(this);
        mShortCut_Calculator.setOnClickListener(this);
        mShortCut_Alarm.setOnClickListener(this);
        mShortCut_Settings.setOnClickListener(this);
        // Both the top strip and its button close the toolbox through onClick.
        mToolTopLayout.setOnClickListener(this);
        mToolTop.setOnClickListener(this);
    }

    private void initShortcutView() {
        mShortCut_Flashlight = (ImageView) findViewById(R.id.shortcut_flashlight);
        mShortCut_Calculator = (ImageView) findViewById(R.id.shortcut_calculator);
        mShortCut_Alarm = (ImageView) findViewById(R.id.shortcut_alarm);
        mShortCut_Settings = (ImageView) findViewById(R.id.shortcut_settings);
    }

    private void initSwitchView() {
        mSwitchView_WIFI = (ToggleButton) findViewById(R.id.switch_wifi);
        mSwitchView_NetWork = (ToggleButton) findViewById(R.id.switch_network);
        mSwitchView_Ring = (ToggleButton) findViewById(R.id.switch_ring);
        mSwitchView_Vibrate = (ToggleButton) findViewById(R.id.switch_vibrate);
        mSwitchView_AirPlane = (ToggleButton) findViewById(R.id.switch_airplane);
    }

    /**
     * Wires the media buttons to the callback. Without a callback, clicks only change the play
     * button's label.
     */
    private void initTestView() {
        Button previous = (Button) findViewById(R.id.previous);
        Button play = (Button) findViewById(R.id.play);
        Button next = (Button) findViewById(R.id.next);
        Button collect = (Button) findViewById(R.id.collect);

        previous.setText("上一张");
        play.setText("暂停");
        next.setText("下一张");
        collect.setText("收藏");

        previous.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mToolBoxCallBack != null) {
                    mToolBoxCallBack.previous();
                }

            }
        });

        play.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Button playBlt = (Button) v;

                // The play button's label is its only state. When it shows the label set above,
                // pause() runs and the label changes; any other label runs play() and restores it,
                // so changing either text breaks the toggle.
                if (playBlt.getText().toString().equals("暂停")) {

                    if (mToolBoxCallBack != null) {
                        mToolBoxCallBack.pause();
                    }

                    playBlt.setText("继续");
                } else {
                    if (mToolBoxCallBack != null) {
                        mToolBoxCallBack.play();
                    }

                    playBlt.setText("暂停");
                }

            }
        });

        next.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mToolBoxCallBack != null) {
                    mToolBoxCallBack.next();
                }

            }
        });

        collect.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mToolBoxCallBack != null) {
                    mToolBoxCallBack.collect();
                }

            }
        });
    }

    private void initView() {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        // Inflating with attachToRoot true puts the layout inside this view, which lets the
        // following findViewById calls on this find the children.
        View view = mInflater.inflate(R.layout.layout_toolbox, this, true);
        initSwitchView();
        initBrightnessView();
        initShortcutView();
        mToolTopLayout = findViewById(R.id.toolbox_top_layout);
        mToolTop = (ImageView) findViewById(R.id.toolbox_top_button);
        initTestView();
    }

    /**
     * 调节系统亮度<br>
     * 手动调节亮度时自动切换到手动调节
     * 
     * @param brightness
     * @see android.provider.Settings.System#SCREEN_BRIGHTNESS_MODE_MANUAL
     */
    final void setBrightness(int brightness) {
        // 非手动调节亮度则切换到手动调节亮度
        ContentResolver contentResolver = getContext().getApplicationContext()
                .getContentResolver();
        // Any brightness change switches to manual mode first. The mode is written before the auto
        // switch is unchecked so the re-entered enableAutoBrightness(false) returns early.
        int mode = android.provider.Settings.System.getInt(contentResolver,
                android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
                android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        if (android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC == mode) {
            android.provider.Settings.System
                    .putInt(contentResolver,
                            android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
                            android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            mSwitchView_Brightness_Auto.setChecked(false);
        }
        // 调节系统亮度
        int lightness = brightness < MIN_BRIGHTNESS ? MIN_BRIGHTNESS : brightness;
        // Values below MIN_BRIGHTNESS are raised to it, so progress 4 writes 10. The same clamped
        // value goes to the preference below.
        final boolean succeed = android.provider.Settings.System.putInt(contentResolver,
                android.provider.Settings.System.SCREEN_BRIGHTNESS, lightness);

        // The value is also stored under "brightness" in FuelManagerToggleUtil's preferences,
        // written synchronously with commit.
        SharedPreferences perPreferences = FuelManagerToggleUtil.getSharedPreferences(getContext());
        perPreferences.edit()
                .putInt("brightness", brightness >= MIN_BRIGHTNESS ? brightness : MIN_BRIGHTNESS)
                .commit();

        // Redraws the icon for the new value; in automatic mode this would only re-check the
        // switch, but the mode is manual by now.
        initBrightnessDisplay();
    }

    /**
     * 直接调用系统接口设置移动数据开关
     * 
     * @param context
     * @param enabled
     */
    private static boolean setMobileNetworkStatereflect(Context context, boolean enabled) {
        // Fallback for setMobileNetworkState that calls the public setMobileDataEnabled(boolean)
        // on ConnectivityManager itself. Any Throwable, such as a missing method or a permission
        // error, gives false.
        try {
            ConnectivityManager conMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            Log.e(ToolBoxView.class.getSimpleName(), "setMobileNetworkStatereflect before");
            conMgr.getClass().getMethod("setMobileDataEnabled", boolean.class).invoke(conMgr, enabled);
            Log.e(ToolBoxView.class.getSimpleName(), "setMobileNetworkStatereflect after");
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**************************** Method ************************************/
    public void addBottomPadding(int padding) {
        // Adds to the existing bottom padding instead of replacing it, so repeated calls add up.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom()
                + padding);
    };

    /**
     * Copies each system setting into its switch. If this is called after init, every switch whose
     * state changes fires onCheckedChanged and so its enable method.
     */
    public void initSetData() {
        // 设置显示WIFI状态
        WifiManager mWifiManager = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
        boolean isWifiEnable = mWifiManager.isWifiEnabled();
        mSwitchView_WIFI.setChecked(isWifiEnable);

        // 设置显示网络状态
        boolean isMobileNetworkEnable = true;
        // Without a SIM, data is shown as off whatever the setting says.
        if (!FuelManagerToggleUtil.isSimExisted(getContext())) {
            isMobileNetworkEnable = false;
        } else {
            isMobileNetworkEnable = statusMobileNetwork(getContext());
        }
        mSwitchView_NetWork.setChecked(isMobileNetworkEnable);

        AudioManager mAudioManager = (AudioManager) getContext().getSystemService(
                Context.AUDIO_SERVICE);
        int ringerMode = mAudioManager.getRingerMode();
        boolean isRingRing = ringerMode == AudioManager.RINGER_MODE_NORMAL;
        mSwitchView_Ring.setChecked(isRingRing);

        // 设置显示震动状态
        int vibrateSetting = mAudioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
        boolean isVibrateOn = ringerMode == AudioManager.RINGER_MODE_VIBRATE
                || vibrateSetting == AudioManager.VIBRATE_SETTING_ON;
        mSwitchView_Vibrate.setChecked(isVibrateOn);

        // 判断当前手机的版本号
        boolean isAirPlanEnable = false;
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        Intent intent = new Intent();
        // Airplane state is read only up to API 16; above that the switch is shown as off.
        if (currentapiVersion <= 16) {
            ContentResolver cr = getContext().getContentResolver();
            isAirPlanEnable = statusAirplane(getContext());
        }

        mSwitchView_AirPlane.setChecked(isAirPlanEnable);

        initBrightnessDisplay();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Programmatic setChecked calls also arrive here, which is why the Wi-Fi, ring, vibrate
        // and auto-brightness handlers check the current system state first.
        if (mSwitchView_WIFI == buttonView) {
            enableWifi(getContext(), isChecked);
        } else if (mSwitchView_NetWork == buttonView) {
            boolean ret = enableNetWork(getContext(), isChecked);
            // Only a failed enable is reverted. The revert fires this listener again with false.
            if (!ret && isChecked) {
                mSwitchView_NetWork.setChecked(false);
            }
        } else if (mSwitchView_Ring == buttonView) {
            enableRing(getContext(), isChecked);
        } else if (mSwitchView_Vibrate == buttonView) {
            enableVibrate(getContext(), isChecked);
        } else if (mSwitchView_AirPlane == buttonView) {
            boolean ret = enableAirPlane(getContext(), isChecked);
            if (!ret && isChecked) {
                mSwitchView_AirPlane.setChecked(false);
            }
        } else if (mSwitchView_Brightness_Auto == buttonView) {
            enableAutoBrightness(getContext(), isChecked);
        }
    }

    @Override
    public void onClick(View v) {
        // Views not matched here go to ShortCutOnClick; the only other views registered with this
        // listener are the shortcuts.
        if (v == mSwitchView_Brightness_Btn) {
            changeBrightness();
        } else if (v == mToolTop) {
            if (mToolBoxCallBack != null) {
                mToolBoxCallBack.closeToolbox();
            }
        } else if (v == mToolTopLayout) {
            if (mToolBoxCallBack != null) {
                mToolBoxCallBack.closeToolbox();
            }
        } else {
            ShortCutOnClick(v);
        }

    }

    public void onClose() {
        // Only swaps the arrow image; the host calls this and onOpen as the panel closes or opens.
        mToolTop.setImageResource(R.drawable.ios7_float_view_btn_up);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        // On down, ancestors are asked not to intercept, so a scrolling parent cannot take over a
        // gesture that starts in the toolbox; on up they may intercept again. The LinearLayout
        // result is returned, so children still receive the events.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_UP:
                requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    public void onOpen() {
        mToolTop.setImageResource(R.drawable.ios7_float_view_btn_down);
    }

    /**
     * 利用反射设置移动数据开关，失败时改为直接调用系统接口
     * 
     * @param enabled
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    public boolean setMobileNetworkState(Context context, boolean enabled) {
        // Reaches the service object held in the ConnectivityManager "mService" field and calls
        // its setMobileDataEnabled. Any exception falls back to calling ConnectivityManager
        // directly, and that fallback swallows every Throwable. Returns whether either call went
        // through.
        try {
            ConnectivityManager conMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Class.forName on the runtime class name gives the concrete class, and
            // getDeclaredField finds mService only if that class itself declares it.
            final Field iConnectivityManagerField = Class.forName(conMgr.getClass().getName())
                    .getDeclaredField("mService");
            iConnectivityManagerField.setAccessible(true);
            final Object iConnectivityManager = iConnectivityManagerField.get(conMgr);
            final Class<?> iConnectivityManagerClass = Class.forName(iConnectivityManager
                    .getClass().getName());
            final Method setMobileDataEnabledMethod;
            Log.e(ToolBoxView.class.getSimpleName(), "setMobileNetworkState before");
            // getDeclaredMethod together with setAccessible reaches the method even when it is not
            // public, but only if the service's own class declares it.
            setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod(
                    "setMobileDataEnabled", Boolean.TYPE);
            setMobileDataEnabledMethod.setAccessible(true);
            setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);
            Log.e(ToolBoxView.class.getSimpleName(), "setMobileNetworkState after");
            return true;
        } catch (Exception t) {
            t.printStackTrace();
            return setMobileNetworkStatereflect(context, enabled);
        }
    }

    /**
     * 设置数据网络打开关闭状态
     */
    public void setMobileNetworkStateInFroyo(Context context, boolean enabled) {
        // Gets ITelephony through the non-public getITelephony and calls enableDataConnectivity or
        // disableDataConnectivity on it. Failures are only printed, so the caller gets no outcome.
        TelephonyManager telephonyService = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Method setDataEnabled = telephonyService.getClass().getDeclaredMethod("getITelephony");
            setDataEnabled.setAccessible(true);
            Object iTelephony = setDataEnabled.invoke(telephonyService);
            if (enabled) {
                iTelephony.getClass().getMethod("enableDataConnectivity").invoke(iTelephony);
            } else {
                iTelephony.getClass().getMethod("disableDataConnectivity").invoke(iTelephony);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnTopTouchListener(OnTouchListener listener) {
        // The same listener goes on both the strip and its button, letting the host track drags
        // that start on either one.
        mToolTopLayout.setOnTouchListener(listener);
        mToolTop.setOnTouchListener(listener);
    }

    public void setToolBoxCallBack(ToolBoxCallBack toolBoxCallBack) {
        mToolBoxCallBack = toolBoxCallBack;
    }

    /**
     * The result always comes from Settings.System AIRPLANE_MODE_ON, with a missing value read as
     * 0, meaning off.
     */
    public boolean statusAirplane(Context context) {
        ContentResolver cr = context.getContentResolver();
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentapiVersion > 16) {
        }
        return Settings.System.getInt(cr, Settings.System.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * 获取数据网络打开关闭状态
     * 
     * @param context
     */
    @SuppressWarnings("unchecked")
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public boolean statusMobileNetwork(Context context) {
        // Below Gingerbread this reports whether the mobile network is connected rather than
        // whether data is enabled. Otherwise it calls getMobileDataEnabled through reflection,
        // where null parameter types and null arguments both mean none.
        ConnectivityManager conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Class connectivityManagerClass = null;
        Method getMobileDataEnabledMethod = null;
        boolean isMobileDataEnable = false;
        connectivityManagerClass = conMgr.getClass();
        try {
            Class[] paramTypes = null;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                NetworkInfo networkInfo = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (networkInfo != null
                        && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    isMobileDataEnable = true;
                } else {
                    isMobileDataEnable = false;
                }
            } else {
                getMobileDataEnabledMethod = connectivityManagerClass.getMethod(
                        "getMobileDataEnabled", paramTypes);
                isMobileDataEnable = (Boolean) getMobileDataEnabledMethod.invoke(conMgr, null);
            }
        } catch (Exception e) {
            // If reflection fails the direct call is tried. If that also fails, the result stays
            // false or keeps whatever value was set before the failure.
            e.printStackTrace();
            try {
                return conMgr.getMobileDataEnabled();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return isMobileDataEnable;
    }

}
