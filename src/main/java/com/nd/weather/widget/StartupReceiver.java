/*
 * Refreshes weather widgets and the weather service on connectivity-change and weather-request
 * broadcasts. Every non-null broadcast first runs WidgetUpdater.cleanUp, and nothing further
 * happens on a virtual machine.
 */
package com.nd.weather.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.calendar.common.net.NetworkUtils;
import com.nd.calendar.manager.CalendarDataManager;
import com.nd.calendar.util.AppVersionUtils;

/**
 * 主要用于网络切换及天气请求广播时对widget的刷新
 */
public class StartupReceiver extends BroadcastReceiver{



	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent == null){
			return ;
		}
		String action = intent.getAction();
		
		Context appCtx = context.getApplicationContext();
		
		WidgetUpdater.cleanUp(appCtx);
		boolean isVm = AppStateUtils.isVirtualMachine(appCtx);//虚拟机
		if(isVm){
			return ; 
		}
		// The network-change widget refresh runs whether or not a network is present; the service
		// refresh, calendar reload and removal of the saved error time only run when connected.
		if("android.net.conn.CONNECTIVITY_CHANGE".equals(action)){
				WidgetUpdater.refreshOnNetworkChange(appCtx);//无论有没有网络均要考虑此逻辑
				if(NetworkUtils.isConnected(appCtx)){
					TimeService.startRefresh(appCtx , false);
					//切换网络后重新获取一次日期数据
					CalendarDataManager.getInstance(appCtx).reload();
					//网络连通后清除黄历上次出错时间
					PrefsUtils.getPreferences(appCtx, "calendarWidgetSet").edit().remove("huang_li_last_error_time").commit();
				}
		}else if("nd.pandahome.weather.request".equals(action)){
			int cvc = AppVersionUtils.getVersionCode(appCtx , "com.calendar.UI");
			
			// Refreshes only when the named package's version code is below 25, or from 43 up to
			// 360; for example, 30 skips the refresh and 100 triggers it.
			if(cvc < 25
					|| (cvc >= 43 && cvc < 361) ){
				TimeService.startRefresh(appCtx , false);
			}
			
		}
	}
	
}
