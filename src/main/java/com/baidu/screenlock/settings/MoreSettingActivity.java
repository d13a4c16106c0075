/*
 * Hosts miscellaneous settings: the cache size with a clear action, a link to the double-lock
 * screen, an overturn-lock switch and a lock-booster switch. onResume measures the cache on a
 * background thread and hands the text to the UI through the Handler under "cacheSize". The
 * overturn switch asks OneKeyLockMgr, which is given this activity as its callback; its callbacks
 * set the checkbox, and the result also starts or stops SensorControl. Turning the booster on
 * applies at once, but turning it off waits for a confirmation dialog. Both booster paths save the
 * flag, reset LockMiniUtil's static fields and start LockService.
 */
package com.baidu.screenlock.settings;

import com.baidu.screenlock.core.R;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import cn.com.nd.locker.feedback.SensorControl;

import com.baidu.screenlock.core.lock.lockcore.manager.LockViewFactory;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.lockcore.activity.mini.LockMiniUtil;
import com.baidu.screenlock.lockcore.service.LockService;
import com.baidu.screenlock.plugin.onekeylock.OneKeyLockMgr;
import com.baidu.screenlock.plugin.onekeylock.OneKeyLockSettingCallBack;
import com.baidu.screenlock.settings.picture.PicSettingActivity;
import com.baidu.screenlock.util.LockUtil;
import com.nd.hilauncherdev.common.util.DeviceUtils;
import com.nd.hilauncherdev.common.util.ThreadUtil;

public class MoreSettingActivity extends PicSettingActivity implements OnPreferenceChangeListener,OnPreferenceClickListener,OneKeyLockSettingCallBack{
	
	public CheckBoxPreference switchOverturnLock;
	
	public CheckBoxPreference lockBooster;
	
	Preference cacheClean;
	
	private Preference dislodgeDoubleLockPreference;
	
	private OneKeyLockMgr mOneKeyLockMgr;
	
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs on the
     * UI thread and may touch preferences. The null check covers a message arriving before init
     * has assigned cacheClean.
     */
    Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			Bundle b = msg.getData();
			if(b != null){
				String cacheSize = b.getString("cacheSize");
				if (cacheClean!=null) {
					cacheClean.setSummary(cacheSize);
				}
			}
			return false;
		}
	});
	
	private void init(){
		cacheClean = findPreference("settings_cache_clean");
		dislodgeDoubleLockPreference = findPreference("settings_dislodge_double_lock");
		// These casts require both keys to be CheckBoxPreference entries in settings_more.
		switchOverturnLock = (CheckBoxPreference) findPreference("settings_switch_overturn_lock");
		lockBooster = (CheckBoxPreference)findPreference("settings_switch_lock_booster_393");
		cacheClean.setOnPreferenceClickListener(this);
		dislodgeDoubleLockPreference.setOnPreferenceClickListener(this);
		switchOverturnLock.setOnPreferenceChangeListener(this);
		lockBooster.setOnPreferenceChangeListener(this);
        mOneKeyLockMgr = new OneKeyLockMgr(this, this);
	}
	
	@Override
	protected void onCreate(Bundle saveInstanceState){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(saveInstanceState);
		
		setTitleAndContent(R.layout.plugin_title, R.xml.settings_more);
		soakStatusBar(R.color.baidu_white);
		LockUtil.setCustomTitle(this, R.layout.plugin_title);
		TextView tvTitle = (TextView) findViewById(R.id.title_name);
		tvTitle.setText(R.string.more_settings);
		View back = findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		init();
	}

	@Override
	public void onOneKeyLockResult(boolean result) {
		// The reported result drives both the sensor and the checkbox, keeping the two in step.
		SensorControl sensorControl = SensorControl.getInstance(getApplicationContext());
		if (result) {
			sensorControl.start();
		}else {
			sensorControl.stop();
		}
		switchOverturnLock.setChecked(result);
	}
	
	@Override
	public void onOneKeyLockResume() {
		switchOverturnLock.setChecked(SettingsConfig.getInstance(MoreSettingActivity.this).getOverturnLock());
	}
	
	@Override
	public boolean onPreferenceChange(Preference key, Object newValue) {
		 String keyV = key.getKey();
		 boolean bRet = false;
		 if ("settings_switch_overturn_lock".equals(keyV)) {
			// Whatever accessOneKeyLock returns decides whether the change is accepted. When it is
			// false, the checkbox keeps its old state and the sensor is not touched.
			bRet = mOneKeyLockMgr.accessOneKeyLock();
			if (bRet) {
				if((Boolean) newValue){
					SensorControl.getInstance(this).start();
				}else{
					SensorControl.getInstance(this).stop();
				}
			}
		 }else if ("settings_switch_lock_booster_393".equals(keyV)) {
			 // bRet stays false on the booster branch, so the framework does not apply the change;
			 // this code calls setChecked itself. On enable it sets the summary, saves true,
			 // checks the box, sets isfirstCreate, clears mGLView and then starts LockService.
			 if((Boolean) newValue) {
				 lockBooster.setSummary(R.string.lock_booster_close);
				 SettingsConfig.getInstance(this).setSettingsSwitchLockBooster(true);
				 lockBooster.setChecked(true);
				 LockMiniUtil.isfirstCreate = true;
				 LockMiniUtil.mGLView = null;
				 startService(new Intent(MoreSettingActivity.this, LockService.class));
			 } else {
				 // Disabling happens only in the confirm handler. Cancel just dismisses the
				 // dialog, and because bRet is false the box stays checked.
				 LockViewFactory.getAlertDialog(this, getText(R.string.lock_booster_confirm_title) , 
						 getText(R.string.lock_booster_confirm_msg), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						lockBooster.setSummary(R.string.lock_booster_open);
						SettingsConfig.getInstance(MoreSettingActivity.this).setSettingsSwitchLockBooster(false);
						lockBooster.setChecked(false);
						LockMiniUtil.isfirstCreate = true;
						LockMiniUtil.mGLView = null;
						startService(new Intent(MoreSettingActivity.this, LockService.class));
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
		 }
		return bRet;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		String key = preference.getKey();
		if("settings_cache_clean".equals(key)){
				CleanCache c = new CleanCache(MoreSettingActivity.this);
				c.clearCaches();
				// The summary is set to "0M" straight after clearing, without measuring again; the
				// next onResume computes the real size.
				cacheClean.setSummary("0M");
			 
		} else if ("settings_dislodge_double_lock".equals(key)) {
			Intent intent = new Intent(this, DislodgeDoubleLockSettingActivity.class);
			startActivity(intent);
		}
		return false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Compute the cache size off the UI thread and post it to the handler
		ThreadUtil.runInBackground(new Runnable() {
			@Override
			public void run() {
				String cs = CleanCache.getCacheSize();
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putString("cacheSize", cs);
				msg.setData(b);
				handler.sendMessage(msg);
			}
		});
		// The summary is set first, even on SDKs where the preference is then removed.
		if (SettingsConfig.getInstance(MoreSettingActivity.this).getSettingsSwitchLockBooster()) {
			lockBooster.setSummary(R.string.lock_booster_close);
		} else {
			lockBooster.setSummary(R.string.lock_booster_open);
		}
		// Below SDK 18 the booster preference is removed from the screen on every resume.
		// Otherwise its checkbox is resynced from the stored flag.
		if (DeviceUtils.getSdkInt() < 18) {
			PreferenceScreen ps = getPreferenceScreen();
			ps.removePreference(lockBooster);
		} else {
			lockBooster.setChecked(SettingsConfig.getInstance(MoreSettingActivity.this).getSettingsSwitchLockBooster());
		}
	}
}
