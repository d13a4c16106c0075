/*
 * Reacts to system broadcasts for the lock screen, but only while the open-lock setting is on;
 * otherwise it just logs. When the setting is on, every broadcast first starts LockService, and
 * then the action picks any extra work. Boot completion writes a marker value into settings. User
 * unlock restores the system keyguard through KeyGuardLocker. A real package removal, as opposed
 * to an update, resets any stored shortcut slot that pointed at the removed package and then
 * reloads the default shortcuts in the background.
 */
package com.baidu.screenlock.lockcore.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.com.nd.screenlock.shortcut.ShortcutManager;

import com.baidu.screenlock.core.common.manager.ThreadTool;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.lockcore.service.KeyGuardLocker;
import com.baidu.screenlock.lockcore.service.LockService;

public class BootReceiver extends BroadcastReceiver
{
    private static final String RESTART_SERVICE = "action.restart.UpdateService";
    private static final String BOOT_COMPLETED = "android.intent.action.BOOT_COMPLETED";
    private static final String ACTION_SHUTDOWN = "android.intent.action.ACTION_SHUTDOWN";
    private static final String USER_PRESENT = "android.intent.action.USER_PRESENT";
    private static final String PACKAGE_REMOVED = "android.intent.action.PACKAGE_REMOVED";
    
    @Override
    public void onReceive(Context context, Intent intent) {
    	// The setting is read before the action is examined, so a disabled lock skips both the
    	// service start and every action branch.
    	boolean isStart = SettingsConfig.getInstance(context).getOpenLock();
        String action = intent.getAction();
        Log.e("BootReceiver", "LockSDK\u3000isStart ---> " + isStart + "==" + action);        
        if(isStart) {
        	Intent serverIntent = new Intent(context, LockService.class);
            context.startService(serverIntent);
            // Network changes and the restart action need nothing beyond the service start above,
            // so their branch is empty.
            if ("android.net.wifi.WIFI_STATE_CHANGED".equals(action) 
                    || "android.net.conn.CONNECTIVITY_CHANGE".equals(action)
                    || RESTART_SERVICE.equals(action)) {
                    
            } else if (BOOT_COMPLETED.equals(action)){
            	SettingsConfig.getInstance(context).setString(
						"settings_config_dx_lock_pkg", "no_lock_screen");
        	} else if (ACTION_SHUTDOWN.equals(action)) {
        	} else if (USER_PRESENT.equals(action)) {
        		// This has an effect only if the same KeyGuardLocker singleton disabled the
        		// keyguard earlier; otherwise it is a no-op.
        		KeyGuardLocker.getInstance(context).reenableKeyguard();
        	} else if (PACKAGE_REMOVED.equals(action)
        			&& !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
        		uninstallApp(context, intent);
        	}
        }
        
    }
    
    /**
     * 处理应用卸载的情况
     * @param context
     * @param intent
     */
    private void uninstallApp(final Context context, Intent intent) {
    	
    	// The data URI has the form "package:<name>", so its scheme-specific part is the bare
    	// package name.
    	String packageName = intent.getData().getSchemeSpecificPart();
    	boolean isReset = false;
    	ComponentName cmb0 = SettingsConfig.getInstance(context)
				.getDefaultApp("key_screen_app0");
    	ComponentName cmb1 = SettingsConfig.getInstance(context)
				.getDefaultApp("key_screen_app1");
    	ComponentName cmb2 = SettingsConfig.getInstance(context)
				.getDefaultApp("key_screen_app2");
    	// Because this is an else-if chain, only the first matching slot is reset. If slot 0 and
    	// slot 2 both hold the removed package, only slot 0 is replaced this time.
    	if (cmb0.getPackageName().equals(packageName)) {
    		cmb0 = new ComponentName("sms", "sms");
    		SettingsConfig.getInstance(context).setDefaultApp(
					"key_screen_app0", cmb0);
    		isReset = true;
    	} else if (cmb1.getPackageName().equals(packageName)) {
    		cmb1 = new ComponentName("camera", "camera");
    		SettingsConfig.getInstance(context).setDefaultApp(
					"key_screen_app1", cmb1);
    		isReset = true;
    	} else if (cmb2.getPackageName().equals(packageName)) {
    		cmb2 = new ComponentName("dial", "dial");
    		SettingsConfig.getInstance(context).setDefaultApp(
					"key_screen_app2", cmb2);
    		isReset = true;
    	}
    	if (isReset) {
    		// The reload runs on a worker thread and its exceptions are swallowed. If it fails,
    		// the stored slot stays reset but the shortcuts are not reloaded.
    		ThreadTool.executeMore(new Runnable() {
    			
    			@Override
    			public void run() {
    				try {
    					ShortcutManager.getInstance(context).loadDefaultApps(context);
    				} catch(Exception e) {
    					
    				}
    				
    			}
    		});
    	}
    }

}
