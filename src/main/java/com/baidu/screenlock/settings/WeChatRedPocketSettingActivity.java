/*
 * Runs the settings screen for red packet reminders: a main switch that needs notification access
 * or the accessibility service, plus dependent options that are shown or hidden with it. onCreate
 * sets up the screen and calls init, which looks up the preferences and registers this activity as
 * their listener. When enabling needs a permission, the change handler opens the system screen and
 * rejects the change; onResume then checks the result recorded in mRequestCode and updates the
 * checkboxes. A quiet-time window is stored as hour*100+minute integers in SettingsConfig and
 * edited through TimePickerDialog. The pocket optimization switch is handled by OneKeyLockMgr,
 * which reports back through the callback methods.
 */
package com.baidu.screenlock.settings;

import com.baidu.screenlock.core.R;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.baidu.screenlock.adaptation.activity.GuideFloatActivity;
import com.baidu.screenlock.adaptation.util.AdaptationAutoBootUtil;
import com.baidu.screenlock.core.lock.activity.NetPlanWebActivity;
import com.baidu.screenlock.core.lock.service.MyAccessibility;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.core.lock.utils.TaskUtil;
import com.baidu.screenlock.plugin.onekeylock.OneKeyLockMgr;
import com.baidu.screenlock.plugin.onekeylock.OneKeyLockSettingCallBack;
import com.baidu.screenlock.settings.picture.PicSettingActivity;
import com.baidu.screenlock.util.LockUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 微信红包提醒
 */
public class WeChatRedPocketSettingActivity extends PicSettingActivity implements
		Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener, OneKeyLockSettingCallBack {

	private CheckBoxPreference mWeChat;
	private CheckBoxPreference mLimits;
	private CheckBoxPreference mSoundNotice;
	private CheckBoxPreference mVibrate;
	private CheckBoxPreference mDeskNotice;
	private CheckBoxPreference mDisableSwitch;
	private Preference mGuide;
	Preference mDisableStartTime;
	Preference mDisableEndTime;

	private TimePickerDialog mTimePickerDialog;
	/**
	 * Dependent preferences that are removed and re-added together; they come back in the order
	 * init added them.
	 */
	private List mPreferences = new ArrayList();

	private CheckBoxPreference pocketOptimization;

    private OneKeyLockMgr mOneKeyLockMgr;

	/**
	 * Starts true because every preference from the XML is on screen at creation; the flag keeps
	 * hide and show from removing twice or adding duplicates.
	 */
	private boolean isSummaryShowed = true;
	private void hideSummaryPreference() {
        if (isSummaryShowed) {
			PreferenceScreen root = getPreferenceScreen();
			for (Preference preference : (List<Preference>) mPreferences) {
				root.removePreference(preference);
			}
			isSummaryShowed = false;
		}
	}
	/**
	 * The start and end time rows come back only while the quiet-time switch is checked, so they
	 * never appear while the window is off.
	 */
	private void showSummaryPreference() {
        if (!isSummaryShowed) {
			PreferenceScreen root = getPreferenceScreen();
			for (Preference preference : (List<Preference>) mPreferences) {
				if((preference == mDisableStartTime) || (preference == mDisableEndTime)) {
					if(mDisableSwitch.isChecked()) {
						root.addPreference(preference);
					}
				}
				else {
					root.addPreference(preference);
				}
			}
			isSummaryShowed = true;
		}
	}

	/**
	 * Set when the user is sent to a system screen; onResume acts on them and then resets them, so
	 * a result is handled only on the first resume after the request.
	 */
	private boolean mIsRequestLimits = false;
	private int mRequestCode = 0;
	private static final int sOpenNotificationCode = 1;
	private static final int sOpenAccessibilityCode = 2;

	/**
	 * Runs from onCreate after the preference XML is loaded, because every findPreference lookup
	 * here depends on that screen.
	 */
	private void init() {
		mWeChat = (CheckBoxPreference) findPreference("settings_we_chat_red_package");
		mLimits = (CheckBoxPreference) findPreference("settings_we_chat_red_package_limits");
		// When usage stats are unsupported the row is removed here, and the check at 105 leaves it
		// out of mPreferences, so showSummaryPreference never brings it back.
		if(!TaskUtil.isSupportUsageStats(this)){
			getPreferenceScreen().removePreference(mLimits);
		}
		mSoundNotice = (CheckBoxPreference) findPreference("settings_we_chat_red_package_sound_notice");
		mVibrate = (CheckBoxPreference) findPreference("settings_we_chat_red_package_vibrate");
		mDeskNotice = (CheckBoxPreference) findPreference("settings_we_chat_red_package_des_notice");
		mGuide = findPreference("settings_we_chat_red_package_guide");

		mDisableSwitch = (CheckBoxPreference) findPreference("settings_we_chat_red_pocket_disable_time");
		mDisableStartTime = findPreference("settings_we_chat_red_pocket_disable_time_start");
		mDisableEndTime = findPreference("settings_we_chat_red_pocket_disable_time_end");

		pocketOptimization = (CheckBoxPreference) findPreference("settings_notification_pocket_optimization");
		pocketOptimization.setOnPreferenceChangeListener(this);

		if (TaskUtil.isSupportUsageStats(this))
		{
			mPreferences.add(mLimits);
		}
		mPreferences.add(mSoundNotice);
		mPreferences.add(mVibrate);
		mPreferences.add(mDeskNotice);
		mPreferences.add(mGuide);
		mPreferences.add(mDisableSwitch);
		mPreferences.add(mDisableStartTime);
		mPreferences.add(mDisableEndTime);
		mPreferences.add(pocketOptimization);

		mWeChat.setOnPreferenceChangeListener(this);
		mLimits.setOnPreferenceChangeListener(this);
		mSoundNotice.setOnPreferenceChangeListener(this);
		mVibrate.setOnPreferenceChangeListener(this);
		mDeskNotice.setOnPreferenceChangeListener(this);
		mGuide.setOnPreferenceClickListener(this);

		mDisableSwitch.setOnPreferenceChangeListener(this);
		mDisableStartTime.setOnPreferenceClickListener(this);
		mDisableEndTime.setOnPreferenceClickListener(this);

        // Passes this activity as the callback, so results arrive through onOneKeyLockResult and
        // onOneKeyLockResume.
        mOneKeyLockMgr = new OneKeyLockMgr(this, this);
	}

	/**
	 * Stored times use hour*100+minute: 2230 gives hour 22 and minute 30, shown as "22:30"; 705
	 * gives 7 and 5, shown as "07:05".
	 */
	public void initDisableTime() {
		if(mDisableSwitch.isChecked()) {
			PreferenceScreen root = getPreferenceScreen();
			root.addPreference(mDisableStartTime);
			root.addPreference(mDisableEndTime);

			int endDisableDef = this.getResources().getInteger(R.integer.settings_we_chat_red_pocket_disable_time_end);
			int end = SettingsConfig.getInstance(this).getInt("settings_we_chat_red_pocket_disable_time_end", endDisableDef);
			int endHour = end / 100;
			int endMinu = end % 100;
			// Pads each part to two digits so the summary always reads HH:MM.
			String sendHourS = endHour >= 10 ? endHour + "" : "0" + endHour;
			String sendMinuS = endMinu >= 10 ? endMinu + "" : "0" + endMinu;
			mDisableEndTime.setSummary(sendHourS + ":" + sendMinuS);

			int startDisableDef = this.getResources().getInteger(R.integer.settings_we_chat_red_pocket_disable_time_start);
			int start = SettingsConfig.getInstance(this).getInt("settings_we_chat_red_pocket_disable_time_start", startDisableDef);
			int startHour = start / 100;
			int startMinu = start % 100;
			String startHourS = startHour >= 10 ? startHour + "" : "0" + startHour;
			String startMinuS = startMinu >= 10 ? startMinu + "" : "0" + startMinu;
			mDisableStartTime.setSummary(startHourS + ":" + startMinuS);
		}
		else {
			PreferenceScreen root = getPreferenceScreen();
			root.removePreference(mDisableStartTime);
			root.removePreference(mDisableEndTime);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate because Android requires window features to be requested
		// before any content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setTitleAndContent(R.layout.actionbar_text, R.xml.settings_we_chat_red_package);
		soakStatusBar(2131559216);

		LockUtil.setCustomTitle(this , R.layout.actionbar_text);
		TextView text = (TextView) findViewById(R.id.title_text);
		text.setText(R.string.settings_red_pocket_title);
		findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view){
				finish();
			}
		});
		init();

	}

	@Override
	public void onOneKeyLockResult(boolean success) {
		// Makes the checkbox match whether the one-key lock request succeeded.
		pocketOptimization.setChecked(success);
	}

	@Override
	public void onOneKeyLockResume() {
		// Reloads the saved optimization flag so the checkbox reflects the stored state.
		boolean isChecked = SettingsConfig.getInstance(this).isOpenNotificationPocketOptimization();
		pocketOptimization.setChecked(isChecked);
	}

	/**
	 * Returning false rejects the new value, so the main switch stays off until onResume confirms
	 * that permission was granted.
	 */
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		switch (preference.getKey()) {
		case "settings_we_chat_red_package":
			if ((Boolean) newValue) {
				// Uses the notification access path when the device supports it; otherwise it
				// falls back to the accessibility service.
				if (AdaptationAutoBootUtil.isSupportNotifications()) {
					if (!AdaptationAutoBootUtil.isAdaptNotifications(this)) {
						mRequestCode = sOpenNotificationCode;
						AdaptationAutoBootUtil.adaptNotifications(this);
						return false;
					} else {
						showSummaryPreference();
					}
				} else {
					if (!MyAccessibility.isAccessibilitySettingsOn(this)) {
						mRequestCode = sOpenAccessibilityCode;
						// If the accessibility settings screen cannot be opened, a toast is shown,
						// but the guide activity is still started.
						if (!MyAccessibility.openAccessibilitySettingActivity(this)) {
							Toast.makeText(
									this,
									this.getString(R.string.settings_set_accessibility_fail),
									Toast.LENGTH_SHORT).show();
						}
						Intent guide = new Intent(this, GuideFloatActivity.class);
						guide.putExtra("guide", "guide_open_access");
						this.startActivity(guide);
						return false;
					} else {
						showSummaryPreference();
					}
				}
			} else {
				// Turning the switch off hides the dependent options immediately; no permission
				// check is needed.
				hideSummaryPreference();
			}
			break;
		case "settings_we_chat_red_package_limits":
			// Accepts the tick at once while sending the user to usage stats access; onResume
			// later sets the real state from isUsageStatsOpened.
			if (TaskUtil.isSupportUsageStats(this)) {
				TaskUtil.adaptUsageStats(this, true);
				mIsRequestLimits = true;
			} else {
				return false;
			}
			break;
			// Shows or hides only the two time rows and leaves isSummaryShowed unchanged.
			case "settings_we_chat_red_pocket_disable_time":
			{
				boolean check = (Boolean) newValue;
				if(check) {
					PreferenceScreen root = getPreferenceScreen();
					root.addPreference(mDisableStartTime);
					root.addPreference(mDisableEndTime);
				}
				else {
					PreferenceScreen root = getPreferenceScreen();
					root.removePreference(mDisableStartTime);
					root.removePreference(mDisableEndTime);
				}
			}
			break;
			case "settings_notification_pocket_optimization": {
				// The value returned by accessOneKeyLock decides whether the checkbox change is
				// accepted.
				return mOneKeyLockMgr.accessOneKeyLock();
			}
		}
		// Keys not handled above, and any case that reaches break, accept the change.
		return true;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		switch (preference.getKey()) {
			case "settings_we_chat_red_package_guide":
				Intent intent = new Intent(this, NetPlanWebActivity.class);
				// Opens a help page inside the in-app web activity.
				intent.putExtra("postUrl", "http://lockscreen.example/help/luckymoney.html");
				startActivity(intent);
				break;
			case "settings_we_chat_red_pocket_disable_time_start":
				int startDisableDef = this.getResources().getInteger(R.integer.settings_we_chat_red_pocket_disable_time_start);
				int start = SettingsConfig.getInstance(this).getInt("settings_we_chat_red_pocket_disable_time_start", startDisableDef);
				int startHour = start / 100;
				int startMinu = start % 100;
				// The dialog opens at the saved start time, or at the resource default, in 24-hour
				// mode.
				mTimePickerDialog = new TimePickerDialog(this,
						TimePickerDialog.THEME_HOLO_LIGHT,
						new TimePickerDialog.OnTimeSetListener() {
							@Override
							public void onTimeSet(TimePicker view, int hour, int minu) {
								// Encodes the chosen time the same way it is read, for example
								// 23:05 becomes 2305.
								int start = hour * 100 + minu;
								SettingsConfig.getInstance(WeChatRedPocketSettingActivity.this).setInt("settings_we_chat_red_pocket_disable_time_start", start);

								String hourS = hour >= 10 ? hour + "" : "0" + hour;
								String minuS = minu >= 10 ? minu + "" : "0" + minu;
								mDisableStartTime.setSummary(hourS + ":" + minuS);
							}
						},
						startHour, startMinu, true);
				mTimePickerDialog.show();
				break;
			case "settings_we_chat_red_pocket_disable_time_end":
				int endDisableDef = this.getResources().getInteger(R.integer.settings_we_chat_red_pocket_disable_time_end);
				int end = SettingsConfig.getInstance(this).getInt("settings_we_chat_red_pocket_disable_time_end", endDisableDef);
				int endHour = end / 100;
				int endMinu = end % 100;
				// Same flow as the start time, but it reads and writes the end key.
				mTimePickerDialog = new TimePickerDialog(this,
						TimePickerDialog.THEME_HOLO_LIGHT,
						new TimePickerDialog.OnTimeSetListener() {
							@Override
							public void onTimeSet(TimePicker view, int hour, int minu) {
								int end = hour * 100 + minu;
								SettingsConfig.getInstance(WeChatRedPocketSettingActivity.this).setInt("settings_we_chat_red_pocket_disable_time_end", end);

								String hourS = hour >= 10 ? hour + "" : "0" + hour;
								String minuS = minu >= 10 ? minu + "" : "0" + minu;
								mDisableEndTime.setSummary(hourS + ":" + minuS);
							}
						},
						endHour, endMinu, true);
				mTimePickerDialog.show();
				break;
		}
		// Every click path ends here with false.
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(!TaskUtil.isSupportUsageStats(this)){
			getPreferenceScreen().removePreference(mLimits);
		}else{
			if (mIsRequestLimits) {
				mLimits.setChecked(TaskUtil.isUsageStatsOpened(this));
			}
		}
		// Only the screen actually requested is checked, so returning from one system screen
		// cannot turn the switch on through the other permission.
		if (mRequestCode == sOpenNotificationCode && AdaptationAutoBootUtil.isAdaptNotifications(this)) {
			mWeChat.setChecked(true);
			SettingsConfig.getInstance(this).setOpenLockNotification(true);
		} else if (mRequestCode == sOpenAccessibilityCode && MyAccessibility.isAccessibilitySettingsOn(this)) {
			mWeChat.setChecked(true);
			SettingsConfig.getInstance(this).setOpenLockNotification(true);
		}

		// Unticks the switch whenever both permissions are absent, including when one was revoked
		// outside this screen; the stored notification flag is left unchanged.
		if(!AdaptationAutoBootUtil.isAdaptNotifications(this) && !MyAccessibility.isAccessibilitySettingsOn(this)){
			mWeChat.setChecked(false);
		}

		if (mWeChat.isChecked()) {
			showSummaryPreference();
			// Runs after showSummaryPreference so the time rows and their summaries match the
			// quiet-time switch.
			initDisableTime();
		} else {
			hideSummaryPreference();
		}
		mIsRequestLimits = false;
		mRequestCode = 0;
	}

}
