/*
 * Shows the tool box settings screen. onCreate requests no title bar before calling super, loads
 * the function_settings preference XML under the custom title layout, and wires the title back
 * button to close the screen. Both listener methods return false, so through them no change is
 * accepted and no click is consumed.
 */
package com.baidu.screenlock.settings;

import com.baidu.screenlock.core.R;

import android.os.Bundle;
import android.preference.Preference;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.screenlock.settings.picture.PicSettingActivity;
import com.baidu.screenlock.util.LockUtil;

/**
 * 工具盒子设置页面 
 *
 */
public class ToolBoxSettingActivity extends PicSettingActivity implements
		Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setTitleAndContent(R.layout.setting_title_custom_layout,
				R.xml.function_settings);
		soakStatusBar(R.id.status_bar);
		LockUtil.setCustomTitle(this, R.layout.setting_title_custom_layout);

		((TextView) findViewById(R.id.title_text))
				.setText(R.string.settings_tool_box);
		findViewById(R.id.title_back_btn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// False rejects the new value for any preference this listener is attached to.
		return false;
	}

	@Override
	public boolean onPreferenceClick(Preference arg0) {
		// False reports the click as unhandled, leaving the preference's default click behaviour
		// to run.
		return false;
	}
}
