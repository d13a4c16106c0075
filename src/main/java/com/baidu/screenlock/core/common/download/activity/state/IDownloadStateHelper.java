/*
 * Strategy that a DownloadAdapter row uses for a group of task states: how the row is drawn and
 * what its function button does.
 */
package com.baidu.screenlock.core.common.download.activity.state;

import android.content.Context;

import com.baidu.screenlock.core.common.download.activity.DownloadAdapter.ViewHolder;
import com.baidu.screenlock.core.common.download.core.model.BaseDownloadInfo;

/**
 * 下载列表中某一状态的行：如何显示，以及点击功能按钮时做什么
 */
public interface IDownloadStateHelper {

	public int getState();

	/**
	 * DownloadAdapter.bind calls this before setting its own state text.
	 */
	public void initView(Context context, ViewHolder holder, BaseDownloadInfo info);

	/**
	 * 点击功能按钮；处理了返回 true
	 */
	public boolean action(Context context, ViewHolder holder, BaseDownloadInfo info);
}
