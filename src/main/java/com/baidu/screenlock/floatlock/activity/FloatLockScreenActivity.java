/*
 * Keeps one full-screen activity shown above the system keyguard while FloatViewMgr reports a
 * locked state, and lets other code close it or bring it back through static calls. A static field
 * points at the current instance: onCreate replaces any older instance, and finish clears the
 * field. The lifecycle callbacks drive LockControl: onResume, onPause, onDestroy and finish each
 * stop the check, and onPause starts a new one while still locked so that FloatViewMgr can act on
 * the packages it reports. A touch-down closes the activity and forces an unlock. onUserLeaveHint
 * schedules a relaunch after three seconds if the lock still holds, and a close-system-dialogs
 * receiver is registered in onResume and unregistered in onPause.
 */
package com.baidu.screenlock.floatlock.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.passwordlock.util.SystemBarTintManager.SystemBarConfig;
import com.baidu.screenlock.adaptation.util.AdaptationFloatUtil;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.lock.lockcore.manager.LockConstants;
import com.baidu.screenlock.core.lock.lockcore.manager.LockControl;
import com.baidu.screenlock.core.lock.lockview.LockType;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.core.lock.utils.GuideUtil;
import com.baidu.screenlock.lockcore.lockview.FloatViewMgr;
import com.baidu.screenlock.lockcore.service.DebugUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class FloatLockScreenActivity extends Activity {

    /**
     * Set only by disMiss just before finishing; onPause reads it so that an intentional close
     * does not start the check task.
     */
    public boolean isDismiss = false;

    /**
     * The single current instance, assigned in onCreate and cleared in finish; it stays null if
     * onCreate returns early because the view is not locked.
     */
    private static FloatLockScreenActivity lockScreenActivity;
    
    public static final String TAG = "LockService";

    /**
     * Created before the lock check in onCreate, so onResume and onPause always have a non-null
     * receiver to register and unregister.
     */
    HomeKeyTouchReceiver mHomekeyTouchReceiver;
    
    /**
     * 关闭锁屏
     */
    public static boolean disMiss() {
        // Returns true when an instance existed and was finished, and false otherwise so that
        // callers such as onTouchEvent can finish themselves.
        if (lockScreenActivity != null) {
            lockScreenActivity.isDismiss = true;
            lockScreenActivity.finish();
            return true;
        }
        return false;
    }

    public static FloatLockScreenActivity getInstance(Context context) {
        // startActivity is asynchronous, so on the first call this still returns null; the
        // instance appears only after onCreate runs.
        if (lockScreenActivity == null) {
            FloatLockScreenActivity.start(context);
        }
        return lockScreenActivity;
    }

    /**
     * True after finish, onStop or onDestroy, and false again in onResume and onPause; lock()
     * relaunches when it is true.
     */
    private boolean isStop = false;

    private void initWindowsFlags() {
        // Lets the window appear over a secure keyguard and dismisses a non-secure one.
        int flag = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        if (SettingsConfig.getInstance(this).getFullScreen()) {
            flag = flag | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        getWindow().addFlags(flag);
    }

    /**
     * Activity 启动参数最好使用这个方法
     */
    public static void lock(Context context) {
        if (lockScreenActivity == null || lockScreenActivity.isStop()) {
            FloatLockScreenActivity.start(context);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, FloatLockScreenActivity.class);
        // NEW_TASK is required when the context is not an Activity, for example the application
        // context used by onUserLeaveHint.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        // The static field is cleared before super.finish, so lock() and getInstance see no
        // instance immediately, even before onDestroy runs.
        isStop = true;
        LockControl.stopCheck();
        lockScreenActivity = null;
        super.finish();
        overridePendingTransition(0, 2130968577);
    }

    public boolean isStop() {
        return isStop;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHomekeyTouchReceiver = new HomeKeyTouchReceiver();
        // When the view is not locked, the window flags and the static field are skipped, and
        // onResume later finishes this instance.
        if (!FloatViewMgr.getInstance().isLock()) {
            return;
        }
        try {
            // 魅族：通过反射隐藏导航栏
            if (GuideUtil.isMeiZu()) {
                Window window = getWindow();
                WindowManager.LayoutParams windowParams = window.getAttributes();
                Class<?> layoutParamsClass = windowParams.getClass();
                // Sets the hidden systemUiVisibility field by reflection; if the field is missing
                // or not accessible, the exception is printed and setup continues.
                Field systemUiVisibility = layoutParamsClass.getDeclaredField("systemUiVisibility");
                systemUiVisibility.setAccessible(true);
                systemUiVisibility.set(windowParams, 2);
                window.setAttributes(windowParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (lockScreenActivity == null) {
            lockScreenActivity = this;
            DebugUtil.e(FloatLockScreenActivity.class.getSimpleName(), "onCreate lockScreenActivity == null");
        }
        else {
            // The older instance is finished through disMiss, which sets its isDismiss so its
            // onPause starts no check; finish nulls the field, and it is then reassigned to this.
            disMiss();
            lockScreenActivity = this;
            DebugUtil.e(FloatLockScreenActivity.class.getSimpleName(), "onCreate lockScreenActivity != null");
        }
        
        initWindowsFlags();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (SystemBarConfig.hasNavBar(this) && LockType.isCurrentTypeNeedTransparentNavBar(this)) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isStop = true;
        LockControl.stopCheck();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A paused activity may still be visible, so it is not marked stopped here.
        isStop = false;
        LockControl.stopCheck();
        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // The check starts only when the close was not intentional, the screen is on and the view
        // is still locked; on success the reported package list goes to unLockforShortCut.
        if (!isDismiss && pm.isScreenOn() && FloatViewMgr.getInstance().isLock()) {
            LockControl.startCheckTask(this, 3, new LockControl.ActivityMonitorCallback() {
                @Override
                public void onResult(boolean success, ArrayList packageNameList) {
                    if (success) {
                        FloatViewMgr.getInstance().unLockforShortCut(packageNameList, false);
                    }
                }
            });
        }
        try{
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // so the call is guarded.
            unregisterReceiver(mHomekeyTouchReceiver);
        }catch(Exception e){
        	e.printStackTrace();
        }
        
    }

    @Override
    protected void onResume() {
        super.onResume();
        isStop = false;
        LockControl.stopCheck();
        if (!FloatViewMgr.getInstance().isLock()) {
            finish();
        }
        IntentFilter intentFilter = new IntentFilter();
       	intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
       try{
   	    registerReceiver(mHomekeyTouchReceiver, intentFilter);
        }catch(Exception e){
        	e.printStackTrace();
        }
        
    }

    @Override
    protected void onStart() {
        super.onStart();
        // hasLaunched is true only between onStart and onStop.
        LockConstants.hasLaunched = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
        LockConstants.hasLaunched = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // disMiss returns false when the static field is already null (for example after
                // an early return in onCreate), so this instance finishes itself directly.
                if (!disMiss()) {
                    finish();
                }
                if (FloatViewMgr.getInstance().isLock()) {
                    FloatViewMgr.getInstance().enforceUnLock();
                    // The error toast flag is set only when adapt returns false for "Xiaomi".
                    if (!AdaptationFloatUtil.adapt(this, "Xiaomi")) {
                        SettingsConfig.getInstance(this).setErrorUseTypeToast(true);
                    }
                }
                // Any failure in the analytics call is swallowed, so touch handling continues.
                try {
                    HiAnalytics.instance(getApplicationContext()).submitEvent(getApplicationContext(), 39500201, Build.MANUFACTURER);
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // The Handler binds to the main looper, because this callback runs on the UI thread; after
        // 3000 ms the activity is started again with the application context if the view is still
        // locked.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (FloatViewMgr.getInstance().isLock()) {
                    FloatLockScreenActivity.start(getApplicationContext());
                }
            }
        }, 3000);
    }

    /*
     * home 键监听
     */
    class HomeKeyTouchReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The extra may be absent, and then reason is null.
            String reason = intent.getStringExtra("reason");
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            	// A broadcast whose extras carry myReason=true is aborted, and none of the reason
            	// handling below runs for it.
            	if(intent.getExtras() != null && intent.getExtras().getBoolean("myReason")){//判断是否是本应用发出去的广播，如果是则销毁
            		mHomekeyTouchReceiver.abortBroadcast();
            	}
            	else if (reason != null && !reason.equalsIgnoreCase("globalactions") &&
            			!reason.equalsIgnoreCase("homekey")) {
            		// Of the reasons other than globalactions and homekey, only recentapps
            		// triggers an action.
            		if(reason.equalsIgnoreCase("recentapps"))//监听最近应用
            		{	
            			Log.e(TAG, "Home Key Long Press");
	                	// The re-sent broadcast carries no reason extra, so when this receiver
	                	// gets it, reason is null and nothing more is sent.
	                	final Intent intentclose = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	                	sendBroadcast(intentclose);	
            		}
            	} 
            }
        }
    }
}
