/*
 * Hosts the Cocos2d-x lock screen. onCreate sets window flags so the activity shows over the
 * keyguard, then builds or reuses the GL view stored in LockMiniUtil and attaches it to the
 * top_root layout. The engine reports back through the Cocos2dxInfo callbacks, and engineInfo
 * hands each action code to LockMiniUnLockUtil, which may show the security window held in
 * floatView before finishing. Key handling treats back plus volume-up as a chord that forces an
 * unlock or requests a normal one. The static flags in LockMiniUtil are shared with the unlock
 * helpers, so onCreate resets them and onPause clears isUnLocking when no unlock has succeeded.
 */
package com.baidu.screenlock.lockcore.activity.mini;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.com.nd.screenlock.core.LockerFloatViewHandler;

import com.baidu.screenlock.R;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.lock.lockcore.manager.LockConstants;
import com.baidu.screenlock.core.lock.lockcore.manager.SystemKeyReceiver;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.lockcore.cocos2dx.Cocos2dxLockerApi;
import com.baidu.screenlock.lockcore.service.DebugUtil;
import com.baidu.screenlock.util.LockUtil;
import com.nd.hilauncherdev.common.util.FileUtil;
import com.nd.hilauncherdev.common.util.ToastUtil;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxInfo;

public class LockMiniActivity extends Cocos2dxActivity implements Cocos2dxInfo{
	private static String TAG = LockMiniActivity.class.getSimpleName();
	private Context context;
	private LockerFloatViewHandler floatView;
	/**
	 * Read from the launch intent. When true, releasing back or volume-up finishes the activity at
	 * once.
	 */
	private boolean isPreview = false;
	/**
	 * Set only by viewLoadSuccess. Until then, a back release force-closes the lock screen, so a
	 * scene that never loads can still be closed with the back key.
	 */
	private boolean isLoadSucc = false;
	private LinearLayout deskLL;
	
    /**
     * Set when volume-up and back are pressed down. onKeyUp needs both set to treat the release as
     * the unlock chord, and it then clears both.
     */
    boolean volumeFlag = false;
    boolean backFlag = false;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DebugUtil.e(TAG, " activity onCreate()");
		// The shared unlock state lives in static fields that outlive the activity. Resetting it
		// here keeps a previous session's values from blocking doUnLockAction.
		LockMiniUtil.isUnLocking = false;
		LockMiniUtil.isUnLockSucc = false;
		
		// initWindowsFlags also calls super.onCreate, after adding the translucent status flag. It
		// calls requestWindowFeature, which must come before setContentView.
		initWindowsFlags(savedInstanceState);
		setContentView(2130903132);
		
		// Must run before setCocos2dxParam, which uses context and deskLL.
		initParam();//初始化参数
		setCocos2dxParam();//设置锁屏参数
	}
	private void setCocos2dxParam(){

    	// saveContent chooses between reusing the stored GL view (1) and building a fresh one on
    	// each create (0). It is 1 from API 14 up unless one of the two settings below turns it
    	// off; the second setting only applies on API 18 and above.
    	Cocos2dxHelper.saveContent =  android.os.Build.VERSION.SDK_INT<14?0:1;
    	if(!SettingsConfig.getInstance(context).getBoolean("settings_switch_lock_static_load", true) && Cocos2dxHelper.saveContent > 0){
        	Cocos2dxHelper.saveContent = 0;
    	}

    	if(!SettingsConfig.getInstance(context).getBoolean("settings_switch_lock_booster_393", true) && android.os.Build.VERSION.SDK_INT>=18){
    		Cocos2dxHelper.saveContent = 0;
    	}

        // Runs while isfirstCreate is true, and initLockViewSetting clears it. If checkSupportId
        // returns -1, the activity finishes. If it returns 0, the view is removed, isfirstCreate
        // is set back so the next launch checks again, and a toast is shown.
        if(LockMiniUtil.isfirstCreate){
        	initLockViewSetting();
        	int ret = Cocos2dxLockerApi.checkSupportId(0);
            if(ret==-1){
                finish();
            	return;
            }else if(ret==0){  //不支持该锁屏
                removeGLSerfaceView();
            	LockMiniUtil.isfirstCreate = true;
            	ToastUtil.show(LockMiniActivity.this, "锁屏资源不支持！");
                return;
            }	
        }
        
        // A new view is made when none exists yet or saveContent is 0. Otherwise the stored view
        // is woken with viewOn and re-added.
        if(LockMiniUtil.mGLView==null || Cocos2dxHelper.saveContent == 0){
            LockMiniUtil.mGLView = LockMiniUtil.createGLView(getApplicationContext());
        }else{
        	Cocos2dxLockerApi.viewOn();
        }
        addGLSerfaceView();
    	
        
    	Cocos2dxLockerApi.setUserData(4, "0");
        boolean isAdd = true;
    	// The isSpecialApt setting stops the GL surface from being placed on top of the window.
    	if(SettingsConfig.getInstance(this).getBoolean("isSpecialApt", false)){
    		isAdd = false;
    	}
		LockMiniUtil.mGLView.setZOrderOnTop(isAdd);
		// Registers this activity as the static receiver of engine callbacks such as engineInfo
		// and viewLoadSuccess.
		Cocos2dxGLSurfaceView.lockInfo = this;
        
        int height = 0;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		Cocos2dxHelper.screenWidth = dm.widthPixels;
        Cocos2dxHelper.screenHeight = dm.heightPixels;
		
		int status_hight = LockUtil.getStatusBarHeight(this);
		
		// Below API 19 the status bar takes up space, so its height is subtracted. From API 19 the
		// translucent status flag lets content go under it, so nothing is taken off. Example: a
		// 1920 px display with a 75 px status bar gives 1845 on API 18 and 1920 on API 19.
		if (android.os.Build.VERSION.SDK_INT < 19) {
			height = status_hight;
		}else{
			height = 0;
		}
        Cocos2dxHelper.screenHeight = Cocos2dxHelper.screenHeight- height;
	}
	
	/**
	 * Resources,背景等等设置
	 */
    private void initLockViewSetting(){
    	//设置锁屏主题
    	Cocos2dxLockerApi.setCocos2dxTheme(this);
    	
        // The wallpaper file, when present, is registered under both background names, bg.jpg and
        // bg.png. When it is absent, both names are given an empty string.
        String lWallpaperPath = LockMiniUtil.LOCK_BASE_DIR + "wallpaper.jpg";
        if(FileUtil.isFileExists(lWallpaperPath)){
            super.setUserCommond(8, "|bg.jpg", lWallpaperPath);    
            super.setUserCommond(8, "|bg.png", lWallpaperPath); 
        }else{
            super.setUserCommond(8, "|bg.jpg", "");
            super.setUserCommond(8, "|bg.png", "");
        }
        
        // Cleared here so later creates in the same process skip the theme setup and the support
        // check.
        LockMiniUtil.isfirstCreate = false;
    }
	
	private void initParam(){
		context = this;
		// False when the launch intent lacks the extra.
		isPreview = getIntent().getBooleanExtra(LockMiniUtil.LOCK_START_INTENT_PARM_ISPREVIEW, false);

		deskLL = (LinearLayout)findViewById(R.id.top_root);	
		
		// The unlock helpers use this handler to show and remove the security window.
		if (floatView == null) {
			floatView = new LockerFloatViewHandler(this, null);
		}
	}
	
	
	private void initWindowsFlags(Bundle savedInstanceState){
		// The translucent status flag is added before super.onCreate; the other flags are added
		// after it.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}		
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int flags;
		// Both branches show the activity over the keyguard and dismiss it. The full-screen
		// setting only adds FLAG_FULLSCREEN.
		boolean fullScreen = SettingsConfig.getInstance(this).getFullScreen();
		if (fullScreen) {
			flags = WindowManager.LayoutParams.FLAG_FULLSCREEN|WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
		} else {
			flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
		}
		getWindow().addFlags(flags);
	}
	
	@Override
	protected void onPause() {
		DebugUtil.e(TAG, " activity onPause()");
		super.onPause();
		
		if (LockMiniUtil.mGLView != null) {
			LockMiniUtil.mGLView.onPause();
		}
		
		if (floatView != null) {
			// While an unlock is in progress, the security window is taken down. Unless the unlock
			// succeeded, isUnLocking is cleared so doUnLockAction accepts the next engine code.
			if (LockMiniUtil.isUnLocking) {//在解锁或进入app
				floatView.removeSecurityWindow();		
			}
			if (!LockMiniUtil.isUnLockSucc) {
				LockMiniUtil.isUnLocking = false;				
			}		
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		DebugUtil.e(TAG, " activity onDestroy()");
		// Detaches the stored GL view and then turns off the system key receiver.
		removeGLSerfaceView();
        SystemKeyReceiver.setActive(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		DebugUtil.e(TAG, " activity onResume()");
		if (LockMiniUtil.mGLView != null) {
			LockMiniUtil.mGLView.onResume();
		}
	}
	
	
	@Override
	protected void onStart() {
		DebugUtil.e(TAG, " activity onStart()");
		super.onStart();
		// hasLaunched is true only between onStart and onStop of this activity.
		LockConstants.hasLaunched = true;
	}
	
	@Override
	protected void onStop() {
		DebugUtil.e(TAG, " activity onStop()");
		super.onStop();
		LockConstants.hasLaunched = false;
	}
	
	
	private void addGLSerfaceView(){
		// Removing first avoids adding a view that already has this parent, which addView rejects
		// with an exception. Any exception here is printed, not thrown.
		removeGLSerfaceView();
		try{
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		deskLL.addView(LockMiniUtil.mGLView,params);	
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void removeGLSerfaceView(){
		try{
			// The view is detached only when it is being reused (saveContent > 0) and the layout
			// still holds a view with the id set in createGLView.
			if(Cocos2dxHelper.saveContent > 0 && deskLL != null && LockMiniUtil.mGLView != null){
			if(deskLL.findViewById(2131558403) != null){
				deskLL.removeView(LockMiniUtil.mGLView);
			}		
		}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	@Override
	public void engineInfo(int jni){
		DebugUtil.e(TAG, "engineInfo tag=" + jni);
		// Each engine action code is passed on to LockMiniUnLockUtil. onKeyUp also calls this
		// method with 100 to request a normal unlock.
		LockMiniUnLockUtil.doUnLockAction(this, floatView, jni);
	}

	@Override
	public void viewLoadFail() {
		DebugUtil.e(TAG, "viewLoadFail");
	}

	@Override
	public void viewLoadSuccess() {
		// Once the scene has loaded, a back release no longer force-closes the lock screen, and
		// the system key receiver is switched on.
		isLoadSucc = true;
		SystemKeyReceiver.setActive(true);
		DebugUtil.e(TAG, "viewLoadSuccess");
	}

	@Override
	public void editerInfo(String arg0, String arg1) {
		
	}

	@Override
	public boolean glviewOnKeyDown(int arg0, KeyEvent arg1) {
		return false;
	}

	@Override
	public boolean glviewOnTouchEvent(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key-down events only record the presses; the action happens in onKeyUp. Back also
		// removes any security window and clears isUnLocking.
		if(keyCode == KeyEvent.KEYCODE_VOLUME_UP){
			volumeFlag = true;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
        	backFlag = true;
        	floatView.removeSecurityWindow();
        	LockMiniUtil.isUnLocking = false;
		}
		// Volume keys get default handling only while the shield-volume-key setting is off. Every
		// other key, and volume keys when shielded, is consumed by returning true.
		return SettingsConfig.getInstance(this).loadBooleanKey("settings_switch_shield_volume_key", false) == false
				&& (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) ? super.onKeyDown(keyCode, event)
				: true;
	}


	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back falls through into the volume-up case, so releasing either key runs the same
		// checks.
		case KeyEvent.KEYCODE_BACK:
			
		case KeyEvent.KEYCODE_VOLUME_UP:
	        // If both keys were pressed since the last release, the force-unlock setting decides
	        // the outcome: when on, the lock screen is closed directly; when off, a normal unlock
	        // is requested with code 100.
	        if(volumeFlag && backFlag){
		    	if(SettingsConfig.getInstance(this).getForceUnlock()){
					HiAnalytics.instance(this).submitEvent(this, 14020201);
					HiAnalytics.instance(this).submitEvent(this, 14072406);
		        	forceUnLock();
		    	}else{
		    		engineInfo(100);
		    	}
	        }
	        // A back release before the scene has loaded, or any back or volume-up release in
	        // preview mode, closes the lock screen directly.
	        if((backFlag && !isLoadSucc) || isPreview){
	        	forceUnLock();
	        }	        	        	        
			// Both flags are reset on every back or volume-up release, so the chord must be
			// pressed again from the start.
			volumeFlag = false;
			backFlag = false;
			break;
		default:
			break;
		}
		return SettingsConfig.getInstance(LockMiniActivity.this).loadBooleanKey("settings_switch_shield_volume_key", false) == false 
				&& (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) ? super.onKeyUp(keyCode, event)
				: true;
	}

	private void forceUnLock() {
		// Turns off the engine view and the key receiver before detaching the view and finishing.
		Cocos2dxLockerApi.viewOff();
		SystemKeyReceiver.setActive(false);
		removeGLSerfaceView();
		finish();
	}
	
}
