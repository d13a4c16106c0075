package com.baidu.screenlock.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder interface LockStateService hands to other apps: lock on/off and the current theme.
 */
public interface ILockStateService extends IInterface {
	public void setLockState(boolean lockState) throws RemoteException;
	public boolean isLockOpen() throws RemoteException;
	public void openOrCloseLockScreen(String key, boolean enable) throws RemoteException;
	public String getCurThemeId() throws RemoteException;
	public boolean getCurrLockState() throws RemoteException;
	public boolean getFollowThemeChangeSkin() throws RemoteException;
	public String getDxLockSceenPkgName() throws RemoteException;

	public static abstract class Stub extends Binder implements ILockStateService {

		private static final String DESCRIPTOR = "com.baidu.screenlock.common.ILockStateService";

		static final int TRANSACTION_setLockState = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_isLockOpen = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_openOrCloseLockScreen = (IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_getCurThemeId = (IBinder.FIRST_CALL_TRANSACTION + 3);
		static final int TRANSACTION_getCurrLockState = (IBinder.FIRST_CALL_TRANSACTION + 4);
		static final int TRANSACTION_getFollowThemeChangeSkin = (IBinder.FIRST_CALL_TRANSACTION + 5);
		static final int TRANSACTION_getDxLockSceenPkgName = (IBinder.FIRST_CALL_TRANSACTION + 6);

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static ILockStateService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface localIInterface = obj.queryLocalInterface(DESCRIPTOR);
			if (localIInterface != null && localIInterface instanceof ILockStateService) {
				return (ILockStateService) localIInterface;
			}
			return new Proxy(obj);
		}

		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_setLockState: {
				data.enforceInterface(DESCRIPTOR);
				boolean _lockState = data.readInt() != 0;
				setLockState(_lockState);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_isLockOpen: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = isLockOpen();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_openOrCloseLockScreen: {
				data.enforceInterface(DESCRIPTOR);
				String _key = data.readString();
				boolean _enable = data.readInt() != 0;
				openOrCloseLockScreen(_key, _enable);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getCurThemeId: {
				data.enforceInterface(DESCRIPTOR);
				String _result = getCurThemeId();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_getCurrLockState: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = getCurrLockState();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_getFollowThemeChangeSkin: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = getFollowThemeChangeSkin();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_getDxLockSceenPkgName: {
				data.enforceInterface(DESCRIPTOR);
				String _result = getDxLockSceenPkgName();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements ILockStateService {

			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public void setLockState(boolean lockState) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(lockState ? 1 : 0);
					mRemote.transact(TRANSACTION_setLockState, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public boolean isLockOpen() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_isLockOpen, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void openOrCloseLockScreen(String key, boolean enable) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(key);
					_data.writeInt(enable ? 1 : 0);
					mRemote.transact(TRANSACTION_openOrCloseLockScreen, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public String getCurThemeId() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getCurThemeId, _data, _reply, 0);
					_reply.readException();
					return _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public boolean getCurrLockState() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getCurrLockState, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public boolean getFollowThemeChangeSkin() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getFollowThemeChangeSkin, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public String getDxLockSceenPkgName() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getDxLockSceenPkgName, _data, _reply, 0);
					_reply.readException();
					return _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}
