/*
 * Shows the lock-layout settings: one preference opens ToolBoxSettingActivity, and the other opens
 * a single-choice dialog for the date alignment. The dialog pre-checks the row for the stored
 * DateGravity. Picking a row saves the gravity parsed from its text and updates the summary.
 * onResume rereads the stored gravity so the summary matches it each time the screen returns.
 */
package com.baidu.screenlock.settings;

import com.baidu.screenlock.core.R;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.baidu.passwordlock.dialog.CommItemDialog;
import com.baidu.passwordlock.dialog.CommItemDialog.OnItemClickListener;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.core.lock.widget.Ios8DateView.DateGravity;
import com.baidu.screenlock.settings.picture.PicSettingActivity;
import com.baidu.screenlock.util.LockUtil;

public class LockViewSettingActivity extends PicSettingActivity implements OnPreferenceChangeListener,OnPreferenceClickListener{

	private Preference toolBoxSetting;
	
	/**
	 * Its summary is written both by the dialog callback and by onResume.
	 */
	Preference dateGravity;
	
	/**
	 * Must run after setTitleAndContent loads settings_lockview, since both keys are looked up
	 * there.
	 */
	private void initView(){
		toolBoxSetting = findPreference("settings_home_toolbox");
		toolBoxSetting.setOnPreferenceClickListener(this);
		
		dateGravity = findPreference("settings_lock_date_gravity");
		dateGravity.setOnPreferenceClickListener(this);
	}
	
	@Override
	protected void onCreate(Bundle saveInstanceState){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(saveInstanceState);
		
		setTitleAndContent(R.layout.plugin_title, R.xml.settings_lockview);
		soakStatusBar(R.color.baidu_white);
		LockUtil.setCustomTitle(this, R.layout.plugin_title);
		TextView tvTitle = (TextView) findViewById(R.id.title_name);
		tvTitle.setText(R.string.lock_layout_setting);
		View back = findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		initView();
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		String key = preference.getKey();
		 if("settings_home_toolbox".equals(key)){
			 Intent intent = new Intent(this, ToolBoxSettingActivity.class);
			 startActivity(intent);
		 }else if("settings_lock_date_gravity".equals(key)){
			 CommItemDialog dialog = new CommItemDialog(this, getString(R.string.date_gravity));
			 // Maps the stored gravity to a row index: RIGHT is 0, CENTER is 1 and LEFT is 2, so
			 // R.array.date_gravity must list them in that order. A stored CENTER checks the
			 // second row; any other value leaves row 0 checked.
			 int checked = 0;
			 if (DateGravity.RIGHT.equals(SettingsConfig.getInstance(this).getDateGravity())) {
				checked = 0 ;
			 }else if (DateGravity.CENTER.equals(SettingsConfig.getInstance(this).getDateGravity())) {
				checked = 1 ;
			 }else if (DateGravity.LEFT.equals(SettingsConfig.getInstance(this).getDateGravity())) {
				checked = 2 ;
			 }
			 dialog.setItems(getResources().getStringArray(R.array.date_gravity), 
	        		null, -1,checked );
	        dialog.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onClick(int index, String text, Dialog d) {
						dateGravity.setSummary(text);
						// The chosen text is turned back into a DateGravity by DateGravity.obtain,
						// so the array text must be text that obtain recognises.
						SettingsConfig.getInstance(LockViewSettingActivity.this).setDateGravity(DateGravity.obtain(LockViewSettingActivity.this, text));
					}
        	});
	        dialog.show();
		 }
		// Returns true for every click, marking it handled so the framework does no further
		// default handling.
		return true;
	}
	
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		return false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// dateGravity is assigned in initView during onCreate, which always precedes onResume, so
		// it is set here.
		dateGravity.setSummary(SettingsConfig.getInstance(this).getDateGravity().getDesc(this));
	}
	
}
