/*
 * Points the lock-screen settings at a theme shipped as an installed app: putString looks up the
 * package named by themeId, stores its APK path and the id of its main background drawable, and
 * blanks the apt path.
 */
package com.baidu.screenlock.theme;

import android.app.Service;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.baidu.screenlock.core.lock.settings.SettingsConfig;

public class ApkTypeTheme extends CommonTypeTheme{
	
	private String themeId;
	private Service context;
	
	
	public ApkTypeTheme(Service context, String themeId) {
		this.themeId = themeId;
		this.context = context;
	}

	@Override
	public void putString(Context context) {
		// Both the lookup and the package context come from the Service given to the constructor;
		// the Context argument is not used.
		PackageManager pm = this.context.getApplication().getPackageManager();  
        try {  
            ApplicationInfo appInfo = pm.getApplicationInfo(themeId, 0);  
            Context otherApp = this.context.createPackageContext(themeId, Context.CONTEXT_IGNORE_SECURITY);
            String sourceDir = appInfo.sourceDir;  
            // getIdentifier yields 0 when the package has no such drawable, and that 0 is then
            // stored.
            int backGroudId = otherApp.getResources().getIdentifier("panda_lock_main_background", "drawable", themeId);  
            SettingsConfig.getInstance(otherApp).setString("apkFilePath", sourceDir);
            SettingsConfig.getInstance(otherApp).setInt("backgroud_id", backGroudId);
            SettingsConfig.getInstance(otherApp).setString("aptFilePath", "");  
        } catch (Exception e) {  
            e.printStackTrace();  
        } 
	}


}
