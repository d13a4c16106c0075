package com.baidu.screenlock.lockcore.manager;

/**
 * Receives the cached file path, or null when the URL was empty.
 */
public interface PushInfoManager$MyDownLoadTask$OnResult{
	public void onResult(String path);
}
