/*
 * Hosts a lock screen as a full-window Activity. onCreate builds a CommonLockView for the lock
 * type in the Intent, loads its theme from the saved path, locks it, wraps it in a FrameLayout and
 * then sets window flags so the window shows over the keyguard. The view drives the activity: its
 * unLockCallback re-enables SystemKeyReceiver and finishes the activity, and key, pause, resume
 * and destroy events are forwarded to it. SystemKeyReceiver stays switched off while the lock is
 * shown. The static start method launches the activity only when isOnTaskTop says it is not
 * already on top.
 */
package com.baidu.screenlock.lockcore.lockview;

import com.baidu.screenlock.core.R;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.baidu.passwordlock.util.SystemBarTintManager.SystemBarConfig;
import com.baidu.screenlock.core.lock.lockcore.manager.SystemKeyReceiver;
import com.baidu.screenlock.core.lock.lockview.LockType;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.core.lock.utils.GuideUtil;
import com.baidu.screenlock.core.lock.utils.TaskUtil;

import java.lang.reflect.Field;

public class CommonLockActivity extends Activity {

    /**
     * Created in onCreate and used without null checks by the key, pause, resume and destroy
     * handlers, so those rely on onCreate having run.
     */
    private CommonLockView mCommonLockView;
    FrameLayout frameLayout;

    /**
     * Called last in onCreate, after setContentView. On devices GuideUtil reports as MeiZu, it
     * writes systemUiVisibility on the window attributes by reflection. Any reflection failure is
     * printed, and the remaining flags are still applied.
     */
    private void initWindowsFlags() {
    	try{
	        if (GuideUtil.isMeiZu()) {
	            // 魅族机型通过反射设置systemUiVisibility
	            Window window = getWindow();
	            WindowManager.LayoutParams params = window.getAttributes();
	            Field field = params.getClass().getDeclaredField("systemUiVisibility");
	            field.setAccessible(true);
	            field.set(params, 0x00000002);
	            window.setAttributes(params);
	        }
    	}catch(Exception e){
    	e.printStackTrace();
    	}
    	// From API 19 the status bar is always translucent, and the navigation bar is translucent
    	// only if one exists and the current lock type asks for it.
    	if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if(SystemBarConfig.hasNavBar(this) && LockType.isCurrentTypeNeedTransparentNavBar(this) ){
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }

        // Lets the window show above the keyguard and dismiss it. Full screen is added only when
        // the user setting asks for it.
        int statusbarFlags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;

        if (SettingsConfig.getInstance(this).getFullScreen()) {
            statusbarFlags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }

        getWindow().addFlags(statusbarFlags);
    }

    /**
     * Starts the intent unless this activity is already on top, so repeated calls do not stack a
     * second lock screen. If the top check fails it returns false, so the intent is started.
     */
    public static void start(final Context context, Intent intent) {
        boolean isOnTaskTop = isOnTaskTop(context);
        Log.e("CommonLockActivity", "isOnTaskTop = " + isOnTaskTop);
        if (!isOnTaskTop) {
            context.startActivity(intent);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the close animation with a fade-out and no enter animation.
        overridePendingTransition(0, R.anim.anim_fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // Theme resource path kept in settings, or empty when none has been saved.
        String pkgName = SettingsConfig.getInstance(this).getString(
                "aptFilePath", "");
        // Missing extras give a preview flag of false and a type id of 4099.
        boolean ispreview = intent.getBooleanExtra("isPreview", false);
        int typeid = intent.getIntExtra("typeId", 4099);

        LockType lockType = LockType.fromId(typeid);
        // Unlocking re-enables the system key receiver before finishing, undoing the
        // setActive(false) below.
        mCommonLockView = new CommonLockView(this, lockType) {
            @Override
            public void unLockCallback() {
                SystemKeyReceiver.setActive(true);
                CommonLockActivity.this.finish();
            }
        };

        // Resources are loaded and the window view built before lock() is called. The view is then
        // placed in a FrameLayout, which is kept for teardown.
        mCommonLockView.initResource(pkgName, true);
        mCommonLockView.initWindowsView();
        mCommonLockView.lock(ispreview);

        SystemKeyReceiver.setActive(false);

        frameLayout = new FrameLayout(this);
        frameLayout.addView(mCommonLockView);

        setContentView(frameLayout);

        initWindowsFlags();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The lock view is released before the container's children are removed.
        mCommonLockView.onDestroy();

        if (frameLayout != null)
            frameLayout.removeAllViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // All key handling is delegated, so the view decides which keys are consumed.
        return mCommonLockView.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mCommonLockView.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("CommonLockActivity", "onPause");

        mCommonLockView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("CommonLockActivity", "onResume");

        mCommonLockView.onResume();
    }

    /**
     * Compares the top activity with this class in this package. Any exception, including one from
     * a null top activity, is printed and gives false.
     */
    @SuppressWarnings("deprecation")
    public static boolean isOnTaskTop(Context context) {
        boolean isOnTop = false;
        try {
            ComponentName topActivity = TaskUtil.getTaskTopActivity(context);

            String activityName = CommonLockActivity.class.getName();

            if (context.getPackageName().equals(topActivity.getPackageName())
                    && activityName.equals(topActivity.getClassName())) {
                isOnTop = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOnTop;
    }
}
