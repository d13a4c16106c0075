package com.baidu.screenlock.floatlock.service;

import android.os.IInterface;
import android.os.RemoteException;

import com.baidu.screenlock.core.common.model.LockItem;

public interface IThemeApplyManager extends IInterface {

	public abstract void applyTheme(LockItem item) throws RemoteException;
	public abstract String getSafeBackUp() throws RemoteException;
}
