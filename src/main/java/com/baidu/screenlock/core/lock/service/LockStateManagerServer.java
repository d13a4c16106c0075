/*
 * Exposes this app's lock state to other series apps as a bound service: the Stub answers the
 * creation-time and open-flag queries from SettingsConfig. closeLock stops this app's lock only
 * when the caller is a series app other than this one.
 */
package com.baidu.screenlock.core.lock.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.baidu.screenlock.core.lock.settings.SettingsConfig;

public class LockStateManagerServer extends Service{

	@Override
	public IBinder onBind(Intent intent) {
		return service;
	}
	
	public ILockStateManagerServer.Stub service = new ILockStateManagerServer.Stub(){
		@Override
		public long getLockServiceCreateTime()  {
			return SettingsConfig.getInstance(LockStateManagerServer.this).getLockServiceCreateTime();
		}

		/**
		 * 判断log锁屏服务是否在运行
		 * @return true 生效，false not
		 */
		@Override
		public boolean isLockOpened()  {
			return SettingsConfig.getInstance(LockStateManagerServer.this).getOpenLock();
		}

		@Override
		public void closeLock()  {	//关闭本应用的锁屏服务
			// Finds the caller's package from its uid; calls coming from our own package are
			// ignored.
			String packageName = getPackageManager().getNameForUid(Binder.getCallingUid());
			if(packageName.equals(getPackageName())){
				return;
			}
			if(LockStateManager.is91LockSeries(LockStateManagerServer.this , packageName)){//只响应解锁系列产品的请求
				LockStateManager.closeSelf(LockStateManagerServer.this);
			}
		}
		
	};
}
