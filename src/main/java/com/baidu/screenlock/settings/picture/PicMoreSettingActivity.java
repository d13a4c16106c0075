/*
 * Shows a secondary settings page with lock-tone and double-lock entries, each of which opens its
 * own settings activity when tapped. onCreate builds the layout through the parent class and wires
 * the back button to finish, then init registers the click listener. onResume rewrites the
 * lock-tone summary each time the page comes back to the front.
 */
package com.baidu.screenlock.settings.picture;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.screenlock.R;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.settings.DislodgeDoubleLockSettingActivity;
import com.baidu.screenlock.settings.LockToneSettingActivity;

public class PicMoreSettingActivity extends PicSettingActivity implements
		OnPreferenceChangeListener, OnPreferenceClickListener {
	private Preference lockTone;
	private Preference dislodgeDoubleLockPreference;
	
	/**
	 * Must run after setTitleAndContent, since both lookups read the preference hierarchy it
	 * loads.
	 */
	private void init() {
		lockTone = findPreference("lock_tone");
		lockTone.setOnPreferenceClickListener(this);
		dislodgeDoubleLockPreference = findPreference("settings_dislodge_double_lock");
		dislodgeDoubleLockPreference.setOnPreferenceClickListener(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate and before any content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setTitleAndContent(R.layout.activity_pic_more_setting,
				R.xml.pic_more_setting);
		soakStatusBar(R.id.title);
		TextView titleTv = (TextView) findViewById(R.id.title_text);
		titleTv.setText(R.string.more_setting_title);
		View backView = findViewById(R.id.title_leftbtn);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		init();
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		return false;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		String key = preference.getKey();
		if ("lock_tone".equals(key)) {
			Intent lockToneIntent = new Intent(this,
					LockToneSettingActivity.class);
			startActivity(lockToneIntent);
		} else if ("settings_dislodge_double_lock".equals(key)) {
			Intent intent = new Intent(this, DislodgeDoubleLockSettingActivity.class);
	        startActivity(intent);
		}
		// Returning false leaves the click unconsumed for the default preference handling.
		return false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		String type = SettingsConfig.getInstance(this).getLockToneType();
		// If the stored type equals the custom-tone label, the summary shows the saved custom name
		// instead, falling back to the default name when none was stored. Any other type is shown
		// as it is.
		if (getString(R.string.lock_tone_custom).equals(type)) {
			type = SettingsConfig.getInstance(this).getString(
					"lock_tone_name", getString(R.string.default_lock_tone_name));
		}
		lockTone.setSummary(type);
	}

}
