/*
 * Carries the parsed push-info payload from the server: two FloatViewInfo entries, one for the
 * lock window and one for the banner, a LockPushBean and a version string. Every field starts null
 * and is filled only through the setters, and the class does no checking of its own.
 */
package com.baidu.screenlock.core.lock.model;

import com.baidu.screenlock.core.lock.model.bean.FloatViewInfo;
import com.baidu.screenlock.core.lock.model.bean.LockPushBean;

/**
 * 求助信息返回数据格式
 * 
 *	服务器返回类型
 */
public class PushInfoResult {
	/** 解锁成功后浮窗 */
	private FloatViewInfo lock;
	/*	解锁成功后浮标浮窗*/
	private FloatViewInfo banner;
	/*	接收生活服务推送信息*/
	private LockPushBean lock_push;
	/** 版本号 */
	private String version;
	
	public FloatViewInfo getBanner() {
		return banner;
	}
	public FloatViewInfo getLock() {
		return lock;
	}
	/**
	 * The getter and setter keep the underscore spelling of the lock_push field.
	 */
	public LockPushBean getLock_push() {
		return lock_push;
	}
	public String getVersion() {
		return version;
	}
	public void setBanner(FloatViewInfo banner) {
		this.banner = banner;
	}
	public void setLock(FloatViewInfo lock) {
		this.lock = lock;
	}
	public void setLock_push(LockPushBean lock_push) {
		this.lock_push = lock_push;
	}
	public void setVersion(String version) {
		this.version = version;
	}

	
}
