/*
 * Presents the lock-security settings: a choice among none, PIN and gesture, plus forced unlock,
 * direct password entry, background blur, password animation, a color picker and the newer-style
 * switch. The three type checkboxes act as a radio group, but only choosing none writes the type
 * here. PIN and gesture open a setup activity, and onResume re-derives the checkmarks from
 * SettingsConfig when the user returns. Simple toggles return true so the framework stores them,
 * and action entries return false. onResume also removes entries that do not apply to the device
 * or configuration.
 */
package com.baidu.screenlock.settings;

import com.baidu.screenlock.core.R;

import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceCategory;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.passwordlock.anim.PwdViewAnimation;
import com.baidu.passwordlock.anim.PwdViewAnimation.OnAnimItemClickListener;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.floatlock.activity.SafeSettingGesturePwdActivity;
import com.baidu.screenlock.floatlock.activity.SafeSettingNumberPwdActivity;
import com.baidu.screenlock.floatlock.activity.SafeSettingPwdColorPickerActivity;
import com.baidu.screenlock.lockcore.service.LockerMgr;
import com.baidu.screenlock.settings.picture.PicSettingActivity;
import com.nd.hilauncherdev.common.util.ToastUtil;
import com.nd.hilauncherdev.common.util.DeviceUtils;

public class SafeSettingActivity extends PicSettingActivity implements
		OnPreferenceChangeListener, OnPreferenceClickListener {

	private CheckBoxPreference none;
	private CheckBoxPreference pin;
	private CheckBoxPreference gesture;
	private CheckBoxPreference forceUnlock;
	private CheckBoxPreference directLockSwitch;
	private CheckBoxPreference lockBackgroundBlur;
	private Preference passwordBak;
	Preference pwdViewAnimation;
	private Preference pwdColorsPicker;
	private CheckBoxPreference colorful;
	private CheckBoxPreference pwdErrorVibrate;

	/**
	 * passwordBak, pwdViewAnimation and pwdColorsPicker get both listeners. onPreferenceChange has
	 * no branch for their keys, so it returns false for them.
	 */
	private void init() {
		none = (CheckBoxPreference) findPreference("type_safe_none");
		pin = (CheckBoxPreference) findPreference("type_safe_password");
		gesture = (CheckBoxPreference) findPreference("type_safe_gest");
		forceUnlock = (CheckBoxPreference) findPreference("settings_safe_force_unlock");
		directLockSwitch = (CheckBoxPreference) findPreference("settings_safe_direct_open_password");
		lockBackgroundBlur = (CheckBoxPreference) findPreference("settings_safe_lock_background_blur_switch");
		passwordBak = findPreference("settings_safe_password_bak");
		pwdViewAnimation = findPreference("setting_password_animation");
		pwdColorsPicker = findPreference("setting_password_colors_array");
		colorful = (CheckBoxPreference) findPreference("setting_open_lastest_style");
		pwdErrorVibrate = (CheckBoxPreference) findPreference("settings_safe_pwderror_vibrate");

		none.setOnPreferenceChangeListener(this);
		pin.setOnPreferenceChangeListener(this);
		gesture.setOnPreferenceChangeListener(this);
		forceUnlock.setOnPreferenceChangeListener(this);
		directLockSwitch.setOnPreferenceChangeListener(this);
		lockBackgroundBlur.setOnPreferenceChangeListener(this);
		passwordBak.setOnPreferenceChangeListener(this);
		passwordBak.setOnPreferenceClickListener(this);
		pwdViewAnimation.setOnPreferenceChangeListener(this);
		pwdViewAnimation.setOnPreferenceClickListener(this);
		pwdColorsPicker.setOnPreferenceChangeListener(this);
		pwdColorsPicker.setOnPreferenceClickListener(this);
		colorful.setOnPreferenceChangeListener(this);
		pwdErrorVibrate.setOnPreferenceChangeListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setTitleAndContent(R.layout.title_bar, R.xml.safe_setting);
		soakStatusBar(R.id.status_bar_layout);

		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.lock_safe_title);

		findViewById(R.id.return_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						SafeSettingActivity.this.finish();
					}
				});

		init();
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		String key = preference.getKey();
		// The chosen type is written to SettingsConfig and the other two boxes are cleared by
		// hand. The method still returns false, so the checkbox's own key is not stored.
		if ("type_safe_none".equals(key)) {
			SettingsConfig.getInstance(this).setLockSafeType(
					"type_safe_none");
			none.setChecked(true);
			pin.setChecked(false);
			gesture.setChecked(false);
		} else if ("type_safe_password".equals(key)) {
			// PIN setup opens in the newer or older activity depending on the latest-style flag.
			// The type is not written here, and since the method returns false the checkmarks stay
			// unchanged until onResume re-syncs them from the stored type.
			Intent intent = new Intent();
            if (SettingsConfig.getInstance(getApplicationContext())
                    .getSettingsOpenLatestStyle()) {
                intent.setClass(this, SafeSettingNumberPwdActivity.class);
            } else {
                intent.setClass(this, SafeSettingPinActivity.class);
            }
			startActivity(intent);

			// Warns when a system password is active, in addition to opening setup.
			if (LockerMgr.isAndroidSystemPwd(this)) {
				ToastUtil.showToast(this, R.string.toast_picksys_for_lock);
			}
		} else if ("type_safe_gest".equals(key)) {
			Intent intent = new Intent();
            if (SettingsConfig.getInstance(getApplicationContext())
                    .getSettingsOpenLatestStyle()) {
				intent.setClass(this, SafeSettingGesturePwdActivity.class);
            } else {
                intent.setClass(this, SafeSettingGestureActivity.class);
            }
			startActivity(intent);
			if (LockerMgr.isAndroidSystemPwd(this)) {
				ToastUtil.showToast(this, R.string.toast_picksys_for_lock);
			}
		} else if ("settings_safe_mode".equals(key)) {
			return true;
		} else if ("settings_safe_force_unlock".equals(key)) {
			Boolean fouceUnlock = (Boolean) newValue;
			return true;
		} else if ("settings_safe_pwderror_vibrate".equals(key)
				|| "settings_safe_direct_open_password".equals(key)
				|| "settings_safe_lock_background_blur_switch".equals(key)
		        || "setting_open_lastest_style".equals(key)) {
			return true;
		}
		return false;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		String key = preference.getKey();
		// Opened for result with BackupUnlockActivity.BACKUP_UNLOCK_RESULT as the request code.
		if ("settings_safe_password_bak".equals(key)) {
			startActivityForResult(new Intent(SafeSettingActivity.this,
					BackupUnlockActivity.class), BackupUnlockActivity.BACKUP_UNLOCK_RESULT);
		} else if ("setting_password_animation".equals(key)) {
			// The dialog opens with the current animation preselected. The chosen value is saved
			// and shown as the summary at once, without waiting for onResume.
			String type = SettingsConfig.getInstance(
					getApplicationContext()).getSettingsPwdAnimation();
			PwdViewAnimation.getInstance().createDialog(
					SafeSettingActivity.this, type,
					new OnAnimItemClickListener() {
						@Override
						public void onClick(String value) {
							SettingsConfig.getInstance(
									getApplicationContext())
									.setSettingsPwdAnimation(value);
							pwdViewAnimation.setSummary(value);
						}
					});
		} else if ("setting_password_colors_array".equals(key)) {
			// Any exception from starting the color picker is caught and printed, so the tap
			// cannot crash this screen.
			try {
				this.startActivity(new Intent(this, SafeSettingPwdColorPickerActivity.class));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-syncs the three checkmarks from the stored type after setup screens return. An
		// unrecognised value leaves them as they are.
		String lockSafeType = SettingsConfig.getInstance(this)
				.getLockSafeType();

		if ("type_safe_none".equals(lockSafeType)) {
			none.setChecked(true);
			pin.setChecked(false);
			gesture.setChecked(false);
		} else if ("type_safe_password".equals(lockSafeType)) {
			none.setChecked(false);
			pin.setChecked(true);
			gesture.setChecked(false);
		} else if ("type_safe_gest".equals(lockSafeType)) {
			none.setChecked(false);
			pin.setChecked(false);
			gesture.setChecked(true);

		}
		boolean settingsSafeDirectOpenPasswordSwitch = SettingsConfig
				.getInstance(this).getSettingsSafeDirectOpenPwd();
		directLockSwitch.setChecked(settingsSafeDirectOpenPasswordSwitch);

		// Below API 14 the blur entry is removed from settings_safe_other. This repeats on each
		// resume; removing an entry that is already gone simply returns false.
		if (DeviceUtils.getSdkVersion() < 14) {
			PreferenceCategory other = (PreferenceCategory) findPreference("settings_safe_other");
			other.removePreference(lockBackgroundBlur);
		}

		// The latest-style switch is shown only when switching styles is allowed, and is then
		// checked from the stored flag; otherwise it is removed from the screen.
		if(SettingsConfig.getInstance(getApplicationContext())
				.getSettingsIsSwitchForLastestStyle()) {
			colorful.setChecked(SettingsConfig.getInstance(
					getApplicationContext()).getSettingsOpenLatestStyle());
		} else {
			PreferenceCategory other = (PreferenceCategory) findPreference("settings_safe_other");
			other.removePreference(colorful);
		}

		// The summary shows the stored animation name, matching what the dialog handler sets.
		pwdViewAnimation.setSummary(SettingsConfig.getInstance(
				getApplicationContext()).getSettingsPwdAnimation());
	}
}
