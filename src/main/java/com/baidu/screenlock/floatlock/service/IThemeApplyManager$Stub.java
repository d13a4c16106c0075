/*
 * Server side of a Binder interface that applies a lock theme and reads a backup unlock setting.
 * Subclasses implement applyTheme and getSafeBackUp, and onTransact unpacks each incoming Parcel,
 * calls them and writes the reply. asInterface gives callers a direct reference when the binder is
 * local and a ThemeApplyManagerProxy otherwise. The codes and descriptor here must match what the
 * proxy writes.
 */
package com.baidu.screenlock.floatlock.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.baidu.screenlock.core.common.model.LockItem;

public abstract class IThemeApplyManager$Stub extends Binder implements
		IThemeApplyManager {
	private static final String DESCRIPTOR = "com.baidu.screenlock.floatlock.service.IThemeApplyManager";

	// 接口的方法ID号
	static final int TRANSACTION_applyTheme = 1;
	static final int TRANSACTION_getSafeBackUp = 2;

	/**
	 * 构造方法
	 */
	public IThemeApplyManager$Stub() {
		this.attachInterface(this, DESCRIPTOR);
	}

	/**
	 * 将服务端的BINDER对象转换成客户端需要的接口类型对象，如果客户端和服务端位于同一个进程，那么此方法返回的就是服务端的Stub对象本身，否则返回的是系统封装后的Stub.proxy对象
	 */
	public static IThemeApplyManager asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}

		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if (iin != null && iin instanceof IThemeApplyManager) {
			return ((IThemeApplyManager) iin);
		}
		return new ThemeApplyManagerProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
			case TRANSACTION_applyTheme: {
				data.enforceInterface(DESCRIPTOR);
				LockItem _arg0;
                // The proxy writes 1 before a LockItem and 0 for null, so this flag decides
                // whether a LockItem follows in the Parcel.
                if (data.readInt() != 0) {
                    _arg0 = LockItem.CREATOR.createFromParcel(data);
                } else {
                    _arg0 = null;
                }
				this.applyTheme(_arg0);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getSafeBackUp:{
				data.enforceInterface(DESCRIPTOR);
				String result=this.getSafeBackUp();
				reply.writeNoException();
				reply.writeString(result);
				return true;
			}
			// Answers the framework's descriptor query without the interface-token check.
			case IBinder.INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}

		}
		return super.onTransact(code, data, reply, flags);
	}

}
