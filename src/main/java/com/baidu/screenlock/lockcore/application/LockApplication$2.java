package com.baidu.screenlock.lockcore.application;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import cn.com.nd.screenlock.R;

import com.baidu.passwordlock.notification.NotificationUtil;
import com.baidu.screenlock.core.lock.lockcore.manager.LockControl;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.settings.appselect.AppSelectActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class LockApplication$2 implements Runnable {
	final LockApplication application;
	LockApplication$2(LockApplication application){
		this.application = application;
	}

	/**
	 * Adds the entries of src that are not yet in dst
	 */
	private void filterAndAdd(List<ResolveInfo> dst, List<ResolveInfo> src) {
		Iterator<ResolveInfo> srcIterator = src.iterator();
		while(true) {
			if(srcIterator.hasNext()) {
				boolean isContains;
				ResolveInfo info = srcIterator.next();
				Iterator<ResolveInfo> dstIterator = dst.iterator();
				while(true) {
					if(dstIterator.hasNext()) {
						ResolveInfo resolveInfo = dstIterator.next();
						try {
							if(application.getPackageManager().getLaunchIntentForPackage(info.activityInfo.packageName) != null) {
								if(resolveInfo.activityInfo.packageName == null) {
									continue;
								}
								if(!resolveInfo.activityInfo.packageName.equals(info.activityInfo.packageName)) {
									continue;
								}
							}
							isContains = true;
						} catch(Exception e) {
							e.printStackTrace();
							continue;
						}
					} else {
						isContains = false;
					}
					if(!isContains) {
						dst.add(info);
					}
					break;
				}

			} else {
				return;
			}
		}

	}

	@Override
    public void run() {
	    try {
	        /**
	         * parse default system notification
	         */
	        List<ResolveInfo> list = new ArrayList<ResolveInfo>();
	        Intent intent = new Intent(Intent.ACTION_DIAL);
	        filterAndAdd(list,LockControl.getResolveInfoByIntent(application.getApplicationContext(), intent));
	        /* System sms */
	        intent = new Intent(Intent.ACTION_VIEW);
	        intent.putExtra("sms_body", "The SMS text");
	        intent.setType("vnd.android-dir/mms-sms");
	        filterAndAdd(list,LockControl.getResolveInfoByIntent(application.getApplicationContext(), intent));
	        try {
		        String[] regexStr = application.getResources().getStringArray(R.array.notification_regrx_defaultaddnotifyapkpkg);
				for(int i=list.size() -1;i >= 0;i--){
					for(String tmp : regexStr){
						if(String.valueOf(tmp).equals(list.get(i).activityInfo.packageName)){
							list.remove(i);
							break;
						}
					}
				}
			}catch(Exception e){}
	        String notificationReceiver = AppSelectActivity.parsorAppsString(application.getApplicationContext(), list, NotificationUtil.getDefaultFilterApp());
	        SettingsConfig.getInstance(application.getApplicationContext()).setNotificationReceiver(notificationReceiver);
        } catch (Exception e) {
	        e.printStackTrace();
        } finally {
        	SettingsConfig.getInstance(application.getApplicationContext()).setNotificationReceiverInited(true);
        }			
    }
}
