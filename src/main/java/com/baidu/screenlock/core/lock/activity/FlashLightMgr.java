/*
 * Toggles the camera flash as a torch with no screen of its own. getInstance keeps one shared
 * instance built on the application context. switchFlashLight opens the camera in torch mode when
 * the light is off and hasFlashLight allows it, and calls turnOffFlishLight when the light is on.
 * The isFlashLight field holds the state, and both isOpen and isOpenFlashLight report it.
 */
package com.baidu.screenlock.core.lock.activity;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.Build;
import android.view.Gravity;
import android.widget.Toast;

import java.util.List;

/**
 * 手电筒管理类
 */
public class FlashLightMgr {

	private final Context mContext;
	/**
	 * Created on the first getInstance call and reused afterwards; it holds the application
	 * context, so it does not keep the caller's activity.
	 */
	public static FlashLightMgr mInstance;
	/**
	 * Set to true after a switch-on; set back to false only when turnOffFlishLight completes.
	 */
	private boolean isFlashLight = false;
	private Camera m_Camera;

	public static FlashLightMgr getInstance(Context mContext){
		if(mInstance == null){
			mInstance = new FlashLightMgr(mContext.getApplicationContext());
		}
		return mInstance;
	}

	private FlashLightMgr(Context mContext) {
		this.mContext = mContext;
	}
	
    /**
     * Same checks as the torch activity. Listed models get false, then the feature list is
     * checked, then the camera is probed briefly for torch mode; a probe error shows a toast and
     * gives false.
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

        PackageManager mPackageManager = mContext.getPackageManager();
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
                    m_Camera.release();
                    for (String flashMode : flashModes) {
                        if (flashMode.equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                            flag = true;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                Toast toast = Toast.makeText(mContext, "不支持相机功能", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                e.printStackTrace();
            }

        }

        return  flag;
    }
	
	/**
	 * Returns true only when a camera is held and setting the flash off and releasing both
	 * succeed. If any call throws, isFlashLight stays true and false is returned.
	 */
	private boolean turnOffFlishLight() {
		boolean state = false;
		if (m_Camera != null) {
			try {
				Parameters parameter = m_Camera.getParameters();
				parameter.setFlashMode(Parameters.FLASH_MODE_OFF);
				m_Camera.setParameters(parameter);
				m_Camera.release();
				isFlashLight = false;
				state = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return state;
	}
	
	/**
	 * 是否打开手电筒
	 * @return
	 */
	public boolean isOpen(){
		return isFlashLight;
	}
	
	/**
	 * 开关手电筒
	 * @return
	 */
	public boolean switchFlashLight() {
		boolean state = false;
		// Turning off skips the hardware check. Turning on needs hasFlashLight to pass; otherwise
		// nothing happens and false is returned.
		if (isFlashLight || hasFlashLight()) {
			if (isFlashLight) {
				state = turnOffFlishLight();
			} else {
                try {
                    // Cleared first so the catch below sees only a camera opened in this attempt.
                    m_Camera = null;
                    m_Camera = Camera.open();
                    if (m_Camera != null) {
                        Parameters parameter = m_Camera.getParameters();
                        parameter.setFlashMode(Parameters.FLASH_MODE_TORCH);
                        List<String> focusModes = parameter.getSupportedFocusModes();
                        if (focusModes != null && focusModes.contains(Parameters.FOCUS_MODE_AUTO)) {
                            parameter.setFocusMode(Parameters.FOCUS_MODE_AUTO);
                        }
                        m_Camera.startPreview();
                        m_Camera.setParameters(parameter);
                    }
                    isFlashLight = true;
                    state = true;
                } catch (Exception e) {
                    // On failure the partly set camera is released and cleared, so isFlashLight
                    // stays false and the next call starts from scratch.
                    if (m_Camera != null) {
                        m_Camera.release();
                        m_Camera = null;
                    }
                    Toast toast = Toast.makeText(mContext, "未授予使用相机权限", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    e.printStackTrace();
                }
            }
		}
		return state;
	}
	
	/**
	 * 是否打开手电筒
	 * @return
	 */

    public boolean isOpenFlashLight(){
		return isFlashLight;
	}
}
