/*
 * Shows and removes overlay windows through the WindowManager: a full-screen security window
 * holding an unlock view and, below API 19, a zero-height compatibility view. showSecurityWindow
 * picks the unlock view from saved settings. UnlockListener later calls removeSecurityWindow
 * before reporting success or failure to the caller's callback. Both show methods share one
 * LayoutParams and rewrite every field they use before each addView. Add and remove failures are
 * printed, not thrown.
 */
package cn.com.nd.screenlock.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.RelativeLayout;

import com.baidu.passwordlock.base.BaseColorPasswordView.PwdMode;
import com.baidu.passwordlock.gesture.GesturePasswordUnlockView;
import com.baidu.passwordlock.number.NumberPasswordView;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.lockcore.cocos2dx.Cocos2dxLockerApi;
import com.baidu.screenlock.lockcore.manager.GetLockBackGround;
import com.baidu.screenlock.main.LockPasswordUtil;
import com.baidu.screenlock.main.LockPasswordView;
import com.nd.hilauncherdev.launcher.LauncherAnimationHelp;

public class LockerFloatViewHandler{

	private WindowManager windowManager = null;
	/**
	 * Shared by both show methods; each rewrites gravity, position, size, type, flags and format
	 * before adding its view.
	 */
	private WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
	Context context;
	private boolean attached = false;
	
	private View securityView;
	private View compatView;
	

	public LockerFloatViewHandler(Context context, Handler handler) {

		this.context = context;
		// The context is also read by UnlockListener for analytics.
		windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);

	}
	
	/**
	 * Builds the view for the stored safe type, always wrapped in a new RelativeLayout.
	 * "type_safe_gest" gives a gesture view and "type_safe_password" a number pad in NUMBER_UNLOCK
	 * mode; both get an UnlockListener. Any other value gives a LockPasswordView.
	 */
	private View createLockView(LockPasswordUtil.NumSucCallBack callback){
		RelativeLayout gestureL = new RelativeLayout(context);
		String type_safe = SettingsConfig.getInstance(context).getLockSafeType();
    	if("type_safe_gest".equals(type_safe)){
			GesturePasswordUnlockView gesturePasswordUnlockView = new GesturePasswordUnlockView(context);
			gesturePasswordUnlockView.setOnUnlockListener(new UnlockListener(this, callback));
			gesturePasswordUnlockView.setViewAnimationId(SettingsConfig.getInstance(context).getSettingsPwdAnimation());
			gesturePasswordUnlockView.setPassword(SettingsConfig.getInstance(context).getLockPassword());
			gesturePasswordUnlockView.setColors(SettingsConfig.getInstance(context).getSettingsPwdColors());
			// When getShowGestureLine returns true, line drawing, point animation and finger
			// following are turned off.
			if(SettingsConfig.getInstance(context).getShowGestureLine()){
	        	gesturePasswordUnlockView.enableLine(false);
	        	gesturePasswordUnlockView.enablePointAnimation(false);
	        	gesturePasswordUnlockView.setFollow(false);
	        }
			// The lock background is cast to BitmapDrawable without a check. Its blurred copy sits
			// under a black tint of 50; with blur off or no background, the tint is 150.
			if(SettingsConfig.getInstance(context).getSettingsSafeLockBackgroundBlurSwitch()) {
	       		Drawable mBlurDrawable = GetLockBackGround.getLockBackGround(context);
		       	if (mBlurDrawable != null) {
		        	BitmapDrawable bitmapDrawable = (BitmapDrawable) mBlurDrawable;
					Bitmap blurBitmap = bitmapDrawable.getBitmap();
					Bitmap result = LauncherAnimationHelp.blurBitmap(context, blurBitmap);
					BitmapDrawable result2 = new BitmapDrawable(result);
					gesturePasswordUnlockView.setBackgroundDrawable(result2);
					gesturePasswordUnlockView.setBackgroundColor(0xff000000, 50);
		        } else {
		        	// 无法获取原背景时使用
		        	gesturePasswordUnlockView.setBackgroundColor(0xff000000, 150);
		        }
	        } else {
        		gesturePasswordUnlockView.setBackgroundColor(0xff000000, 150);
			}
        	gestureL.addView(gesturePasswordUnlockView);
        	return gestureL;
		}else if("type_safe_password".equals(type_safe)){
			NumberPasswordView numberPasswordView = new NumberPasswordView(context);
			numberPasswordView.setViewAnimationId(SettingsConfig.getInstance(context).getSettingsPwdAnimation());
			numberPasswordView.setMode(PwdMode.NUMBER_UNLOCK);
			numberPasswordView.setPassword(SettingsConfig.getInstance(context).getLockPassword());
			numberPasswordView.setOnUnlockListener(new UnlockListener(this, callback));
			numberPasswordView.setColors(SettingsConfig.getInstance(context).getSettingsPwdColors());
			if(SettingsConfig.getInstance(context).getShowGestureLine()){
	        	numberPasswordView.enablePointAnimation(false);
	        }
			if(SettingsConfig.getInstance(context).getSettingsSafeLockBackgroundBlurSwitch()) {
	       		Drawable mBlurDrawable = GetLockBackGround.getLockBackGround(context);
		       	if (mBlurDrawable != null) { 
		        	BitmapDrawable bitmapDrawable = (BitmapDrawable) mBlurDrawable;
					Bitmap blurBitmap = bitmapDrawable.getBitmap();
					Bitmap result = LauncherAnimationHelp.blurBitmap(context, blurBitmap);
					BitmapDrawable result2 = new BitmapDrawable(result);
					numberPasswordView.setBackgroundDrawable(result2);
					numberPasswordView.setBackgroundColor(0xff000000, 50);
		        } else {
		        	// 无法获取原背景时使用
		        	numberPasswordView.setBackgroundColor(0xff000000, 150);
		        }
	        } else {
	        	numberPasswordView.setBackgroundColor(0xff000000, 150);
			}
			gestureL.addView(numberPasswordView);
			return gestureL;
		} else {
			// Here the callback goes straight to LockPasswordView, and no UnlockListener is
			// attached.
			LockPasswordView lockPasswordView = new LockPasswordView(context);
			lockPasswordView.setNumberPwdViewLinstenr(callback);
			lockPasswordView.init();
			gestureL.addView(lockPasswordView);
			return gestureL;
		}
	}
	public void hideCompatView() {
		// The inflated view is kept so showCompatView can add it again.
		if(compatView != null){
			try{
				attached = false;
				if(compatView.getParent() != null){
					windowManager.removeView(compatView);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}



    public void showSecurityWindow(LockPasswordUtil.NumSucCallBack callback) {
    	String type_safe = SettingsConfig.getInstance(context).getLockSafeType();
    	// The window is skipped only when the type is "type_safe_none" and a callback exists;
    	// success is then reported at once. A null callback always shows the window.
    	if(!"type_safe_none".equals(type_safe) || callback == null){

    		Cocos2dxLockerApi.resetScreen(0);
    		// Removing any earlier window first keeps one security view attached at a time.
    		if(securityView != null){
    			removeSecurityWindow();
    		}

    		Log.d("LockerFloatViewHandler", "createSecurityWindow");
    		if(SettingsConfig.getInstance(context).getSettingsOpenLatestStyle()){
    			securityView =  createLockView(callback);
    		}else{
    			LockPasswordView lockPasswordView = new LockPasswordView(context);
    			lockPasswordView.setNumberPwdViewLinstenr(callback);
    			lockPasswordView.init();
    			securityView = lockPasswordView;
    		}

    		layoutParams.gravity = Gravity.CENTER_VERTICAL;
    		layoutParams.x = 0;
    		layoutParams.y = 0;
    		layoutParams.width = LayoutParams.MATCH_PARENT;
    		layoutParams.height = LayoutParams.MATCH_PARENT;
    		// TYPE_PHONE is used below API 21 and TYPE_SYSTEM_ERROR from 21 on. The flags keep the
    		// window unfocusable and pass touches outside it to windows behind.
    		layoutParams.type = LayoutParams.TYPE_PHONE;
    		if (Build.VERSION.SDK_INT >= 21) {
    			layoutParams.type = LayoutParams.TYPE_SYSTEM_ERROR;
    		}
    		layoutParams.flags = LayoutParams.FLAG_HARDWARE_ACCELERATED
    	            | LayoutParams.FLAG_NOT_TOUCH_MODAL
    	            | LayoutParams.FLAG_NOT_FOCUSABLE;
    		if (Build.VERSION.SDK_INT >= 19
    				) {
    			layoutParams.flags |= LayoutParams.FLAG_LAYOUT_IN_SCREEN;
    		}
    		layoutParams.format = PixelFormat.RGBA_8888;


    		try {
    			// If this throws, securityView still holds an unattached view;
    			// removeSecurityWindow then skips removeView, as it has no parent, and clears the
    			// field.
    			windowManager.addView(securityView, layoutParams);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}

    	}else{
    		callback.sucCallBack();
    	}
    }
    
	public void showCompatView(){
		int sdk_int = Build.VERSION.SDK_INT;
		 // On API 19 and above this method does nothing.
		 if (sdk_int < 19) {
			if(compatView == null){
				compatView = LayoutInflater.from(context).inflate(2130903195, null);
			}
			layoutParams.gravity = Gravity.TOP|Gravity.LEFT;
			layoutParams.x = 0;
			layoutParams.y = 0;
			layoutParams.width = LayoutParams.MATCH_PARENT;
			// A MATCH_PARENT width with zero height gives a full-width window with no visible
			// height, pinned top-left.
			layoutParams.height = 0;
			layoutParams.type = LayoutParams.TYPE_SYSTEM_ERROR;
			layoutParams.flags =
					LayoutParams.FLAG_HARDWARE_ACCELERATED
					| LayoutParams.FLAG_LAYOUT_IN_SCREEN
					| LayoutParams.FLAG_NOT_TOUCH_MODAL
					| LayoutParams.FLAG_NOT_FOCUSABLE;
			layoutParams.format = PixelFormat.RGBA_8888;


			try {
				// Set before addView, so it stays true even if adding fails; hideCompatView resets
				// it.
				attached = true;
				windowManager.addView(compatView, layoutParams);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void removeSecurityWindow() {
		if (securityView != null) {
			try {
				if(securityView.getParent() != null){
					windowManager.removeView(securityView);
				}
				// Cleared only when removal does not throw, so after a failure the next call tries
				// again.
				securityView = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
