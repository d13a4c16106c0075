/*
 * Switches device features on and off: screen brightness, keyguard, airplane mode, torch, ringer
 * mode, sync, mobile data, Wi‑Fi, Bluetooth, GPS and auto-rotation. It does this through static
 * methods that mostly read the current state with a matching query method, apply the opposite and
 * then show a toast. Where public APIs are not enough, it reaches hidden platform methods by
 * reflection, and on some devices or versions it opens a Settings screen instead. Static state
 * persists across calls within the process: the keyguard lock, the camera, the torch flags and the
 * GPS availability flag. A private preferences file remembers the last network type and several
 * toggle states.
 */
package com.baidu.screenlock.core.lock.switchproxy;

import android.app.Activity;
import android.app.KeyguardManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.WindowManager;
import android.widget.Toast;

import com.baidu.passwordlock.widget.material.Utils;
import com.baidu.screenlock.core.R;
import com.nd.hilauncherdev.common.util.DeviceUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * 操作系统开关工具类
 * 
 * @description:用于开关手机的各项功能，部分通过反射调用系统隐藏方法，修改手机系统设置。
 */

public class FuelManagerToggleUtil {
		
		
		/**
		 * Process-wide flag that toggleGPS's delayed check clears when GPS failed to turn on;
		 * within this class it is only ever set to false, which sends later GPS toggles straight
		 * to location settings.
		 */
		public static boolean isGPSAvailable=true;
		/**
		 * Values written to the brightness-mode system setting, matching the platform's automatic
		 * (1) and manual (0) modes.
		 */
		private static final int SCREEN_BRIGHTNESS_MODE_AUTOMATIC = 1;//自动调节模式
	    private static final int SCREEN_BRIGHTNESS_MODE_MANUAL = 0;//手动模式
	    private static final String TAG = "FuelManagerToggleUtil";

	    /**
	     * The three manual levels that toggleBrightness cycles through, on the 0–255 system scale.
	     */
	    private static int brightness_max = 255;//亮度最大值
	    private static int brightness_middle = 143;//亮度中间值
	    private static int brightness_min = 30;//亮度最小值
	    /**
	     * Sentinel used in place of a level to mean automatic mode; getBrightness returns it and
	     * setBrightness accepts it.
	     */
	    private static int brightness_auto = -1;//自动调节模式标记<0
	    /**
	     * Preference key for the last seen network type, which toggleData reads back when no
	     * network is active.
	     */
	    private static final String PANDA_FUELMANAGE_NETWORK_TYPE = "panda_fuelmanage_network_type";

	    
		private static final String PANDA_FUELMANAGE = "panda_fuelmanage";
		
		
	    /**
	     * Created once and kept static so that a later reenable acts on the same lock that the
	     * earlier disable used.
	     */
	    private static KeyguardManager.KeyguardLock keyLock;
	    /**
	     * Returns the stored system brightness, or -1 whenever the mode is automatic, whatever
	     * level is stored. If a setting is missing, the exception is only logged, so the result is
	     * 0 when the first read fails, or the raw level when only the mode read fails.
	     */
	    public static int getBrightness(Context mContext){
	        int brightness = 0;
	        try{
	            brightness = Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
	            int brightness_flag = Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
	            if(brightness_flag == SCREEN_BRIGHTNESS_MODE_AUTOMATIC){//亮度是自动调节 将标记-1赋值
	                brightness = brightness_auto;
	            }

	        }
	        catch (Settings.SettingNotFoundException e) {
	            e.printStackTrace();
	        }
	        return brightness;
	    }
	    
	    /**
	     * 返回 | 0为最小亮度 | 1为中等亮度 | 2位最大亮度 | 3为自动亮度
	     */
	    public static int getBrightnessType(Context context){
	        // Maps -1 to 3, 143–254 to 1 and exactly 255 to 2; everything else, including 0–142
	        // and any value above 255, gives 0. For example, 200 yields 1.
	        int bright = getBrightness(context);
	        if(bright == brightness_auto){
	            return 3;
	        }
	        if(bright >= brightness_middle){
	            if(bright < brightness_max){
	                return 1;
	            }
	            if(bright == brightness_max){
	                return 2;
	            }
	        }
	        return 0;
	    }
	    /**
	     * Steps through the cycle 30 → 143 → 255 → automatic → 30. Every test uses the value read
	     * once at the start, so one call changes the level at most once: a current 100 lies in
	     * [30,143) and becomes 143. Values 0–29 jump to automatic, and values above 255 match no
	     * branch, so nothing changes.
	     */
	    public static void toggleBrightness(Activity activity){
	    	int brightValue = getBrightness(activity);
	    	if (brightValue< brightness_max
	    			&&brightValue>=brightness_middle) {
				setBrightness(activity, brightness_max);
			}
	    	if (brightValue<brightness_middle
	    			&&brightValue>=brightness_min) {
				setBrightness(activity, brightness_middle);
			}
	    	if (brightValue<brightness_min
	    			&&brightValue>=0||brightValue==brightness_max) {
				setBrightness(activity, brightness_auto);
			}
	    	if (brightValue==brightness_auto) {
				setBrightness(activity, brightness_min);
			}
	    }
	    /**
	     * 0~255光亮
	     * -1为自动亮度调节
	     * */
	    public static void setBrightness(Activity activity, int light) {
	    	// The automatic branch fixes this window's own brightness at 0.9, while the manual
	    	// branch scales the level into the 0–1 range the window expects; for example, 143
	    	// gives about 0.56.
	    	if (light == brightness_auto) {//自动调节亮度的模式
	    		startAutoBrightness(activity);//开始自动调亮度
	    		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();//屏幕亮度的属性设置
	    		lp.screenBrightness = 0.9f;//0~1
	    	    activity.getWindow().setAttributes(lp);//屏幕亮度属性设置完毕

	    	} else {//非自动调解亮度的模式
	    		stopAutoBrightness(activity);//停止自动调整亮度 进行设置
	    		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();//屏幕亮度的属性设置
	    		lp.screenBrightness = (light) / 255.0f;//0~1
	    	    activity.getWindow().setAttributes(lp);//屏幕亮度属性设置完毕

	    	}
	    	ContentResolver contentResolver = activity.getContentResolver();
	    	// The raw level is written in both branches, so the automatic case stores -1;
	    	// getBrightness still reports automatic from the mode flag, not from this value.
	    	Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS, light);
	    	Uri uri = Settings.System.getUriFor("screen_brightness");
	    	// The mode URI is notified too, because startAutoBrightness or stopAutoBrightness
	    	// changed that setting earlier in this call.
	    	Uri uri_flag = Settings.System.getUriFor("screen_brightness_mode");

	    	contentResolver.notifyChange(uri, null);//实时 通知此URI对应的ContentObserver对象 
	    	contentResolver.notifyChange(uri_flag, null);
	    }
	    
	    /**
	     * Writing Settings.System requires the app to hold the permission to modify system
	     * settings; the same holds for the other writers in this class.
	     */
	    public static void startAutoBrightness(Activity activity) {
	    	Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
	    }
	    
	    public static void stopAutoBrightness(Activity activity) {
	    	Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, SCREEN_BRIGHTNESS_MODE_MANUAL);
	    }
	    
	    /**
	     * Two overloads: one shows a literal message and the other a string resource id, both for
	     * the short duration.
	     */
	    private static void makeToast(Context mContext,String msgString){
	    	Toast.makeText(mContext, msgString, Toast.LENGTH_SHORT).show();
	    }
	    private static void makeToast(Context mContext,int msgString){
	    	Toast.makeText(mContext, msgString, Toast.LENGTH_SHORT).show();
	    }
	    
	    /**
	     * Reads only the stored flag, defaulting to true when toggleAutoLockScreen has never run;
	     * it does not query the keyguard itself.
	     */
	    public static boolean isAutoLockScreen(Context mContext) {
	    	return getSharedPreferences(mContext).getBoolean("autoLockScreen", true);
	    }
	    
	    public static void toggleAutoLockScreen(Context mContext){
	    	 KeyguardManager km = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);    
	    	  if(keyLock==null){
	    		  keyLock = km.newKeyguardLock("keyguard");    
	    	  }
	    	  SharedPreferences sp = getSharedPreferences(mContext);
	    	  SharedPreferences.Editor spEditor = sp.edit();
	    	  // The stored flag, not the real keyguard state, picks the branch, so the very first
	    	  // call (default true) disables the keyguard.
	    	  if (sp.getBoolean("autoLockScreen", true)) {
	    		  keyLock.disableKeyguard();
	    		  spEditor.putBoolean("autoLockScreen", false);
	    		  makeToast(mContext, R.string.sys_autolockscreen_disabled);
			} else {
				// Disabling first gives reenableKeyguard a matching disable on this lock, which
				// matters when keyLock was only just created in this call.
				keyLock.disableKeyguard();
				keyLock.reenableKeyguard();
				spEditor.putBoolean("autoLockScreen", true);
				makeToast(mContext, R.string.sys_autolockscreen_enabled);
			}
	    	// Both branches only stage the new flag in the editor; it is persisted here in one
	    	// synchronous commit.
	    	spEditor.commit();
	    }
	    
	    /**
	     * Takes one of three paths. OPPO devices on 4.2 open the main Settings screen. API 16 and
	     * below write the setting directly and broadcast the change. Newer versions open Settings
	     * only on model SM-N900, and otherwise just show a centred toast asking the user to switch
	     * it by hand.
	     */
	    public static void toggleAirplane(Context mContext){
	    	boolean airplane = false;
	    	int sdkVersion = android.os.Build.VERSION.SDK_INT; 
	    	//OPPO 4.2 直接跳转系统设置
	    	if (isOppo_42()) {
	    		try {
	    			Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
	    			mContext.startActivity(intent);
	    		} catch (Exception e) {
	    			e.printStackTrace();
	    		}
			}else {
				
				if (sdkVersion<=android.os.Build.VERSION_CODES.JELLY_BEAN) {
					ContentResolver cr = mContext.getContentResolver();
					// The old state is captured before the write, so the broadcast's state extra
					// is its negation, that is, the new state: airplane on becomes off and sends
					// false.
					airplane = isAirplaneModeOn(mContext);
					if (airplane) {
						Settings.System.putInt(cr, Settings.System.AIRPLANE_MODE_ON, 0);
						makeToast(mContext, R.string.sys_airplane_mode_disabled);
					} else {
						Settings.System.putInt(cr, Settings.System.AIRPLANE_MODE_ON, 1);
						makeToast(mContext, R.string.sys_airplane_mode_enabled);
					}
					//通知飞行模式改变
					Intent locintent = new Intent(
							Intent.ACTION_AIRPLANE_MODE_CHANGED);
					locintent.putExtra("state", airplane ? false : true);

					mContext.sendBroadcast(locintent);
				}else {
					if ("SM-N900".equalsIgnoreCase(getMachineName())) {
						try {
			    			Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
			    			mContext.startActivity(intent);
			    		} catch (Exception e) {
			    			e.printStackTrace();
			    		}
					}else {
						//提示用户手动开启
						Toast toast = Toast.makeText(mContext, "由于系统限制无法直接打开，请手动打开", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				}
			}
			
		}
	    
	    /**
	     * Tracked torch state, flipped by toggleFlishLight after every toggle; it is a static flag
	     * and not a query of the camera.
	     */
	    static boolean m_isCloudLedOn = false;
		private static int FlashState = -1;//-1: 未检测, 0: 不支持手电筒模式, 1: 支持手电筒模式
	    
	    /**
	     * Camera shared by isFlashAvailable, turnOnFlishLight and turnOffFlishLight; the on path
	     * opens it into this field so that the off path can release it.
	     */
	    static Camera m_Camera;
	    /**
	     * Reports off until isFlashAvailable has run detection, then returns the tracked flag.
	     */
	    public static boolean IsFlishLightOn(){
	    	if (FlashState==-1) {
	    		return false;
			} else {
				return m_isCloudLedOn;
			}
	    	
	    }
	    /**
	     * When torch support is missing and a fallback intent is given, only that intent is
	     * launched; with a null intent the camera path runs anyway. Otherwise the wake lock is
	     * switched together with the torch.
	     */
	    public static void toggleFlishLight(Context mContext,SurfaceHolder mSurfaceHolder,Intent mIntent){
	    	if (!isFlashAvailable(mContext)&&mIntent != null) {
	    		//不允许 直接打开闪光灯
	    		mContext.startActivity(mIntent);
			} else {
				if (m_isCloudLedOn) {
					//如果点亮状态
					Utils.WakeLockOff(mContext);
		    		turnOffFlishLight(mContext);
				} else {
					Utils.WakeLockOn(mContext);
		    		turnOnFlishLight(mContext,mSurfaceHolder);
				}
		    	 // The toast is chosen from the state before the flip below, so if the torch was
		    	 // on, the disabled message shows. The flag flips whatever the camera calls did,
		    	 // because both helpers swallow exceptions.
		    	 makeToast(mContext,m_isCloudLedOn?R.string.sys_flash_light_disabled:R.string.sys_flash_light_enabled);
		    	 m_isCloudLedOn = !m_isCloudLedOn;
			}
	    }
		
		/**
		 * Detection runs only once per process. The state is set to 0 first, so if opening the
		 * camera throws, the result stays 0 and is never retried. Support means the camera lists
		 * the torch flash mode; the camera is released right after its parameters are read.
		 */
		public static boolean isFlashAvailable(Context context) {
			if (FlashState == -1)//go here only when -1.
			{
				FlashState = 0;
				if (!context.getPackageManager().hasSystemFeature("android.hardware.camera.flash")) {
					FlashState = 0;
				} else {
					try {
						m_Camera = Camera.open();
						if (m_Camera != null) {
							Camera.Parameters parameters = m_Camera.getParameters();
							List flashModes = parameters.getSupportedFlashModes();
							m_Camera.release();
							if (flashModes != null) {
								Iterator iter = flashModes.iterator();
								while (iter.hasNext()) {
									String flashMode = (String) iter.next();
									if ("torch".equals(flashMode)) {
										FlashState = 1;
										break;
									}
								}
							}
						}
					} catch (Exception e) {
						Log.d("FuelManagerToggleUtil", "TRY TO OPEN CAMERA COME ACROSS Exception");
					}
				}
			}
			if (FlashState == 1) {
				return true;
			} else {
				return false;
			}
		}
		
		/**
		 * Acts only when a camera was opened earlier: it turns the flash off and releases the
		 * camera, and any failure is silently ignored.
		 */
		public static void turnOffFlishLight(Context mContext){
			if (m_Camera != null) {
					try {
						Camera.Parameters params = m_Camera.getParameters();
						params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
						m_Camera.setParameters(params);
						m_Camera.release();
					} catch (Exception ex) {
					}
			}
		}
		
		/**
		 * Opens the camera into the shared field, selects torch mode and auto focus when
		 * supported, starts the preview on the given surface and applies the parameters last. Any
		 * exception is swallowed, so callers are not told of a failure.
		 */
		public static void turnOnFlishLight(Context mContext,SurfaceHolder mSurfaceHolder){
			try {
				m_Camera = Camera.open();
				Camera.Parameters params = m_Camera.getParameters();
				String flashMode = Camera.Parameters.FLASH_MODE_TORCH;
				params.setFlashMode(flashMode);
				List<String> focusModes = params.getSupportedFocusModes();
				if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
					params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
				}
				m_Camera.startPreview();
				m_Camera.setPreviewDisplay(mSurfaceHolder);
				m_Camera.setParameters(params);
			} catch (Exception ex) {
			}
		}
		
		 /**
		     * 保存当前网络类型
		     * */
		    private static void commitActivityNetworkType(Context mContext,NetworkInfo currentInfo) {
		        // Stores the ConnectivityManager type number; toggleData falls back to this value
		        // when no network is active.
		        SharedPreferences sp = getSharedPreferences(mContext);
		        SharedPreferences.Editor spEditor = sp.edit();
		        spEditor.putInt(PANDA_FUELMANAGE_NETWORK_TYPE, currentInfo.getType());
		        spEditor.commit();
		    }
	    
	    /**
	     * A single private preferences file shared by every method here; it holds the keys
	     * autoLockScreen, isGPSOn, autoRotate and the saved network type.
	     */
	    public static SharedPreferences getSharedPreferences(Context mContext) {
			return mContext.getSharedPreferences(PANDA_FUELMANAGE, Context.MODE_PRIVATE);
		}
	    
	    /**
	     * Returns the current ring mode
	     * @param mContext
	     * @return the current ring mode
	     *
	     * @see android.media.AudioManager#RINGER_MODE_SILENT
	     * @see android.media.AudioManager#RINGER_MODE_VIBRATE
	     * @see android.media.AudioManager#RINGER_MODE_NORMAL
	     */
	    public static int getRingMode(Context mContext){
	    	AudioManager mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
	    	return mAudioManager.getRingerMode();
	    }
	    
	    /**
	     * 切换情景模式
	     * 2-1-0-（2）:
	     * 正常-震动-静音 
	     * */
	    public static void toggleRing(Context mContext){
	    	AudioManager mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
	    	// The final else covers silent and any unexpected mode value, and both go back to
	    	// normal.
	    	int ringMode = getRingMode(mContext);
	    	int settingMode;
	    	if (ringMode==AudioManager.RINGER_MODE_NORMAL) {
	    		mAudioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
	    		makeToast(mContext, R.string.sys_virbation_mode_enabled);
	    		settingMode = AudioManager.RINGER_MODE_VIBRATE;
			}else if (ringMode==AudioManager.RINGER_MODE_VIBRATE) {
				mAudioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
				makeToast(mContext, R.string.sys_slient_mode_disabled);
				settingMode = AudioManager.RINGER_MODE_SILENT;
			} else {
				mAudioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				makeToast(mContext, R.string.sys_ring_mode_disabled);
				settingMode = AudioManager.RINGER_MODE_NORMAL;
			}
	    	// The broadcast carries the newly set mode in the ringer-mode extra, for example 1
	    	// (vibrate) after leaving normal.
	    	Intent i = new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION);
			i.putExtra("android.media.EXTRA_RINGER_MODE", settingMode);
			mContext.sendBroadcast(i);
	    	
	    }
	    
	    
	    public static boolean isAutoSyncOn (){
	    	return ContentResolver.getMasterSyncAutomatically();
	    }
	    
	    /**
	     * Flips the global auto-sync switch, which applies to all accounts, based on its current
	     * value.
	     */
	    public static void toggleSync(Context mContext){
	    	if (isAutoSyncOn()) {
	    		ContentResolver.setMasterSyncAutomatically(false);
	    		makeToast(mContext, R.string.sys_auto_sync_disabled);
			}else {
				ContentResolver.setMasterSyncAutomatically(true);
				makeToast(mContext, R.string.sys_auto_sync_enabled);
			}
	    }
	    
	    
	    public static boolean isAirplaneModeOn(Context mContext){
	    	boolean isAirplane = false;
	    	 ContentResolver cr = mContext.getContentResolver();
	    	 int sdkVersion = android.os.Build.VERSION.SDK_INT;
	 			// Any non-zero value counts as on, and a missing setting defaults to 0, which
	 			// means off.
	 			isAirplane= Settings.System.getInt(cr,
	 					Settings.System.AIRPLANE_MODE_ON, 0) != 0;
	 		return isAirplane ;
	    }

	    
	    /**
	     * Refuses to act when Wi‑Fi is on and mobile data is off, showing an error toast instead.
	     * Otherwise a ready SIM is required before the data switch is flipped through reflection.
	     */
	    public static void toggleMobileNetworkState(Context context){
	    	if (isWifiOn(context)&&!isMobileNetworkOn(context)) {
				Toast.makeText(context, R.string.update_data_conn_err, Toast.LENGTH_SHORT).show();
			} else {
				if (isSimExisted(context)) {
					if (isMobileNetworkOn(context)) {
						toggleMobileData(context, false);
						Toast.makeText(context, R.string.sys_data_connection_disabled, Toast.LENGTH_SHORT).show();
					} else {
						toggleMobileData(context, true);
						Toast.makeText(context, R.string.sys_data_connection_enabled, Toast.LENGTH_SHORT).show();
					}
				}else {
					Toast.makeText(context, R.string.sys_sim_not_exist, Toast.LENGTH_SHORT).show();
				}
			}
	    }
	    
	    public static boolean isSimExisted(Context context){
	    	
	    	TelephonyManager sTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	    	
	    	// Only SIM_STATE_READY counts; absent, locked or unknown SIM states all return false.
	    	return TelephonyManager.SIM_STATE_READY == sTelephonyManager.getSimState() ? true: false;
	    }
	    
	    public static boolean isMobileNetworkOn(Context context){
	    	Boolean isOpen = false;
	    	ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);  
	    	Class cmClass = cm.getClass();
	    	Class[] argClasses = null;
	    	
	    	try {
				// Below API 9 the live connection state of the mobile network decides. From API 9
				// on, the hidden getMobileDataEnabled method is called by reflection with no
				// arguments. Any reflection failure is logged and leaves the result false.
				if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD) {
					NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
					isOpen = info!=null&&info.getState()==NetworkInfo.State.CONNECTED?true:false;
				}else {
					Method method = cmClass.getMethod("getMobileDataEnabled", argClasses);
					isOpen = (Boolean)method.invoke(cm);
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
	    	return isOpen;
		}
	    
	    /**
	     * 开关移动网络状态
	     */
	    private static void toggleMobileData(Context context, boolean open) {   
			
	        // Reaches the manager's private mService field and calls setMobileDataEnabled(boolean)
	        // on the object it holds. Failures are only logged and nothing is returned, so the
	        // caller cannot tell whether the switch happened.
	        ConnectivityManager manager=(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
	        
	        try {  
	            // 获取ConnectivityManager实现类的Class  
	            Class<?> cmClass=Class.forName(manager.getClass().getName());   
	            // 获得其mService对象  
	            Field serviceMethod=cmClass.getDeclaredField("mService");  
	            // 设置其打开权限  
	            serviceMethod.setAccessible(true);  
	            // 获取该字段的具体内容  
	            Object service=serviceMethod.get(manager);  
	            // 通过该内容找到其class类，从而可以获取到setMobileDataEnabled方法  
	            Class<?> serviceMethodClass=Class.forName(service.getClass().getName());  
	            Method setmMethod=serviceMethodClass.getDeclaredMethod("setMobileDataEnabled", boolean.class);  
	            setmMethod.setAccessible(true);  
	            // 通过反射执行该方法  
	            setmMethod.invoke(service, open);  
	        }  
	        catch (ClassNotFoundException e) {  
	            e.printStackTrace();  
	        }  
	        catch(NoSuchFieldException e){  
	           e.printStackTrace();  
	        } catch (SecurityException e) {  
	            e.printStackTrace();  
	        } catch (NoSuchMethodException e) {  
	            e.printStackTrace();  
	        } catch (IllegalArgumentException e) {  
	            e.printStackTrace();  
	        } catch (IllegalAccessException e) {  
	           e.printStackTrace();  
	        } catch (InvocationTargetException e) {  
	            e.printStackTrace();  
	        }  
	    }  
	    
	    public static boolean isDataConnectable(Context mContext){
	    	TelephonyManager tm = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
			// Only the two listed getDataState values count as connected; every other value
			// returns false.
			int state = tm.getDataState();
			switch (state) {
			case TelephonyManager.DATA_CONNECTED:
			case TelephonyManager.DATA_ACTIVITY_IN:
				return true;
			default:
				return false;
			}
	    }
	    
	    public static boolean isDataConnectivityOn(Context context) {
	    	ConnectivityManager sConnMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    	NetworkInfo netInfo = sConnMgr.getActiveNetworkInfo();
	    	if (netInfo == null) {
	    		return false;
	    	}
	    	// Past the null check, it records the active network's type as a side effect, then
	    	// reports connected or connecting.
	    	commitActivityNetworkType(context, netInfo);
	    	return netInfo.isConnectedOrConnecting();
	    }
	    
	    
	    
	    public static void toggleData(Context context){
	    	ConnectivityManager sConnMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    	NetworkInfo netInfo = sConnMgr.getActiveNetworkInfo();
	    	boolean isConnected;
			// -1 marks an unknown type: it is the default when no type was ever saved, and it
			// leads to the failure toast below.
			int netType = -1;
			if (netInfo == null) { //没网络连接时，使用上次保存的网络类型
				SharedPreferences sp = getSharedPreferences(context);
	    		netType = sp.getInt(PANDA_FUELMANAGE_NETWORK_TYPE, -1);
				isConnected = false;
			} else {
				isConnected = netInfo.isConnectedOrConnecting();
				netType = netInfo.getType();
				//更新网络类型
				commitActivityNetworkType(context, netInfo);
	    	}
	    	if (netType == -1) {
				makeToast(context, "Unable to enable data connection!");
			} else {
				// Calls the hidden setRadio(int, boolean) for the network type, asking for the
				// opposite of the current state; for example, a connected Wi‑Fi network (type 1)
				// gives setRadio(1, false). A failure shows a toast and returns before the success
				// message.
				Class[] paramClasses = {Integer.TYPE, Boolean.TYPE};
				try {
					Method method = ConnectivityManager.class.getMethod(
							"setRadio", paramClasses);
					method.invoke(sConnMgr, netType, !isConnected);
				} catch (Exception e) {
					e.printStackTrace();
					makeToast(context, "Unable to change data connectivity status!");
					return;
	        	}
				if (!isConnected) {
					makeToast(context, "Data connected");
				} else {
					makeToast(context, "Data disconnected");
				}
	    	}
	    }
	    
	    
	    /**
	     * 通过ITelephony切换数据连接
	     * @return 切换后的数据连接状态，失败时返回原状态
	     */
	    public static boolean toggleDataByAidl(Context context) {
			// 获取手机管理者
			TelephonyManager sTelephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			Method method = null;
			//检测数据是否已开启
			int state = sTelephonyManager.getDataState();
			// The state comes from getDataState, so a data link that is enabled but not yet
			// connected counts as off and will be enabled.
			boolean enabled = state == TelephonyManager.DATA_CONNECTED
                    || state == TelephonyManager.DATA_ACTIVITY_IN;
			
			// getITelephony is a hidden TelephonyManager method reached by reflection, and the
			// class of its result supplies the enable or disable method. On success, a
			// connectivity-change broadcast is sent before the negated state is returned.
			try {
				// 获取TelephonyManager的getITelephony方法
				method = TelephonyManager.class
						.getDeclaredMethod("getITelephony");
				// 取消访问权限检查
				method.setAccessible(true);
				// 执行getITelephony方法，获取ITelephony对象
				Object iTelephony = method.invoke(sTelephonyManager);
				Class iTelephonyStub = iTelephony.getClass();
				if (enabled) {
					Method mthodDisable = iTelephonyStub
							.getMethod("disableDataConnectivity");
					// 关闭数据连接
					mthodDisable.invoke(iTelephony);
				} else {
					Method mthodEnable = iTelephonyStub
							.getMethod("enableDataConnectivity");
					// 开启数据连接
					mthodEnable.invoke(iTelephony);
				}
				
			} catch (Exception e1) {
				e1.printStackTrace();
				makeToast(context, "Unable to change data connectivity status!");
				return enabled;
			}
	   
			context.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
			return !enabled;
		}
	    
	    /**
	     * 开启GPS
	     * 5秒后检测到没打开就跳转至GPS设置
	     * 
	     * @param mContext
	     */
	    public static void toggleGPS(final Context mContext) { 
	    	// Once the delayed check below has failed, the flag stays false until something resets
	    	// it, and later calls go straight to location settings.
	    	if (!isGPSAvailable) {
	    		mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
			}else {
				// An explicit broadcast to the Settings app's widget provider, with the
				// alternative category and data custom:3, using the same component names as
				// AndroidSystemConstants but written inline.
				Intent GPSIntent = new Intent();
				GPSIntent.setClassName("com.android.settings",
						"com.android.settings.widget.SettingsAppWidgetProvider");
				GPSIntent.addCategory("android.intent.category.ALTERNATIVE");
				GPSIntent.setData(Uri.parse("custom:3"));
				try {
					mContext.sendBroadcast(GPSIntent);
					// sendBroadcast returns before the receiver runs, so this read is taken as the
					// state before toggling, and it picks the toast: GPS on shows the disabled
					// message.
					final boolean gpsIsOn = isGPSOn(mContext);
					if (gpsIsOn) {
						 makeToast(mContext, R.string.sys_gps_disabled);
					} else {
						 makeToast(mContext, R.string.sys_gps_enabled);
					}
					//检测状态是否改变
					//没改变就跳转
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							if (!isGPSOn(mContext)&&!gpsIsOn) {
								isGPSAvailable = false;
								FuelManagerToggleUtil.getSharedPreferences(mContext).edit().putBoolean("isGPSOn", false).commit();
								mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
								
							}
						}
					}, 5000);
					// The preference is written at once with the expected new state, before the
					// delayed check can overwrite it with false.
					getSharedPreferences(mContext).edit().putBoolean("isGPSOn", !gpsIsOn).commit();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
	    	
	    }
	    
	    /**
	     * Sets data to an explicit state through the same hidden ITelephony calls as
	     * toggleDataByAidl, without reading the current state. The enable toast uses the long
	     * duration and the disable toast the short one, and failures are only logged.
	     */
	    public static void setMobileNetworkState(Context context,boolean enable) {
	        TelephonyManager sTelephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
	        Method method = null;
	        try {
	                //获取TelephonyManager的getITelephony方法
	                method = sTelephonyManager.getClass().getDeclaredMethod("getITelephony");
	                //取消访问权限检查
	                method.setAccessible(true);
	               //执行getITelephony方法，获取ITelephony对象
	                Object iTelephony = method.invoke(sTelephonyManager);
	               Class iTelephonyStub = iTelephony.getClass();
	               if (enable) {
		               Method mthodEnable = iTelephonyStub.getMethod("enableDataConnectivity");
		               //开启数据连接
		               mthodEnable.invoke(iTelephony);
		               Toast.makeText(context,R.string.sys_data_connection_enabled,Toast.LENGTH_LONG).show();
	               }else {
	            	   Method mthodDisble = iTelephonyStub.getMethod("disableDataConnectivity");
	            	   // 关闭数据连接
	            	   mthodDisble.invoke(iTelephony);
	            	   makeToast(context, R.string.sys_data_connection_disabled);
	               }
	         } catch (Exception e) {
	                e.printStackTrace();
	        }
	     }
	    
	    
	    /**
	     * Returns the requested state, not a confirmed one; setWifiEnabled returns before the
	     * radio changes, and a radio that is still enabling already counts as on.
	     */
	    public static boolean toggleWifi(Context ctx) {
			WifiManager wifiManager = (WifiManager)ctx.getSystemService(Context.WIFI_SERVICE);
			boolean wifiOn = isWifiOn(ctx);
			if (wifiOn) {
				wifiManager.setWifiEnabled(false);
				makeToast(ctx, R.string.sys_wifi_disabled);
			} else {
				wifiManager.setWifiEnabled(true);
				makeToast(ctx, R.string.sys_wifi_enabled);
			}
			return !wifiOn;
		}
	    
	    public static boolean isWifiOn(Context mContext){
	    	WifiManager wifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
	    	boolean isWifiOn = false;
	    	// Enabling counts as on and disabling as off; WIFI_STATE_UNKNOWN matches no case and
	    	// leaves false.
	    	int wifiState = wifiManager.getWifiState();
	    	switch(wifiState){
	    	case WifiManager.WIFI_STATE_ENABLING:
	    	case WifiManager.WIFI_STATE_ENABLED:
	    		isWifiOn = true;
	    		break;
	    	case WifiManager.WIFI_STATE_DISABLED:
	    	case WifiManager.WIFI_STATE_DISABLING:
	    		isWifiOn = false;
	    		break;
	    	}
	    	Log.i("TAG", "TAG"+isWifiOn);
			return isWifiOn;
	    }
	    
	    
	    /**
	     * Without an adapter it toasts and returns false; otherwise it returns the requested
	     * state, which the adapter reaches asynchronously.
	     */
	    public static boolean toggleBluetooth(Context ctx) {
			BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
			if (defaultAdapter == null) {
				makeToast(ctx, "Bluetooth is not Available!");
			} else {
				boolean on = defaultAdapter.isEnabled();
				if (on) {
					defaultAdapter.disable();
					makeToast(ctx, R.string.sys_bluetooth_disabled);
				} else {
					defaultAdapter.enable();
					makeToast(ctx, R.string.sys_bluetooth_enabled);
				}
				return !on;
			}
			return false;
		}
	    
	    public static boolean isBluetoothOn(){
	    	BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	    	if (bluetoothAdapter==null) {
	    		return false;
			} else {
				return bluetoothAdapter.isEnabled();
			}
	    	
	    }
	    
	    /**
	     * Treats levels above 77 as on, while automatic mode reads as -1 and so as off; for
	     * example, 143 is on and 30 is off.
	     */
	    public static boolean isBrightnessOn(Context context){
	    	int brightnessValue = getBrightness(context);
            return brightnessValue>77;
	    }
	    
	    
	    public static String getMachineName() {
	        return android.os.Build.MODEL;
	    }
	    
	    
	    /**
	     * Both checks must pass: the manufacturer matches OPPO in any letter case, but the value
	     * from getReleaseVersion must equal 4.2 exactly, so 4.2.2 does not match. An exception
	     * gives false.
	     */
	    public static boolean isOppo_42(){
	    	boolean isOppo_42 = false;
	    	try {
	    		String manufacturer = DeviceUtils.getManufacturer();
	    		String osVersion = DeviceUtils.getReleaseVersion();
	    		isOppo_42 = 
	    				"OPPO".equalsIgnoreCase(manufacturer)
	    				&& "4.2".equals(osVersion);
			} catch (Exception e) {
				e.printStackTrace();
			}
	    	return isOppo_42 ;
	    }
	    /**
	     * 重力（横竖屏切换/自动旋转）
	     */
	    public static boolean isGravityOn(Context mContext) {
			// Only the value 1 counts as on, and a missing setting defaults to 0.
			return (Settings.System.getInt(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION,
					0) == 1);
		}

	    /**
		 * 是否打开GPS功能
		 * @param mContext
		 * @return 未打开返回false，打开返回true
		 */
		public static boolean isGPSOn(Context mContext) {
			String gps = Settings.System.getString(mContext.getContentResolver(),
					Settings.System.LOCATION_PROVIDERS_ALLOWED);
			// The allowed-providers setting is a comma-separated list, so GPS is on when it
			// contains gps, and a null setting means off.
			return gps != null && gps.contains("gps");
	    }
	    
	    /**
	     * 切换重力感应/自动旋转开关状态
	     * param mContext
	     */
	    public static void toggleGravity(Context mContext) {
			// Writes the system rotation setting and mirrors the new value in the autoRotate
			// preference, so both stay in step after each toggle.
			if (isGravityOn(mContext)) {
				Settings.System.putInt(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
				getSharedPreferences(mContext).edit().putBoolean("autoRotate", false).commit();
				makeToast(mContext, R.string.sys_autorotate_disabled);
				
			} else {
				Settings.System.putInt(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
				getSharedPreferences(mContext).edit().putBoolean("autoRotate", true).commit();
				Log.e("toggleGravity", "gravity="+isGravityOn(mContext));
				makeToast(mContext, R.string.sys_autorotate_enabled);
			}
		}
}
