/*
 * Settings screen with three preferences, for rating the app, checking for updates and contacting
 * the team, and onPreferenceClick routes all three by key. init looks the preferences up, so it
 * must run after setTitleAndContent in onCreate. It also puts the installed version name into the
 * update summary. The update check shows a cancelable progress dialog and runs SoftUpdateRunnable
 * on a worker thread. The dialog is then closed through handler on the main thread.
 */
package com.baidu.screenlock.settings;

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

import com.baidu.screenlock.core.common.manager.ThreadTool;
import com.baidu.screenlock.core.common.widget.dialog.CommonProgressDialog;
import com.baidu.screenlock.core.upgrade.main.SoftUpdateRunnable;
import com.baidu.screenlock.settings.picture.PicSettingActivity;
import com.baidu.screenlock.util.LockUtil;
import com.nd.hilauncherdev.common.util.IntentUtils;

/**
 * 关于
 */
public class AboutActivity extends PicSettingActivity implements Preference.OnPreferenceClickListener {

	private Preference lockScore;
	private Preference versionUpdate;
	private Preference connectionUs;

	/**
	 * Created when the activity is constructed, so it is bound to the main thread; it is also
	 * passed to SoftUpdateRunnable.
	 */
	final Handler handler = new Handler();
	Dialog dialog;
	
	/**
	 * 隐藏对话框
	 */
	final void hideDialog(){
    	// Posting lets the worker thread ask for the dismissal while the dismissal itself runs on
    	// the main thread; the isShowing check skips a dialog the user has already cancelled.
    	handler.post(new Runnable() {
			public void run() {
				try {
					if(null != dialog && dialog.isShowing())
						dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
    }
	
	private void init() {
		this.lockScore = findPreference("settings_lock_score");
		this.versionUpdate = findPreference("settings_version_update");
		this.connectionUs = findPreference("settings_connection_us");
		this.lockScore.setOnPreferenceClickListener(this);
		this.versionUpdate.setOnPreferenceClickListener(this);
		this.connectionUs.setOnPreferenceClickListener(this);
		
		PackageManager pm = this.getPackageManager();
        String version;
        try {
           // If the package lookup fails, the summary shows only the prefix string and "V" with no
           // number.
           PackageInfo info = pm.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
           version = "";
        }
		versionUpdate.setSummary(getString(2131165188)+"V"+version);
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate and the content setup, because window features cannot be
		// requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setTitleAndContent(2130903209,
				2131034118);

		soakStatusBar(2131559216);

		LockUtil.setCustomTitle(this, 2130903209);
		TextView title = (TextView) findViewById(2131558444);
		title.setText(2131165851);
		findViewById(2131558445).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

		init();
	}

	@Override
	public boolean onPreferenceClick(Preference pref) {

		String key = pref.getKey();
		if ("settings_lock_score".equals(key)) {
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			IntentUtils.startActivity(this,intent);
		} else if ("settings_version_update".equals(key)) {
			dialog = CommonProgressDialog.createDialog(AboutActivity.this,
					getString(2131165913), false);
			dialog.setCancelable(true);
			dialog.show();
			// The normal path and any exception both end in hideDialog, so the dialog is closed
			// either way.
			ThreadTool.executeMore(new Runnable() {				
				@Override
				public void run() {
					try {
						SoftUpdateRunnable.run(AboutActivity.this, handler, true);
						hideDialog();
					} catch (Exception e) {
						hideDialog();
					}
				}
			});
		} else if ("settings_connection_us".equals(key)) {
			Intent intent = new Intent(this, ConnectionUsActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		// Returning false leaves the click unconsumed, so the preference's default click handling
		// still runs.
		return false;
	}

}
