/*
 * Launches a shortcut app and closes itself once the user leaves that app. init starts the app
 * from the intent extras, registers a receiver for home and recent-apps presses, and may cover the
 * status bar with a transparent strip. onStop sets isShortCutActivityLaunched once the launched
 * app covers this screen. When this screen resumes, or the receiver sees home or recents,
 * onShortCutApplicationExit restarts the locker, drops the receiver and strip, and finishes.
 */
package com.baidu.screenlock.floatlock.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.baidu.screenlock.core.lock.lockcore.manager.ShortCutApplicationManager;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.lockcore.service.LockerMgr;
import com.nd.hilauncherdev.common.util.DisplayUtils;

/**
 * 只负责启动其余activity  并且在切回来的时候 关闭自身
 */
public class TopMonitorActivity extends Activity {

    static final String TAG = TopMonitorActivity.class.getSimpleName();
    /**
     * Set in onStop and read in onResume. True means the launched app has been in front and the
     * user has come back.
     */
    private boolean isShortCutActivityLaunched;
    HomeKeyTouchReceiver mHomekeyTouchReceiver;

    private void init(Intent intent) {


        if (intent != null) {
            mHomekeyTouchReceiver = new HomeKeyTouchReceiver();
            // If the launch fails, the activity closes before the receiver is registered. The
            // unregister in onDestroy then throws, and the exception is caught.
            if (!ShortCutApplicationManager.startShortCutApplicationFromActivity(this, intent.getExtras())) {
                finish();
                return;
            }

            IntentFilter inf = new IntentFilter();
            inf.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            try {
                registerReceiver(mHomekeyTouchReceiver, inf);
            } catch (Exception e) {
                e.printStackTrace();
            }

            enableTitleBar(false);
        }
    }

    /**
     * 在点击home键或者是入队虚拟按钮后退出所启动的activity或者是app后 负责在onresume里面恢复现场
     */
    final void onShortCutApplicationExit() {
        // Called from onResume or the receiver. onDestroy unregisters the receiver a second time,
        // and that call throws and is caught.
        LockerMgr.startLocker(getApplicationContext());
        try {
            unregisterReceiver(mHomekeyTouchReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        enableTitleBar(true);
        finish();
    }


    private WindowManager manager;
    private WindowManager.LayoutParams layoutParams;
    private View view;

    public void enableTitleBar(boolean enable) {
        try {
            if (!enable) {

                //判断是否要禁用状态栏
                if (!SettingsConfig.getInstance(this).getSettingsSwitchNotificationDisable()) {
                    return;
                }

                // The view, window manager and layout params are created once and reused. Removal
                // drops only the view, so the next call builds a fresh one.
                if (view == null) {
                    view = new View(this);
                    view.setBackgroundColor(Color.TRANSPARENT);
                }
                if (manager == null) {
                    manager = (WindowManager) getApplicationContext().getSystemService(
                            Context.WINDOW_SERVICE);
                }
                if (layoutParams == null) {
                    layoutParams = new WindowManager.LayoutParams();
                    layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    int statusBarHeight = DisplayUtils.getStatusBarHeight(this);
                    // If the status bar height reads as 0, a fallback of 25 pixels keeps the strip
                    // visible.
                    if (statusBarHeight == 0) {
                        statusBarHeight = 25;
                    }
                    layoutParams.height = statusBarHeight;
                    // TYPE_SYSTEM_ERROR puts the strip above the status bar. NOT_FOCUSABLE keeps
                    // key input with the launched app, and NOT_TOUCH_MODAL lets touches outside
                    // the strip reach the windows below.
                    layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
                    layoutParams.flags =
                            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    layoutParams.format = PixelFormat.RGBA_8888;
                }

                // Throws if the overlay window type is not permitted. The catch only prints it, so
                // the app opens without the strip.
                manager.addView(view, layoutParams);
            } else {
                if (manager != null && view != null) {
                    // removeView throws for a view that is not attached, so it is called only when
                    // the view has a parent.
                    if (view.getParent() != null) {
                        manager.removeView(view);
                    }
                    view = null;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate");


        init(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
        try {
            unregisterReceiver(mHomekeyTouchReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        enableTitleBar(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.KEYCODE_HOME) {
            Log.e(TAG, "onKeyDown key code = keyHome");
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e(TAG, "onNewIntent");
        // Cleared before relaunching so the onResume after a new intent does not count as a return
        // and close the screen.
        isShortCutActivityLaunched = false;
        init(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e(TAG, "onPause");

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
        if (isShortCutActivityLaunched) {
            onShortCutApplicationExit();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        Log.e(TAG, "onStop");
        // Reaching onStop means another app now covers this screen, so the next onResume counts as
        // the user coming back.
        isShortCutActivityLaunched = true;

    }

    /**
     * 监听home键和最近任务键，退出所启动的应用
     */
    class HomeKeyTouchReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The system fills this extra with homekey for a home press, recentapps for the
            // recent-apps key, and globalactions for the power menu.
            String reason = intent.getStringExtra("reason");

            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {

                // A broadcast carrying the boolean extra myReason set to true is aborted rather
                // than handled, and the launched app stays open.
                if (intent.getExtras() != null && intent.getExtras().getBoolean("myReason")) {
                    // 终止
                    mHomekeyTouchReceiver.abortBroadcast();
                } else {
                    if (reason != null) {
                        // The power menu is ignored, so the launched app stays open, while home
                        // and recents both end it.
                        if (reason.equalsIgnoreCase("globalactions")) {

                        } else if (reason.equalsIgnoreCase("homekey")) {
                            Log.e(TAG, "on home key click");
                            onShortCutApplicationExit();
                        } else if (reason.equalsIgnoreCase("recentapps")) {
                            Log.e(TAG, "Home Key Long Press");
                            onShortCutApplicationExit();
                        }
                    }
                }
            }
        }
    }


}
