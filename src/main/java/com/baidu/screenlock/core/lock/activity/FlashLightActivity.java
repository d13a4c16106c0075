/*
 * Full-screen torch screen. It uses the camera flash in torch mode when the device supports it,
 * and otherwise shows a white surface as the light. While it is open it raises the screen-off
 * timeout to 1800 seconds and keeps the old value in time. turnOffFlishLight switches the flash
 * off, releases the camera, resets SwitchManager.FlashState and puts the timeout back. The
 * activity closes on a tap of the close image, on any key except power, on a touch when there is
 * no flash, or when closeFlashLight broadcasts FLASHLIGHT_CLOSE_STATE to the receiver registered
 * in onCreate.
 */
package com.baidu.screenlock.core.lock.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.lock.switchproxy.SwitchManager;

import java.util.List;

/**
 * 手电筒Activity
 */
public class FlashLightActivity extends Activity {
	/**
	 * Broadcast action that makes a running instance finish; closeFlashLight sends it.
	 */
	public static final String FLASHLIGHT_CLOSE_STATE = "com.baidu.screenlock.flashlight.CLOSESTATE";
	/**
	 * Static so other code can check it; set at the end of onCreate and cleared in onDestroy.
	 */
	public static boolean isFlashLight = false;//是否打开

	private Camera m_Camera;
	/**
	 * Screen-off timeout in seconds, read before it is raised; turnOffFlishLight restores it.
	 */
	private int time;

	/**
	 * 手电筒广播
	 */
	private BroadcastReceiver mFlashLightStateReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				// Finishing leads to onDestroy, which turns the light off and restores the
				// timeout.
				if (FLASHLIGHT_CLOSE_STATE.equals(intent.getAction())) {
					FlashLightActivity.this.finish();
				}
			}
		}
	};

	/**
	 * 关闭手电筒
	 * @param context
	 */
	public static void closeFlashLight(Context context){
		try {
			// Reaches an instance only while its receiver is registered, which is between onCreate
			// and onDestroy.
			Intent i = new Intent(FlashLightActivity.FLASHLIGHT_CLOSE_STATE);
			context.sendBroadcast(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    /**
     * Returns the screen-off timeout in seconds, so 30000 ms gives 30; if the setting is missing
     * it returns 60.
     */
    private int getAutoLockTime(Context context){
        int time  = -1;
        try {
            time = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return 60;
        }

        return time /1000;
        }

    /**
     * Decides whether torch mode can be used. Listed models always get false. Next the system
     * feature list is checked, and only if it lacks a camera flash is the camera opened briefly to
     * look for torch among its flash modes.
     */
    private boolean hasFlashLight(){
        boolean flag = false;

        if(Build.MODEL.contains("SCH-I739")
            || Build.MODEL.contains("vivo Y1")
            || Build.MODEL.contains("W700")
            || Build.MODEL.contains("GT-S5830")
            || Build.MODEL.contains("Galaxy Nexus")){
            flag = false;
            return flag;
        }

        PackageManager mPackageManager = getPackageManager();
        FeatureInfo[] featureInfos = mPackageManager.getSystemAvailableFeatures();
        for (FeatureInfo fi : featureInfos) {
            if (PackageManager.FEATURE_CAMERA_FLASH.equals(fi.name)) {
                flag = true;
                break;
            }
        }

        if (!flag) {
            try {
                m_Camera = Camera.open();
                if (m_Camera != null) {
                    Camera.Parameters parameters = m_Camera.getParameters();
                    List<String> flashModes = parameters.getSupportedFlashModes();
                    // The camera is released right after its parameters are read, before the flash
                    // modes are scanned.
                    m_Camera.release();
                    for (String flashMode : flashModes) {
                        if (flashMode.equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                            flag = true;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // A camera that cannot be opened counts as no support: a toast is shown, the
                // activity finishes and false is returned.
                Toast toast = Toast.makeText(getApplication(), "不支持相机功能", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                e.printStackTrace();
                finish();
            }

        }

        return  flag;
    }

    /**
     * Takes seconds and writes milliseconds, so 1800 becomes 1800000.
     */
    private void setAutoLockTime(Context context, int time){
        Settings.System.putInt(
        context.getContentResolver(),
            Settings.System.SCREEN_OFF_TIMEOUT,
            time * 1000);
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //去掉标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title request above must come before setContentView, since window features are
        // fixed once content is set.
        setContentView(R.layout.flash_light);
        // The current timeout is saved before it is raised to 30 minutes, so turnOffFlishLight can
        // put it back.
        time = getAutoLockTime(this);
        setAutoLockTime(this, 1800);

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.flash_light);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();

		// With torch support the camera makes the light; otherwise the else branch paints the
		// surface white so the screen itself gives light.
		if (hasFlashLight()) {
            try {
                m_Camera = Camera.open();
                if (m_Camera != null) {
                    Parameters parameter = m_Camera.getParameters();
                    parameter.setFlashMode(Parameters.FLASH_MODE_TORCH);
                    List<String> focusModes = parameter.getSupportedFocusModes();
                    if (focusModes != null && focusModes.contains(Parameters.FOCUS_MODE_AUTO)) {
                        parameter.setFocusMode(Parameters.FOCUS_MODE_AUTO);
                    }
                    // The preview is started and bound to the layout's surface, and the torch
                    // parameters are applied last.
                    m_Camera.startPreview();
                    m_Camera.setPreviewDisplay(surfaceHolder);
                    m_Camera.setParameters(parameter);
                }
            } catch (Exception e) {
                // A camera error, such as missing permission, only shows a toast; the activity
                // stays open and the close image is still shown.
                Toast toast = Toast.makeText(getApplication(), "未授予使用相机权限", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                e.printStackTrace();
            }

			ImageView imageView = (ImageView) findViewById(R.id.flash_close);
			imageView.setVisibility(View.VISIBLE);

			// A touch on the close image turns the light off and finishes; returning false leaves
			// the touch unconsumed.
			imageView.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					turnOffFlishLight(FlashLightActivity.this);
					finish();
					return false;
				}
			});
		} else {
			surfaceView.setBackgroundColor(0xFFFFFFFF);
		}
		// Set and registered even when the camera could not be opened.
		isFlashLight = true;
		IntentFilter filter = new IntentFilter(FLASHLIGHT_CLOSE_STATE);
		registerReceiver(mFlashLightStateReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		isFlashLight = false;
		unregisterReceiver(mFlashLightStateReceiver);
		// Runs however the activity ends, so the flash is turned off and the timeout restored on
		// every close path.
		turnOffFlishLight(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key except power closes the torch. Returning true consumes all keys, back
		// included, so none reach another handler.
		if (keyCode != KeyEvent.KEYCODE_POWER) {
			turnOffFlishLight(this);
			finish();
		}
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch on the screen closes only the white-screen version; with a flash the touch is
		// consumed and the close image must be used.
		if(!hasFlashLight()){
			turnOffFlishLight(this);
			finish();
		}
		return true;
	}

	/**
	 * Both branches set SwitchManager.FlashState to -1 and restore the saved timeout, whether or
	 * not a camera was held and whether or not the flash calls threw.
	 */
	public void turnOffFlishLight(Context mContext) {
		if (m_Camera != null) {
			try {
				Parameters parameter = m_Camera.getParameters();
				parameter.setFlashMode(Parameters.FLASH_MODE_OFF);
				m_Camera.setParameters(parameter);
				m_Camera.release();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				SwitchManager.FlashState = -1;
				setAutoLockTime(this, time);
			}
		}else{
			SwitchManager.FlashState = -1;
			setAutoLockTime(this, time);
		}
	}
}
