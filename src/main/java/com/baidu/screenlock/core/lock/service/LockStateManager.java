/*
 * Coordinates this app's lock screen with other installed apps that declare a service for the
 * shared lock-series action. checkWhetherCloseSelf scans those apps in the background and binds to
 * each one's LockStateManagerServer through MyServiceConnection to ask whether its lock is on and
 * newer than ours, reporting through CheckCallBack. closeOtherLock records our own creation time
 * and then asks every other such app to close its lock. closeSelf clears our open flag and stops
 * our lock service, and is91LockSeries tests whether a package offers the series action. The
 * shared state is the lock-service creation time in SettingsConfig, which each side compares with
 * the other's.
 */
package com.baidu.screenlock.core.lock.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.RemoteException;

import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.nd.hilauncherdev.common.util.ThreadUtil;

import java.util.List;

public class LockStateManager {

	
	/**
	 * 解锁组件内锁屏Service的类名，不能改
	 */
	public static final String LOCKSERVICE_CLASSNAME = "com.baidu.screenlock.lockcore.service.LockService";
	/**
	 * 解锁系列产品Action，不能改
	 */
	private static final String LOCK_PRODUCT_ACTION = "cn.com.nd.s.lock.series";

	/**
	 * 判断锁屏是否需要关闭自己
	 * @param context
	 * @param callBack
	 */
	public static void checkWhetherCloseSelf(Context context , CheckCallBack callBack){
		// Runs the scan as an AsyncTask; the answer arrives later through callBack, not as a
		// return value.
		new CheckWhetherCloseSelfTask(context, callBack).execute();
	}

	static class CheckWhetherCloseSelfTask extends AsyncTask<String, Integer , Boolean> {
		Context mContext;
		/**
		 * Number of progress updates seen so far; it changes only in onProgressUpdate, which runs
		 * on the main thread.
		 */
		int mAppcount = 0;
		CheckCallBack mCallBack;
		public CheckWhetherCloseSelfTask(Context context,CheckCallBack callBack) {
			super();
			this.mCallBack = callBack;
			this.mContext = context;
		}
		@Override
		protected Boolean doInBackground(String... params) {
			// An entry counts as checked when it publishes progress carrying the list size; a true
			// answer goes to the callback straight from the connection. Example: with three
			// matching services where one is this app, the own entry publishes at once and each of
			// the other two publishes when its check returns false, so the third update reports
			// false.
			PackageManager pm = mContext.getPackageManager();
			Intent s1 = new Intent(LOCK_PRODUCT_ACTION);
			List<ResolveInfo> list = pm.queryIntentServices(s1, PackageManager.GET_INTENT_FILTERS);
			if(null != list){
				final int size = list.size();
				for (ResolveInfo r : list) {
					if(null == r){
						publishProgress(size);
						continue;
					}
					if(null == r.serviceInfo){
						continue;
					}
					String packageName = r.serviceInfo.packageName;
					// Our own package counts as checked without binding.
					if(packageName.equals(mContext.getPackageName())){//自身应用
						publishProgress(size);
						continue;
					}
					// A new connection is made for each package, since each one binds, reads the
					// state and unbinds itself.
					MyServiceConnection connection = new MyServiceConnection(mContext);
					connection.checkLockState(packageName , new MyServiceConnection.CallBack() {
						@Override
						public void onCheckStateEnd(boolean result) {
							//true 表示正在使用
							if(result){
								// A true answer is reported at once, but the loop and the other
								// asynchronous checks keep going.
								if(null != mCallBack){
									mCallBack.onChechResult(true);
								}
							}else{
								publishProgress(size);
							}
						}
					});
					
				}
			}
			return false;
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {
			mAppcount++;
			int i = values[0];
			// Fires only when the count equals the size carried in the update, for example on the
			// third update for a list of three.
			if(null != mCallBack && mAppcount == i){//检测完毕,并且没有发现强制开启的锁屏
				mCallBack.onChechResult(false);
			}
			super.onProgressUpdate(values);
		}
	}

	
	/**
	 * A one-shot connection: checkLockState or closeLockService sets the mode and then binds, and
	 * onServiceConnected does the work and unbinds. isCheckState is set before bind because the
	 * connect callback reads it.
	 */
	static class MyServiceConnection implements ServiceConnection{

		public interface CallBack{
			public void onCheckStateEnd(boolean result);
		}
		
		private ILockStateManagerServer server = null;
		private Context mContext;
		private boolean isCheckState = false;			//是检查锁屏，还是关闭锁屏,true-检查，false-关
		private CallBack mCallBack = null;
		
		public void checkLockState(String packageName , CallBack callback){
			isCheckState = true;
			mCallBack = callback;
			bind(packageName);
		}
		
		public void closeLockService(String packageName){
			isCheckState = false;
			bind(packageName);
		}
		
		public MyServiceConnection(Context context) {
			super();
			this.mContext = context;
		}
		
		/**
		 * 绑定其他解锁软件的锁屏服务
		 * @param packageName
		 */
		private void bind(String packageName){
			try {
				Intent intent = new Intent();
				// Targets the server by class name inside the other package, so each series app
				// must expose LockStateManagerServer under exactly this name.
				intent.setClassName(packageName, "com.baidu.screenlock.core.lock.service.LockStateManagerServer");
				mContext.bindService(intent, this, Context.BIND_AUTO_CREATE);
			} catch (Exception e) {
				// An exception while building the intent or binding is reported as a false check
				// result.
				if(null != mCallBack){
					mCallBack.onCheckStateEnd(false);
				}
				e.printStackTrace();
			}
		}
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// For a remote binder this yields a Proxy, so each call below crosses processes and
			// may throw RemoteException.
			server = ILockStateManagerServer.Stub.asInterface(service);
			if(null == server){
				if(null != mCallBack){
					mCallBack.onCheckStateEnd(false);
				}
				mContext.unbindService(this);
				return;
			}
			try {
				if(!isCheckState){
					//关闭
					server.closeLock();
				}else{
					//查询
					long createTime = server.getLockServiceCreateTime();
					long selfCreateTime = SettingsConfig.getInstance(mContext).getLockServiceCreateTime();
					boolean bOpen = server.isLockOpened();
					// The other lock counts as in use only when it is on and created later than
					// ours; with theirs at 2000 and ours at 1500 this is true, while equal times
					// give false and lead to closing it.
					boolean result = bOpen && (selfCreateTime < createTime);
					if(result){
						if(null != mCallBack){
							mCallBack.onCheckStateEnd(true);
						}
					}else{
						if(null != mCallBack){
							mCallBack.onCheckStateEnd(false);
						}
						//对方锁屏未开启或创建较早，关闭它
						server.closeLock();
					}
				}
			} catch (RemoteException e) {
				if(null != mCallBack){
					mCallBack.onCheckStateEnd(false);
				}
				e.printStackTrace();
			}
			// Unbinds after one round of calls, whether they succeeded or threw RemoteException.
			mContext.unbindService(this);
		}
		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
		
	}
	
	/**
	 * 关闭其他系列应用的锁屏
	 * @param context
	 */
	public static void closeOtherLock(final Context context){
		// Stores our time before contacting anyone, so another app's check then finds our time
		// greater than its own and reports our lock as in use.
		long createTime = System.currentTimeMillis();
		SettingsConfig.getInstance(context).setLockServiceCreateTime(createTime);
		// The package query and the binding run off the calling thread through ThreadUtil.
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				PackageManager pm = context.getPackageManager();
				Intent s1 = new Intent(LOCK_PRODUCT_ACTION);
				List<ResolveInfo> list = pm.queryIntentServices(s1, PackageManager.GET_INTENT_FILTERS);
				if(null != list){
					for (ResolveInfo r : list) {
						if(null == r || null == r.serviceInfo){
							continue;
						}
						String packageName = r.serviceInfo.packageName;
						if(packageName.equals(context.getPackageName())){//自身应用
							continue;
						}
						MyServiceConnection connection = new MyServiceConnection(context);
						connection.closeLockService(packageName);
					}
				}
			}
		});
	}
	
	public interface CheckCallBack{
		public void onChechResult(boolean bIsRuningOtherLock);
	}
	
	/**
	 * 关闭内部锁屏服务
	 * @param context
	 */
	public static void closeSelf(Context context) {
		// Clears the stored open flag before stopping the service, so isLockOpened on this app's
		// server reports false from then on.
		if (SettingsConfig.getInstance(context).getOpenLock()) {
			SettingsConfig.getInstance(context).setOpenLock(false);
		}
		Intent intent = new Intent();
		intent.setClassName(context, LOCKSERVICE_CLASSNAME);
		context.stopService(intent);
	}
	
	/**
	 * 判断包名为packageName的应用是不是系列解锁软件
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static boolean is91LockSeries(Context context , String packageName){
		boolean result = false;
		try {
			Intent intent = new Intent();
			// With a null name the query is not limited to one package, so the result is true if
			// any installed app offers the action.
			if (packageName != null) {
				intent.setPackage(packageName);
			}
			intent.setAction(LOCK_PRODUCT_ACTION);
			List<ResolveInfo> list = context.getPackageManager().queryIntentServices(intent, PackageManager.GET_INTENT_FILTERS);
			// Returns true on the first entry; a null or empty list, or an exception, leaves the
			// result false.
			if (list != null && list.size() > 0) {
				for (ResolveInfo i : list) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
