/*
 * Settings screen for the one-key lock panel and its status-bar trigger, both granted through
 * OneKeyLockMgr. When accessOneKeyLock returns false, onPreferenceChange rejects the change and
 * records in mCode which switch asked. onOneKeyLockResult then sets that switch and clears mCode.
 * onOneKeyLockResume reloads both switches from SettingsConfig and shows or hides the status-bar
 * touch layout to match. Turning the status-bar switch on with access granted also runs
 * alertFloatSetting to check the floating-window permission.
 */
package com.baidu.screenlock.settings;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.com.nd.locker.feedback.DeviceUtils;

import com.baidu.screenlock.R;
import com.baidu.screenlock.adaptation.util.AdaptationFloatUtil;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.common.util.PermsCheckUtils;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.core.lock.utils.GuideUtil;
import com.baidu.screenlock.plugin.onekeylock.OneKeyLockMgr;
import com.baidu.screenlock.plugin.onekeylock.OneKeyLockSettingCallBack;
import com.baidu.screenlock.settings.picture.PicSettingActivity;
import com.baidu.screenlock.util.LockUtil;

public class OneKeyLockSettingActivity extends PicSettingActivity implements Preference.OnPreferenceChangeListener,
        Preference.OnPreferenceClickListener, OneKeyLockSettingCallBack {

    private CheckBoxPreference mLockViewPre;
    private CheckBoxPreference mStatusBarPre;
    private OneKeyLockMgr mOneKeyLockMgr;
    private final static int CODE_CLOCK_VIEW = 1;
    private final static int CODE_STATUS_BAR = 2;
    /**
     * Records which switch is waiting on a one-key lock result: CODE_CLOCK_VIEW, CODE_STATUS_BAR,
     * or 0 for none.
     */
    private int mCode;

    private void initView() {
        mLockViewPre = (CheckBoxPreference) findPreference("setting_one_key_lock");
        mStatusBarPre = (CheckBoxPreference) findPreference("setting_one_key_lock_status_bar");
        mLockViewPre.setOnPreferenceChangeListener(this);
        mStatusBarPre.setOnPreferenceChangeListener(this);
        // This activity is both the context and the callback for OneKeyLockMgr, so its answers
        // come back through onOneKeyLockResult and onOneKeyLockResume.
        mOneKeyLockMgr = new OneKeyLockMgr(this, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setTitleAndContent(R.layout.ly_title, R.xml.one_key_setting_pref);
        soakStatusBar(R.id.status_bar);
        LockUtil.setCustomTitle(this, R.layout.ly_title);
        TextView tv = (TextView) findViewById(R.id.tv_title);
        tv.setText(R.string.one_key_title);
        findViewById(R.id.setting_goBack).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OneKeyLockSettingActivity.this.finish();
            }
        });
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Starts as false, so any key not handled below is rejected.
        boolean result = false;
        String key = preference.getKey();
        if ("setting_one_key_lock".equals(key)) {
            HiAnalytics.instance(this).submitEvent(this,
                    14072421, ((Boolean) newValue).booleanValue() ? "1" : "2");
            // 一键面板
            result = mOneKeyLockMgr.accessOneKeyLock();
            // The panel switch asks for access whether it is being turned on or off. Only a
            // refusal leaves a pending code for onOneKeyLockResult.
            if (!result) {
                mCode = CODE_CLOCK_VIEW;
            }
        } else if ("setting_one_key_lock_status_bar".equals(key)) {
            // 状态栏

            HiAnalytics.instance(this).submitEvent(this,
                    14072421, ((Boolean) newValue).booleanValue() ? "1" : "2");
            boolean check = (Boolean) newValue;
            if (check) {
                result = mOneKeyLockMgr.accessOneKeyLock();
                if (!result) {
                    mCode = CODE_STATUS_BAR;
                }
                if (result) {
                    alertFloatSetting();
                    // 显示
                    OneKeyLockMgr.showTouchLayout(this);
                }
            } else {
                // 隐藏
                OneKeyLockMgr.hideTouchLayout(this);
                // Hiding needs no permission, so turning the switch off is always accepted.
                result = true;
            }
        } else if ("settings_one_key_lock_status_color".equals(key)) {
            // 调整颜色背景
            OneKeyLockMgr.updateTouchLayoutBackground((Boolean) newValue);
            result = true;
        }
        return result;
    }

    @SuppressLint("NewApi")
    public void alertFloatSetting() {

        // result becomes true once floating windows are known to be allowed; floatAdapted turns
        // false only when the manufacturer adaptation fails. Examples: on API 18 with adaptMiui
        // false, nothing is shown; on API 21 with the op denied, one toast appears, and a second
        // one follows if adapt also returns false.
        boolean result = false;
        boolean floatAdapted = true;
        boolean hasAdapt = AdaptationFloatUtil.adaptMiui(OneKeyLockSettingActivity.this, false);
        // Below API 19, only the MIUI adaptation decides the result.
        if (hasAdapt && Build.VERSION.SDK_INT < 19) {
            result = true;
        }
        if (Build.VERSION.SDK_INT >= 19) {
            // app op for floating windows
            result = PermsCheckUtils.checkOp(this, 24);
            if (!result) {
                DeviceUtils.showLongToast(getApplicationContext(), R.string.open_float_permission);
                floatAdapted = AdaptationFloatUtil.adapt(OneKeyLockSettingActivity.this, GuideUtil.getManufacturerType());
            }
        }
        if (!result) {
            if (!floatAdapted) {
                DeviceUtils.showLongToast(getApplicationContext(), R.string.open_float_permission);
            }
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return false;
    }

    @Override
    public void onOneKeyLockResume() {
        // The stored flags override whatever the boxes show, and the touch layout follows the
        // status-bar flag.
        boolean isOpenOneKeyLock = SettingsConfig
                .getInstance(this).isOpenOneKeyLock();
        mLockViewPre.setChecked(isOpenOneKeyLock);
        boolean isOpenStatusBar = SettingsConfig
                .getInstance(this).isStatusBarOneKeyLock();
        mStatusBarPre.setChecked(isOpenStatusBar);
        if (isOpenStatusBar) {
            // 显示
            OneKeyLockMgr.showTouchLayout(this);
        } else {
            // 隐藏
            OneKeyLockMgr.hideTouchLayout(this);
        }
    }

    @Override
    public void onOneKeyLockResult(boolean result) {
        // Routes the result to the switch recorded in mCode. Resetting mCode to 0 means a later
        // result with no pending request changes nothing.
        if (mCode == CODE_CLOCK_VIEW) {
            mLockViewPre.setChecked(result);
        } else if (mCode == CODE_STATUS_BAR) {
            mStatusBarPre.setChecked(result);
            if (result) {
                OneKeyLockMgr.showTouchLayout(this);
            } else {
                OneKeyLockMgr.hideTouchLayout(this);
            }
        }
        mCode = 0;
    }
}
