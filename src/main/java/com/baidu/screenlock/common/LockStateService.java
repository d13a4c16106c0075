/*
 * A bound Android service that lets other clients read and change lock-screen state through an
 * ILockStateService binder. Each call either reads or writes the SettingsConfig singleton or hands
 * off to DxLockUtil. All calls use the application context from LockCommonGlobal, not the
 * service's own context.
 */
package com.baidu.screenlock.common;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.baidu.screenlock.core.common.constants.LockCommonGlobal;
import com.baidu.screenlock.core.lock.lockcore.manager.SystemKeyReceiver;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.dxlock.DxLockUtil;
import com.baidu.screenlock.lockcore.service.LockService;

public class LockStateService extends Service {
	
	/**
	 * One stub is created per service instance, and onBind hands back that same object every time.
	 */
	private ILockStateService.Stub service = new ILockStateService.Stub() {
		
		@Override
		public void setLockState(boolean lockState) throws RemoteException {
			// Only true does anything here; a false value leaves the settings and services as they
			// are.
			if(lockState) {
				SettingsConfig.getInstance(LockCommonGlobal.getApplicationContext()).setOpenLock(lockState);
				SettingsConfig.getInstance(LockCommonGlobal.getApplicationContext()).setFollowThemeChangeSkin(true);
				// Runs after both settings are saved: it starts LockService, then opens the Dx
				// lock screen with a null key.
				startService(new Intent(LockCommonGlobal.getApplicationContext(), LockService.class));
				DxLockUtil.openOrCloseLockScreen(LockCommonGlobal.getApplicationContext(), null, true);
			}
		}
		
		@Override
		public boolean isLockOpen() throws RemoteException {
			// Returns a live static flag, not the stored preference that getCurrLockState reads,
			// so the two can differ.
			return SystemKeyReceiver.isActive;
		}
		
		@Override
		public void openOrCloseLockScreen(String key, boolean enable) throws RemoteException {
			DxLockUtil.openOrCloseLockScreen(LockCommonGlobal.getApplicationContext(), key, enable);
		}
		
		@Override
		public String getCurThemeId() throws RemoteException {
			// Returns an empty string when no theme id has been saved.
			return SettingsConfig.getInstance(LockCommonGlobal.getApplicationContext()).getString("pandaHomeThemeId", "");
		}
		
		@Override
		public boolean getCurrLockState() throws RemoteException {
			return SettingsConfig.getInstance(LockCommonGlobal.getApplicationContext()).getOpenLock();
		}
		
		@Override
		public boolean getFollowThemeChangeSkin() throws RemoteException {
			return SettingsConfig.getInstance(LockCommonGlobal.getApplicationContext()).getFollowThemeChangeSkin();
		}
		
		@Override
		public String getDxLockSceenPkgName() throws RemoteException {
			String pkgName = DxLockUtil.getDxLockSceenPkgName(LockCommonGlobal.getApplicationContext());
			Log.e("LockMainActivity", "service =" + pkgName);
			return pkgName;
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return service;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}

}
