/*
 * Lets the user draw a new gesture password and, once the create view reports it finished, stores
 * it as the active lock and opens the lock settings screen. Cancelling closes the screen without
 * saving anything.
 */
package com.baidu.screenlock.floatlock.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;

import com.baidu.passwordlock.gesture.GesturePasswordCreateView;
import com.baidu.passwordlock.gesture.GesturePasswordCreateView.OnCreateListener;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.settings.Ios7BilayerLockActivity;

/**
 * 手势密码
 */
public class SafeSettingGesturePwdActivity extends Activity {
    /**
     * onFinish writes the type before the password. The type string matches the one the check
     * screen tests for, so a stored gesture is later verified with the gesture unlock view.
     */
    private OnCreateListener mOnCreateListener = new OnCreateListener() {

        @Override
        public void onCancel() {
            finish();
        }

        @Override
        public void onFinish(String password) {
            // The latest-style flag is set only when the caller passed isResetPwd=true; without
            // that extra the flag keeps its current value.
            if (getIntent().getBooleanExtra("isResetPwd", false)) {
                SettingsConfig.getInstance(getApplicationContext()).setSettingsOpenLatestStyle(true);
            }
            SettingsConfig.getInstance(SafeSettingGesturePwdActivity.this).setLockSafeType("type_safe_gest");
            SettingsConfig.getInstance(SafeSettingGesturePwdActivity.this).setLockPassword(password);
            Intent intent = new Intent(SafeSettingGesturePwdActivity.this, Ios7BilayerLockActivity.class);
            // Tells the next screen which kind of password was just created; the number screen
            // sends "pin" instead.
            intent.putExtra("from", "gesture");
            startActivity(intent);
            // Finishing here means that going back from the next screen does not return to the
            // create view.
            SafeSettingGesturePwdActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        GesturePasswordCreateView mGesturePasswordCreateView = new GesturePasswordCreateView(getApplicationContext());

        mGesturePasswordCreateView.setBackgroundColor(Color.BLACK);
        mGesturePasswordCreateView.setOnCreateListener(mOnCreateListener);
        mGesturePasswordCreateView.setColors(SettingsConfig.getInstance(getApplicationContext()).getSettingsPwdColors());
        setContentView(mGesturePasswordCreateView);
    }

}
