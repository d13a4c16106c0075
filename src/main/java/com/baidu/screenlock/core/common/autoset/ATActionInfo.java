package com.baidu.screenlock.core.common.autoset;

import com.baidu.screenlock.core.common.autoset.actions.ATBaseAction;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 一项自动设置（如悬浮窗权限）：名称与按顺序执行的动作。
 * 配置为 JSON：{"Name":"...","CheckOp":24,"Actions":[{...},...]}；有 CheckOp 时该权限已允许就不需要设置
 */
public class ATActionInfo {

	public static final int STATE_NOT_SET = 1;
	public static final int STATE_DONE = 2;
	public static final int STATE_SETTING = 3;
	public static final int STATE_FAILED = 4;
	public static final int STATE_WAITING = 5;

	/** 动作列表与当前执行到的位置 */
	public static class ATActionList {
		final ArrayList<ATBaseAction> actions = new ArrayList<ATBaseAction>();
		int current;

		public int getCurrentStep() {
			return current;
		}

		public int getAllActionCount() {
			return actions.size();
		}

		public ATBaseAction getCurrentAction() {
			return current < actions.size() ? actions.get(current) : null;
		}
	}

	public String mName;
	/** AppOps 中的权限编号，-1 表示没有可检查的权限 */
	public int mCheckOp = -1;
	private int mState = STATE_NOT_SET;
	private final ATActionList mActions = new ATActionList();

	public ATActionInfo(JSONObject jo) {
		mName = jo.optString("Name");
		mCheckOp = jo.optInt("CheckOp", -1);
		JSONArray array = jo.optJSONArray("Actions");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.optJSONObject(i);
				ATBaseAction action = item == null ? null : ATBaseAction.create(item);
				if (action != null) {
					mActions.actions.add(action);
				}
			}
		}
	}

	public int getState() {
		return mState;
	}

	public void setState(int state) {
		mState = state;
	}

	public ATActionList getATActions() {
		return mActions;
	}

	public int getSumStep() {
		return mActions.getAllActionCount();
	}

	public int getCurStep() {
		return mActions.getCurrentStep();
	}

	/**
	 * 回到第一步
	 */
	public void reset() {
		mActions.current = 0;
		for (ATBaseAction action : mActions.actions) {
			action.clear();
		}
	}

	/**
	 * 当前动作完成，前进一步；全部完成返回 true
	 */
	boolean nextStep() {
		mActions.current++;
		return mActions.current >= mActions.actions.size();
	}
}
