/*
 * Shows an about screen built from preferences and reacts to taps on its three entries. onCreate
 * loads the layout and preference XML, wires the back button and calls init. init finds each entry
 * by key, makes this activity its click listener and puts the installed version name in the update
 * entry's summary. onPreferenceClick routes by key to one of three actions: a market view intent,
 * a background update check behind a progress dialog, or a start of the contact screen. The dialog
 * field is shared with the worker thread, which closes it through hideDialog posting to handler.
 */
package com.baidu.screenlock.settings.picture;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.screenlock.R;
import com.baidu.screenlock.core.common.manager.ThreadTool;
import com.baidu.screenlock.core.common.widget.dialog.CommonProgressDialog;
import com.baidu.screenlock.core.upgrade.main.SoftUpdateRunnable;
import com.baidu.screenlock.settings.ConnectionUsActivity;
import com.nd.hilauncherdev.common.util.IntentUtil;

/**
 * 关于
 * 
 */
public class PicAboutActivity extends PicSettingActivity implements Preference.OnPreferenceClickListener {
	/**
	 * Created with the activity, so it posts to the main thread; hideDialog uses it, and the
	 * update routine is given it to reach the UI from the worker thread.
	 */
	final Handler handler = new Handler();
	
	Dialog dialog;
	/**
	 * Safe to call from the worker thread because the dismissal is posted to handler; the checks
	 * skip a dialog never created or already closed, for example one the user cancelled.
	 */
	final void hideDialog(){
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					if(dialog != null && dialog.isShowing()){
						dialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
	}
	
	private Preference lockScore;
	private Preference versionUpdate;
	private Preference connectionUs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去除title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setTitleAndContent(R.layout.activity_settings_about , R.xml.about);
		soakStatusBar(2131559216);
		TextView tv = (TextView) findViewById(R.id.title_text);
		tv.setText(R.string.settings_about);
		
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PicAboutActivity.this.finish();
			}
		});
		
		// init runs after setTitleAndContent has been given the about preference XML, which holds
		// the keys init looks up.
		init();
	}
	
	private void init(){
		lockScore = findPreference("settings_lock_score");
		versionUpdate = findPreference("settings_version_update");
		connectionUs = findPreference("settings_connection_us");
		lockScore.setOnPreferenceClickListener(this);
		versionUpdate.setOnPreferenceClickListener(this);
		connectionUs.setOnPreferenceClickListener(this);

		PackageManager pm = getPackageManager();
		PackageInfo pi = null;
		// Stays empty if the package lookup throws, so the summary then ends with just "V".
		String versionName = "";
		try {
			pi = pm.getPackageInfo(getPackageName(), 0);
			versionName = pi.versionName;
		} catch (Exception e) {
			
		}
		versionUpdate.setSummary(getString(R.string.settings_curren_version) + "V" + versionName);
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		String key = preference.getKey();
		if("settings_lock_score".equals(key)){//锁屏评分
			String url = "market://details?id=" + getPackageName();  
			Intent intent = new Intent(Intent.ACTION_VIEW);  
			intent.setData(Uri.parse(url));  
			
			IntentUtil.startActivity(this, intent);
			
		} else if("settings_version_update".equals(key)){
			// The dialog is cancelable, so the user can close it while the check keeps running;
			// hideDialog then finds it not showing and does nothing.
			dialog = CommonProgressDialog.createDialog(this, getString(R.string.updating_plaease_wait), false);
			dialog.setCancelable(true);
			dialog.show();
			// The update check runs off the UI thread, and both a normal return and an Exception
			// lead to hideDialog, so the dialog is closed either way.
			ThreadTool.executeMore(new Runnable() {
				@Override
				public void run() {
					try {
						SoftUpdateRunnable.run(PicAboutActivity.this, handler, true);
						hideDialog();
					} catch (Exception e) {
						hideDialog();
					}
					
				}
			});
		} else if("settings_connection_us".equals(key)){
			Intent intent = new Intent(this, ConnectionUsActivity.class);
			// Adds a new-task flag even though the start comes from this activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		// Returning false reports the click as not consumed.
		return false;
	}

}
