package com.baidu.screenlock.core.common.autoset;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.autoset.actions.ATBaseAction;
import com.baidu.screenlock.core.common.autoset.actions.ATIntentAction;
import com.baidu.screenlock.core.common.autoset.actions.PerformState;
import com.baidu.screenlock.core.common.util.PermsCheckUtils;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 一键设置的执行：按顺序走每项设置的动作列表。打开界面的动作立即执行，其余动作在辅助服务收到界面事件时执行；
 * 进度以广播通知（action_atset_setting / action_atset_done / action_atset_failed / action_atset_all_done）
 */
public class ATActionManager {

	public static final String ACTION_CONNECTED = "action_accessibility_connected";
	public static final String ACTION_SETTING = "action_atset_setting";
	public static final String ACTION_DONE = "action_atset_done";
	public static final String ACTION_FAILED = "action_atset_failed";
	public static final String ACTION_ALL_DONE = "action_atset_all_done";

	/** 一个动作最多等待的界面事件数，超过即失败 */
	static final int MAX_NO_FIND = 30;

	/** 0 未运行，1 运行中，2 已取消 */
	public static int mStartFlag = 0;

	private static ArrayList sRunInfos;
	private static int sIndex;
	private static int sNoFindCount;
	private static Context sContext;

	/**
	 * 读出数组资源中的设置项（每项一个 JSON）；已允许的权限项记为已设置
	 */
	public static synchronized ArrayList getActionInfos(Context context, int arrayId) {
		ArrayList infos = new ArrayList();
		String[] items = context.getResources().getStringArray(arrayId);
		for (String item : items) {
			try {
				ATActionInfo info = new ATActionInfo(new JSONObject(item));
				if (info.mCheckOp >= 0 && PermsCheckUtils.checkOp(context, info.mCheckOp)) {
					info.setState(ATActionInfo.STATE_DONE);
				}
				infos.add(info);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return infos;
	}

	public static boolean isNeedToAdapt(Context context) {
		for (Object o : getActionInfos(context, R.array.AutoSet_Actions_List)) {
			if (((ATActionInfo) o).getState() != ATActionInfo.STATE_DONE) {
				return true;
			}
		}
		return false;
	}

	public static synchronized void resetActionInfo() {
		sRunInfos = null;
		sIndex = 0;
		mStartFlag = 0;
	}

	/**
	 * 开始设置 infos 中的各项：都进入等待，第一项开始设置
	 */
	public static synchronized void resetATAction(Context context, ArrayList infos, boolean firstConnect,
			int statusBarHeight) {
		sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		sRunInfos = infos;
		sIndex = 0;
		sNoFindCount = 0;
		if (infos == null || infos.isEmpty()) {
			mStartFlag = 0;
			sContext.sendBroadcast(new Intent(ACTION_ALL_DONE));
			return;
		}
		for (Object o : infos) {
			ATActionInfo info = (ATActionInfo) o;
			info.reset();
			info.setState(ATActionInfo.STATE_WAITING);
		}
		mStartFlag = 1;
		beginCurrent(sContext);
	}

	public static synchronized boolean hasNextAction() {
		return mStartFlag == 1 && sRunInfos != null && sIndex < sRunInfos.size();
	}

	/**
	 * 辅助服务收到界面事件：执行当前动作
	 */
	public static synchronized void startAction(AccessibilityService service, AccessibilityEvent event) {
		if (!hasNextAction()) {
			return;
		}
		ATActionInfo info = (ATActionInfo) sRunInfos.get(sIndex);
		ATBaseAction action = info.getATActions().getCurrentAction();
		if (action == null) {
			finishCurrent(service, true);
			return;
		}
		if (action.checkEventState(service, event) == 0) {
			return;
		}
		perform(service, service, event, info, action);
	}

	private static void perform(Context context, AccessibilityService service, AccessibilityEvent event,
			ATActionInfo info, ATBaseAction action) {
		PerformState state = action.findViewAndPerformAction(context, service, event);
		if (state == PerformState.DONE) {
			sNoFindCount = 0;
			if (info.nextStep()) {
				finishCurrent(context, true);
			} else {
				context.sendBroadcast(new Intent(ACTION_SETTING));
				runIntentAction(context);
			}
		} else if (state == PerformState.FAILED) {
			finishCurrent(context, false);
		} else if (++sNoFindCount > MAX_NO_FIND) {
			finishCurrent(context, false);
		}
	}

	/**
	 * 当前项的当前动作是打开界面时立即执行（不需要界面事件）
	 */
	private static void runIntentAction(Context context) {
		if (!hasNextAction()) {
			return;
		}
		ATActionInfo info = (ATActionInfo) sRunInfos.get(sIndex);
		ATBaseAction action = info.getATActions().getCurrentAction();
		if (action instanceof ATIntentAction) {
			perform(context, null, null, info, action);
		}
	}

	private static void beginCurrent(Context context) {
		ATActionInfo info = (ATActionInfo) sRunInfos.get(sIndex);
		info.setState(ATActionInfo.STATE_SETTING);
		sNoFindCount = 0;
		context.sendBroadcast(new Intent(ACTION_SETTING));
		if (info.getATActions().getCurrentAction() == null) {
			finishCurrent(context, true);
			return;
		}
		runIntentAction(context);
	}

	private static void finishCurrent(Context context, boolean done) {
		ATActionInfo info = (ATActionInfo) sRunInfos.get(sIndex);
		info.setState(done ? ATActionInfo.STATE_DONE : ATActionInfo.STATE_FAILED);
		context.sendBroadcast(new Intent(done ? ACTION_DONE : ACTION_FAILED));
		sIndex++;
		if (sIndex < sRunInfos.size()) {
			beginCurrent(context);
		} else {
			mStartFlag = 0;
			context.sendBroadcast(new Intent(ACTION_ALL_DONE));
		}
	}

	public static void sendConnectBroadcast(Context context) {
		context.sendBroadcast(new Intent(ACTION_CONNECTED));
	}

	/**
	 * 一键设置次数的统计事件：统计服务不可用，不上报
	 */
	public static void submitEvent_OnkeySet_Times(Context context, boolean isFirst) {
	}

	/**
	 * 设置界面关闭：停止执行并清理动作留下的界面
	 */
	public static synchronized void onDestroy() {
		if (sRunInfos != null) {
			for (Object o : sRunInfos) {
				((ATActionInfo) o).reset();
			}
		}
		mStartFlag = 0;
		sRunInfos = null;
		sIndex = 0;
	}
}
