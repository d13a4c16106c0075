/*
 * Generic varargs callback; the number and meaning of params depend on the caller.
 */
package com.baidu.screenlock.core.common.download.core.model;

/**
 * 通用回调（如下载服务绑定结果）
 */
public interface CommonCallBack<T> {
	public void invoke(T... params);
}
