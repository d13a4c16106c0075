/*
 * Builds the top-level picture lock-screen settings page and routes each preference tap or
 * title-bar button to the screen or dialog it opens. onCreate builds the layout and preference
 * list through the parent class, then init looks up the preferences by key and registers this
 * activity as their click listener. onResume refreshes the summaries and titles that depend on
 * stored settings, so they reflect changes made in the screens opened from here. The security
 * entry is a two-step flow: a check screen is started for a result, and onActivityResult opens the
 * security settings only when that check returns RESULT_OK.
 */
package com.baidu.screenlock.settings.picture;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.passwordlock.dialog.CommItemDialog;
import com.baidu.passwordlock.util.CharLockShareUtils;
import com.baidu.screenlock.R;
import com.baidu.screenlock.adaptation.util.AdaptationAutoBootUtil;
import com.baidu.screenlock.core.common.model.PoPictureUpdate;
import com.baidu.screenlock.core.lock.lockcore.manager.LockViewFactory;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.floatlock.activity.SafeSettingCheckActivity;
import com.baidu.screenlock.lockcore.manager.GuidDialogActivity;
import com.baidu.screenlock.lockcore.service.LockerMgr;
import com.baidu.screenlock.settings.SafeCheckActivity;
import com.baidu.screenlock.settings.SafeSettingActivity;
import com.nd.hilauncherdev.common.util.LaunchUtils;

public class PicHomeSettingActivity extends PicSettingActivity implements OnPreferenceClickListener, OnPreferenceChangeListener {
	/**
	 * Request code for the security check screen; onActivityResult needs both this code and
	 * RESULT_OK before it opens the security settings.
	 */
	public static int OPEN_SAFE_SETTING = 1000;
	private Preference initial;
	private Preference collectAndDiy;
	private Preference safePreference;
	private Preference moreSetting;
	private Preference aboutPre;
	private Preference sharePre;
	private Preference startSystemPassword;
	Preference pictureUpdate;
	private TextView tvFeedback;
	private TextView tvQuestion;
	
	/**
	 * Shared by the two title-bar text views and dispatched on view id; any other id does nothing.
	 */
	private View.OnClickListener mTitleBtnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_feedback:
				startActivity(new Intent(PicHomeSettingActivity.this, PicFeedbackActivity.class));
				break;
			case R.id.tv_question:
				LaunchUtils.openUrl(PicHomeSettingActivity.this, "http://faq.example/m/faq/help/");
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is attached, so this comes before
		// super.onCreate and setTitleAndContent.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getPreferenceManager().setSharedPreferencesName("settings");
		setTitleAndContent(R.layout.activity_pic_home_setting,
				R.xml.settings_pic_home);
		soakStatusBar(R.id.title);
		TextView titleTv = (TextView) findViewById(R.id.title_text);
		titleTv.setText(R.string.zn_setting);
		// init must follow setTitleAndContent, because findPreference and findViewById only find
		// their items once the preference XML and title layout are in place.
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume so the summary shows a change made in the security screens; a type
		// other than the three known ones leaves the previous summary in place.
		String mSafeType = SettingsConfig.getInstance(PicHomeSettingActivity.this).getLockSafeType();
		if ("type_safe_none".equals(mSafeType)) {
			safePreference.setSummary(getString(R.string.type_safe_none));
		} else if ("type_safe_password".equals(mSafeType)) {
			safePreference.setSummary(getString(R.string.type_safe_password));
		} else if ("type_safe_gest".equals(mSafeType)) {
			safePreference.setSummary(getString(R.string.type_safe_gest));
		}
		// The title depends on whether a system lock password is already set, choosing between the
		// start and open wording.
		if (LockerMgr.isAndroidSystemPwd(this)) {
            startSystemPassword.setTitle(R.string.start_system_pwd);
        } else {
            startSystemPassword.setTitle(R.string.open_system_pwd);
        }
		updatePoPictureUpdateSummary();
	}

	private void init() {
		initial = findPreference("settings_initial");
		safePreference = findPreference("settings_safe");
		moreSetting = findPreference("settings_home_more");	
		aboutPre = findPreference("settings_about_zns");
		startSystemPassword = findPreference("settings_start_system_password");	    
		startSystemPassword.setOnPreferenceClickListener(this);
		tvFeedback = (TextView) findViewById(R.id.tv_feedback);
		tvQuestion = (TextView) findViewById(R.id.tv_question);
		tvFeedback.setOnClickListener(mTitleBtnClickListener);
		tvQuestion.setOnClickListener(mTitleBtnClickListener);
		sharePre = findPreference("settings_share_app");
		sharePre.setOnPreferenceClickListener(this);
		aboutPre.setOnPreferenceClickListener(this);
		moreSetting.setOnPreferenceClickListener(this);
		collectAndDiy = findPreference("settings_pic_collect_and_diy");
		collectAndDiy.setOnPreferenceClickListener(this);
		safePreference.setOnPreferenceClickListener(this);
		initial.setOnPreferenceClickListener(this);
		pictureUpdate = findPreference("settings_pic_wallpaper_update_option");
		pictureUpdate.setOnPreferenceClickListener(this);
		
		// Where notifications are not supported, the initial-setup entry gets an alternative
		// description.
		if (!AdaptationAutoBootUtil.isSupportNotifications()) {
			initial.setSummary(R.string.desc_set_initial_for_5);
		}
	}

	private void shareApp() {
		CharLockShareUtils.shareApp(PicHomeSettingActivity.this);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		return false;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Dispatches on the preference key; a key not listed below falls through to the final
		// return.
		String key = preference.getKey();
		if ("settings_initial".equals(key)) {
			Intent initIntent = new Intent(this, GuidDialogActivity.class);
			initIntent.putExtra("fromSetting", true);
			startActivity(initIntent);
		} else if ("settings_start_system_password".equals(key)) {
			// If the app's own lock security is on (any type but "type_safe_none") and no system
			// password exists, the user first sees a prompt. Otherwise the system new-password
			// screen opens directly, for example when the type is "type_safe_none".
			if(!"type_safe_none".equals(SettingsConfig.getInstance(this).getLockSafeType()) && !LockerMgr.isAndroidSystemPwd(this)) {
				showSafeSettingDialog();
			}else {
				LaunchUtils.startActivitySafely(this, new Intent(android.app.admin.DevicePolicyManager.ACTION_SET_NEW_PASSWORD));
			}
		} else if ("settings_safe".equals(key)) {
			// 是否显示最新的密码开启方式页面
			boolean showLatestStyle = SettingsConfig.getInstance(getApplicationContext()).getSettingsOpenLatestStyle();
			// Both check screens use OPEN_SAFE_SETTING, so onActivityResult handles their results
			// the same way.
			if (showLatestStyle) {
				Intent safeIntent = new Intent(PicHomeSettingActivity.this, SafeSettingCheckActivity.class);
				startActivityForResult(safeIntent, OPEN_SAFE_SETTING);
			} else {
				Intent safeIntent = new Intent(PicHomeSettingActivity.this, SafeCheckActivity.class);
				startActivityForResult(safeIntent, OPEN_SAFE_SETTING);
			}

		} else if ("settings_pic_wallpaper_update_option".equals(key)) {
			String title = getString(R.string.setting_pic_update_title);
			CommItemDialog dialog = new CommItemDialog(PicHomeSettingActivity.this, title);
			String[] itemName = getResources().getStringArray(R.array.pic_update_wifi_code);
			String[] valueName = getResources().getStringArray(R.array.pic_update_wifi);
			dialog.setRemoveContentWhenCancel(true);
			// Maps the stored option to a dialog row: ALL is row 1, DISABLE is row 2, and WIFI or
			// any other value, null included, stays at row 0.
			int currentSelect = 0;
			PoPictureUpdate popictureUpdateOption = SettingsConfig.getInstance(this).getPopictureUpdateOption();
			if (PoPictureUpdate.ALL.equals(popictureUpdateOption)) {
				currentSelect = 1;
			} else if (PoPictureUpdate.DISABLE.equals(popictureUpdateOption)) {
				currentSelect = 2;
			}
			dialog.setVFinishBtnVisibility(View.VISIBLE);
			dialog.setItems(itemName, valueName, null, -1, currentSelect);
			dialog.setTitleGravity(Gravity.LEFT);
			dialog.show();
			dialog.setOnItemClickListener(new CommItemDialog.OnItemClickListener() {
				@Override
				public void onClick(int which, String value, Dialog dialog) {
					PoPictureUpdate type = SettingsConfig.getInstance(getApplicationContext())
							.getPopictureUpdateOption();
					// The row index maps back in the same order: 0 is WIFI, 1 is ALL, 2 is
					// DISABLE. Any other index keeps the stored option, which is then written back
					// unchanged.
					if (which == 0) {
						type = PoPictureUpdate.WIFI;
					} else if (which == 1) {
						type = PoPictureUpdate.ALL;
					} else if (which == 2) {
						type = PoPictureUpdate.DISABLE;
					}
					SettingsConfig.getInstance(getApplicationContext()).setPoPictureUpdateOption(type);
					// The summary takes the clicked item's value string directly rather than going
					// through updatePoPictureUpdateSummary.
					pictureUpdate.setSummary(value);
				}
			});
		} else if ("settings_pic_collect_and_diy".equals(key)) {
			Intent initIntent = new Intent(this, PicMultiChoiceActivity.class);
			startActivity(initIntent);
		} else if ("settings_home_more".equals(key)) {
			Intent moreIntent = new Intent(this, PicMoreSettingActivity.class);
			startActivity(moreIntent);
		} else if ("settings_about_zns".equals(key)) {
			Intent aboutIntent = new Intent(this, PicAboutActivity.class);
			startActivity(aboutIntent);
		} else if ("settings_share_app".equals(key)) {
			shareApp();
		}
		// Returning false leaves the click unconsumed, so the preference framework may still run
		// its default handling.
		return false;
	}
	
	/**
	 * 提示用户开启安全设置
	 */
	private void showSafeSettingDialog() {
		// The first listener launches the system new-password screen; the second only closes the
		// dialog.
		Dialog mSafeSettingDialog = LockViewFactory.getAlertDialog(this, getString(R.string.add_pwd), getString(R.string.set_pwd_dialog_msg), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	Intent intent = new Intent(android.app.admin.DevicePolicyManager.ACTION_SET_NEW_PASSWORD); 
            	LaunchUtils.startActivitySafely(PicHomeSettingActivity.this,intent);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
		mSafeSettingDialog.show();
	}
	
	/**
	 * Picks the summary from the stored option: WIFI gives summary 1, ALL gives summary 2, and
	 * DISABLE or any other value gives summary 3.
	 */
	private void updatePoPictureUpdateSummary() {
		PoPictureUpdate popictureUpdateOption = SettingsConfig.getInstance(this).getPopictureUpdateOption();
		if (PoPictureUpdate.WIFI.equals(popictureUpdateOption)) {
			pictureUpdate.setSummary(R.string.setting_pic_update_summary_1);
		} else if (PoPictureUpdate.ALL.equals(popictureUpdateOption)) {
			pictureUpdate.setSummary(R.string.setting_pic_update_summary_2);
		} else {
			pictureUpdate.setSummary(R.string.setting_pic_update_summary_3);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled check, or a result for another request code, opens nothing.
		if (requestCode == OPEN_SAFE_SETTING && resultCode == RESULT_OK) {
			Intent safeIntent = new Intent(this, SafeSettingActivity.class);
			startActivity(safeIntent);
		}
	}
}
