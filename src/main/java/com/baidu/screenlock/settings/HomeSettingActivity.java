/*
 * Serves as the home screen of the lock-screen settings. onCreate loads the preference XML and
 * init looks up each entry by key, sending clicks to onPreferenceClick and checkbox changes to
 * onPreferenceChange; both dispatch on the key string. Most clicks open another settings activity.
 * Turning the lock on starts LockService at once, while turning it off is first refused and sent
 * through a check activity; onActivityResult finishes that path under CLOSE_LOCK_SETTING. onResume
 * rebuilds the summaries and titles from SettingsConfig each time the screen returns to the front,
 * and removes entries that should not be shown.
 */
package com.baidu.screenlock.settings;

import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceCategory;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.passwordlock.util.CharLockShareUtils;
import com.baidu.screenlock.R;
import com.baidu.screenlock.adaptation.util.AdaptationAutoBootUtil;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.common.util.AndroidPackageUtils;
import com.baidu.screenlock.core.lock.activity.NetPlanWebActivity;
import com.baidu.screenlock.core.lock.lockcore.manager.LockViewFactory;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.floatlock.activity.SafeSettingCheckActivity;
import com.baidu.screenlock.floatlock.moneylock.MoneyLockActivity;
import com.baidu.screenlock.lockcore.activity.mini.LockMiniUtil;
import com.baidu.screenlock.lockcore.manager.GuidDialogActivity;
import com.baidu.screenlock.lockcore.service.LockService;
import com.baidu.screenlock.lockcore.service.LockerMgr;
import com.baidu.screenlock.settings.picture.PicSettingActivity;
import com.baidu.screenlock.settings.v5feedback.FeedbackActivity;
import com.baidu.screenlock.util.LockUtil;
import com.nd.hilauncherdev.common.util.ActivityUtils;
import com.nd.hilauncherdev.common.util.DeviceUtils;

/**
 * 锁屏首页设置
 */
public class HomeSettingActivity extends PicSettingActivity implements
        OnPreferenceChangeListener, OnPreferenceClickListener {

    private static final String TAG = HomeSettingActivity.class
            .getSimpleName();

    /**
     * Master lock switch. Its checked state changes either when the user turns the lock on or from
     * onActivityResult once the close check succeeds.
     */
    private CheckBoxPreference openZns;

    private Preference initial;
    private Preference safePreference;
    private Preference changeLockWallpaper;
    private Preference lockTone;
    private Preference moreSetting;
    private Preference feedback;
    private Preference startSystemPassword;
    private Preference aboutZns;
    private Preference thanksZns;
    private Preference sharZns;
    private Preference reboot;
    private Preference lockNotification;
    private Preference lockViewSetting;
    private Preference moneyDetail;
    private Preference weChat;

    public Preference oneKeyLock;
    private PreferenceCategory homeCommonCategory;
    private CheckBoxPreference followLauncherChangeSkin;

    /**
     * Request code for the check launched from the security entry. A RESULT_OK under this code
     * opens SafeSettingActivity.
     */
    public static int OPEN_SAFE_SETTING = 1000;

    /**
     * Request code for the check launched when the user turns the lock off. A RESULT_OK under this
     * code clears the switch and stops LockService.
     */
    public static int CLOSE_LOCK_SETTING = 2000;

    /**
     * 初始化设置view并绑定事件
     */
    private void init() {
        // Every lookup assumes its key exists in app_settings_home. A missing key returns null,
        // and the listener registration below would then throw NullPointerException, so keys here
        // and in the XML must be changed together.
        openZns = (CheckBoxPreference) findPreference("settings_open_zns");
        initial = findPreference("settings_initial");
        safePreference = findPreference("settings_safe");
        changeLockWallpaper = findPreference("settings_change_lock_wallpaper");
        lockTone = findPreference("lock_tone");
        lockNotification = findPreference("setttings_lock_notification_enter");
        lockViewSetting = findPreference("setttings_lock_view_setting");
        startSystemPassword = findPreference("settings_start_system_password");
        followLauncherChangeSkin = (CheckBoxPreference) findPreference("settings_follow_launcher_change_skin");
        moreSetting = findPreference("settings_home_more");
        feedback = findPreference("settings_feedback");
        thanksZns = findPreference("settings_thanks_zns");
        aboutZns = findPreference("settings_about_zns");
        sharZns = findPreference("settings_share_app_zns");
        reboot = findPreference("settings_reboot");

        moneyDetail = findPreference("settings_money_lock_income_enter");
        // The income entry gets a click listener here, but onResume removes it from the category
        // each time the screen is shown.
        moneyDetail.setOnPreferenceClickListener(this);

        weChat = findPreference("settings_we_chat_red_package");
        weChat.setOnPreferenceClickListener(this);

        homeCommonCategory = (PreferenceCategory)findPreference("home_common_category");



        // The two checkboxes use change listeners so onPreferenceChange can accept or reject the
        // new value. All other entries only react to clicks.
        openZns.setOnPreferenceChangeListener(this);
        initial.setOnPreferenceClickListener(this);
        safePreference.setOnPreferenceClickListener(this);
        changeLockWallpaper.setOnPreferenceClickListener(this);
        lockTone.setOnPreferenceClickListener(this);
        startSystemPassword.setOnPreferenceClickListener(this);
        followLauncherChangeSkin.setOnPreferenceChangeListener(this);
        moreSetting.setOnPreferenceClickListener(this);
        feedback.setOnPreferenceClickListener(this);
        thanksZns.setOnPreferenceClickListener(this);
        aboutZns.setOnPreferenceClickListener(this);
        sharZns.setOnPreferenceClickListener(this);
        reboot.setOnPreferenceClickListener(this);
        lockNotification.setOnPreferenceClickListener(this);
        lockViewSetting.setOnPreferenceClickListener(this);

        oneKeyLock = findPreference("setting_one_key_lock_enter");
        oneKeyLock.setOnPreferenceClickListener(this);

        // Picks the summary by API level. On API 17 or lower the older summary string is used; on
        // 18 and up the newer one is used.
        if (DeviceUtils.getSdkVersion() < 18) {
            moreSetting.setSummary(R.string.settings_home_system_sumary);
        } else {
            moreSetting.setSummary(R.string.settings_home_system_new_sumary);
        }
		
		// Replaces the XML summary of the initial-setup entry only on devices where notification
		// support is reported as missing.
		if(!AdaptationAutoBootUtil.isSupportNotifications())
		{
			initial.setSummary(R.string.setting_initial_switch_summary);
		}
    }
    
    /**
     * 设置系统密码跳入时弹框
     */
    private void showSafeSettingDialog(){
    	// The positive button opens the system screen for setting a new password via
    	// DevicePolicyManager.ACTION_SET_NEW_PASSWORD. The negative button only dismisses the
    	// dialog.
    	AlertDialog safeDialog = LockViewFactory.getAlertDialog(
                this, 
                getString(R.string.preference_safe_settings_title), 
                getString(R.string.sysettingpsd_alertdialog_msg), 
                new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(
        						DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
        				ActivityUtils.startActivity(HomeSettingActivity.this, intent);
					}
				},
				new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
    	safeDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. A cancelled close check therefore leaves the
        // switch checked and the service running.
        if(resultCode == RESULT_OK){
            if(requestCode == OPEN_SAFE_SETTING){
                Intent intent = new Intent(this, SafeSettingActivity.class);
                startActivity(intent);
            }
            if(requestCode == CLOSE_LOCK_SETTING) {
                if (openZns != null) {
                    openZns.setChecked(false);
                }
                // The static mGLView is cleared only after the service is stopped. The next lock
                // view is then built afresh rather than reusing the old one.
                stopService(new Intent(this, LockService.class));
                LockMiniUtil.mGLView = null;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this call precedes
        // super.onCreate and setTitleAndContent.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setTitleAndContent(R.layout.zns_title,R.xml.app_settings_home);
        soakStatusBar(R.color.title_backgroud);
        LockUtil.setCustomTitle(HomeSettingActivity.this, R.layout.zns_title);
        TextView title = (TextView) findViewById(R.id.titleTex);
        title.setText(R.string.settings_btn_text);
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        // init runs after setTitleAndContent has loaded R.xml.app_settings_home, because
        // findPreference can only find entries that are already inflated.
        init();

		// Opens an analytics session for this screen. The matching stop call is in onPause.
		HiAnalytics.instance(this).onStartSession(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
		HiAnalytics.instance(this).onStopSession(this);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Returning true lets the preference store and show the new value; false keeps the old
        // one.
        boolean ret = true;
        String key = preference.getKey();
        if ("settings_open_zns".equals(key)) {
            Boolean openZns = (Boolean) newValue;
            // Turning on starts LockService, sets LockMiniUtil.isfirstCreate and stores true under
            // settings_switch_lock_static_load. The method then returns true, so the box becomes
            // checked right away.
            if (openZns) {
                Intent intent = new Intent(HomeSettingActivity.this,
                        LockService.class);
                startService(intent);
                LockMiniUtil.isfirstCreate = true;
                SettingsConfig.getInstance(this)
                        .setBoolean("settings_switch_lock_static_load", true);
            } else {
                // Turning off is rejected so the box stays checked. Trace: the user unticks, this
                // returns false, the check activity opens, and only on RESULT_OK under
                // CLOSE_LOCK_SETTING does onActivityResult untick the box and stop the service.
                ret = false;
                Intent intent;
                // getSettingsOpenLatestStyle selects which of the two check activities to use. The
                // settings_safe branch of onPreferenceClick makes the same choice.
                if (SettingsConfig.getInstance(getApplicationContext()).getSettingsOpenLatestStyle()) {
                    intent = new Intent(HomeSettingActivity.this, SafeSettingCheckActivity.class);
                } else {
                    intent = new Intent(HomeSettingActivity.this, SafeCheckActivity.class);
                }
                startActivityForResult(intent, CLOSE_LOCK_SETTING);
            }
        } else if("settings_follow_launcher_change_skin".equals(key)){
            Boolean followPandaChangeSkin = (Boolean) newValue;
            // Only switching on asks LockerMgr for the launcher theme. Switching off is simply
            // accepted, because ret stays true.
            if (followPandaChangeSkin) {
                LockerMgr.askPandaHomeTheme(this);
            }
        }
        return ret;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Each known key opens its own target. Keys not listed fall through with no action, and
        // the method always returns true to mark the click as handled.
        final String key = preference.getKey();
        if ("settings_initial".equals(key)) {
            Intent intent = new Intent(HomeSettingActivity.this,
                    GuidDialogActivity.class);
            intent.putExtra("fromSetting", true);
            startActivity(intent);
        } else if ("settings_safe".equals(key)) {
            Intent intent;
            if (SettingsConfig.getInstance(getApplicationContext()).getSettingsOpenLatestStyle()) {
                intent = new Intent(this, SafeSettingCheckActivity.class);
            } else {
                intent = new Intent(HomeSettingActivity.this,
                        SafeCheckActivity.class);
            }
            // The check's outcome returns to onActivityResult under OPEN_SAFE_SETTING, which opens
            // SafeSettingActivity on RESULT_OK.
            startActivityForResult(intent, OPEN_SAFE_SETTING);
        } else if("settings_change_lock_wallpaper".equals(key)){
			// Two analytics events are submitted before the wallpaper settings screen opens.
			HiAnalytics.instance(this).submitEvent(this, 14020105);
			HiAnalytics.instance(this).submitEvent(HomeSettingActivity.this,
					14072416);
            Intent intent = new Intent(this, WallpaperSettingActivity.class);
            startActivity(intent);
        } else if("lock_tone".equals(key)){
            Intent intent = new Intent(this, LockToneSettingActivity.class);
            startActivity(intent);
        } else if("settings_start_system_password".equals(key)){
            // The system password screen opens directly when the app's safe type is type_safe_none
            // or a system password is already in use. Otherwise the explanatory dialog is shown
            // first, and its positive button opens the same screen.
            if ("type_safe_none".equals(SettingsConfig.getInstance(this).getLockSafeType())
            		|| LockerMgr.isAndroidSystemPwd(this)) {
            	Intent enableIntent = new Intent(
						DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
            	ActivityUtils.startActivity(this, enableIntent);
            } else {
            	showSafeSettingDialog();
            }
        } else if("settings_home_more".equals(key)){
            Intent intent = new Intent(this, MoreSettingActivity.class);
            startActivity(intent);
        } else if("settings_feedback".equals(key)){
            Intent intent = new Intent(this, FeedbackActivity.class);
            // The feedback screen is started with FLAG_ACTIVITY_NEW_TASK, unlike the other targets
            // here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if("settings_thanks_zns".equals(key)){
            Intent intent = new Intent(this, NetPlanWebActivity.class);
            // The page address is passed to NetPlanWebActivity under the postUrl extra.
            intent.putExtra("postUrl","http://site.example/thanks/2016.html");
            startActivity(intent);
        } else if("settings_about_zns".equals(key)){
            Intent intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
        } else if("settings_share_app_zns".equals(key)){
            CharLockShareUtils.shareApp(this);
        } else if("settings_reboot".equals(key)){
            // Leaves the live wallpaper and then restarts the lock service. The success toast is
            // shown unconditionally, since neither call returns a result here.
            LockerMgr.exitLiveWallpaper(this);
            LockerMgr.reStartLockService(this);
            Toast.makeText(this, "服务重启成功", Toast.LENGTH_SHORT).show();
        } else if("setttings_lock_notification_enter".equals(key)){
            Intent intent = new Intent(this, NotificationSettingActivity.class);
            startActivity(intent);
        } else if("setttings_lock_view_setting".equals(key)){
            Intent intent = new Intent(this, LockViewSettingActivity.class);
            startActivity(intent);
        } else if("settings_money_lock_income_enter".equals(key)){
            Intent intent = new Intent(this,MoneyLockActivity.class);
            startActivity(intent);
        } else if("settings_we_chat_red_package".equals(key)){
            Intent intent = new Intent(this, WeChatRedPocketSettingActivity.class);
            startActivity(intent);
        } else if("setting_one_key_lock_enter".equals(key)){
            Intent intent = new Intent(this, OneKeyLockSettingActivity.class);
            startActivity(intent);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputing summaries on every resume makes changes made in sub-screens visible when the
        // user comes back. A safe type or wallpaper type not matched below leaves the previous
        // summary in place.
        String safeType = SettingsConfig.getInstance(this).getLockSafeType();
        if("type_safe_none".equals(safeType)){
            safePreference.setSummary(getString(R.string.safe_type_none));
        }else if("type_safe_password".equals(safeType)){
            safePreference.setSummary(getString(R.string.safe_type_password));
        }else if("type_safe_gest".equals(safeType)){
            safePreference.setSummary(getString(R.string.safe_type_gest));
        }
        String wallpaperType = SettingsConfig.getInstance(this).getLockWallpaperType();
        if("settings_lock_background".equals(wallpaperType)){
            changeLockWallpaper.setSummary(getString(R.string.settings_common_lock_background));
        }else if("settings_launcher_background".equals(wallpaperType)){
            changeLockWallpaper.setSummary(getString(R.string.settings_common_launcher_background));
        }else if("settings_custom_background".equals(wallpaperType)){
            changeLockWallpaper.setSummary(getString(R.string.settings_common_custom_background));
        }else if("settings_changing_background".equals(wallpaperType)){
            changeLockWallpaper.setSummary(getString(R.string.settings_common_changing_background));
        }
        String toneType = SettingsConfig.getInstance(this).getLockToneType();
        // If the stored tone type equals the localized phone-tone name, the summary shows the
        // saved lock_tone_name, falling back to the default tone name. Any other type string is
        // shown as-is.
        if(getString(R.string.settings_tone_phone_name).equals(toneType)){
            String toneTypeName = SettingsConfig.getInstance(this).getString("lock_tone_name",getString(R.string.settings_tone_default_name));
            lockTone.setSummary(toneTypeName);
        }else {
            lockTone.setSummary(toneType);
        }
        boolean isSystemPwd = LockerMgr.isAndroidSystemPwd(this);
        // The title reflects whether a system password is currently active, so it updates after
        // returning from the system password screen.
        if (isSystemPwd) {
        	startSystemPassword.setTitle(R.string.androidsysettingpsd_title);
        } else {
        	startSystemPassword.setTitle(R.string.sysettingpsd_title);
        }
        //检测设备的安装情况（如果pandaHome/dxHome都未安装，则移出开关）
        if(!AndroidPackageUtils.isPkgInstalled(this, "com.nd.android.pandahome2")
            && !AndroidPackageUtils.isPkgInstalled(this, "com.dianxinos.dxhome")){
            // The follow-launcher-skin switch is removed when neither of the two launcher packages
            // checked above is installed. The check repeats on every resume.
            homeCommonCategory.removePreference(followLauncherChangeSkin);
        }

        //不展示该模块入口
        homeCommonCategory.removePreference(moneyDetail);

    }

}
