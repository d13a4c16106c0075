/*
 * Client side of the theme-apply interface. Each call packs its arguments into a pooled Parcel,
 * sends it through the remote IBinder with the matching Stub code and reads the reply. Its write
 * order mirrors the read order in Stub.onTransact.
 */
package com.baidu.screenlock.floatlock.service;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.baidu.screenlock.core.common.model.LockItem;

class ThemeApplyManagerProxy implements IThemeApplyManager {

	private IBinder mRemote;

    ThemeApplyManagerProxy(IBinder remote) {
		mRemote = remote;
	}

	@Override
	public IBinder asBinder() {
		return mRemote;
	}

	public String getInterfaceDescriptor() {
		return "com.baidu.screenlock.floatlock.service.IThemeApplyManager";
	}

	@Override
	public void applyTheme(LockItem item) throws RemoteException {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
        try {
            localParcel1.writeInterfaceToken("com.baidu.screenlock.floatlock.service.IThemeApplyManager");
            // The leading 1 or 0 tells the Stub whether a LockItem follows, so a null item travels
            // as only the flag.
            if (item != null) {
                localParcel1.writeInt(1);
                item.writeToParcel(localParcel1, 0);
            } else {
                localParcel1.writeInt(0);
            }
            mRemote.transact(IThemeApplyManager.Stub.TRANSACTION_applyTheme, localParcel1, localParcel2, 0);
            // Rethrows any exception that the remote side recorded in the reply in place of the
            // no-exception marker.
            localParcel2.readException();
        } finally {
            // Recycling in finally returns both Parcels to the pool even when transact throws.
            localParcel2.recycle();
            localParcel1.recycle();
        }
	}

	@Override
	public String getSafeBackUp() throws RemoteException  {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		try {
			localParcel1.writeInterfaceToken("com.baidu.screenlock.floatlock.service.IThemeApplyManager");
			mRemote.transact(IThemeApplyManager.Stub.TRANSACTION_getSafeBackUp, localParcel1, localParcel2, 0);
			localParcel2.readException();
			return localParcel2.readString();
		} finally {
			localParcel2.recycle();
			localParcel1.recycle();
		}
	}
}
