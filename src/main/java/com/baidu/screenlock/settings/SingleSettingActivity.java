/*
 * Shows a preference screen with one item, chosen by the EXTRAS_ITEM_KEY string extra of the
 * launching intent. onCreate sets up the title bar and the single_settings XML, then init reads
 * the key. A missing bundle or a blank key closes the screen. The lock booster key adds a checkbox
 * tied to the SettingsConfig booster switch. Turning it on saves at once; turning it off first
 * asks for confirmation and then shows a second dialog. Each saved change resets static
 * LockMiniUtil fields and starts LockService.
 */
package com.baidu.screenlock.settings;

import com.baidu.screenlock.core.R;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.lock.lockcore.manager.LockViewFactory;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.lockcore.activity.mini.LockMiniUtil;
import com.baidu.screenlock.lockcore.service.LockService;
import com.baidu.screenlock.settings.picture.PicSettingActivity;
import com.baidu.screenlock.util.LockUtil;
import com.nd.hilauncherdev.common.util.DeviceUtils;

/**
 * 设置页面（只有一条项目的）
 */
public class SingleSettingActivity extends PicSettingActivity implements
		Preference.OnPreferenceChangeListener {
	/**
	 * The extra name under which callers pass the item key.
	 */
	public static final String EXTRAS_ITEM_KEY = "EXTRAS_ITEM_KEY";
	/**
	 * After init it holds the non-blank key. Any key other than the booster one adds no item.
	 */
	String mKey = "";

	/**
	 * Shown after the booster has been switched off. Both of its buttons only dismiss it.
	 */
	final void boosterGiude() {
		LockViewFactory.getAlertDialog(SingleSettingActivity.this,
				getText(R.string.app_lock_lockbooster_guide_dialog_title),
				getText(R.string.app_lock_lockbooster_guide_dialog_deny_tip),

				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				},
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	private void init() {
		Bundle b = getIntent().getExtras();
		if (b == null) {
			finish();
		} else {
			mKey = b.getString(EXTRAS_ITEM_KEY);
			// The trim makes a key of only spaces count as blank. The return stops the key checks
			// after finish.
			if (mKey == null || mKey.trim().equals("")) {
				finish();
				return;
			}

			if (mKey.equals("settings_switch_lock_booster_393")) {
				initBoosterItem();
			}
		}
	}

	private void initBoosterItem() {
		if (DeviceUtils.getSdkVersion() < 18) {
			// 当系统版本小于4.3的时候，锁屏加速功能暂时关闭
			finish();
		}

		CheckBoxPreference cb = new CheckBoxPreference(this);
		cb.setKey("settings_switch_lock_booster_393");
		cb.setTitle(R.string.locker_settings_title_lock_booster);
		cb.setLayoutResource(R.layout.preferences_layout);
		cb.setDefaultValue(true);
		cb.setWidgetLayoutResource(R.layout.preference_widget_checkbox_yes);
		cb.setSummary(R.string.app_lock_settings_summary_booster_on);
		// Sends every toggle through onPreferenceChange, which decides the checked state itself.
		cb.setOnPreferenceChangeListener(this);
		// The summary follows the stored SettingsConfig switch, replacing the "on" summary set
		// above.
		if (SettingsConfig.getInstance(this).getSettingsSwitchLockBooster()) {
			cb.setSummary(R.string.app_lock_settings_summary_booster_on);
		} else {
			cb.setSummary(R.string.app_lock_settings_summary_booster_off);
		}
		getPreferenceScreen().addPreference(cb);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before content is added, so this comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setTitleAndContent(R.layout.setting_title_custom_layout,
				R.xml.single_settings);
		soakStatusBar(R.id.status_bar);
		LockUtil.setCustomTitle(this, R.layout.setting_title_custom_layout);

		((TextView) findViewById(R.id.title_text))
				.setText(R.string.settings_press_power_tip);
		findViewById(R.id.title_back_btn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		// Runs after the title setup. It may close the screen or add the booster item to the
		// loaded preference screen.
		init();
		
		// Submits a fixed analytics event each time the screen is created.
		HiAnalytics.instance(getApplicationContext()).submitEvent(getApplicationContext(), 31010207);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		if ("settings_switch_lock_booster_393".equals(preference
				.getKey())) {

			final CheckBoxPreference cb = (CheckBoxPreference) preference;
			if ((Boolean) newValue) {
				cb.setSummary(R.string.app_lock_settings_summary_booster_on);
				SettingsConfig.getInstance(this)
						.setSettingsSwitchLockBooster(true);
				cb.setChecked(true);
				
				// Resets the static LockMiniUtil state, with isfirstCreate back to true and
				// mGLView dropped, before starting LockService. The off path below does the same.
				LockMiniUtil.isfirstCreate = true;
				LockMiniUtil.mGLView = null;
				// 重启服务
				startService(new Intent(SingleSettingActivity.this,
						LockService.class));
			} else {
				// When turning off, nothing is saved until the user confirms. The other button
				// only dismisses, so the switch and the checkbox stay on.
				LockViewFactory.getAlertDialog(SingleSettingActivity.this,
						getText(R.string.app_lock_lockbooster_guide_dialog_title),
						getText(R.string.app_lock_lockbooster_guide_dialog_confirm_tip),

						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								cb.setSummary(R.string.app_lock_settings_summary_booster_off);
								SettingsConfig.getInstance(
										SingleSettingActivity.this)
										.setSettingsSwitchLockBooster(false);
								cb.setChecked(false);
								
								
								LockMiniUtil.isfirstCreate = true;
								LockMiniUtil.mGLView = null;
								// 重启服务
								startService(new Intent(
										SingleSettingActivity.this,
										LockService.class));
								dialog.dismiss();

								// Opens the follow-up dialog only after the confirm dialog is
								// dismissed.
								boosterGiude();
							}
						},
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
			}

		}
		// Returning false stops the framework from applying the new value itself. The booster
		// checkbox changes only through the setChecked calls above, and other keys stay unchanged.
		return false;
	}
}
