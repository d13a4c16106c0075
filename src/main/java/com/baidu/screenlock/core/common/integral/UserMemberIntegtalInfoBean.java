/*
 * Parses the user's point totals (usable, valid and today's) from one JSON object for
 * MemberintegralNetOptApi.getUserMemberIntegtalInfo_3.
 */
package com.baidu.screenlock.core.common.integral;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 会员相关积分信息
 * 
 */
public class UserMemberIntegtalInfoBean {

	public long totalIntegral;// 用户可使用的积分总数
	public long validIntegral;// 大于当前会员等级的积分总数
	public long todayIntegral;// 用户今日能获取的积分数

	public static UserMemberIntegtalInfoBean getMemberLevelBeanFromJson(String jsonString) {
		UserMemberIntegtalInfoBean bean = null;
		// Empty input gives an all-zero bean, while malformed JSON leaves bean null and returns
		// null.
		if (TextUtils.isEmpty(jsonString)) {
			return new UserMemberIntegtalInfoBean();
		}
		try {
			JSONObject jsonObj = new JSONObject(jsonString);
			bean = new UserMemberIntegtalInfoBean();
			bean.totalIntegral = jsonObj.optLong("TotalIntegral");
			bean.validIntegral = jsonObj.optLong("ValidIntegral");
			bean.todayIntegral = jsonObj.optLong("TodayIntegral");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}
}
