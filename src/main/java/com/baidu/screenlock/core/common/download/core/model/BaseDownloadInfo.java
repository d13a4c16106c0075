/*
 * Models one download task as a serializable record plus a state object that decides what pause,
 * continue, cancel and finish do. Callers fetch getStateObject() and invoke an action, and the
 * state swaps in a fresh state through setState, so getState() changes in place. enqueue registers
 * the task in BaseDownloadWorkerSupervisor's shared table and starts whatever waiting task the
 * supervisor hands back, while start() creates the worker thread.
 */
package com.baidu.screenlock.core.common.download.core.model;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.baidu.screenlock.core.common.download.core.http.AbstractDownloadWorker;
import com.baidu.screenlock.core.common.download.core.model.state.IDownloadState;

import java.io.File;
import java.io.Serializable;

/**
 * 一个下载任务：标识、类型、地址、保存位置、进度，以及当前状态（状态对象决定各操作的效果）
 */
public class BaseDownloadInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * These numbers are what the database stores and what broadcasts carry; stateOf maps them back
	 * to state objects, and any unlisted number becomes waiting.
	 */
	public static final int STATE_DOWNLOADING = 0;
	public static final int STATE_PAUSE = 1;
	public static final int STATE_CANCEL = 2;
	public static final int STATE_FINISHED = 3;
	public static final int STATE_WAITING = 4;
	public static final int STATE_FAILED = 7;

	private String identification;
	private int fileType;
	private String downloadUrl;
	private String title;
	private String savedDir;
	private String savedName;
	private String iconPath;
	private boolean isSilent;
	long completeTime;

	public int progress;
	/** 已下载大小，格式化后的文字 */
	public String downloadSize = "0B";
	/** 总大小，格式化后的文字 */
	public String totalSize = "0B";

	/**
	 * Transient, so a deserialized copy has no worker; only start() sets it.
	 */
	public transient BaseDownloadWorker downloadWorker;

	/**
	 * A new task starts out waiting, and each state object keeps a back-reference to this task.
	 */
	private IDownloadState mState = new WaitingState(this);

	public BaseDownloadInfo(String identification, int fileType, String downloadUrl, String title, String savedDir,
			String savedName, String iconPath) {
		this.identification = identification;
		this.fileType = fileType;
		this.downloadUrl = downloadUrl;
		this.title = title;
		this.savedDir = savedDir;
		this.savedName = savedName;
		this.iconPath = iconPath;
	}

	/**
	 * 复制任务的数据与状态（不含下载线程）
	 */
	public BaseDownloadInfo(BaseDownloadInfo info, Context context) {
		// Only the state number is taken from the source, and stateOf builds new state objects
		// bound to this copy; the worker is not copied, so pausing a copied downloading task only
		// changes its state.
		this(info.identification, info.fileType, info.downloadUrl, info.title, info.savedDir, info.savedName,
				info.iconPath);
		this.isSilent = info.isSilent;
		this.completeTime = info.completeTime;
		this.progress = info.progress;
		this.downloadSize = info.downloadSize;
		this.totalSize = info.totalSize;
		setState(stateOf(info.getState()));
	}

	public String getIdentification() {
		return identification;
	}

	public int getFileType() {
		return fileType;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getSavedDir() {
		return savedDir;
	}

	public String getSavedName() {
		return savedName;
	}

	public String getIconPath() {
		return iconPath;
	}

	public boolean getIsSilent() {
		return isSilent;
	}

	public long getCompleteTime() {
		return completeTime;
	}

	public void setCompleteTime(Context context, long completeTime) {
		this.completeTime = completeTime;
		// Writes the whole row, not just the time; if no row exists for this identification,
		// nothing is stored.
		DownloadDBManager.updateProgress(context, this);
	}

	/**
	 * 下载文件的完整路径
	 */
	public String getFilePath() {
		if (savedDir == null || savedName == null) {
			return null;
		}
		return new File(savedDir, savedName).getPath();
	}

	/**
	 * 下载的 apk 的包名，不是可解析的 apk 时为 null
	 */
	public String getPacakgeName(Context context) {
		String path = getFilePath();
		if (path == null || !new File(path).exists()) {
			return null;
		}
		try {
			// Unparseable files give null, and any exception also yields null.
			PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
			return info == null ? null : info.packageName;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public int getState() {
		return mState.getState();
	}

	public IDownloadState getStateObject() {
		return mState;
	}

	public void setState(IDownloadState state) {
		mState = state;
	}

	public IDownloadState getWaitingState() {
		return new WaitingState(this);
	}

	public IDownloadState getPauseState() {
		return new PauseState(this);
	}

	public IDownloadState getDownloadingState() {
		return new DownloadingState(this);
	}

	public IDownloadState getFinishedState() {
		return new FinishedState(this);
	}

	public IDownloadState getFailedState() {
		return new FailedState(this);
	}

	public IDownloadState getCancelState() {
		return new CancelState(this);
	}

	public IDownloadState stateOf(int state) {
		switch (state) {
		case STATE_DOWNLOADING:
			return getDownloadingState();
		case STATE_PAUSE:
			return getPauseState();
		case STATE_CANCEL:
			return getCancelState();
		case STATE_FINISHED:
			return getFinishedState();
		case STATE_FAILED:
			return getFailedState();
		default:
			return getWaitingState();
		}
	}

	/**
	 * 开始下载：切换为下载中并在下载线程中执行
	 */
	public void start(Context context) {
		// The state switches before the worker exists so the supervisor's running count already
		// includes this task; the callback is whatever DownloadServerService.onCreate last set.
		setState(getDownloadingState());
		downloadWorker = new BaseDownloadWorker(context, this, DownloadServerService.getDownloadCallback());
		downloadWorker.start();
	}

	/**
	 * 排队：登记到任务表，有空闲下载位时立即开始
	 */
	public void enqueue(Context context) {
		// Example with a limit of 2 and one task running: if B of type 2 was queued earlier and
		// this task A is type 1, popWaitingTask passes B, matches A and starts A; with two already
		// running nothing starts and A stays waiting.
		setState(getWaitingState());
		BaseDownloadWorkerSupervisor.put(this);
		AbstractDownloadWorker.sendStateBroadcast(context, this, STATE_WAITING);
		BaseDownloadInfo next = BaseDownloadWorkerSupervisor.popWaitingTask(fileType);
		if (next != null) {
			next.start(context);
		}
	}

	/** 状态基类：默认各操作不起作用 */
	abstract static class BaseState implements IDownloadState {
		private static final long serialVersionUID = 1L;
		/**
		 * The back-reference every action uses to swap the task's state.
		 */
		final BaseDownloadInfo info;

		BaseState(BaseDownloadInfo info) {
			this.info = info;
		}

		public void pause() {
		}

		public void continueDownload() {
		}

		public void cancel() {
			// Cancel works the same from waiting, downloading, paused, failed and finished: it
			// stops the worker if there is one, drops the task from the supervisor table, then
			// switches to cancel.
			if (info.downloadWorker != null) {
				info.downloadWorker.cancle();
			}
			BaseDownloadWorkerSupervisor.remove(info.identification);
			info.setState(info.getCancelState());
		}

		public void downloadFinished() {
			info.setState(info.getFinishedState());
		}

		public void popInDownloading() {
		}
	}

	static class WaitingState extends BaseState {
		private static final long serialVersionUID = 1L;

		WaitingState(BaseDownloadInfo info) {
			super(info);
		}

		@Override
		public void pause() {
			// Leaving the table keeps popWaitingTask from starting a task that is now paused.
			BaseDownloadWorkerSupervisor.remove(info.identification);
			info.setState(info.getPauseState());
		}

		@Override
		public void popInDownloading() {
			// Only a waiting task reacts; every other state inherits the no-op.
			info.setState(info.getDownloadingState());
		}

		public int getState() {
			return STATE_WAITING;
		}
	}

	static class DownloadingState extends BaseState {
		private static final long serialVersionUID = 1L;

		DownloadingState(BaseDownloadInfo info) {
			super(info);
		}

		@Override
		public void pause() {
			// The state flips before the worker is told, so the task stops counting toward the
			// running limit at once; with no worker only the state changes.
			info.setState(info.getPauseState());
			if (info.downloadWorker != null) {
				info.downloadWorker.pause();
			}
		}

		public int getState() {
			return STATE_DOWNLOADING;
		}
	}

	/** 暂停、失败后可继续：重新排队 */
	static class PauseState extends BaseState {
		private static final long serialVersionUID = 1L;

		PauseState(BaseDownloadInfo info) {
			super(info);
		}

		@Override
		public void continueDownload() {
			// Only the state changes here; the task reaches the supervisor table when the caller
			// then calls enqueue, as DownloadServerService.continueDownload does.
			info.setState(info.getWaitingState());
		}

		public int getState() {
			return STATE_PAUSE;
		}
	}

	/**
	 * Inherits PauseState's continue, so a failed task can be queued again; only the reported
	 * number differs.
	 */
	static class FailedState extends PauseState {
		private static final long serialVersionUID = 1L;

		FailedState(BaseDownloadInfo info) {
			super(info);
		}

		@Override
		public int getState() {
			return STATE_FAILED;
		}
	}

	/**
	 * Only cancel and downloadFinished have an effect; pause and continue do nothing.
	 */
	static class FinishedState extends BaseState {
		private static final long serialVersionUID = 1L;

		FinishedState(BaseDownloadInfo info) {
			super(info);
		}

		public int getState() {
			return STATE_FINISHED;
		}
	}

	static class CancelState extends BaseState {
		private static final long serialVersionUID = 1L;

		CancelState(BaseDownloadInfo info) {
			super(info);
		}

		/**
		 * Already cancelled, so a repeated cancel touches neither the worker nor the table.
		 */
		@Override
		public void cancel() {
		}

		public int getState() {
			return STATE_CANCEL;
		}
	}
}
