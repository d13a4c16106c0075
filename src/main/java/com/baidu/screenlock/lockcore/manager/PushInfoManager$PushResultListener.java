package com.baidu.screenlock.lockcore.manager;

import com.baidu.screenlock.core.common.model.LockItem;
import com.baidu.screenlock.core.lock.model.PushInfoResult;
import com.baidu.screenlock.core.lock.model.bean.FloatViewInfo;
import com.baidu.screenlock.core.lock.model.bean.LockPushBean;

//获取推荐位信息的回掉方法。
public interface PushInfoManager$PushResultListener
{
	/**
	 * Callbacks for push results: a lock item with its push bean, the banner, the float view info,
	 * and the whole result.
	 */
	public abstract boolean onLockPushResult(LockItem lockItem, LockPushBean bean);
	
	public abstract boolean onBannerResult(FloatViewInfo finfo);
	
	public abstract boolean onFloatViewResult(FloatViewInfo fViewInfo); 
    
    void onPushInfoResult(PushInfoResult pushInfoResult);
}
