/*
 * Parses a JSON array of point records into a list of IntegralDetailBean, each holding points
 * gained, record time and description; MemberintegralNetOptApi.getIntegralDetailList_4 hands it
 * the response's List string.
 */
package com.baidu.screenlock.core.common.integral;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 会员积分数值明细
 * 
 */
public class IntegralDetailBean {
	public int integralValue;// 获取的积分值
	public String recordTime;// 积分记录时间
	public String recordDescribe;// 积分记录描述

	/**
	 * Null or empty input gives an empty list; on a parse error the list keeps the items read
	 * before it, and missing keys fall back to 0 or an empty string.
	 */
	public static ArrayList getIntegralDetailFromJson(String jsonString) {
		ArrayList list = new ArrayList();
		if (!TextUtils.isEmpty(jsonString)) {
			try {
				JSONArray jsonArray = new JSONArray(jsonString);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.getJSONObject(i);
					IntegralDetailBean detailItem = new IntegralDetailBean();
					detailItem.integralValue = jsonObj.optInt("IntegralGetNumber");
					detailItem.recordTime = jsonObj.optString("IntegralGetTime");
					detailItem.recordDescribe = jsonObj.optString("TaskFinishInfo");
					list.add(detailItem);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

}
