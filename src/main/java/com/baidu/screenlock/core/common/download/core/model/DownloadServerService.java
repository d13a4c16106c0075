/*
 * Bound service that owns the full task map, including finished and failed records restored from
 * DownloadDBManager in onCreate. Clients reach it through LocalBinder and act by identification;
 * each action asks the task's state object to act, compares the state number before and after to
 * tell whether anything changed, then persists the row and queues the task. mTasks is separate
 * from the supervisor's table, which governs queuing and the running limit.
 */
package com.baidu.screenlock.core.common.download.core.model;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.baidu.screenlock.core.common.download.DownloadCallback;
import com.baidu.screenlock.core.common.download.core.http.AbstractDownloadWorker;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载服务：持有全部下载任务（含已完成的记录），排队、暂停、继续与取消；状态变化以 sBroadcastAction 广播
 */
public class DownloadServerService extends Service {

	/** 下载状态广播的 action */
	public static String sBroadcastAction = "com.nd.android.pandahome2_APK_DOWNLOAD_STATE";

	/**
	 * Set in onCreate and read by BaseDownloadInfo.start for each new worker; guarded by the class
	 * lock.
	 */
	private static AbstractDownloadCallback sDownloadCallback;

	/**
	 * Guarded by its own monitor; getDownloadTasks returns entries in insertion order.
	 */
	private final LinkedHashMap<String, BaseDownloadInfo> mTasks = new LinkedHashMap<String, BaseDownloadInfo>();

	private final LocalBinder mBinder = new LocalBinder();

	public class LocalBinder extends Binder {
		public DownloadServerService getService() {
			return DownloadServerService.this;
		}
	}

	public static synchronized AbstractDownloadCallback getDownloadCallback() {
		return sDownloadCallback;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		synchronized (DownloadServerService.class) {
			sDownloadCallback = new DownloadCallback(getApplicationContext());
		}
		List<BaseDownloadInfo> logs = DownloadDBManager.loadLogs(this);
		synchronized (mTasks) {
			for (BaseDownloadInfo info : logs) {
				mTasks.put(info.getIdentification(), info);
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	private Context context() {
		return getApplicationContext() != null ? getApplicationContext() : this;
	}

	/**
	 * 加入任务并排队；同一标识的任务正在下载或排队时忽略
	 */
	public void addDownloadTask(BaseDownloadInfo info) {
		if (info == null) {
			return;
		}
		synchronized (mTasks) {
			BaseDownloadInfo old = mTasks.get(info.getIdentification());
			// A task that is already downloading or waiting is left alone; a paused, failed,
			// finished or cancelled record with the same id is replaced by the new object.
			if (old != null && (old.getState() == BaseDownloadInfo.STATE_DOWNLOADING
					|| old.getState() == BaseDownloadInfo.STATE_WAITING)) {
				return;
			}
			mTasks.put(info.getIdentification(), info);
		}
		// The row is saved as waiting before enqueue, so after a restart loadLogs brings it back
		// as paused.
		info.setState(info.getWaitingState());
		DownloadDBManager.insertLog(context(), info);
		info.enqueue(context());
	}

	public boolean pause(String identification) {
		BaseDownloadInfo info = getDownloadTask(identification);
		if (info == null) {
			return false;
		}
		int before = info.getState();
		info.getStateObject().pause();
		// An unchanged state means pause was ignored, as for a finished or already paused task,
		// and nothing is saved.
		if (info.getState() == before) {
			return false;
		}
		DownloadDBManager.updateProgress(context(), info);
		// Only the waiting case broadcasts here; a running task is paused through its worker
		// instead.
		if (before == BaseDownloadInfo.STATE_WAITING) {
			AbstractDownloadWorker.sendStateBroadcast(context(), info, BaseDownloadInfo.STATE_PAUSE);
		}
		return true;
	}

	public boolean continueDownload(String identification) {
		BaseDownloadInfo info = getDownloadTask(identification);
		if (info == null) {
			return false;
		}
		int before = info.getState();
		info.getStateObject().continueDownload();
		if (info.getState() == before) {
			return false;
		}
		DownloadDBManager.updateProgress(context(), info);
		// Only paused and failed tasks get here; enqueue may start the task at once if a download
		// slot is free.
		info.enqueue(context());
		return true;
	}

	/**
	 * 取消任务并删除记录
	 */
	public boolean cancel(String identification) {
		BaseDownloadInfo info;
		synchronized (mTasks) {
			// Removed from the map first, so lookups miss the task even while its state object
			// does the stopping.
			info = mTasks.remove(identification);
		}
		if (info == null) {
			return false;
		}
		info.getStateObject().cancel();
		DownloadDBManager.deleteLog(context(), identification);
		return true;
	}

	public BaseDownloadInfo getDownloadTask(String identification) {
		if (identification == null) {
			return null;
		}
		synchronized (mTasks) {
			return mTasks.get(identification);
		}
	}

	public Map<String, BaseDownloadInfo> getDownloadTasks() {
		synchronized (mTasks) {
			// Returns a copy of the map so callers can iterate without the lock; the task objects
			// themselves are shared.
			return new LinkedHashMap<String, BaseDownloadInfo>(mTasks);
		}
	}
}
