/*
 * Defines a Binder IPC interface in the AIDL stub and proxy pattern that lets one app ask another
 * app for its lock service's creation time, ask whether its lock is on, and tell it to close that
 * lock. Stub is the receiving side: a service subclasses it, and onTransact unpacks each call by
 * its code and writes the result. Proxy is the calling side: each method writes the interface
 * token, sends the matching code and reads back an exception marker and then the result. Both
 * sides must agree on DESCRIPTOR, on the three codes and on the order of writes and reads in each
 * parcel.
 */
package com.baidu.screenlock.core.lock.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILockStateManagerServer extends IInterface {
	
	public long getLockServiceCreateTime() throws RemoteException;		//获取log锁屏服务创建的时间
	
	public boolean isLockOpened() throws RemoteException;				//返回log锁屏服务是否开启
	
	public void closeLock() throws RemoteException;						//关闭log锁屏服务
	
	public static abstract class Stub extends Binder  implements ILockStateManagerServer{

		/**
		 * Checked by enforceInterface on each incoming call and returned for
		 * INTERFACE_TRANSACTION; a caller whose token does not match exactly gets an exception.
		 */
		private static final String DESCRIPTOR = "com.baidu.screenlock.core.lock.service.ILockStateManagerServer";
		
		/**
		 * Codes are offsets from FIRST_CALL_TRANSACTION, and apps on both ends must use identical
		 * numbers for each method.
		 */
		static final int TRANSACTION_isLockOpened = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_getLockServiceCreateTime = (IBinder.FIRST_CALL_TRANSACTION+1);
		static final int TRANSACTION_closeLock = (IBinder.FIRST_CALL_TRANSACTION+2);

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Returns the local Stub itself when the binder lives in this process, so calls skip
		 * parceling; otherwise it wraps the remote binder in a Proxy, and a null binder gives
		 * null.
		 */
		public static ILockStateManagerServer asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface localIInterface = obj
					.queryLocalInterface(DESCRIPTOR);
			if (localIInterface != null && localIInterface instanceof ILockStateManagerServer) {
				return (ILockStateManagerServer) localIInterface;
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
			case TRANSACTION_isLockOpened:
				// The token is checked before any work is done; the boolean is sent as the int 1
				// or 0, which the Proxy turns back into a boolean with != 0.
				data.enforceInterface(DESCRIPTOR);
				boolean _isOpen = isLockOpened(); 
				reply.writeNoException();
				reply.writeInt(_isOpen ? 1 : 0);
				return true;
			case TRANSACTION_getLockServiceCreateTime:
				data.enforceInterface(DESCRIPTOR);
				long _timeMill = getLockServiceCreateTime();  
				reply.writeNoException();
				reply.writeLong(_timeMill);
				return true;
			case TRANSACTION_closeLock:
				data.enforceInterface(DESCRIPTOR);
				closeLock(); 
				reply.writeNoException();
				return true;
			}
			// Codes not handled above go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Runs in the calling process; every method obtains two pooled parcels and recycles both
		 * in finally, even when transact throws.
		 */
		private static class Proxy implements ILockStateManagerServer {

			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}
		
			@Override
			public void closeLock() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_closeLock, _data, _reply, 0);
					// Rethrows an exception reported by the remote side; it must be read before
					// any result, because the Stub writes the no-exception marker first.
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public long getLockServiceCreateTime() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getLockServiceCreateTime, _data, _reply, 0);
					_reply.readException();
					return _reply.readLong();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public boolean isLockOpened() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_isLockOpened, _data, _reply, 0);
					_reply.readException();
					// Any non-zero int counts as true, matching the 1 or 0 that the Stub writes.
					_result = (_reply.readInt() != 0);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
			
		}
	}
}
