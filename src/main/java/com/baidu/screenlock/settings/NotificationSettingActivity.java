/*
 * Shows the lock-screen notification settings and keeps each switch in step with the permission it
 * needs. On devices where AdaptationAutoBootUtil reports notification support, that permission is
 * the notification adaptation; on other devices it is the accessibility service. When a switch is
 * turned on without the permission, onPreferenceChange rejects the change, stores a request code
 * in mRequestCode and sends the user off to grant it. onResume later reads that code, ticks the
 * switches only if the permission is now present, and then clears the code. Theme and alpha
 * choices go through dialogs into SettingsConfig, and pocket optimization is settled through
 * OneKeyLockMgr callbacks.
 */
package com.baidu.screenlock.settings;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.passwordlock.dialog.CommDialog;
import com.baidu.passwordlock.dialog.CommItemDialog;
import com.baidu.passwordlock.notification.NotificationAlphaDialog;
import com.baidu.passwordlock.notification.NotificationMgr;
import com.baidu.passwordlock.notification.NotificationTheme;
import com.baidu.passwordlock.notification.NotificationUtil;
import com.baidu.screenlock.R;
import com.baidu.screenlock.adaptation.activity.GuideFloatActivity;
import com.baidu.screenlock.adaptation.util.AdaptationAutoBootUtil;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.lock.service.MyAccessibility;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.plugin.onekeylock.OneKeyLockMgr;
import com.baidu.screenlock.plugin.onekeylock.OneKeyLockSettingCallBack;
import com.baidu.screenlock.settings.appselect.AppSelectActivity;
import com.baidu.screenlock.settings.picture.PicSettingActivity;
import com.baidu.screenlock.util.LockUtil;
import com.nd.hilauncherdev.common.util.DisplayUtils;

public class NotificationSettingActivity extends PicSettingActivity implements Preference.OnPreferenceChangeListener,
        Preference.OnPreferenceClickListener, OneKeyLockSettingCallBack {

    private static final String TAG = NotificationSettingActivity.class.getSimpleName();

    private CheckBoxPreference lockNotification;

    private CheckBoxPreference notificationWakeUp;

    private CheckBoxPreference hideNotificationContent;

    private Preference receiveApp;

    Preference themeSelect;

    private Preference alphaChange;

    private CheckBoxPreference pocketOptimization;

    private OneKeyLockMgr mOneKeyLockMgr;

    private static final int CODE_REQUEST_NOTIFICATION = 100;
    private static final int CODE_REQUEST_NOTIFICATION_BRIGHT = 200;
    private static final int CODE_REQUEST_ACCESSIBILITY = 300;

    /**
     * Holds the permission request last started by onPreferenceChange. -1 and 0 both mean nothing
     * is pending, since neither matches any of the three request codes.
     */
    private int mRequestCode = -1;

    /**
     * Window coordinates of the last finished touch, handed to AppSelectActivity when the
     * receive-app item is tapped.
     */
    private float mTouchUpX;
    private float mTouchUpY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate and setTitleAndContent, because Android rejects window
        // features requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setTitleAndContent(R.layout.ly_title, R.xml.notification_setting_pref);
        soakStatusBar(R.id.status_bar);
        LockUtil.setCustomTitle(this, R.layout.ly_title);
        TextView tv = (TextView) findViewById(R.id.tv_title);
        tv.setText(R.string.notification_setting_title);
        findViewById(R.id.setting_goBack).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NotificationSettingActivity.this.finish();
            }
        });

        // init looks preferences up by key, so it has to run after setTitleAndContent has been
        // given the preference XML.
        init();
    }


    /**
     * Every key used here must exist in notification_setting_pref, because the findPreference
     * results are used without null checks. The hide-content switch gets the change listener, but
     * onPreferenceChange accepts its changes and does nothing else.
     */
    private void init() {
        lockNotification = (CheckBoxPreference) findPreference("setttings_lock_notification");
        notificationWakeUp = (CheckBoxPreference) findPreference("settings_lock_notification_wake_up");
        hideNotificationContent = (CheckBoxPreference) findPreference("settings_lock_notification_hide_content");
        receiveApp = findPreference("settings_notification_receive_app");
        receiveApp.setOnPreferenceClickListener(this);
        lockNotification.setOnPreferenceChangeListener(this);
        hideNotificationContent.setOnPreferenceChangeListener(this);
        notificationWakeUp.setOnPreferenceChangeListener(this);

        themeSelect = findPreference("settings_notification_theme");
        themeSelect.setOnPreferenceClickListener(this);
        alphaChange = findPreference("settings_notification_item_alpha");
        alphaChange.setOnPreferenceClickListener(this);

        pocketOptimization = (CheckBoxPreference) findPreference("settings_notification_pocket_optimization");
        pocketOptimization.setOnPreferenceChangeListener(this);

        // This activity is both the context and the callback, so results come back through
        // onOneKeyLockResult and onOneKeyLockResume.
        mOneKeyLockMgr = new OneKeyLockMgr(this, this);
    }

    /**
     * Acts only on devices with notification support. A pending CODE_REQUEST_NOTIFICATION, with
     * the adaptation now granted, ticks lockNotification. If NotificationMgr is running but not
     * inited, a hint TextView is pinned 15dp above the bottom of the content frame. The request
     * code is then set to -1.
     */
    private void checkNotification() {
        if (AdaptationAutoBootUtil.isSupportNotifications()) {
            if (mRequestCode == CODE_REQUEST_NOTIFICATION
                    && AdaptationAutoBootUtil.isAdaptNotifications(this)) {
                lockNotification.setChecked(true);
            }

            if (!NotificationMgr.getInstance(this).isNotificationInited()
                    && NotificationMgr.getInstance(this).isNotificationRunning()) {
                FrameLayout contentLayout = (FrameLayout) findViewById(android.R.id.content);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.BOTTOM | Gravity.CENTER;
                params.bottomMargin = DisplayUtils.dipToPx(this, 15);
                TextView tv = new TextView(this);
                tv.setTextSize(16);
                tv.setTextColor(getResources().getColor(
                        R.color.notification_item_content_text_color));
                tv.setText("收不到消息时，请重新打开消息开关或者重启手机");
                contentLayout.addView(tv, params);
            }
            mRequestCode = -1;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only the release position is kept. It is stored before super dispatches the event, so a
        // click fired by this same tap already sees its coordinates.
        switch (ev.getAction()) {

            case MotionEvent.ACTION_UP:
                this.mTouchUpX = ev.getX();
                this.mTouchUpY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                break;

            case MotionEvent.ACTION_DOWN:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.e(TAG, "onRestoreInstanceState");
    }

    /**
     * The order matters. First both switches are cleared when the permission is missing. Then they
     * are ticked again by the pending request code, if the permission is granted. Then
     * checkNotification reads that code, and only after that is the code cleared.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!AdaptationAutoBootUtil.isSupportNotifications()) {
            if (!MyAccessibility
                    .isAccessibilitySettingsOn(NotificationSettingActivity.this)) {
                lockNotification.setChecked(false);
                notificationWakeUp.setChecked(false);
            }
        }else{
            if (!AdaptationAutoBootUtil.isAdaptNotifications(this)) {
                lockNotification.setChecked(false);
                notificationWakeUp.setChecked(false);
            }
        }

        // These branches tick the switches from the request code, only when the permission is
        // now granted.
        boolean granted = AdaptationAutoBootUtil.isSupportNotifications()
                ? AdaptationAutoBootUtil.isAdaptNotifications(this)
                : MyAccessibility.isAccessibilitySettingsOn(NotificationSettingActivity.this);
        // Example: tapping wake-up without accessibility sets 200, and after the user returns with
        // the service on, granted is true and both switches are ticked. A pending 300 ticks only
        // lockNotification, and 100 is left for checkNotification.
        if(granted && mRequestCode == CODE_REQUEST_NOTIFICATION_BRIGHT){
            lockNotification.setChecked(true);
            notificationWakeUp.setChecked(true);
        } else if (granted && mRequestCode == CODE_REQUEST_ACCESSIBILITY){
            lockNotification.setChecked(true);
        }
        // The summary is rebuilt from SettingsConfig on every resume, not only after the theme
        // dialog is used.
        themeSelect.setSummary(SettingsConfig.getInstance(this).getNotificationTheme()
                .getDescription(this));
        checkNotification();
        // Any request code, 100 included, is dropped here once checkNotification has run, so a
        // code lives through only one resume.
        mRequestCode = 0;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.e(TAG, "onSaveInstanceState");
    }

    /**
     * Returning false rejects the new value and leaves the box as it was. The switch is ticked
     * later by onResume once the permission has been granted.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String key = preference.getKey();
        if ("setttings_lock_notification".equals(key)) {
            // Only turning the switch on is checked. Turning it off falls through and is accepted.
            if ((Boolean) newValue) {
                // 开启
                if (!AdaptationAutoBootUtil.isSupportNotifications()) {
                    if (!MyAccessibility.isAccessibilitySettingsOn(this)) {
                        mRequestCode = CODE_REQUEST_ACCESSIBILITY;
                        // 打开无障碍设置
                        if(!MyAccessibility.
                                openAccessibilitySettingActivityForResult(this, CODE_REQUEST_ACCESSIBILITY)){
                            Toast.makeText(this, getString(R.string.accessibility_open_settings_failed),
                                    Toast.LENGTH_SHORT).show();
                        }
                        // The guide activity is started right after the settings screen is
                        // requested, whether or not that request succeeded.
                        Intent intent = new Intent(this, GuideFloatActivity.class);
                        intent.putExtra("guide", "guide_open_access");
                        startActivity(intent);
                        return false;

                    }
                }else{
                    if (!AdaptationAutoBootUtil.isAdaptNotifications(this)) {
                        mRequestCode = CODE_REQUEST_NOTIFICATION;
                        AdaptationAutoBootUtil.adaptNotifications(this);
                        return false;
                    } else {
                        // With the adaptation already present, the code is still set and
                        // adaptNotifications still called; the open broadcast is then sent and the
                        // change is accepted.
                        mRequestCode = CODE_REQUEST_NOTIFICATION;
                        AdaptationAutoBootUtil.adaptNotifications(this);
                        NotificationUtil.sendOpenNotificationBroadcast(this);
                    }
                }
            }
        } else if ("settings_lock_notification_wake_up".equals(key)) {
            // newValue is not read in this branch, so the permission check runs whether the switch
            // is being turned on or off.
            if (!AdaptationAutoBootUtil.isSupportNotifications()) {
                if (!MyAccessibility
                        .isAccessibilitySettingsOn(NotificationSettingActivity.this)) {
                    mRequestCode = CODE_REQUEST_NOTIFICATION_BRIGHT;
                    // 打开无障碍设置
                    if (!MyAccessibility
                            .openAccessibilitySettingActivityForResult(this, CODE_REQUEST_NOTIFICATION_BRIGHT)) {
                        Toast.makeText(this, getString(R.string.accessibility_open_settings_failed),
                                Toast.LENGTH_SHORT).show();
                    }
                    Intent intent = new Intent(this, GuideFloatActivity.class);
                    intent.putExtra("guide", "guide_open_access");
                    startActivity(intent);
                    return false;
                } else {
                    NotificationUtil.sendOpenNotificationBroadcast(this);
                }
            }else{
                if (!AdaptationAutoBootUtil.isAdaptNotifications(this)) {
                    mRequestCode = CODE_REQUEST_NOTIFICATION_BRIGHT;
                    AdaptationAutoBootUtil.adaptNotifications(this);
                    return false;
                }
            }

            // Inside this listener isChecked still holds the old value, so false means the switch
            // is being turned on, and lockNotification is ticked with it. Turning wake-up off
            // leaves lockNotification alone.
            if (!notificationWakeUp.isChecked()) {
                lockNotification.setChecked(true);
            }
        } else if ("settings_lock_notification_hide_content".equals(key)) {

        } else if ("settings_notification_pocket_optimization".equals(key)) {
            // The switch takes whatever OneKeyLockMgr returns at this moment; a later result
            // arrives through onOneKeyLockResult.
            return mOneKeyLockMgr.accessOneKeyLock();
        }
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        if ("settings_notification_receive_app".equals(key)) {
            // AppSelectActivity receives the last touch position, a colour and the shared key
            // under which the chosen receiver list is kept.
            Intent i = new Intent(this, AppSelectActivity.class);
            i.putExtra("extra_target_touch_raw_x", mTouchUpX);
            i.putExtra("extra_target_touch_raw_y", mTouchUpY);
            i.putExtra("extra_target_color", Color.parseColor("#a6cff2"));
            i.putExtra("extra_share_key", "settings_notification_receiver_list");
            startActivity(i);
        } else if ("settings_notification_theme".equals(key)) {
            // 选择主题
            CommItemDialog dialog = new CommItemDialog(this, "主题风格");
            String[] noticationThemes = getResources().getStringArray(R.array.notification_theme);
            NotificationTheme currentTheme = SettingsConfig.getInstance(this)
                    .getNotificationTheme();
            // Index of the stored theme's description in the notification_theme array. It stays -1
            // when no entry matches.
            int currentSelect = -1;
            for (int i = 0; i < noticationThemes.length; i++) {
                if (currentTheme.getDescription(this).equals(noticationThemes[i])) {
                    currentSelect = i;
                    break;
                }
            }
            dialog.setItems(noticationThemes, null, -1, currentSelect);
            dialog.setOnItemClickListener(new CommItemDialog.OnItemClickListener() {

                @Override
                public void onClick(int position, String item, Dialog dialog) {
                    // Only a different theme is logged, saved and passed to NotificationMgr;
                    // picking the current one just resets the summary.
                    if (!SettingsConfig.getInstance(NotificationSettingActivity.this)
                            .getNotificationTheme().getDescription(NotificationSettingActivity.this)
                            .equals(item)) {
                        HiAnalytics
                                .instance(NotificationSettingActivity.this.getApplicationContext())
                                .submitEvent(NotificationSettingActivity.this.getApplicationContext(), 31060205, item);
                        SettingsConfig.getInstance(NotificationSettingActivity.this)
                                .setNotificationTheme(item);
                        NotificationMgr.getInstance(NotificationSettingActivity.this).onThemeUpdate();
                    }
                    themeSelect.setSummary(item);
                }
            });
            dialog.show();
        } else if ("settings_notification_item_alpha".equals(key)) {
            NotificationAlphaDialog dialog = new NotificationAlphaDialog(this);
            dialog.setOnAcceptButtonClickListener(new CommDialog.OnClickListener() {

                @Override
                public void onClick(View view, String message, int position) {
                    // The dialog passes its value as a string. A non-numeric message throws, the
                    // stack trace is printed and the stored alpha is left unchanged.
                    try {
                        float alpha = Float.parseFloat(message);
                        SettingsConfig.getInstance(getApplicationContext())
                                .setNotificationItemAlpha(alpha);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.show();
        }
        // Returns false for every key, so the default preference click handling still runs after
        // these actions.
        return false;
    }

    @Override
    public void onOneKeyLockResult(boolean result) {
        pocketOptimization.setChecked(result);
    }

    @Override
    public void onOneKeyLockResume() {
        boolean isOpenOneKeyLock = SettingsConfig
                .getInstance(this).isOpenNotificationPocketOptimization();
        pocketOptimization.setChecked(isOpenOneKeyLock);
    }
}
