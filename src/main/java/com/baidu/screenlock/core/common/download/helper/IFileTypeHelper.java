package com.baidu.screenlock.core.common.download.helper;

import android.content.Context;

import com.baidu.screenlock.core.common.download.core.model.BaseDownloadInfo;

import java.io.Serializable;

/**
 * 根据不同的类型定制下载状态
 */
public interface IFileTypeHelper extends Serializable {
	
	/**
	 * 返回每一类型特有的icon，网络，由于某些意外情况图片加载失败的情况下使用
	 */
	public String getItemDefIconPath();
	
	/**
	 * 文件是否存在，前提是下载过
	 */
	public boolean fileExists(BaseDownloadInfo info);
	
	/**
	 * 文件存储路径，解压的话是解压后的路径
	 */
	public String getFinalPath(BaseDownloadInfo info);
	
	/**
	 * 下载完成时显示的操作文字
	 */
	public String getItemTextWhenFinished(Context context, BaseDownloadInfo info);
	
	/**
	 * 下载完成后，点击操作按钮时的动作
	 */
	public void onClickWhenFinished(Context context, BaseDownloadInfo info);
	
	/**
	 * 下载完成后根据不同的类型额外的处理动作
	 */
	public void onDownloadCompleted(Context context, BaseDownloadInfo info, String urlMd5);
}
