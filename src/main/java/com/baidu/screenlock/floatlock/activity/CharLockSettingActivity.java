/*
 * Settings screen for character-password themes, built on PicSettingActivity from
 * R.xml.char_lock_settings. It reads the "themepath" and "themetype" extras. The password entry
 * routes to CharacterLockCreateActivity for type 4100 or CharIconPwdSettingActivity for type 4101.
 * That intent carries a colour and the last touch-up position captured in dispatchTouchEvent. A
 * receiver registered in onCreate and unregistered in onDestroy closes the screen when
 * "action_char_edit_theme_finish" is broadcast.
 */
package com.baidu.screenlock.floatlock.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.screenlock.R;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.settings.BackupUnlockActivity;
import com.baidu.screenlock.settings.picture.PicSettingActivity;
import com.baidu.screenlock.util.LockUtil;

/**
 * Function: 字符密码<br>
 * 
 */
public class CharLockSettingActivity extends PicSettingActivity 
	implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
	
    private String themePath;
    private int themeType;
	private Preference pwdModifyPreference;
	private CheckBoxPreference fullScrenBoxPreference;
	private CheckBoxPreference disableLinePreference;
	private CheckBoxPreference forceUnlock;
	private Preference passwordBak;
	/**
	 * Copy of the latest ACTION_UP made with MotionEvent.obtain, so it stays valid after the
	 * framework recycles the original. Replaced on each up.
	 */
	private MotionEvent mTempMotionEvent;
	
    /**
     * Lets the editing screens close this one by broadcast, so the user does not return to it.
     */
    private BroadcastReceiver mLockStateReceiver = new BroadcastReceiver(){
    	public void onReceive(Context context,Intent intent){
    		String action = intent.getAction();
    		if("action_char_edit_theme_finish".equals(action)){
    			finish();
    		}
    	}
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
    	// Window features must be requested before any content is set, so this comes before
    	// super.onCreate and setTitleAndContent.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setTitleAndContent(R.layout.lock_setting_custom_title, R.xml.char_lock_settings);
		soakStatusBar(R.id.lock_setting_head);
		LockUtil.setCustomTitle(this, R.layout.lock_setting_custom_title);
		TextView title = (TextView)this.findViewById(R.id.lock_setting_title_txt);
		title.setText(R.string.lockscreen_char_lock);
		
		View backV = this.findViewById(R.id.lock_setting_title_back);
		backV.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		themePath = getIntent().getStringExtra("themepath");
		// A missing themetype defaults to 4100, which takes the CharacterLockCreateActivity
		// branch.
		themeType = getIntent().getIntExtra("themetype", 4100);
		initView();
		
		HiAnalytics.instance(getApplicationContext()).submitEvent(getApplicationContext(), 
				39900204);
		

		IntentFilter filter = new IntentFilter("action_char_edit_theme_finish");
		registerReceiver(mLockStateReceiver, filter);
	}

	@Override
    protected void onDestroy() {
    	super.onDestroy();
    	// unregisterReceiver throws if the receiver is not registered. The catch keeps onDestroy
    	// from failing.
    	try{
    		unregisterReceiver(mLockStateReceiver);
    	}catch (Exception e) {
			e.printStackTrace();
		}
    }

	/**
	 * Each key must exist in char_lock_settings, and the casts assume those entries are
	 * CheckBoxPreference. passwordBak gets both a change and a click listener.
	 */
	private void initView() {
		pwdModifyPreference = findPreference("settings_char_icon_pwd_set");
		disableLinePreference = (CheckBoxPreference)findPreference("settings_safe_password_gesture_line");
		fullScrenBoxPreference = (CheckBoxPreference)findPreference("settings_switch_full_screen");
		forceUnlock = (CheckBoxPreference)findPreference("settings_safe_force_unlock");
		passwordBak = findPreference("settings_safe_password_bak");
		pwdModifyPreference.setOnPreferenceClickListener(this);
		disableLinePreference.setOnPreferenceChangeListener(this);
		fullScrenBoxPreference.setOnPreferenceChangeListener(this);
		forceUnlock.setOnPreferenceChangeListener(this);
		
		passwordBak.setOnPreferenceChangeListener(this);
		passwordBak.setOnPreferenceClickListener(this);
		
		if(themeType == 4101){
			//角标密码不显示下方的summary
			pwdModifyPreference.setSummary("");
		}
	}
	
	/**
	 * Returning false rejects the framework's own change. For the line and full-screen keys the
	 * box is flipped by hand instead, so it still toggles once per tap. Only force-unlock returns
	 * true and lets the preference store the new value normally.
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object value) {
		final String key = preference.getKey();
		if("settings_safe_password_gesture_line".equals(key)){
			disableLinePreference.setChecked(!disableLinePreference.isChecked());
		}else if("settings_switch_full_screen".equals(key)){
			fullScrenBoxPreference.setChecked(!fullScrenBoxPreference.isChecked());
		}else if("settings_safe_force_unlock".equals(key)){
			Boolean isChecked = (Boolean)value;
			return true;
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Returns false on every path. If themeType is neither 4100 nor 4101, intent stays null and
	 * nothing starts.
	 */
	@Override
	public boolean onPreferenceClick(Preference preference) {
		String key = preference.getKey();
		Intent intent = null;
		if("settings_char_icon_pwd_set".equals(key)){
			if(themeType == 4100){//修改字符密码主题
				intent = new Intent(CharLockSettingActivity.this,CharacterLockCreateActivity.class);
				intent.putExtra("isEdit", true);
				intent.putExtra("resPath", themePath);
				intent.putExtra("isNeedReEdit", true);
				HiAnalytics.instance(getApplicationContext()).submitEvent(getApplicationContext(), 
						39900209);
			} else if(themeType == 4101){//修改角标密码
				intent = new Intent(CharLockSettingActivity.this,CharIconPwdSettingActivity.class);
				intent.putExtra("themepath", themePath);
				HiAnalytics.instance(getApplicationContext()).submitEvent(getApplicationContext(), 
						39900210);
			}
			
			if(intent != null){
				try{
					//把点击位置传过去
					int targetColor = getResources().getColor(R.color.personal_color);
					intent.putExtra("extra_target_color",targetColor);
					// Position extras are added only after at least one touch-up has been seen.
					// They are raw screen coordinates as floats.
					if(mTempMotionEvent != null){
						intent.putExtra("extra_target_touch_raw_x", mTempMotionEvent.getRawX());
						intent.putExtra("extra_target_touch_raw_y", mTempMotionEvent.getRawY());
					}
					
					startActivity(intent);
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}else if("settings_safe_password_bak".equals(key)){
			intent = (new Intent(CharLockSettingActivity.this, BackupUnlockActivity.class));
			startActivityForResult(intent, BackupUnlockActivity.BACKUP_UNLOCK_RESULT);
		}
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The up is recorded before super dispatches it. A click triggered by that same up
		// therefore already sees its position in mTempMotionEvent.
		switch(ev.getAction()){
		case MotionEvent.ACTION_UP:
			mTempMotionEvent = MotionEvent.obtain(ev);
			break;
		default:break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
