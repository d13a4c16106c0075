/*
 * Lists locally stored lock or theme items for one of three fixed list kinds, and reloads the list
 * when a matching refresh broadcast arrives. The constructor stores the kind and registers a
 * receiver whose action filter depends on that kind. loadListData then builds an in-memory success
 * result from the matching local loader instead of a network reply, and getListAdapter supplies
 * the adapter that shows it. onDestroy unregisters the receiver, so each instance must be
 * destroyed to undo the registration made at construction.
 */
package com.baidu.screenlock.lockcore.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;

import com.baidu.screenlock.core.common.net.ServerResult;
import com.baidu.screenlock.core.common.net.ServerResultHeader;
import com.baidu.screenlock.core.common.widget.CommonLockListViewBase;
import com.baidu.screenlock.core.common.widget.adapter.CommonLockListAdapter;
import com.baidu.screenlock.core.common.widget.adapter.CommonLockListBaseAdapter;
import com.baidu.screenlock.core.lock.lockcore.manager.LockConstants;
import com.baidu.screenlock.lockcore.manager.LocalLockLoader;
import com.baidu.screenlock.lockcore.manager.LocalThemeLoader;

import java.util.Map;

// 有三态：local_lock_diy，local_lock和local_theme
public abstract class CommonLocalListView extends CommonLockListViewBase {
	public enum CommonLocalListType {
		LOCAL_LOCK_DIY, LOCAL_LOCK, LOCAL_THEME;
	}

	/**
	 * Set once in the constructor and read by the receiver, initBroadcast and loadListData, whose
	 * branches all switch on it.
	 */
	CommonLocalListType mCommonLocalListType = null;
	/**
	 * Checks the action again inside the switch, mirroring the filter built in initBroadcast, so
	 * each kind calls load only for its own actions.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			switch (mCommonLocalListType) {
			case LOCAL_LOCK_DIY:
				if (action.equals("com.nd.lock.internal.local.lock.refresh")) {
					load();
				}
				break;
			case LOCAL_LOCK:
				if (action.equals("com.nd.lock.internal.local.lock.refresh")
						|| action.equals("com.nd.lock.internal.online.lock.refresh")) {
					load();
				}
				break;
			// The theme list reloads on the shared local lock refresh action as well as on the
			// theme list action.
			case LOCAL_THEME:
				if (action.equals("com.nd.lock.internal.local.lock.refresh")
						|| action.equals(LockConstants.INTENT_THEME_LIST_REFRESH)) {
					load();
				}
				break;
			}
		}
	};

	public CommonLocalListView(Context context,
			CommonLocalListType commonLocalListType) {
		super(context);
		// Must be set before initBroadcast runs, because the filter built there switches on this
		// kind.
		mCommonLocalListType = commonLocalListType;
		initBroadcast(context);
	}

	/**
	 * 构建默认的serverResultHeader
	 */
	private ServerResultHeader getServerResultHeader() {
		// Mimics a successful server reply with result code 0, no network problem, no body
		// encryption and no JSON, so local data passes through the same result path as an online
		// page.
		ServerResultHeader svrHeader = new ServerResultHeader();
		svrHeader.setbNetworkProblem(false);
		// 结果码
		svrHeader.setResultCode(0);
		// 结果码描述(可选)
		svrHeader.setResultMessage("成功");
		// 消息体加密类型
		svrHeader.setBodyEncryptType(0);
		svrHeader.setResponseJson(null);
		return svrHeader;
	}

	private void initBroadcast(Context context) {
		IntentFilter intentFilter = new IntentFilter();

		switch (mCommonLocalListType) {
		case LOCAL_LOCK_DIY:
			intentFilter.addAction("com.nd.lock.internal.local.lock.refresh");
			break;
		case LOCAL_LOCK:
			intentFilter.addAction("com.nd.lock.internal.local.lock.refresh");
			intentFilter.addAction("com.nd.lock.internal.online.lock.refresh");
			break;
		case LOCAL_THEME:
			intentFilter.addAction("com.nd.lock.internal.local.lock.refresh");
			intentFilter.addAction(LockConstants.INTENT_THEME_LIST_REFRESH);
			break;
		}

		context.registerReceiver(mReceiver, intentFilter);
	}

	@Override
	public CommonLockListBaseAdapter getListAdapter(ListView listView) {
		return new CommonLockListAdapter(this.getContext(), listView);
	}

	@Override
	public ServerResult loadListData(Map paramMap, int iReqType, int iReqSort) {
		ServerResult svrResult = null;
		// With no kind set there is no loader to call, so null is returned.
		if (mCommonLocalListType == null)
			return svrResult;

		ServerResultHeader serverResultHeader = getServerResultHeader();
		switch (mCommonLocalListType) {
		case LOCAL_LOCK_DIY:
			svrResult = new ServerResult();
			svrResult.setCsResult(serverResultHeader);
			svrResult.itemList = LocalLockLoader.getLocalDiyLock(this
					.getContext());
			// The total is the number of loaded items, so a null list gives 0 and, for example, 5
			// local diy locks give 5.
			svrResult.getPageInfo().totalRecordNums = svrResult.itemList == null ? 0
					: svrResult.itemList.size();
			break;
		case LOCAL_LOCK:
			svrResult = new ServerResult();
			svrResult.setCsResult(serverResultHeader);
			svrResult.itemList = LocalLockLoader.loadLocalLock(this
					.getContext());
			svrResult.getPageInfo().totalRecordNums = svrResult.itemList == null ? 0
					: svrResult.itemList.size();
			break;
		case LOCAL_THEME:
			svrResult = new ServerResult();
			svrResult.setCsResult(serverResultHeader);
			svrResult.itemList = LocalThemeLoader.loadLocalTheme(this
					.getContext());
			svrResult.getPageInfo().totalRecordNums = svrResult.itemList == null ? 0
					: svrResult.itemList.size();
			break;
		}
		return svrResult;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(mReceiver != null) {
			// Uses the same view context that was passed to super and registered in the
			// constructor.
			this.getContext().unregisterReceiver(mReceiver);
		}
	}
}
