/*
 * Runs the full-screen lock screen. onCreate picks an unlock widget from the current theme type
 * and wires up battery, time and ringer broadcasts, call-log and SMS observers, a text or gesture
 * password panel and an optional music panel; onResume and onPause register and release the parts
 * that only live while the screen is shown. The chosen BaseLockerLayout reports user gestures back
 * through onStartMoving, onVibrate and onSelected, where index 0 resets the widget, 1 to 3 launch
 * the three entries of actionList, and 4 unlocks. When a lock password is configured, unlock and
 * most shortcuts are stored on the password panel as a pending Runnable instead of running at
 * once. finishLock plays the unlock sound when allowed, deactivates SystemKeyReceiver and closes
 * the activity. A repeating Timer, handler messages and posted runnables keep the clock, animation
 * and missed-call and SMS badges current.
 */
package cn.com.nd.screenlock;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.nd.screenlock.core.LockerFloatViewHandler;
import cn.com.nd.locker.core.customview.BaseLockerLayout;
import cn.com.nd.locker.core.customview.LockerAnimListener;
import cn.com.nd.locker.core.customview.LockerSliderLayout;
import cn.com.nd.locker.feedback.DeviceUtils;
import cn.com.nd.s.feedback.FeedbackLog;
import cn.com.nd.locker.feedback.ResourceSelector;
import cn.com.nd.s.music.MusicPlayView;
import cn.com.nd.s.music.MusicPlayerHelper;
import cn.com.nd.s.pwd.GesturePasswordPanel;
import cn.com.nd.s.pwd.PasswordPanel;
import cn.com.nd.screenlock.shortcut.ShortcutItem;
import cn.com.nd.screenlock.shortcut.ShortcutManager;
import cn.com.nd.s.ui.MissMessage;
import cn.com.nd.s.ui.ScrollLayout;
import cn.com.nd.locker.widget.AdvancedSetupLayout;
import cn.com.nd.locker.widget.BatteryLockLayout;
import cn.com.nd.locker.widget.CarLockerLayout;
import cn.com.nd.locker.widget.DateLayout;
import cn.com.nd.locker.widget.ElectricLockerLayout;
import cn.com.nd.locker.widget.ElectricalView;
import cn.com.nd.locker.widget.LockerLayout;
import cn.com.nd.locker.widget.LockerLayout2;
import cn.com.nd.locker.widget.LockerLayout3;
import cn.com.nd.locker.widget.LockerLayout4;
import cn.com.nd.locker.widget.ShortcutLayout;
import cn.com.nd.locker.widget.SlideButtonsLayout;
import cn.com.nd.locker.widget.SliderLockerLayout;
import cn.com.nd.locker.widget.SwipeUnlockLayout;

import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.lock.lockcore.manager.ConfigHelper;
import com.baidu.screenlock.core.lock.lockcore.manager.LockConstants;
import com.baidu.screenlock.core.lock.lockcore.manager.SystemKeyReceiver;
import com.baidu.screenlock.core.lock.lockview.CallAndSmsHelper;
import com.baidu.screenlock.core.lock.lockview.SMS;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.core.lock.switchproxy.FuelManagerToggleUtil;
import com.baidu.screenlock.lockcore.activity.mini.LockMiniUtil;
import com.baidu.screenlock.lockcore.manager.LockSoundManager;
import com.baidu.screenlock.plugin.onekeylock.OneKeyLockSettingUtil;
import com.baidu.screenlock.util.LockUtil;
import com.nd.hilauncherdev.common.util.ThreadUtil;

import java.util.ArrayList;
import java.util.Timer;

/**
 * @Description:主锁屏类
 */
public class ScreenLockActivity extends AbsActivity implements SurfaceHolder.Callback, View.OnClickListener, LockerAnimListener {

    static String TAG = "ScreenLockActivity";

    /**
     * Static, so it keeps the value from the most recently created instance; onCreate sets it to
     * the right edge of DeviceUtils.getScreenRect.
     */
    static int screenWidth = 0;
    int touchStartX = 0;
    int touchStartY = 0;
    int touchEndX = 0;
    int touchEndY = 0;
    /**
     * Built once in onCreate and reused by every onResume to register screenReceiver again,
     * because onPause unregisters it.
     */
    private IntentFilter screenFilter;

    /**
     * Created lazily by setShieldView and set back to null when removed, so each resume attaches a
     * fresh view.
     */
    private View shieldView; // 覆盖状态栏区域的透明view
    private WindowManager windowManager;
    /**
     * Built on the first add and then reused for every later add.
     */
    private WindowManager.LayoutParams shieldParams;// 覆盖view的params
    /**
     * Holds ShortcutItem entries, read by index 0, 1 and 2, so every widget type except the iphone
     * type needs at least three entries here.
     */
    private ArrayList actionList;// 快捷图标列表
    private ResourceSelector themeHelper;
    /**
     * Created on the first onResume and kept; it shows its compat view on resume and hides it on
     * pause.
     */
    public LockerFloatViewHandler sensorHelper;
    /**
     * Stays null unless initMusicView runs, which is why onDestroy checks it before releasing.
     */
    MusicPlayView musicView;
    /**
     * Container for lockerLayout; updateLockerLayout resizes it for some widget types and swaps
     * the child widget.
     */
    private ViewGroup rootLayout;
    /**
     * Repeat period in milliseconds for ThemeAnimTask once startTimer has waited its initial
     * delay.
     */
    private final int timerPeriod = 3000;
    private Timer timer = null;
    /**
     * Created in onCreate as a gesture or a text panel depending on the lock safe type; onKeyDown,
     * onPause and handleShortcut call it without a null check, so they rely on onCreate having
     * run.
     */
    PasswordPanel passwordView = null;// 密码view

    /**
     * The theme type strings below are matched against the theme's "theme_type" string in
     * resolveLockerType to choose a LOCK_SCREEN_TYPE constant.
     */
    private final String lockTypeFourDirectionWithBg = "four_direction_with_bg";
    private final String lockTypeDragUpDown = "drag_up_and_down";
    private final String lockTypeFlexLine = "flex_line";
    private final String lockTypeLineChooser = "line_chooser";
    private final String lockTypeHorizontal = "horizontal";
    private final String lockTypeThreeDown = "three_down";
    private final String lockTypeLeftPull = "left_pull";
    private final String lockTypeIphone = "iphone";
    private final String lockTypeTwoDown = "two_down";
    private final String lockTypeWp = "wp";
    private final String lockTypeThreeSection="three_section";// 滑动栏

    /**
     * The widget currently attached to rootLayout; updateLockerLayout replaces it and many
     * lifecycle, key and touch paths call into it.
     */
    BaseLockerLayout lockerLayout = null;
    /**
     * Registered in onResume and unregistered in onPause, so it only receives broadcasts while the
     * activity is in the foreground.
     */
    private BatteryStatusReceiver screenReceiver = null;
    DateLayout dateLayout = null;// 日期时间显示view
    ElectricalView electricalView = null;// 电量symbol
    TextView batteryText = null;
    ImageView batteryIcon = null;
    MissMessage missCallView = null;// 未接电话
    MissMessage missSmsView = null;// 未接短信

    boolean visible = true;
    /**
     * Filled by resolveLockerType as a side effect, even when that method returns early for an
     * sdcard skin.
     */
    private String lockerThemeType = null;// theme type
    /**
     * Value of ConfigHelper.SKIN_USED seen at the last layout build; onResume compares it with the
     * stored value to decide whether the widget must be rebuilt, and the unlock analytics label
     * includes it.
     */
    private String skinUsed = null;
    float lastTouchDensity = 0.0F;
    int missIconSize = 0;// 未接消息图标尺寸
    /**
     * Holds one of the ConfigHelper.LOCK_SCREEN_TYPE constants from resolveLockerType; onSelected,
     * refreshLocker, onResume and onTouchEvent branch on it.
     */
    int lockerType = 0;// 锁屏图标模式
    /**
     * Both observers are registered once in onCreate, guarded by a null check, and unregistered in
     * onDestroy.
     */
    private LockSettingsObserver callObserver = null;// 未接电话监听
    private LockSettingsObserver smsObserver = null;// 未接短信监听
    boolean volumeUpPressed = false;
    private boolean backPressed = false;
    private ViewGroup contentGroup = null;

    private final int tapCountA = 4;
    private final int tapCountB = 7;

    /**
     * Passed to StatusBarHelper.adjust by initLockView.
     */
    private View statusBarView = null;// 顶部状态栏
    /**
     * Assigned in onCreate before the password panel is chosen; hasLockPassword reads it without a
     * null check, so it must not run before onCreate.
     */
    private SettingsConfig settingsConfig = null;// 配置信息
    /**
     * ScreenLockHandler receives this activity; sendDelayedMessage queues message 4 on it and
     * postRefresh posts ClockUpdateTask to it.
     */
    Handler handler = new ScreenLockHandler(this);// 处理器
    String lockTimeText = "";
    /**
     * Read from the "isPreview" intent extra; when true, releasing volume-up or back calls
     * finishLock.
     */
    private boolean isPreview = false;
    /**
     * Registered at the end of onCreate for the two close-lock broadcasts and unregistered in
     * onDestroy.
     */
    private LockCloseReceiver closeReceiver = null;// 锁屏关闭广播

    /**
     * -1 状态未初始化 0 没有获得超级权限 1 获得了管理员权限
     */
    public int adminState = -1;
    private final String stateOff = "0";
    private final String stateOn = "1";
    private String currentState = stateOff;// 当前状态

    /**
     * Both flags are set on key-down and cleared on the key-up of either key; finishing on the
     * force-unlock chord needs both to be true at that moment.
     */
    boolean keyUpPressed = false;
    boolean keyBackPressed = false;
    private boolean forceFlag = false;

    /**
     * Filled by updateMissedCounts and compared with the stored ignore date to tell whether the
     * user dismissed this same latest item.
     */
    String lastMissCallDate = null;// 最后一次未接电话日期
    String lastMissSmsDate = null;// 最后一次未接短信日期

    /**
     * When true, hasLockPassword reports a password without reading the settings.
     */
    private boolean passwordChecked = false;
    /**
     * Passed to updateChargingState and lockerLayout.onLockChanged whenever the widget is reset or
     * snapped back.
     */
    boolean unlockFlag = false;
    private boolean isCharging = false;// 是否在充电
    Camera camera = null;
    /**
     * One listener instance shared by the missed-call and missed-SMS badges.
     */
    View.OnTouchListener touchListener = new SlideDismissTouchListener(this);

    /**
     * 刷新未接短信和电话的显示
     *
     * @param count 未接电话数
     * @param smsCount 未接短信数
     */
    void updateMissedCounts(int count, int smsCount) {
        // A badge is hidden when its count is zero or less, and is also not shown when the user
        // dismissed the same latest item; the ignore flag plus a stored date mark that dismissal.
        boolean isShowCall = true;
        lastMissCallDate = CallAndSmsHelper.getInstance(getApplicationContext()).getLastMissCallDate();
        // Example: ignore flag set, stored date D1, latest missed call D1, so the badge stays
        // hidden; a new call makes the latest date D2, so both ignore keys are removed and the
        // badge shows the count again.
        if (count > 0) {
            if (SettingsConfig.getInstance(this).loadBooleanKey(ConfigHelper.KEY_IGNORE_MISS_CALL, false)) {
                String date = SettingsConfig.getInstance(this).loadKey(ConfigHelper.KEY_IGNORE_MISS_CALL_DATE);
                // A stored date that differs from the latest one means a newer missed call arrived
                // after the dismissal, so the dismissal is cleared.
                if (date != null && !date.equals(lastMissCallDate)) {
                    SettingsConfig.getInstance(this).removeKey(ConfigHelper.KEY_IGNORE_MISS_CALL);
                    SettingsConfig.getInstance(this).removeKey(ConfigHelper.KEY_IGNORE_MISS_CALL_DATE);
                    isShowCall = true;
                } else if (date != null && date.equals(lastMissCallDate)) {
                    isShowCall = false;
                } else {
                    // Ignore flag set but no stored date: the badge is shown.
                    isShowCall = true;
                }
            }

            // When isShowCall is false the visibility is left as it was, so a badge that was
            // already visible is not hidden here.
            if (isShowCall) {
                missCallView.setVisibility(View.VISIBLE);
                missCallView.label.setText(String.valueOf(count));
            }
        } else {
            missCallView.setVisibility(View.GONE);
        }

        lastMissSmsDate = CallAndSmsHelper.getInstance(getApplicationContext()).getLastMissSmsDate();
        boolean isShowSms = true;
        // Same rule as for calls; with the ignore flag set and no stored date, isShowSms keeps its
        // initial true.
        if (smsCount > 0) {
            if (SettingsConfig.getInstance(this).loadBooleanKey(ConfigHelper.KEY_IGNORE_MISS_SMS, false)) {
                String date = SettingsConfig.getInstance(this).loadKey(ConfigHelper.KEY_IGNORE_MISS_SMS_DATE);

                if (date != null && !date.equals(lastMissSmsDate)) {
                    SettingsConfig.getInstance(this).removeKey(ConfigHelper.KEY_IGNORE_MISS_SMS);
                    SettingsConfig.getInstance(this).removeKey(ConfigHelper.KEY_IGNORE_MISS_SMS_DATE);
                    isShowSms = true;
                } else if (date != null && date.equals(lastMissSmsDate)) {
                    isShowSms = false;
                }
            }

            if (isShowSms) {
                missSmsView.setVisibility(View.VISIBLE);
                missSmsView.label.setText(String.valueOf(smsCount));
            }
        } else {
            missSmsView.setVisibility(View.GONE);
        }
    }

    /**
     * Queues an empty message 4 on handler after time milliseconds; onResume uses 3000 for four
     * widget types and onTouchEvent uses 0 on touch-up.
     */
    private void sendDelayedMessage(long time) {
        handler.sendEmptyMessageDelayed(4, time);
    }

    /**
     * Passes a null class name, and isAllowedComponent returns true whenever the class name is
     * null, so the result is true for any package.
     */
    private boolean shouldLaunch(String packageName) {
        return isAllowedComponent(packageName, null);
    }

    /**
     * Returns false only when the package is "cn.com.nd.s" and the class is
     * "cn.com.nd.s.OneKeyLockActivity"; any null or other value gives true.
     */
    private boolean isAllowedComponent(String packageName, String clsName) {
        return !(packageName != null && "cn.com.nd.s".equals(packageName) && clsName != null && "cn.com.nd.s.OneKeyLockActivity".equals(clsName));
    }

    /**
     * 启动定时器
     */
    private void startTimer(long delay) {
        // Any running timer is cancelled before the field is replaced.
        cancelTimer();
        // The new Timer runs ThemeAnimTask first after delay milliseconds and then every
        // timerPeriod; onResume passes 1200 and a widget reset passes 0.
        timer = new Timer();
        timer.schedule(new ThemeAnimTask(this), delay, timerPeriod);
    }

    /**
     * type is the shortcut's package name or one of the keywords "dial", "sms" and "camera"; each
     * case builds a Runnable that either waits on the password panel as its pending action or runs
     * at once when no password is set. An empty type does nothing, and any exception, including a
     * null type, is logged and swallowed so the lock screen stays up.
     */
    private void handleShortcut(String type, String clsName) {
        try {
            if (type.equals("dial")) {
                Runnable tmp = new DialPhoneRunnable(this);
                if (hasLockPassword()) {
                    passwordView.setPendingAction(tmp);
                } else {
                    tmp.run();
                }
            } else if (type.equals("sms")) {
                Runnable tmp = new SmsLaunchRunnable(this);
                if (hasLockPassword()) {
                    passwordView.setPendingAction(tmp);
                } else {
                    tmp.run();
                }
            } else if (type.equals("camera")) {
                Runnable tmp = new CameraLaunchRunnable(this);
                if (hasLockPassword()) {
                    passwordView.setPendingAction(tmp);
                } else {
                    tmp.run();
                }
            } else if (type.length() > 0) {
                // For ordinary apps the launch waits for the password only if isAllowedComponent
                // also agrees; the one-key-lock activity runs at once even with a password set.
                HiAnalytics.instance(activity).submitEvent(activity, 14020202, "other");
                AppLaunchTask tmp = new AppLaunchTask(this, type, clsName);
                if (hasLockPassword() && isAllowedComponent(type, clsName)) {
                    passwordView.setPendingAction(tmp);
                } else {
                    tmp.run();
                }
            }

        } catch (Exception ex) {
            Log.e(TAG, ex.toString());
        }
    }

    /**
     * 根据是否充电修改锁屏状态
     *
     * @param charging 是否在充电
     */
    void updateChargingState(boolean charging) {
        // Called with false from onStartMoving and onPause, and with unlockFlag when the widget is
        // reset through onSelected(0).
        isCharging = charging;
        // When charging, the themed "locker_electrical_bg" is applied to the electricGround view
        // before the widget is sent animation message 0; otherwise message 255 is sent.
        if (charging) {
            ImageView batteryGroundView = (ImageView) findViewById(R.id.electricGround);
            Drawable drawable = getThemeHelper().getDrawable("locker_electrical_bg");
            batteryGroundView.setBackgroundDrawable(drawable);
            lockerLayout.sendAnimationMessage(0);
        } else {
            lockerLayout.sendAnimationMessage(255);
        }
        // The battery drawing is invalidated and shown only while charging, and the status icon
        // switches between "icon_battery_charging" and "icon_battery".
        electricalView.invalidate();
        electricalView.setVisibility(charging ? View.VISIBLE : View.INVISIBLE);

        // batteryIcon is first looked up in updateBatteryView, which runs in onResume, so this
        // method relies on onResume having run once.
        String imageName = charging ? "icon_battery_charging" : "icon_battery";
        Drawable drawable = getThemeHelper().getDrawable(imageName);
        batteryIcon.setImageDrawable(drawable);
    }

    /**
     * 设置电量
     *
     * @param level 电量百分比
     */
    final void setBatteryLevel(int level) {
        // Example: level 57 sets the drawing to 57 and the text to "57%".
        electricalView.setPercent(level);
        batteryText.setText(new StringBuilder(String.valueOf(level)).append("%").toString());
    }

    /**
     * 获取{@link ResourceSelector}
     */
    final ResourceSelector getThemeHelper() {
        // The first call caches the ResourceSelector instance so later calls reuse it.
        if (themeHelper == null) {
            themeHelper = ResourceSelector.getInstance(activity);
        }
        return themeHelper;
    }

    /**
     * Rebuilds the unlock widget: resolves the type, sizes rootLayout for three of the types,
     * removes any previous widget, creates and sets up the new one from theme drawables and the
     * first three shortcut icons, then attaches it with this activity as its listener. Called from
     * onCreate and again from onResume when the skin changed, so it must cope with an existing
     * lockerLayout.
     */
    private void updateLockerLayout() {
        lockerType = resolveLockerType();
        if (lockerType == ConfigHelper.LOCK_SCREEN_TYPE_FOUR_DIRECTION) {
            int height = getWindowManager().getDefaultDisplay().getHeight();
            int width = getWindowManager().getDefaultDisplay().getWidth();

            // The root is a square whose side is 60% of the screen height capped at the width;
            // example: 800 by 480 gives 480 by 480, and 1280 by 720 gives min(768, 720) = 720. The
            // top margin is 10 scaled pixels, so 20 px at a scaledDensity of 2.
            int heightP = (int) (height * 0.6); // 四个锁屏图片占60%
            int widthP = heightP <= width ? heightP : width;

            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int top = (int) (10 * metrics.scaledDensity);

            LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(widthP, widthP);
            rootParams.setMargins(0, top, 0, 0);
            rootLayout.setLayoutParams(rootParams);
        } else if (lockerType == ConfigHelper.LOCK_SCREEN_TYPE_FOUR_DIRECTION_WITH_BG) {
            Rect dm = DeviceUtils.getScreenRect(this);
            int heightP = (int) (dm.bottom * 0.6);
            int widthP = heightP <= dm.right ? heightP : dm.right;

            // The side computed above is replaced by the intrinsic width of the themed "locker_bg"
            // drawable, so the square matches that image.
            widthP = getThemeHelper().getDrawable("locker_bg").getIntrinsicWidth();
            DisplayMetrics metrics = getResources().getDisplayMetrics();

            int top = (int) (10 * metrics.scaledDensity);
            LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(widthP, widthP);
            rootParams.setMargins(0, top, 0, 0);
            rootLayout.setLayoutParams(rootParams);
        } else if (lockerType == ConfigHelper.LOCK_SCREEN_TYPE_THREE_SECTION) {
            int height = getWindowManager().getDefaultDisplay().getHeight();
            int width = getWindowManager().getDefaultDisplay().getWidth();

            int heightP = (int) (height * 0.6);
            int widthP = heightP <= width ? heightP : width;
            widthP = getThemeHelper().getDrawable("locker_bg").getIntrinsicWidth();

            LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, widthP);
            rootLayout.setLayoutParams(rootParams);
        }

        // Removing the old widget first keeps a rebuild after a skin change from stacking two
        // widgets in rootLayout.
        if (lockerLayout != null) {
            rootLayout.removeView(lockerLayout);
        }

        if (lockerType == ConfigHelper.LOCK_SCREEN_TYPE_FOUR_DIRECTION_WITH_BG) {
            lockerLayout = new LockerLayout3(this);
            // setup receives thirteen drawables and an int in this order: the theme's "locker",
            // four normal and four selected backgrounds, three shortcut icons, the unlock hint and
            // its intrinsic width.
            lockerLayout.setup(getThemeHelper().getDrawable("locker"),

                    getThemeHelper().getDrawable("lock_normal_bg"), getThemeHelper().getDrawable("lock_normal_bg"),
                    getThemeHelper().getDrawable("lock_normal_bg"), getThemeHelper().getDrawable("lock_normal_bg"),

                    getThemeHelper().getDrawable("lock_select_bg"), getThemeHelper().getDrawable("lock_select_bg"),
                    getThemeHelper().getDrawable("lock_select_bg"), getThemeHelper().getDrawable("lock_select_bg"),
                    ((ShortcutItem) actionList.get(0)).loadIcon(this), ((ShortcutItem) actionList.get(1)).loadIcon(this),
                    ((ShortcutItem) actionList.get(2)).loadIcon(this), getThemeHelper().getDrawable("lock_info_unlock"),
                    getThemeHelper().getDrawable("lock_info_unlock").getIntrinsicWidth());
            ((LockerLayout3) lockerLayout).setIndicatorDrawable(getThemeHelper().getDrawable("locker_bg"));
        } else if (lockerType == ConfigHelper.LOCK_SCREEN_TYPE_HORIZONTAL_DIRECTION) {
            // The simpler widgets only get the three shortcut icons and, for most of them, the
            // unlock hint; their other drawable slots stay null.
            lockerLayout = new LockerLayout4(this);

            lockerLayout.setup(null, null, null, null, null, null, null, null, null,
                    ((ShortcutItem) actionList.get(0)).loadIcon(this), ((ShortcutItem) actionList.get(1)).loadIcon(this), ((ShortcutItem) actionList.get(2)).loadIcon(this),
                    getThemeHelper().getDrawable("lock_info_unlock"), 0);
        } else if (lockerType == ConfigHelper.LOCK_SCREEN_TYPE_DRAG_UP_DOWN) {
            lockerLayout = new CarLockerLayout(this);

            lockerLayout.setup(null, null, null, null, null, null, null, null, null,
                    ((ShortcutItem) actionList.get(0)).loadIcon(this), ((ShortcutItem) actionList.get(1)).loadIcon(this), ((ShortcutItem) actionList.get(2)).loadIcon(this),
                    null, 0);
            lockerLayout.setPressedDrawable(getThemeHelper().getDrawable("lock_select_bg"));
        } else if (lockerType == ConfigHelper.LOCK_SCREEN_TYPE_FLEX_LINE) {
            // This widget receives the unlock hint in the fifth slot rather than the thirteenth.
            lockerLayout = new LockerLayout2(this);
            lockerLayout.setup(null, null, null, null, getThemeHelper().getDrawable("lock_info_unlock"), null, null,
                    null, null, ((ShortcutItem) actionList.get(0)).loadIcon(this), ((ShortcutItem) actionList.get(1)).loadIcon(this), ((ShortcutItem) actionList.get(2)).loadIcon(this),
                    null, 0);
        } else if (lockerType == ConfigHelper.LOCK_SCREEN_TYPE_THREE_DOWN) {
            lockerLayout = new ElectricLockerLayout(this);
            lockerLayout.setup(null, null, null, null, null, null, null, null, null,
                    ((ShortcutItem) actionList.get(0)).loadIcon(this), ((ShortcutItem) actionList.get(1)).loadIcon(this), ((ShortcutItem) actionList.get(2)).loadIcon(this),
                    getThemeHelper().getDrawable("lock_info_unlock"), 0);
        } else if (lockerType == ConfigHelper.LOCK_SCREEN_TYPE_TWO_DOWN) {
            lockerLayout = new LockerLayout(this);
            lockerLayout.setup(null, null, null, null, null, null, null, null, null,
                    ((ShortcutItem) actionList.get(0)).loadIcon(this), ((ShortcutItem) actionList.get(1)).loadIcon(this), ((ShortcutItem) actionList.get(2)).loadIcon(this),
                    getThemeHelper().getDrawable("lock_info_unlock"), 0);
        } else if (lockerType == ConfigHelper.LOCK_SCREEN_TYPE_LEFT_PULL) {
            lockerLayout = new SlideButtonsLayout(this);
            lockerLayout.setup(null, null, null, null, null, null, null, null, null,
                    ((ShortcutItem) actionList.get(0)).loadIcon(this), ((ShortcutItem) actionList.get(1)).loadIcon(this), ((ShortcutItem) actionList.get(2)).loadIcon(this),
                    getThemeHelper().getDrawable("lock_info_unlock"), 0);
        } else if (lockerType == ConfigHelper.LOCK_SCREEN_TYPE_IPHONE) {
            // No setup call here, so this widget type does not read actionList.
            lockerLayout = new BatteryLockLayout(this);
        } else if (lockerType == ConfigHelper.LOCK_SCREEN_TYPE_WP) {
            lockerLayout = new ShortcutLayout(this);
            lockerLayout.setup(null, null, null, null, null, null, null, null, null,
                    ((ShortcutItem) actionList.get(0)).loadIcon(this), ((ShortcutItem) actionList.get(1)).loadIcon(this), ((ShortcutItem) actionList.get(2)).loadIcon(this),
                    getThemeHelper().getDrawable("lock_info_unlock"), 0);
            // Titles are passed in the order 0, 2, 1, unlike the icons, which are passed in the
            // order 0, 1, 2.
            lockerLayout.onTextChanged(((ShortcutItem) actionList.get(0)).getTitle(this),
                    ((ShortcutItem) actionList.get(2)).getTitle(this), ((ShortcutItem) actionList.get(1)).getTitle(this));
        } else if (lockerType == ConfigHelper.LOCK_SCREEN_TYPE_LINE_CHOOSER) {
            // This widget receives the shortcut icons in reverse order, 2, 1, 0.
            lockerLayout = new SliderLockerLayout(this);
            lockerLayout.setup(getThemeHelper().getDrawable("locker"),

                    getThemeHelper().getDrawable("lock_normal_bg"), getThemeHelper().getDrawable("lock_normal_bg"),
                    getThemeHelper().getDrawable("lock_normal_bg"), getThemeHelper().getDrawable("lock_normal_bg"),

                    getThemeHelper().getDrawable("lock_select_bg"), getThemeHelper().getDrawable("lock_select_bg"),
                    getThemeHelper().getDrawable("lock_select_bg"), getThemeHelper().getDrawable("lock_select_bg"),
                    ((ShortcutItem) actionList.get(2)).loadIcon(this), ((ShortcutItem) actionList.get(1)).loadIcon(this), ((ShortcutItem) actionList.get(0)).loadIcon(this),
                    getThemeHelper().getDrawable("lock_info_unlock"), 0);
        }
        else if (ConfigHelper.LOCK_SCREEN_TYPE_THREE_SECTION == lockerType) {
            // The default theme and the "three_section" type end up here: the widget gets a
            // ScreenLockCallback, the same normal drawable in all four normal slots, the same
            // selected drawable in all four pressed slots, and "locker_bg" as its background
            // image.
            Log.i(TAG, "nType==" + lockerType);

            lockerLayout = new SwipeUnlockLayout(this);
            lockerLayout.setCallback(new ScreenLockCallback(this));
            ResourceSelector themeHelper = this.getThemeHelper();

            Drawable normalDrawable1 = themeHelper.getDrawable("lock_normal_bg");
            Drawable normalDrawable2 = normalDrawable1;
            Drawable normalDrawable3 = normalDrawable1;
            Drawable normalDrawable4 = normalDrawable2;
            Drawable pressedDrawable1 = themeHelper.getDrawable("lock_select_bg");
            Drawable pressedDrawable2 = pressedDrawable1;
            Drawable BottomPressedDraw = pressedDrawable1;
            Drawable pressedMaskDraw = pressedDrawable2;

            // 下面的方法设置锁屏的图片
            lockerLayout.setup(themeHelper.getDrawable("locker"), normalDrawable1, normalDrawable2, normalDrawable3, normalDrawable4,
                    pressedDrawable1, pressedDrawable2, BottomPressedDraw, pressedMaskDraw,
                    ((ShortcutItem) actionList.get(0)).loadIcon(this), ((ShortcutItem) actionList.get(1)).loadIcon(this),
                    ((ShortcutItem) actionList.get(2)).loadIcon(this), themeHelper.getDrawable("lock_info_unlock"), 0);

            // 下面是设置背景图
            ((SwipeUnlockLayout) lockerLayout).setBackgroundImage(themeHelper.getDrawable("locker_bg"));
        } else {
            // Fallback for FOUR_DIRECTION, which resolveLockerType returns for sdcard skins and
            // unknown theme types, and for any type without its own branch.
            lockerLayout = new LockerSliderLayout(this);
            lockerLayout.setup(getThemeHelper().getDrawable("locker"),

                    getThemeHelper().getDrawable("lock_normal_bg"), getThemeHelper().getDrawable("lock_normal_bg"),
                    getThemeHelper().getDrawable("lock_normal_bg"), getThemeHelper().getDrawable("lock_normal_bg"),

                    getThemeHelper().getDrawable("lock_select_bg"), getThemeHelper().getDrawable("lock_select_bg"),
                    getThemeHelper().getDrawable("lock_select_bg"), getThemeHelper().getDrawable("lock_select_bg"),
                    ((ShortcutItem) actionList.get(0)).loadIcon(this), ((ShortcutItem) actionList.get(1)).loadIcon(this), ((ShortcutItem) actionList.get(2)).loadIcon(this),
                    getThemeHelper().getDrawable("lock_info_unlock"), 0);
        }

        // Every widget fills rootLayout centred and reports to this activity, which is how
        // onSelected, onVibrate and onStartMoving are reached; loadTheme runs here so the theme is
        // in place before onResume.
        FrameLayout.LayoutParams laParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, Gravity.CENTER);
        rootLayout.addView(lockerLayout, laParams);
        lockerLayout.setAnimListener(this);
        lockerLayout.setPressedDrawable(getThemeHelper().getDrawable("lock_select_bg"));
        // 在onResume之前加载主题
        lockerLayout.loadTheme();
    }

    private void hideCompatViewHook() {
    }

    /**
     * 刷新锁屏状态
     */
    final void refreshLocker() {
        // For these four types the widget state is reset and index 0 is replayed: onVibrate(0)
        // falls to its default branch, while onSelected(0) updates charging visuals and restarts
        // the timer; every type is then told it is attached.
        if (lockerType == ConfigHelper.LOCK_SCREEN_TYPE_LINE_CHOOSER
                || lockerType == ConfigHelper.LOCK_SCREEN_TYPE_THREE_SECTION
                || lockerType == ConfigHelper.LOCK_SCREEN_TYPE_FOUR_DIRECTION
                || lockerType == ConfigHelper.LOCK_SCREEN_TYPE_FOUR_DIRECTION_WITH_BG) {
            lockerLayout.resetLockState();
            onVibrate(0);
            onSelected(0);
        }
        lockerLayout.onAttached();
    }

    /**
     * Runs on each resume so a changed theme's battery text colour and icon are applied; it is
     * also where batteryIcon is first looked up.
     */
    private void updateBatteryView() {
        batteryText.setTextColor(getThemeHelper().getColor("screen_battery_color"));
        batteryIcon = (ImageView) findViewById(R.id.battery_icon);
        batteryIcon.setImageDrawable(getThemeHelper().getDrawable("icon_battery"));
    }

    private void initLockView() {
        StatusBarHelper.adjust(this, statusBarView);
    }

    /**
     * 刷新
     */
    final void postLayoutUpdate() {
        // LockStateRefresher is queued on the widget's message queue, so it runs on the UI thread
        // after the current callback returns.
        lockerLayout.post(new LockStateRefresher(this));
    }

    /**
     * Both cases show the window over the keyguard and dismiss it; FLAG_FULLSCREEN is added only
     * when the full-screen setting is on.
     */
    private void applyFullScreenFlags() {
        int flags = SettingsConfig.getInstance(this).getFullScreen() ? WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_FULLSCREEN : WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        getWindow().addFlags(flags);
    }

    /**
     * 检测密码
     *
     * @return true - 是 false -否
     */
    final boolean hasLockPassword() {
        // A password counts as present only when the safe type is not none and the stored password
        // is non-empty; an empty type is treated as "type_safe_none". Example: type
        // "type_safe_gest" with an empty password returns false. The type read must not be null.
        if (passwordChecked) {
            return true;
        }
        String pwd = settingsConfig.getLockPassword();
        String type = settingsConfig.getLockSafeType();
        if (type.length() == 0) {
            type = "type_safe_none";
        }
        if ("type_safe_none".equals(type) || pwd == null || pwd.length() == 0) {
            passwordChecked = false;
            return false;
        }
        return true;
    }

    /**
     * ClockUpdateTask runs on handler's thread after any messages already queued.
     */
    final void postRefresh() {
        handler.post(new ClockUpdateTask(this));
    }

    /**
     * Timer.cancel has no effect after the first call, so calling this twice, as onPause can, does
     * nothing extra; the reference is kept until startTimer replaces it.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * The unlock sound plays only when no music is playing, the ringer is in normal mode and the
     * tone type is not the "none" option; SystemKeyReceiver is turned off before finish so system
     * keys stop being handled for the lock.
     */
    final void finishLock() {
        if (!MusicPlayerHelper.isPlaying() && FuelManagerToggleUtil.getRingMode(activity) == AudioManager.RINGER_MODE_NORMAL && !SettingsConfig.getInstance(this).getLockToneType()
                .equals(getString(R.string.setting_screen_lock_tone_type_none))) {
            LockSoundManager.getInstance(getApplicationContext()).playSound(1);
        }
        SystemKeyReceiver.setActive(false);
        finish();
    }

    /**
     * 在后台读取未接电话和短信数据
     */
    final void loadInfoData() {
        // ThreadUtil runs MissedCountRunnable off the UI thread; onResume calls this on every
        // resume.
        ThreadUtil.execute(new MissedCountRunnable(this));
    }

    private void setupPlaceholder() {
    }

    /**
     * This activity becomes the holder's callback, whose three methods only log; the same holder
     * and this activity are handed to the settings controller, whose item clicks go to
     * SetupItemClickListener.
     */
    private void setupSurface() {
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        SurfaceHolder h = surfaceView.getHolder();
        h.addCallback(this);
        h.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        AdvancedSetupLayout layout = (AdvancedSetupLayout) findViewById(R.id.settings_controller);
        layout.attach(h, this);
        layout.setListener(new SetupItemClickListener(this));
    }

    /**
     * 手电筒
     */
    final void toggleFlashLight() {
        // A GONE overlay means the light is off: turning on logs an event, shows a toast, raises
        // brightness and shows the overlay; any other visibility restores brightness and hides it.
        // The click listener is set again on each toggle.
        View lightingBackground = findViewById(R.id.lighting_background);
        if (lightingBackground.getVisibility() == View.GONE) {
            HiAnalytics.instance(this).submitEvent(this, 14020203, "4");
            Toast.makeText(this, R.string.flash_light_on_tips, Toast.LENGTH_SHORT).show();
            FlashLightAvtivity.enableMaxBrightness(activity);
            lightingBackground.setVisibility(View.VISIBLE);
        } else {
            FlashLightAvtivity.restoreBrightness(activity);
            lightingBackground.setVisibility(View.GONE);
        }

        lightingBackground.setOnClickListener(new ScreenLockClickListener(this));
    }

    /**
     * 隐藏手电
     *
     * @return true - 隐藏成功
     */
    final boolean hideFlashLight() {
        // Returns true only when the overlay was visible and has been hidden; onKeyDown uses this
        // so back first closes the light and is consumed.
        View lightingBackground = findViewById(R.id.lighting_background);
        if (lightingBackground.getVisibility() == View.VISIBLE) {
            FlashLightAvtivity.restoreBrightness(activity);
            lightingBackground.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * 根据主题类型确定锁屏图标模式
     *
     * @return 锁屏图标模式
     */
    private int resolveLockerType() {
        // An sdcard skin always gives FOUR_DIRECTION, and the default theme always gives
        // THREE_SECTION; otherwise the theme type string is mapped, for example "wp" to
        // LOCK_SCREEN_TYPE_WP, and an unknown string keeps FOUR_DIRECTION.
        lockerThemeType = getThemeHelper().getString2("theme_type");
        int nType = ConfigHelper.LOCK_SCREEN_TYPE_FOUR_DIRECTION;
        if (getThemeHelper().isSdcardSkin()) {
            return nType;
        }

        if (getThemeHelper().isDefaultTheme()) {
            nType = ConfigHelper.LOCK_SCREEN_TYPE_THREE_SECTION;
        } else if (lockTypeFourDirectionWithBg.equals(lockerThemeType)) {
            nType = ConfigHelper.LOCK_SCREEN_TYPE_FOUR_DIRECTION_WITH_BG;
        } else if (lockTypeLineChooser.equals(lockerThemeType)) {
            nType = ConfigHelper.LOCK_SCREEN_TYPE_LINE_CHOOSER;
        } else if (lockTypeDragUpDown.equals(lockerThemeType)) {
            nType = ConfigHelper.LOCK_SCREEN_TYPE_DRAG_UP_DOWN;
        } else if (lockTypeFlexLine.equals(lockerThemeType)) {
            nType = ConfigHelper.LOCK_SCREEN_TYPE_FLEX_LINE;
        } else if (lockTypeHorizontal.equals(lockerThemeType)) {
            nType = ConfigHelper.LOCK_SCREEN_TYPE_HORIZONTAL_DIRECTION;
        } else if (lockTypeThreeDown.equals(lockerThemeType)) {
            nType = ConfigHelper.LOCK_SCREEN_TYPE_THREE_DOWN;
        } else if (lockTypeLeftPull.equals(lockerThemeType)) {
            nType = ConfigHelper.LOCK_SCREEN_TYPE_LEFT_PULL;
        } else if (lockTypeIphone.equals(lockerThemeType)) {
            nType = ConfigHelper.LOCK_SCREEN_TYPE_IPHONE;
        } else if (lockTypeTwoDown.equals(lockerThemeType)) {
            nType = ConfigHelper.LOCK_SCREEN_TYPE_TWO_DOWN;
        } else if (lockTypeWp.equals(lockerThemeType)) {
            nType = ConfigHelper.LOCK_SCREEN_TYPE_WP;
        } else if(lockTypeThreeSection.equals(lockerThemeType)) {
            nType=ConfigHelper.LOCK_SCREEN_TYPE_THREE_SECTION;
        }
        Log.e(TAG, "nType=" + nType + "-------------lockerType=" + lockerThemeType);
        return nType;
    }

    /**
     * 处理锁屏图标的选中事件：0 复位，1-3 快捷键，4 解锁
     */
    @Override
    public void onSelected(int index) {
        // Index 0 applies the unlock flag to charging visuals for four types, then for every type
        // updates the widget's lock state and restarts the timer at once.
        switch (index) {
            case 0:
                if (lockerType == ConfigHelper.LOCK_SCREEN_TYPE_LINE_CHOOSER) {
                    updateChargingState(unlockFlag);
                }
                if (lockerType == ConfigHelper.LOCK_SCREEN_TYPE_FOUR_DIRECTION) {
                    updateChargingState(unlockFlag);
                }
                if (lockerType == ConfigHelper.LOCK_SCREEN_TYPE_FOUR_DIRECTION_WITH_BG) {
                    updateChargingState(unlockFlag);
                }
                if (ConfigHelper.LOCK_SCREEN_TYPE_THREE_SECTION == lockerType) {
                    updateChargingState(unlockFlag);
                }
                lockerLayout.onLockChanged(Boolean.valueOf(unlockFlag));
                startTimer(0L);
                break;
            case 1:
                // With a password set the panel is shown first, then handleShortcut stores the
                // launch on it as the pending action; without one the launch runs immediately.
                if (hasLockPassword() && shouldLaunch(((ShortcutItem) actionList.get(0)).packageName)) {
                    passwordView.show();
                }
                handleShortcut(((ShortcutItem) actionList.get(0)).packageName, ((ShortcutItem) actionList.get(0)).activityName);
                break;
            case 2:
                if (hasLockPassword() && shouldLaunch(((ShortcutItem) actionList.get(1)).packageName)) {
                    passwordView.show();
                }
                Log.e(TAG, "pag=" + ((ShortcutItem) actionList.get(1)).packageName + "aName=" + ((ShortcutItem) actionList.get(1)).activityName);
                handleShortcut(((ShortcutItem) actionList.get(1)).packageName, ((ShortcutItem) actionList.get(1)).activityName);
                break;
            case 3:
                if (hasLockPassword() && shouldLaunch(((ShortcutItem) actionList.get(2)).packageName)) {
                    passwordView.show();
                }
                handleShortcut(((ShortcutItem) actionList.get(2)).packageName, ((ShortcutItem) actionList.get(2)).activityName);
                break;
            // Unlock logs two analytics events; with a password the panel is shown holding an
            // UnlockRunnable, and the break keeps finishLock from running until that action does.
            case 4:// 解锁
                HiAnalytics.instance(activity).submitEvent(activity, 14020202, "launcher");
                HiAnalytics.instance(activity).submitEvent(activity, 39300303,
                        new StringBuilder(String.valueOf(lockerType)).append("_").append(skinUsed).toString());
                if (hasLockPassword()) {
                    passwordView.show();
                    passwordView.setPendingAction(new UnlockRunnable(this));
                    break;
                }
                finishLock();
                break;
            default:
                break;
        }
    }

    /**
     * As soon as a drag starts, the charging visuals are cleared and the animation timer stops; a
     * later onSelected(0) restarts it.
     */
    @Override
    public void onStartMoving() {
        updateChargingState(false);
        Log.d(TAG, "startMoving");
        cancelTimer();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onAttachedToWindow() {
        Log.d(TAG, "onAttachedToWindow called");
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * 初始化UI
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Translucent status bar is requested only on API 19 and above; the wallpaper theme is set
        // before super.onCreate so it applies to the window being created.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        boolean followWallpaper = SettingsConfig.getInstance(this).getFollowThemeChangeWallpaper();

        if (followWallpaper) {
            setTheme(R.style.wallpaperTransparent);
        }

        super.onCreate(savedInstanceState);

        // Flags are added right after super.onCreate and before setContentView, and
        // requestWindowFeature must come before setContentView as Android requires.
        this.isPreview = getIntent().getBooleanExtra("isPreview", false);
        applyFullScreenFlags();

        Log.d(TAG, "onCreate called");
        // 获取屏幕宽度
        Rect rect = DeviceUtils.getScreenRect(this);
        screenWidth = rect.right;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_screenlock);

        statusBarView = findViewById(R.id.statusbarLayout);
        dateLayout = (DateLayout) findViewById(R.id.dateLayout);// 日期时间view
        electricalView = (ElectricalView) findViewById(R.id.electrical_view);// 电量图片
        batteryText = (TextView) findViewById(R.id.batteryText);// 电量
        missCallView = (MissMessage) findViewById(R.id.misscall_layout);// 未接电话
        missSmsView = (MissMessage) findViewById(R.id.missmsg_layout);// 未接短信

        // 未接电话与短信设置背景
        missCallView.setBackgroundResource(R.drawable.switch_background);
        missSmsView.setBackgroundResource(R.drawable.missmsg_background);

        missCallView.setClickable(true);
        missSmsView.setClickable(true);
        missIconSize = this.getResources().getDimensionPixelSize(R.dimen.missed_message_icon_size);

        missCallView.setOnTouchListener(touchListener);
        missSmsView.setOnTouchListener(touchListener);

        rootLayout = (ViewGroup) findViewById(R.id.root_view);
        skinUsed = SettingsConfig.getInstance(this).loadKey(ConfigHelper.SKIN_USED);

        // actionList must be loaded before updateLockerLayout, which indexes its first three
        // entries.
        actionList = ShortcutManager.getInstance(this).getItems();

        updateLockerLayout();
        // Cleared again in onStop and set again in onResume.
        LockConstants.hasLaunched = true;

        // 时间、电量、铃声模式广播
        screenReceiver = new BatteryStatusReceiver(this);
        screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_TIME_TICK);
        screenFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        screenFilter.addAction(Intent.ACTION_TIME_CHANGED);
        screenFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        screenFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);

        // The call log is watched without descendants and the SMS URI with descendants; each
        // observer calls back into this activity through LockSettingsObserver.
        if (callObserver == null) {
            callObserver = new LockSettingsObserver(this, new Handler());
            getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, false, callObserver);
        }

        if (smsObserver == null) {
            smsObserver = new LockSettingsObserver(this, new Handler());
            getContentResolver().registerContentObserver(SMS.CONTENT_URI, true, smsObserver);
        }

        setupSurface();
        setupPlaceholder();

        // settingsConfig is set before the panel choice so hasLockPassword and getLockSafeType can
        // be used from here on.
        if (settingsConfig == null) {
            settingsConfig = SettingsConfig.getInstance(this);
        }
        if ("type_safe_gest".equals(settingsConfig.getLockSafeType())) {
            passwordView = new GesturePasswordPanel(this);
        } else {
            passwordView = new PasswordPanel(this);
        }
        FrameLayout placeholder = (FrameLayout) findViewById(R.id.password_placeholder);
        placeholder.addView(passwordView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        passwordView.setPanelListener(new ScreenLockPanelListener(this));

        // If music is already playing, the music panel is set up; otherwise the drag layout gets a
        // ScreenLockActionListener.
        if (MusicPlayerHelper.isPlaying()) {
            initMusicView();
        } else {
            ScrollLayout scrollLayout = (ScrollLayout) findViewById(R.id.screenlock_layout_for_drag);
            scrollLayout.setOnViewChangeListener(new ScreenLockActionListener(this));
        }

        initLockView();
        closeReceiver = new LockCloseReceiver(this);
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction(LockMiniUtil.CLOSE_LOCK_BROADCAST);
        localIntentFilter.addAction(LockMiniUtil.CLOSE_LOCK_CALLING_BROADCAST);
        registerReceiver(closeReceiver, localIntentFilter);

    }

    /**
     * 移除各种回调、receiver、observer
     */
    @Override
    protected void onDestroy() {
        // screenReceiver is not handled here because onPause already unregisters it.
        Log.d(TAG, "onDestroy called");
        super.onDestroy();

        LockConstants.hasOffScreenSound = false;
        if (callObserver != null) {
            getContentResolver().unregisterContentObserver(callObserver);
        }
        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
        }

        // The music view is always released, but the music service is stopped only when nothing is
        // playing.
        if (musicView != null) {
            musicView.release();
            if (!MusicPlayerHelper.isPlaying()) {
                musicView.stopMusicService();
            }
        }

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the call is wrapped and the error only printed.
        try {
            if (closeReceiver != null) {
                unregisterReceiver(closeReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back and volume-up are recorded for the force-unlock chord checked in onKeyUp.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            keyUpPressed = true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            keyBackPressed = true;

            // Back first closes the flashlight and consumes the key; otherwise it hides an open
            // password panel and resets the widget, and snaps an animating widget back to its
            // state.
            if (hideFlashLight()) {
                return true;
            }

            if (passwordView.isShowing()) {
                passwordView.hide();
                refreshLocker();
            }

            if (lockerLayout.isAnimating()) {
                lockerLayout.onAttached();
                lockerLayout.onLockChanged(Boolean.valueOf(unlockFlag));
            }
        }

        // Volume keys reach the system only when the shield-volume setting is off or music is
        // playing; every other key, back included, is consumed here, so back never reaches super
        // and does not close the activity.
        boolean isShieldVolume = SettingsConfig.getInstance(activity).loadBooleanKey("settings_switch_shield_volume_key",
                false);
        boolean valLockVolume = (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN);
        if ((!isShieldVolume || MusicPlayerHelper.isPlaying()) && valLockVolume) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Example: hold volume-up, press and release back; both flags are true at that release, so
     * with force unlock enabled the lock finishes. The flags are cleared on either release, and in
     * preview mode either release finishes the lock.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_BACK:
                if (keyUpPressed && keyBackPressed && SettingsConfig.getInstance(activity).getForceUnlock()) {
                    HiAnalytics.instance(activity).submitEvent(activity, 14020201);
                    HiAnalytics.instance(activity).submitEvent(activity, 14072406);
                    finishLock();
                }
                keyUpPressed = false;
                keyBackPressed = false;

                if (isPreview) {
                    finishLock();
                }

                break;

            default:
                break;
        }
        // 音量
        if (SettingsConfig.getInstance(activity).loadBooleanKey("settings_switch_shield_volume_key", false) && !MusicPlayerHelper.isPlaying()
                || keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Stops everything tied to being visible: compat view, flash, broadcasts, charging visuals,
     * timer and widget.
     */
    @Override
    protected void onPause() {
        if (sensorHelper != null) {
            sensorHelper.hideCompatView();
        }

        Log.i(TAG, "elapsed onPause = " + System.currentTimeMillis());
        Log.d(TAG, "onPause called");
        FuelManagerToggleUtil.turnOffFlishLight(activity);
        super.onPause();

        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }
        updateChargingState(false);
        cancelTimer();
        lockerLayout.onFinish();

        // refreshLocker can restart the timer through onSelected(0), which is why cancelTimer runs
        // again after it.
        if (passwordView.isShowing()) {
            passwordView.hide();
            refreshLocker();
            cancelTimer();
        }

        hideFlashLight();
        hideCompatViewHook();
        Log.i(TAG, "elapsed onPause = " + System.currentTimeMillis());
        Log.v("LockerFloatView", "elapsed onPause = " + System.currentTimeMillis());

        // The status-bar shield is removed last, while onResume adds it back at the end.
        setShieldView(true);
    }

    @Override
    protected void onRestart() {
        Log.d(TAG, "onRestart called");
        super.onRestart();
    }

    /**
     * Redoes the per-visit setup; it must stay paired with onPause, which undoes the receiver,
     * timer, shield view and compat view.
     */
    @Override
    protected void onResume() {
        Log.d(TAG, "onResume called");
        super.onResume();

        LockConstants.hasLaunched = true;

        updateBatteryView();
        String useSkinSD = SettingsConfig.getInstance(this).loadKey(ConfigHelper.SKIN_USED);
        // The widget is rebuilt only when the stored skin differs from the one it was built with,
        // which covers skin changes made while the lock was in the background.
        if (!useSkinSD.equals(skinUsed)) {
            skinUsed = useSkinSD;
            updateLockerLayout();
            electricalView.refresh();
        }
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery state straight away.
        registerReceiver(screenReceiver, screenFilter);
        postRefresh();
        // For four types, message 4 is queued three seconds after resume.
        if (lockerType == ConfigHelper.LOCK_SCREEN_TYPE_LINE_CHOOSER) {
            // three sec
            sendDelayedMessage(3000);
        }
        if (lockerType == ConfigHelper.LOCK_SCREEN_TYPE_FOUR_DIRECTION) {
            // three sec
            sendDelayedMessage(3000);
        }
        if (lockerType == ConfigHelper.LOCK_SCREEN_TYPE_FOUR_DIRECTION_WITH_BG) {
            // three sec
            sendDelayedMessage(3000);
        }
        if (lockerType == ConfigHelper.LOCK_SCREEN_TYPE_THREE_SECTION) {
            // three sec
            sendDelayedMessage(3000);
        }

        // The animation timer starts 1.2 s after resume; the widget is then told attached, given
        // the lock state and told detached, in that order.
        startTimer(1200);
        loadInfoData();
        postLayoutUpdate();

        lockerLayout.onAttached();
        lockerLayout.onLockChanged(Boolean.valueOf(unlockFlag));
        lockerLayout.onDetached();

        // Created once and then reused on every resume to show the compat view.
        if (sensorHelper == null) {
            sensorHelper = new LockerFloatViewHandler(this, null);
        }
        sensorHelper.showCompatView();

        // Turned back off by finishLock.
        SystemKeyReceiver.setActive(true);

        setShieldView(false);

        Log.v("LockerFloatView", "elapsed onResume = " + System.currentTimeMillis());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Clears the launched flag that onCreate and onResume set.
        Log.d(TAG, "onStop called");
        super.onStop();
        LockConstants.hasLaunched = false;
    }

    /**
     * Only touch-ups that reach the activity act: three types get message 4 at once, an animating
     * widget is snapped back, and the admin state is checked; the event always goes on to super.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.v("DragViewGroup", event.getAction() + "--------------------");
        if (event.getAction() == MotionEvent.ACTION_UP) {

            if (lockerType == ConfigHelper.LOCK_SCREEN_TYPE_FOUR_DIRECTION || lockerType == ConfigHelper.LOCK_SCREEN_TYPE_LINE_CHOOSER) {
                sendDelayedMessage(0);
            } else if (lockerType == ConfigHelper.LOCK_SCREEN_TYPE_FOUR_DIRECTION_WITH_BG) {
                sendDelayedMessage(0);
            }

            if (lockerLayout.isAnimating()) {
                lockerLayout.onAttached();
                lockerLayout.onLockChanged(Boolean.valueOf(unlockFlag));
            }

            checkAdminState();
        }
        return super.onTouchEvent(event);
    }

    /**
     * With any security type and the disable-power-key setting, ACTION_CLOSE_SYSTEM_DIALOGS is
     * broadcast on every focus change, gained or lost, so open system dialogs are closed.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "onWindowFocusChanged");
        if (!"type_safe_none".equals(SettingsConfig.getInstance(this).getLockSafeType())) {
            if (SettingsConfig.getInstance(getApplicationContext()).getSettingsDisablePowerKey()) {
                Intent closeDialog = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                sendBroadcast(closeDialog);
            }
        }
    }

    /**
     * The three surface callbacks only log; the holder is passed on in setupSurface.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.i(TAG, "surfaceChanged");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i(TAG, "surfaceCreated");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i(TAG, "surfaceDestroyed");
    }

    /**
     * Sets up the music panel only once, since later calls see a non-null musicView; the indicator
     * is shown only while music is playing.
     */
    public void initMusicView() {
        if (musicView == null) {
            musicView = (MusicPlayView) findViewById(R.id.screenlock_layout_for_drag_new);
            musicView.init();
            musicView.refreshState();
            musicView.setIndicatorView(findViewById(R.id.locker_float_button_indicator));
            musicView.setOnActionListener(new MusicActionListener(this));

            if (MusicPlayerHelper.isPlaying()) {
                findViewById(R.id.locker_float_button_indicator).setVisibility(View.VISIBLE);
            }
        }

    }

    // 震动点击锁屏事件
    @Override
    public void onVibrate(int nIndex) {
        // Indexes 1 to 4 vibrate when "settings_switch_vibration" is on, which is the default; 0
        // and any other index do nothing.
        switch (nIndex) {
            case 1: // 快捷键一
                if (SettingsConfig.getInstance(activity).loadBooleanKey("settings_switch_vibration", true)) {
                    DeviceUtils.vibrate2(activity);
                }
                break;
            case 2:// 快捷键二
                if (SettingsConfig.getInstance(activity).loadBooleanKey("settings_switch_vibration", true)) {
                    DeviceUtils.vibrate2(activity);
                }
                break;
            case 3:// 快捷键三
                if (SettingsConfig.getInstance(activity).loadBooleanKey("settings_switch_vibration", true)) {
                    DeviceUtils.vibrate2(activity);
                }
                break;
            case 4:// 解锁
                if (SettingsConfig.getInstance(activity).loadBooleanKey("settings_switch_vibration", true)) {
                    DeviceUtils.vibrate2(activity);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 添加或移除覆盖状态栏区域的view
     */
    public void setShieldView(boolean isRemove) {
        // Adding happens only when a security type is set: the view, window manager and params are
        // built lazily and a transparent system-error window the height of the status bar is
        // placed at the top. Inside that strip touches land on the view, and FLAG_NOT_TOUCH_MODAL
        // lets touches outside it pass on. Removal detaches the view only if it is attached and
        // always drops it, and any exception, such as adding a view that is already added, is only
        // printed.
        try {
            if (!isRemove) { // 添加
                if (!"type_safe_none".equals(SettingsConfig.getInstance(this).getLockSafeType())) {
                    if (shieldView == null) {
                        shieldView = new View(getApplicationContext());
                        shieldView.setBackgroundColor(Color.TRANSPARENT);
                    }
                    if (windowManager == null) {
                        windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
                    }
                    if (shieldParams == null) {
                        shieldParams = new WindowManager.LayoutParams();
                        shieldParams.gravity = Gravity.TOP | Gravity.LEFT;
                        shieldParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                        shieldParams.height = LockUtil.getStatusBarHeight(this);
                        shieldParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
                        shieldParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                | 0x100;
                        shieldParams.format = PixelFormat.RGBA_8888;
                    }
                    windowManager.addView(shieldView, shieldParams);
                }
            } else { // 移除
                if (windowManager != null && shieldView != null) {
                    if (shieldView.getParent() != null) {
                        windowManager.removeView(shieldView);
                    }
                    shieldView = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否已经超级设备管理员
     */
    public void checkAdminState() {
        // The admin state is looked up once on the first call and then cached, so later calls log
        // the same value even if the device admin setting changes.
        if (adminState == -1) {
            // 初始化状态
            adminState = OneKeyLockSettingUtil.isActiveAdmin(this) ? 1 : 0;
        }

        FeedbackLog.log(TAG, "onSingleTapConfirmed:" + adminState);
    }
}
