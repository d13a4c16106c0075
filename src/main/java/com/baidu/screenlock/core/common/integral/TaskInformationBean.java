/*
 * Holds one task's settings (id, guid, type, name, description, points and finish limits) and
 * parses them from JSON, either one object for the task detail reply or an array for the active
 * task list. Both parsers read the same keys, and missing keys become 0 or an empty string.
 */
package com.baidu.screenlock.core.common.integral;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 任务信息
 * 
 */
public class TaskInformationBean {
	public int taskID;// 任务ID
	public String taskGuid;// 任务guid
	public String taskType;// 任务类型
	public String taskName;// 任务名称
	public String taskInfo;// 任务描述
	public int integral;// 任务完成积分值
	public int canFinishTotalTimes; // 总共可完成次数
	public int canFinishTimesEveryday;// 每天可完成任务次数
	public int taskFinishIntervalSeconds; // 奖励领取的时间间隔(秒)
	public int needFinishOperationCount;// 需要客户同时操作次数

	/**
	 * json解析
	 * @param jsonString
	 * @return
	 */
	public static TaskInformationBean getTaskInfoBeanFromJson(String jsonString) {
		// Null or empty input returns null rather than an empty bean.
		TaskInformationBean bean = null;
		if (TextUtils.isEmpty(jsonString)) {
			return bean;
		}
		try {
			// Malformed JSON throws here before the bean exists, so the method returns null; once
			// the bean is created the opt reads cannot throw and a filled bean is returned.
			JSONObject jsonObj = new JSONObject(jsonString);
			bean = new TaskInformationBean();
			bean.taskID = jsonObj.optInt("TaskId");
			bean.taskGuid = jsonObj.optString("TaskGuid");
			bean.taskType = jsonObj.optString("TaskType");
			bean.taskName = jsonObj.optString("TaskName");
			bean.taskInfo = jsonObj.optString("TaskInfo");
			bean.integral = jsonObj.optInt("Integral");
			bean.canFinishTotalTimes = jsonObj.optInt("CanFinishTotalTimes");
			bean.canFinishTimesEveryday = jsonObj.optInt("CanFinishTimesEveryday");
			bean.taskFinishIntervalSeconds = jsonObj.optInt("TaskFinishIntervalSeconds");
			bean.needFinishOperationCount = jsonObj.optInt("NeedFinishOperationCount");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * json解析
	 * @param jsonString
	 * @return
	 */
	public static ArrayList getTaskInformationBeanFromJson(String jsonString) {
		// Null or empty input gives an empty list, never null.
		ArrayList list = new ArrayList();
		if (!TextUtils.isEmpty(jsonString)) {
			try {
				JSONArray jsonArray = new JSONArray(jsonString);
				for (int i = 0; i < jsonArray.length(); i++) {
					// getJSONObject throws on a non-object element, and the catch then returns the
					// items parsed before it, so the list can be cut short without any sign to the
					// caller.
					JSONObject jsonObj = jsonArray.getJSONObject(i);
					TaskInformationBean levelItem = new TaskInformationBean();
					levelItem.taskID = jsonObj.optInt("TaskId");
					levelItem.taskGuid = jsonObj.optString("TaskGuid");
					levelItem.taskType = jsonObj.optString("TaskType");
					levelItem.taskName = jsonObj.optString("TaskName");
					levelItem.taskInfo = jsonObj.optString("TaskInfo");
					levelItem.integral = jsonObj.optInt("Integral");
					levelItem.canFinishTotalTimes = jsonObj.optInt("CanFinishTotalTimes");
					levelItem.canFinishTimesEveryday = jsonObj.optInt("CanFinishTimesEveryday");
					levelItem.taskFinishIntervalSeconds = jsonObj.optInt("TaskFinishIntervalSeconds");
					levelItem.needFinishOperationCount = jsonObj.optInt("NeedFinishOperationCount");
					list.add(levelItem);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}
}
