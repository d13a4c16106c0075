/*
 * Preference screen with two entries. One shows a warning dialog and then opens the system screen
 * for setting a new password; the other opens CloseOtherLockerActivity. init points both
 * preferences at this activity's onPreferenceClick, which dispatches on the preference key. An
 * analytics session is started in onCreate and stopped in onStop.
 */
package com.baidu.screenlock.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.lock.lockcore.manager.LockViewFactory;
import com.baidu.screenlock.settings.picture.PicSettingActivity;
import com.baidu.screenlock.util.LockUtil;
import com.nd.hilauncherdev.common.util.ActivityUtil;

public class DislodgeDoubleLockSettingActivity extends PicSettingActivity implements Preference.OnPreferenceClickListener {
    private Preference closeOtherLock;
    private Preference doubleLockSystem;

    /**
     * Both preferences are used right away, so the preferences with these keys must already be
     * present, which onCreate ensures by calling init last.
     */
    private void init() {
        this.doubleLockSystem = findPreference("settings_dislodge_double_lock_system");
        this.closeOtherLock = findPreference("settings_dislodge_double_lock_close_other_lock");
        this.doubleLockSystem.setOnPreferenceClickListener(this);
        this.closeOtherLock.setOnPreferenceClickListener(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Requested before super.onCreate and before any content is set, which is the order window
        // features require.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        setTitleAndContent(2130903209, 2131034120);
        soakStatusBar(com.baidu.screenlock.core.R.id.bd_lockscreen_home_title_layout);
        LockUtil.setCustomTitle(this, 2130903209);
        ((TextView) findViewById(com.baidu.screenlock.core.R.id.base_title_txt)).setText(2131165842);
        findViewById(com.baidu.screenlock.core.R.id.base_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DislodgeDoubleLockSettingActivity.this.finish();
            }
        });
        init();
        HiAnalytics.instance(this).onStartSession(this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        if ("settings_dislodge_double_lock_system".equals(key)) {
            LockViewFactory.getAlertDialog(this, getString(2131165892), getString(2131165893), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The system new-password screen opens only after the user confirms the
                    // dialog.
                    Intent intent = new Intent("android.app.action.SET_NEW_PASSWORD");
                    ActivityUtil.startActivity(DislodgeDoubleLockSettingActivity.this, intent);
                    dialogInterface.dismiss();
                }
            }).show();
        } else if ("settings_dislodge_double_lock_close_other_lock".equals(key)) {
            Intent intent = new Intent();
            intent.setClass(this, CloseOtherLockerActivity.class);
            startActivity(intent);
        }
        // Returns true for every key, so the click counts as handled even when it matches neither
        // entry.
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends the analytics session that onCreate started.
        HiAnalytics.instance(this).onStopSession(this);
    }
}
