/*
 * Serializable contract for a download state: pause, resume, cancel, finish and
 * back-to-downloading transitions, plus an int state code.
 */
package com.baidu.screenlock.core.common.download.core.model.state;

import java.io.Serializable;

public interface IDownloadState extends Serializable {
	
	public void pause();
	
	public void continueDownload();
	
	public void cancel();
	
	public void downloadFinished();
	
	public void popInDownloading();
	
	public int getState();

}
