/*
 * Bridges unlock view events to the caller. Cancel and unlock both remove the owner's security
 * window first, then call failCallBack or sucCallBack if a callback was given. Unlock also records
 * an analytics event.
 */
package cn.com.nd.screenlock.core;

import com.baidu.passwordlock.base.OnUnlockListener;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.main.LockPasswordUtil;

class UnlockListener implements OnUnlockListener {
	final LockerFloatViewHandler owner;
	private LockPasswordUtil.NumSucCallBack callback;

	public UnlockListener(LockerFloatViewHandler owner, LockPasswordUtil.NumSucCallBack callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onCancel() {
		owner.removeSecurityWindow();
		if(callback != null){
			callback.failCallBack();
		}			
	}

	@Override
	public void onUnlock() {
		owner.removeSecurityWindow();
		if(callback != null){
			callback.sucCallBack();
		}
		HiAnalytics.instance(owner.context).submitEvent(owner.context, 39600203);
	}

}
