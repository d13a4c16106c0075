/*
 * Binds to the local download service and forwards task operations to it. bindDownloadService
 * starts the bind; onServiceConnected stores the service, releases the latch and reports TRUE to
 * the bind callback. Each operation gets the service through service(), which waits up to five
 * seconds for the first connection on a worker thread and returns at once on the main thread.
 * While unbound, operations do nothing and return false or null.
 */
package com.baidu.screenlock.core.common.download;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import com.baidu.screenlock.core.common.download.core.model.BaseDownloadInfo;
import com.baidu.screenlock.core.common.download.core.model.CommonCallBack;
import com.baidu.screenlock.core.common.download.core.model.DownloadServerService;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 与下载服务的连接。绑定完成前，工作线程上的调用最多等待 5 秒；主线程上不等待（未绑定时操作不生效）
 */
public class DownloadServerServiceConnection implements ServiceConnection {

	private static final long BIND_WAIT_SECONDS = 5;

	private final Context mContext;
	private volatile DownloadServerService mService;
	/**
	 * Counted down on the first connection and never reset, so after a disconnect any later wait
	 * returns at once with whatever mService holds.
	 */
	private final CountDownLatch mBound = new CountDownLatch(1);
	private CommonCallBack<Boolean> mBindCallBack;

	public DownloadServerServiceConnection(Context context) {
		mContext = context;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		// Any other binder type leaves the connection unbound, and the bind callback is not
		// called.
		if (!(binder instanceof DownloadServerService.LocalBinder)) {
			return;
		}
		mService = ((DownloadServerService.LocalBinder) binder).getService();
		mBound.countDown();
		if (mBindCallBack != null) {
			mBindCallBack.invoke(Boolean.TRUE);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		mService = null;
	}

	/**
	 * 绑定服务，结果通过 callBack 返回
	 */
	public void bindDownloadService(CommonCallBack<Boolean> callBack) {
		// Stored before binding so onServiceConnected can report to it; FALSE is reported here
		// only when bindService returns false or throws.
		mBindCallBack = callBack;
		boolean ok = false;
		try {
			ok = mContext.bindService(new Intent(mContext, DownloadServerService.class), this, Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!ok && callBack != null) {
			callBack.invoke(Boolean.FALSE);
		}
	}

	public void unBindDownloadService() {
		try {
			mContext.unbindService(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Cleared here as well, because onServiceDisconnected is not called for an unbind made by
		// this side.
		mService = null;
	}

	public boolean isBind() {
		return mService != null;
	}

	private DownloadServerService service() {
		DownloadServerService service = mService;
		// Waiting on the main thread would block the very callback that counts the latch down,
		// since onServiceConnected is delivered on the main thread.
		if (service == null && Looper.myLooper() != Looper.getMainLooper()) {
			try {
				mBound.await(BIND_WAIT_SECONDS, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				// The interrupt flag is restored, and the method falls through to return whatever
				// is bound, possibly null.
				Thread.currentThread().interrupt();
			}
			service = mService;
		}
		return service;
	}

	public void addDownloadTask(BaseDownloadInfo info) {
		DownloadServerService service = service();
		if (service != null) {
			service.addDownloadTask(info);
		}
	}

	public boolean pause(String identification) {
		DownloadServerService service = service();
		// false also covers the case where no service was bound within the wait.
		return service != null && service.pause(identification);
	}

	public boolean continueDownload(String identification) {
		DownloadServerService service = service();
		return service != null && service.continueDownload(identification);
	}

	public boolean cancel(String identification) {
		DownloadServerService service = service();
		return service != null && service.cancel(identification);
	}

	public BaseDownloadInfo getDownloadTask(String identification) {
		DownloadServerService service = service();
		return service == null ? null : service.getDownloadTask(identification);
	}

	public Map<String, BaseDownloadInfo> getDownloadTasks() {
		DownloadServerService service = service();
		return service == null ? null : service.getDownloadTasks();
	}
}
