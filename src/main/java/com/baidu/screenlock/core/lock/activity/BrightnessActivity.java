/*
 * Steps the system screen brightness one level each time the activity starts, then closes at once
 * without showing anything. onStart calls computeBrightness, which reads the current brightness
 * and mode, writes the next level to Settings.System, applies a matching value to this window so
 * it shows at once, and saves the level under the "brightness" key of the SwitchManager
 * preferences. The order of steps is automatic, 10, 77, 153, 255, then back to automatic.
 */
package com.baidu.screenlock.core.lock.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

import com.baidu.screenlock.core.lock.switchproxy.SwitchManager;

public class BrightnessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only on creation, so each launch moves one step; finish()
        // follows so the activity does not stay on screen.
        computeBrightness(BrightnessActivity.this);
        finish();
    }

    public void computeBrightness(Activity activity) {
        Log.e("BrightnessActivity", "computeBrightness");
        // Any failure is caught below, such as a missing brightness setting or a refused settings
        // write, and then no preference is saved.
        try {
            int brightness = 10;
            ContentResolver cr = activity.getContentResolver();
            int brightValue = android.provider.Settings.System.getInt(cr, android.provider.Settings.System.SCREEN_BRIGHTNESS);
            int mode = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            // mode keeps the value read before this write, so the automatic branch below still
            // runs after the switch to manual.
            if (Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC == mode) {
                Settings.System.putInt(cr, android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE, android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }

            // From automatic the cycle restarts at the lowest step: system value 10 and window
            // brightness 0.03.
            if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                brightness = 10;
                Settings.System.putInt(cr, android.provider.Settings.System.SCREEN_BRIGHTNESS, brightness);
                // Apply the brightness immediately
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.screenBrightness = 3 / 100.0F;
                activity.getWindow().setAttributes(params);
            } else {
                // The tests run in order. 10 goes to 77 (window 0.30) before the range test is
                // reached. A value such as 120 matches the (0, 153) test first and goes to 153
                // (window 0.60). 200 goes to 255 (window 1.0).
                if (brightValue == 10) {//根据目前的亮度值来计算 是变大还是变小
                    brightness = 77;
                    android.provider.Settings.System.putInt(cr, android.provider.Settings.System.SCREEN_BRIGHTNESS, brightness);
                    // Apply the brightness immediately
                    WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                    params.screenBrightness = 30 / 100.0F;
                    activity.getWindow().setAttributes(params);
                } else if (brightValue > 0 && brightValue < 153) {//根据目前的亮度值来计算 是变大还是变小
                    brightness = 153;
                    android.provider.Settings.System.putInt(cr, android.provider.Settings.System.SCREEN_BRIGHTNESS, brightness);
                    // Apply the brightness immediately
                    WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                    params.screenBrightness = 60 / 100.0F;
                    activity.getWindow().setAttributes(params);
                } else if (brightValue >= 102 && brightValue < 255) {//根据目前的亮度值来计算 是变大还是变小
                    brightness = 255;
                    android.provider.Settings.System.putInt(activity.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, brightness);
                    // Apply the brightness immediately
                    WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                    params.screenBrightness = 1.0F;
                    activity.getWindow().setAttributes(params);
                } else if (brightValue == 255) {
                    brightness = 150;
                    Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, brightness);
                    Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                } else {
                    brightness = brightValue;
                }
            }
            SharedPreferences sp = SwitchManager.getSharedPreferences(activity);
            sp.edit().putInt("brightness", brightness).commit();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
