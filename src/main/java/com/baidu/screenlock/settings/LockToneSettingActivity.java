/*
 * Lets the user choose the unlock tone and toggle the screen-off sound from a preference screen.
 * Clicking the tone preference opens a single-choice dialog built from a string array, with the
 * stored tone type checked. Choosing the local-music row does not save anything there; it launches
 * the system ringtone picker instead. The picker's answer arrives in onActivityResult, which
 * stores the title, the URI as the tone path and the local-music type. init reads these back to
 * show the summary, so it must run after onCreate has loaded the preference XML.
 */
package com.baidu.screenlock.settings;

import com.baidu.screenlock.core.R;

import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.baidu.screenlock.core.common.constants.CommonPaths;
import com.baidu.screenlock.core.common.constants.LockCommonGlobal;
import com.baidu.screenlock.core.common.util.DialogUtil;
import com.baidu.screenlock.core.common.util.DialogUtil.KeyValue;
import com.baidu.screenlock.core.common.util.DialogUtil.SelectedDialogCallBack;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.lockcore.manager.LockSoundManager;
import com.baidu.screenlock.settings.picture.PicSettingActivity;
import com.baidu.screenlock.util.LockUtil;

import java.util.ArrayList;
import java.util.List;

public class LockToneSettingActivity extends PicSettingActivity implements OnPreferenceClickListener{
	
	/**
	 * Links the picker launched in skipSysAudio to its result; onActivityResult ignores any other
	 * request code.
	 */
	private static final int REQUEST_CODE = 1001;
	
	Preference clearLockTone;
	
	private Preference offscreenSound;
	
	/**
	 * Assigned in init; createDialog and the dialog callback read it, so no dialog can open before
	 * init has run.
	 */
	Context context;
	
	private void createDialog(){
		DialogUtil.showSimpleDialog(context, R.string.unlock_tone_type, getLockToneType(context), new SelectedDialogCallBack() {
			
			@Override
			public void getData(KeyValue data, List allData) {
			
				// Rows are matched by their display text against localized strings, so the array
				// entries and these string resources must stay identical.
				if(data.displayName.equals(context.getString(R.string.str_local_music))){
					// If the picker cannot be launched, the exception is only printed and the
					// stored tone is left unchanged, because saving happens only in the other
					// branch or on the picker result.
					try {
						skipSysAudio();
					} catch (Exception e) {
						e.printStackTrace();
					}	
				}else{
					// Every non-local row is saved at once, and the type stored is the display
					// text itself.
					SettingsConfig.getInstance(context).setLockToneType(data.displayName);
					// For the no-tone row, the path is reset to the bundled unlock.ogg under
					// CommonPaths.DIR_DEFAULT, and the sound manager then plays sound 1.
					if(data.displayName.equals(context.getString(R.string.no_tone))){
						SettingsConfig.getInstance(context).setLockTonePath(
								CommonPaths.DIR_DEFAULT + "unlock.ogg");
						LockSoundManager.getInstance(
								LockCommonGlobal.getApplicationContext()).playSound(1);
					}
					clearLockTone.setSummary(data.displayName);
				}
			}
		});
	}
	
	/**
	 * Builds one KeyValue per entry of R.array.lock_tone_type and sets isCheck only where the
	 * entry equals the stored type. If the stored type matches nothing, no row is checked. For
	 * example, stored "A" with entries A, B checks only the first row.
	 */
	public static List<KeyValue> getLockToneType(Context context){
		List<KeyValue> data = new ArrayList<KeyValue>();
		String[] str = context.getResources().getStringArray(R.array.lock_tone_type);
		String lockToneType = SettingsConfig.getInstance(context).getLockToneType();
		for(String s : str){
			KeyValue key = new KeyValue();
			key.displayName = s;
			if(lockToneType.equals(s)){
				key.isCheck = true;
			}else{
				key.isCheck = false;
			}
			data.add(key);
		}
		return data;
	}
	
	private void init(){
		context = this;
		clearLockTone = findPreference("clear_lock_tone");
		offscreenSound = findPreference("settings_switch_offscreen_sound");
		clearLockTone.setOnPreferenceClickListener(this);
		offscreenSound.setOnPreferenceClickListener(this);
		// For local music the stored type is just the generic label, so the summary shows the
		// saved ringtone title from lock_tone_name instead, falling back to the none string.
		String lockName = SettingsConfig.getInstance(this).getLockToneType();
		if(lockName.equals(getString(R.string.str_local_music))){
			lockName = SettingsConfig.getInstance(this).getString("lock_tone_name", getString(R.string.str_none));
		}
		clearLockTone.setSummary(lockName);
	}
	
	/**
	 * 跳转到系统音频
	 */
	final void skipSysAudio(){
		// Asks the picker for notification sounds without its default and silent rows, and passes
		// empty strings as the title and the existing URI.
		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);   
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT,false);   
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);   
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);   
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "");   
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, "");   
		startActivityForResult(intent, REQUEST_CODE);   
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent intent){
		super.onActivityResult(requestCode, resultCode, intent);
		
		// Only this request code with a non-null intent is handled; resultCode is not checked, so
		// the presence of the picked-URI extra decides the outcome.
		if (REQUEST_CODE == requestCode && intent != null) {   
	        Uri pickedUri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);   	   
	        if (pickedUri != null) {    
			    	Ringtone ringtone = RingtoneManager.getRingtone(this, pickedUri);  
			    	// If RingtoneManager cannot build a Ringtone for the URI, nothing is saved and
			    	// the summary stays as it was.
			    	if(ringtone!=null){
			    		String title = ringtone.getTitle(this);
			    		clearLockTone.setSummary(title);
			    		// The title goes under lock_tone_name for init to show later, and the type
			    		// becomes the local-music label so init knows to read that title; the
			    		// sound manager is then re-initialised with -1.
			    		SettingsConfig.getInstance(this).setString("lock_tone_name", title);
			    		SettingsConfig.getInstance(this).setLockTonePath(pickedUri.toString());
			    		SettingsConfig.getInstance(this).setLockToneType(this.getString(R.string.str_local_music));
						LockSoundManager.getInstance(
								getApplicationContext()).init_Sound(-1);
			    	}
	        }
	    } 
	}
	
	@Override
	protected void onCreate(Bundle saveInstanceState) {
		// A window feature must be requested before any content is set, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(saveInstanceState);
		
		setTitleAndContent(R.layout.plugin_title, R.xml.settings_lock_tone);
		soakStatusBar(R.color.baidu_white);
		LockUtil.setCustomTitle(this, R.layout.plugin_title);
		TextView tvTitle = (TextView) findViewById(R.id.title_name);
		tvTitle.setText(R.string.lock_tone_setting);
		View back = findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Runs after setTitleAndContent has been given settings_lock_tone, the preference XML
		// whose keys init looks up.
		init();
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		String key = preference.getKey();
		if("clear_lock_tone".equals(key)){
			createDialog();
		}else if("settings_switch_offscreen_sound".equals(key)){
			// Reads the stored screen-off setting at click time and plays sound 0 only when it is
			// on.
			boolean offscreen = SettingsConfig.getInstance(LockCommonGlobal.getApplicationContext()).getOffScreenSound();
			if(offscreen){
				LockSoundManager.getInstance(LockCommonGlobal.getApplicationContext()).playSound(0);
			}
		}
		// Returning false leaves the click unconsumed, so the preference's default click handling
		// still runs.
		return false;
	}
}
