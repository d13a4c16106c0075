/*
 * Shows a color selector preset to the stored password colors; when the user picks a set, it saves
 * the colors and closes. The gesture and number password screens read these colors through
 * getSettingsPwdColors, so a choice made here changes how they are drawn. Leaving without a
 * selection saves nothing.
 */
package com.baidu.screenlock.floatlock.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.passwordlock.view.PwdColorSelectView;
import com.baidu.passwordlock.view.PwdColorSelectView.OnPwdColorSelectedListener;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;

/**
 * 密码颜色选择
 */
public class SafeSettingPwdColorPickerActivity extends Activity {
    private OnPwdColorSelectedListener pwdColorSelectedListener = new OnPwdColorSelectedListener() {

        @Override
        public void onSelected(int[] colors) {
            SettingsConfig.getInstance(SafeSettingPwdColorPickerActivity.this.getApplicationContext()).setSettingsPwdColors(colors);
            // Picking colors also turns on the latest-style flag, the same flag the gesture screen
            // sets when a password is reset.
            SettingsConfig.getInstance(SafeSettingPwdColorPickerActivity.this.getApplicationContext()).setSettingsOpenLatestStyle(true);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PwdColorSelectView pwdColorSelectView = new PwdColorSelectView(getApplicationContext());
        pwdColorSelectView.setPwdColorSelectedListener(pwdColorSelectedListener);
        pwdColorSelectView.setColors(SettingsConfig.getInstance(getApplicationContext()).getSettingsPwdColors());
        setContentView(pwdColorSelectView);
    }

}
