/*
 * Runs the launcher-style lock settings screen. It binds preferences stored in the "settings"
 * shared-preferences file and sends each tap to another activity, a service start or stop, or a
 * dialog. Turning the lock off and opening the security-method screen both go through a
 * verification activity started for result, and onActivityResult acts only when that activity
 * returns RESULT_OK. onResume re-reads SettingsConfig so that summaries and the system-password
 * title reflect changes made on the screens this one opens. The safe-setting checkbox shows or
 * hides two entries, and the framework is never allowed to store its value.
 */
package com.baidu.screenlock.settings;

import com.baidu.screenlock.core.R;

import android.app.admin.DevicePolicyManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.lock.lockcore.manager.LockViewFactory;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.floatlock.activity.SafeSettingCheckActivity;
import com.baidu.screenlock.lockcore.activity.LockMainActivity;
import com.baidu.screenlock.lockcore.activity.mini.LockMiniUtil;
import com.baidu.screenlock.lockcore.service.LockService;
import com.baidu.screenlock.lockcore.service.LockerMgr;
import com.baidu.screenlock.settings.picture.PicSettingActivity;
import com.nd.hilauncherdev.common.util.IntentUtils;

public class PandahomeV6LockSetting extends PicSettingActivity implements
        OnPreferenceChangeListener, OnPreferenceClickListener {
    private CheckBoxPreference openZns;
    private CheckBoxPreference followLauncherChangeSkin;
    private Preference lockStyle;
    private Preference changeLockWallpaper;
    private Preference lockTone;
    private CheckBoxPreference safeSetting;
    private Preference startSystemPassword;
    private Preference safePreference;
    private Preference moreSetting;

    /**
     * Looks up each preference by its key and registers this activity as its listener. Every
     * lookup result is dereferenced at once, so each key must exist in
     * launcherv6_lock_setting.xml. Checkboxes get change listeners because toggling them is the
     * action; plain entries get click listeners.
     */
    private void init() {
        openZns = (CheckBoxPreference) findPreference("settings_open_zns");
        followLauncherChangeSkin = (CheckBoxPreference) findPreference("settings_follow_launcher_change_skin");
        lockStyle = findPreference("settings_launcherv6_lock_style");
        changeLockWallpaper = findPreference("settings_change_lock_wallpaper");
        lockTone = findPreference("lock_tone");
        safeSetting = (CheckBoxPreference) findPreference("settings_launcherv6_safe_setting");
        startSystemPassword = findPreference("settings_start_system_password");
        safePreference = findPreference("settings_safe");
        moreSetting = findPreference("settings_home_more");
        openZns.setOnPreferenceChangeListener(this);
        followLauncherChangeSkin.setOnPreferenceChangeListener(this);
        safeSetting.setOnPreferenceChangeListener(this);
        lockStyle.setOnPreferenceClickListener(this);
        changeLockWallpaper.setOnPreferenceClickListener(this);
        lockTone.setOnPreferenceClickListener(this);
        startSystemPassword.setOnPreferenceClickListener(this);
        safePreference.setOnPreferenceClickListener(this);
        moreSetting.setOnPreferenceClickListener(this);
    }

    /**
     * Two-button warning used when a lock-screen security type is already set but no system
     * password is set yet. The positive button opens the system set-new-password screen; the
     * negative button only closes the dialog.
     */
    private void showSafeSettingDialog() {
        LockViewFactory.getAlertDialog(this,
                getString(R.string.picksys), getString(R.string.picksys_tip),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(
                                DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
                        IntentUtils.startActivitySafely(PandahomeV6LockSetting.this, intent);
                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs the PicSettingActivity handling first, then this screen's two request codes.
        super.onActivityResult(requestCode, resultCode, data);
        // Both flows continue only after verification succeeds. A cancelled check leaves
        // everything unchanged, including the lock switch, which onPreferenceChange kept checked.
        if (resultCode == RESULT_OK) {
            // Verification passed for the security-method entry, so the selection screen can open.
            if (requestCode == HomeSettingActivity.OPEN_SAFE_SETTING) {
                // 开启安全验证再启动安全验证方式的选择
                startActivity(new Intent(this, SafeSettingActivity.class));
            }
            // Verification passed for turning the lock off. The switch is unchecked only now,
            // because the change was refused when the user tapped it. The lock service is then
            // stopped and the static GL view reference in LockMiniUtil is cleared.
            if (requestCode == HomeSettingActivity.CLOSE_LOCK_SETTING) {
                // 关闭锁屏
                if (openZns != null) {
                    openZns.setChecked(false);
                }
                stopService(new Intent(this, LockService.class));
                LockMiniUtil.mGLView = null;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is added, so this call precedes
        // super.onCreate and the layout setup.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Set before the preference XML is handed to setTitleAndContent, so that the preferences
        // bound from it read and write the "settings" file rather than the default one.
        getPreferenceManager().setSharedPreferencesName("settings");
        setTitleAndContent(R.layout.title_bar, R.xml.launcherv6_lock_setting);
        soakStatusBar(R.id.status_bar_layout);

        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.lockstyle);
        findViewById(R.id.return_back).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // init must come after setTitleAndContent, because findPreference can only find entries
        // once the preference screen exists.
        init();

        // The screen always opens with the safe section collapsed. The fields still hold the two
        // removed entries, so onPreferenceChange can add them back.
        safeSetting.setChecked(false);
        getPreferenceScreen().removePreference(startSystemPassword);
        getPreferenceScreen().removePreference(safePreference);

    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String key = preference.getKey();
        // Expanding inserts the system-password and security-method entries and then appends
        // moreSetting again after them; collapsing removes the two entries.
        if ("settings_launcherv6_safe_setting".equals(key)) {
            boolean open = (Boolean) newValue;
            if (open) {
                safeSetting.setChecked(true);
                getPreferenceScreen().removePreference(moreSetting);
                getPreferenceScreen().addPreference(startSystemPassword);
                getPreferenceScreen().addPreference(safePreference);
                getPreferenceScreen().addPreference(moreSetting);

            } else {
                safeSetting.setChecked(false);
                getPreferenceScreen().removePreference(startSystemPassword);
                getPreferenceScreen().removePreference(safePreference);
            }
            // Returning false stops the framework from storing the value. The checkmark is managed
            // by hand above, so it never persists and starts unchecked on every onCreate.
            return false;
        } else if ("settings_open_zns".equals(key)) {
            boolean open = (Boolean) newValue;
            // Enabling starts LockService, marks the mini lock as a first creation and stores
            // settings_switch_lock_static_load = true. The method then returns true, so the
            // checked state is stored.
            if (open) {
                startService(new Intent(PandahomeV6LockSetting.this,
                        LockService.class));
                LockMiniUtil.isfirstCreate = true;
                SettingsConfig.getInstance(this).setBoolean("settings_switch_lock_static_load", true);
            } else {
                // Disabling requires verification, and the activity is chosen by the latest-style
                // flag. Returning false keeps the switch checked until onActivityResult receives
                // RESULT_OK for CLOSE_LOCK_SETTING.
                Intent intent;
                if(SettingsConfig.getInstance(
                        getApplicationContext()).getSettingsOpenLatestStyle()) {
                    intent = new Intent(this, SafeSettingCheckActivity.class);
                } else {
                    intent = new Intent(this, SafeCheckActivity.class);
                }
                startActivityForResult(intent,
                        HomeSettingActivity.CLOSE_LOCK_SETTING);
                return false;
            }
        } else if ("settings_follow_launcher_change_skin"
                .equals(key)) {
            // Only switching on asks the launcher for its theme. Both directions reach return true
            // and are stored.
            boolean open = (Boolean) newValue;
            if (open) {
                LockerMgr.askPandaHomeTheme(this);
            }
        }

        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        // Verification comes first; onActivityResult opens SafeSettingActivity when
        // OPEN_SAFE_SETTING returns RESULT_OK.
        if ("settings_safe".equals(key)) {
            // 安全验证
            Intent intent;
            if(SettingsConfig.getInstance(
                    getApplicationContext()).getSettingsOpenLatestStyle()) {
                intent = new Intent(this, SafeSettingCheckActivity.class);
            } else {
                intent = new Intent(this, SafeCheckActivity.class);
            }
            startActivityForResult(intent,
                    HomeSettingActivity.OPEN_SAFE_SETTING);
        } else if ("settings_change_lock_wallpaper"
                .equals(key)) {
            // Two analytics events are submitted before the wallpaper screen opens.
            HiAnalytics.instance(this).submitEvent(this,
                    14020105);
            HiAnalytics.instance(this).submitEvent(this,
                    14072416);
            startActivity(new Intent(PandahomeV6LockSetting.this,
                    WallpaperSettingActivity.class));
        } else if ("lock_tone".equals(key)) {
            // 锁屏音效
            startActivity(new Intent(PandahomeV6LockSetting.this,
                    LockToneSettingActivity.class));
        } else if ("settings_start_system_password"
                .equals(key)) {
            // Example: with type "type_safe_gest" and no system password set, the warning dialog
            // appears. With "type_safe_none", or once a system password exists, the system
            // password screen opens directly.
            String lockSafeType = SettingsConfig.getInstance(this).getLockSafeType();
            if (!"type_safe_none".equals(lockSafeType)
                    && !LockerMgr.isAndroidSystemPwd(this)) {
                showSafeSettingDialog();
            } else {
                IntentUtils.startActivitySafely(this, new Intent(
                        DevicePolicyManager.ACTION_SET_NEW_PASSWORD));
            }
        } else if ("settings_home_more".equals(key)) {
            startActivity(new Intent(this, MoreSettingActivity.class));
        } else if ("settings_launcherv6_lock_style".equals(key)) {
            startActivity(new Intent(this, LockMainActivity.class));

        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each chain below sets a summary only for known values. An unrecognised stored value
        // leaves the previous summary in place. safePreference is updated even while it is removed
        // from the screen, so it is current when re-added.
        String lockSafeType = SettingsConfig.getInstance(this).getLockSafeType();

        if ("type_safe_none".equals(lockSafeType)) {
            safePreference.setSummary(getString(R.string.lock_safe_none));
        } else if ("type_safe_password".equals(lockSafeType)) {
            safePreference.setSummary(getString(R.string.lock_safe_pin));
        } else if ("type_safe_gest".equals(lockSafeType)) {
            safePreference.setSummary(getString(R.string.lock_safe_gest));
        }

        String lockWallpaperType = SettingsConfig.getInstance(this).getLockWallpaperType();
        if ("settings_lock_background"
                .equals(lockWallpaperType)) {
            changeLockWallpaper
                    .setSummary(getString(R.string.lock_background_wallpaper));
        } else if ("settings_launcher_background"
                .equals(lockWallpaperType)) {
            changeLockWallpaper
                    .setSummary(getString(R.string.launcher_background_wallpaper));
        } else if ("settings_custom_background"
                .equals(lockWallpaperType)) {
            changeLockWallpaper
                    .setSummary(getString(R.string.custom_background_wallpaper));
        }

        // The stored tone type is shown as the summary. When it equals the custom-tone label, the
        // saved tone name is shown instead, or the system-tone label if no name was saved.
        String lockToneType = SettingsConfig.getInstance(this).getLockToneType();
        if (getString(R.string.lock_tone_custom).equals(lockToneType)) {
            lockToneType = SettingsConfig.getInstance(this).getString(
                    "lock_tone_name",
                    getString(R.string.lock_tone_system));
        }
        lockTone.setSummary(lockToneType);

        // The title says "modify" once a system password exists and "start" otherwise.
        if (LockerMgr.isAndroidSystemPwd(this)) {
            startSystemPassword
                    .setTitle(R.string.lockstyle_modify_system_password);
        } else {
            startSystemPassword
                    .setTitle(R.string.lockstyle_start_system_password);
        }
    }
}
