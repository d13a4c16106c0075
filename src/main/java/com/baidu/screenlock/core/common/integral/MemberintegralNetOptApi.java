/*
 * Wraps the point-system actions as static calls that each build a JSON request body, post it with
 * shared params and PID, and parse the reply into a ServerResult or ServerDetailResult. Every
 * public method follows the same path: build the body, hand params to CommonNetOptManager, post
 * through ThemeHttpCommon, then parse only when the header reports the request OK. List replies
 * are turned into item lists by the bean parsers in this package or by the private HuiAdvertItem
 * converters at the end. A reply that is OK but cannot be parsed is marked with result code 8800
 * in the catch blocks that have one.
 */
package com.baidu.screenlock.core.common.integral;

import android.content.Context;

import com.baidu.screenlock.core.common.manager.PageInfo;
import com.baidu.screenlock.core.common.model.HuiAdvertItem;
import com.baidu.screenlock.core.common.net.CommonNetOptManager;
import com.baidu.screenlock.core.common.net.ServerDetailResult;
import com.baidu.screenlock.core.common.net.ServerResult;
import com.baidu.screenlock.core.common.net.ServerResultHeader;
import com.baidu.screenlock.core.common.net.ThemeHttpCommon;
import com.baidu.screenlock.core.personal.LockLoginManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员积分的网络操作接口
 * 
 * 
 */
public class MemberintegralNetOptApi {

	public static final String Panda_Space_Inland_Server = "http://integral.example/";// 国内无限主域名

	public static final String PID = "66";// 积分系统要求提供的产品ID

	/**
	 * Each public method posts to this URL with the action number that ends its own name, from 1
	 * for the active task list to 8 for the free traffic list.
	 */
	public static String getCommonActionUrl(int actionRequestId) {
		return Panda_Space_Inland_Server + "action/commonaction/" + actionRequestId;
	}

	/**
	 * 获取激活中的任务信息列表
	 * 
	 * @param context
	 * @return
	 */
	public static ServerResult getTaskInformationList_1(Context context) {
		HashMap<String, String> params = new HashMap<String, String>();
		String requestJsonStr = "";

		// Action 1 sends an empty JSON object as its body, so the try block has no field to fail
		// on.
		JSONObject rootObj = new JSONObject();
		try {
			requestJsonStr = rootObj.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Every method passes params, the application context, the request body and PID here
		// before posting, and the same body string is then posted, so both calls see identical
		// text.
		CommonNetOptManager.addGlobalRequestIntegralValue(params, context.getApplicationContext(),
				requestJsonStr, PID);

		ThemeHttpCommon csHttp = new ThemeHttpCommon(getCommonActionUrl(1));
		ServerResultHeader csResult = csHttp.getResponseAsCsResultPost(params, requestJsonStr);

		// parse
		ServerResult result = new ServerResult();
		// A null header leaves the result without a CsResult and with no items, so callers get
		// back an empty ServerResult rather than null.
		if (csResult != null) {
			result.setCsResult(csResult);
			if (result.getCsResult().isRequestOK()) {
				String responseJsonStr = result.getCsResult().getResponseJson();
				try {
					JSONObject objRoot = new JSONObject(responseJsonStr);
					// getString throws when List is missing, which falls into the catch below and
					// sets code 8800 even though the request itself succeeded.
					String itemString = objRoot.getString("List");
					ArrayList detailList = TaskInformationBean
							.getTaskInformationBeanFromJson(itemString);
					result.itemList = detailList;
				} catch (Exception e) {
					// 信息结构异常
					result.getCsResult().setResultCode(8800);
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * 用户完成任务
	 */
	public static ServerDetailResult postFinishTaskInformation_2(Context context, String taskGuid) {
		HashMap<String, String> params = new HashMap<String, String>();
		String requestJsonStr = "";

		JSONObject rootObj = new JSONObject();
		try {
			// TaskGuid is the only request field for finishing a task.
			rootObj.put("TaskGuid", taskGuid);
			requestJsonStr = rootObj.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Login is tried before the shared params are built; only actions 2, 3 and 4 make this
		// call.
		LockLoginManager.tryLogin(context);
		CommonNetOptManager.addGlobalRequestIntegralValue(params, context.getApplicationContext(),
				requestJsonStr, PID);
		ThemeHttpCommon csHttp = new ThemeHttpCommon(getCommonActionUrl(2));
		ServerResultHeader csResult = csHttp.getResponseAsCsResultPost(params, requestJsonStr);

		// parse
		ServerDetailResult result = new ServerDetailResult();
		if (csResult != null) {
			result.setCsResult(csResult);
			if (result.getCsResult().isRequestOK()) {
				String responseJsonStr = result.getCsResult().getResponseJson();
				try {
					JSONObject objRoot = new JSONObject(responseJsonStr);
					// detailItem becomes a two-element Integer array read by position: index 0
					// holds GetIntegrals and index 1 TaskType, each 0 when the key is absent.
					Integer[] detailItem = new Integer[] {
							objRoot.optInt("GetIntegrals"), objRoot.optInt("TaskType")
					};
					result.detailItem = detailItem;
				} catch (Exception e) {
					// 信息结构异常
					result.getCsResult().setResultCode(8800);
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * 获取会员级别和积分信息
	 */
	public static ServerDetailResult getUserMemberIntegtalInfo_3(Context context, long tempUid) {
		HashMap<String, String> params = new HashMap<String, String>();

		JSONObject rootObj = new JSONObject();

		String requestJsonStr = "";
		try {
			requestJsonStr = rootObj.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		LockLoginManager.tryLogin(context);
		CommonNetOptManager.addGlobalRequestIntegralValue(params, context.getApplicationContext(),
				requestJsonStr, PID);
		ThemeHttpCommon csHttp = new ThemeHttpCommon(getCommonActionUrl(3));
		ServerResultHeader csResult = csHttp.getResponseAsCsResultPost(params, requestJsonStr);

		// parse
		ServerDetailResult result = new ServerDetailResult();
		if (csResult != null) {
			result.setCsResult(csResult);
			if (result.getCsResult().isRequestOK()) {
				String responseJsonStr = result.getCsResult().getResponseJson();

				// No try is needed because the bean parser catches its own errors: an empty reply
				// gives an all-zero bean, malformed JSON gives null in detailItem, and the result
				// code is left as the server sent it.
				UserMemberIntegtalInfoBean levelItem = UserMemberIntegtalInfoBean
						.getMemberLevelBeanFromJson(responseJsonStr);
				result.detailItem = levelItem;
			}
		}
		return result;
	}

	/**
	 * 游客用户与登录用户的数据合并
	 * 
	 * @param context
	 * @param tempUid 游客的uid
	 * @return
	 */
	public static boolean moveIntegral_5(Context context, Long tempUid) {
		HashMap<String, String> params = new HashMap<String, String>();
		String requestJsonStr = "";

		JSONObject rootObj = new JSONObject();
		try {
			// The visitor uid is the only request field; the server merges that account's points
			// into the one in the shared params.
			rootObj.put("VisitorUid", tempUid);// 游客uid
			requestJsonStr = rootObj.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		CommonNetOptManager.addGlobalRequestIntegralValue(params, context.getApplicationContext(),
				requestJsonStr, PID);
		ThemeHttpCommon csHttp = new ThemeHttpCommon(getCommonActionUrl(5));
		ServerResultHeader csResult = csHttp.getResponseAsCsResultPost(params, requestJsonStr);

		// parse
		ServerDetailResult result = new ServerDetailResult();
		if (csResult != null) {
			result.setCsResult(csResult);
			// Only the request status is checked and the reply body is ignored; false covers both
			// a null header and a failed request.
			if (result.getCsResult().isRequestOK()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取记录总数，和积分记录列表
	 */
	public static ServerResult getIntegralDetailList_4(Context context, PageInfo pageInfo) {
		HashMap<String, String> params = new HashMap<String, String>();
		String requestJsonStr = "";
		JSONObject rootObj = new JSONObject();
		try {
			// Pages are numbered from 1; with pagesize 10, page 1 sends IdxBegin 0 and IdxEnd 10,
			// while page 2 computes begin 10, bumps it to 11 and sends 11 to 20.
			int tStartNum = pageInfo.currentPageNum - 1;
			int idxBegin = pageInfo.pagesize * tStartNum;
			int idxEnd = pageInfo.currentPageNum * pageInfo.pagesize;
			if (pageInfo.currentPageNum != 1) {
				idxBegin++;
			}
			rootObj.put("IdxBegin", idxBegin);
			rootObj.put("IdxEnd", idxEnd);
			requestJsonStr = rootObj.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		LockLoginManager.tryLogin(context);
		CommonNetOptManager.addGlobalRequestIntegralValue(params, context.getApplicationContext(),
				requestJsonStr, PID);
		ThemeHttpCommon csHttp = new ThemeHttpCommon(getCommonActionUrl(4));
		ServerResultHeader csResult = csHttp.getResponseAsCsResultPost(params, requestJsonStr);

		// parse
		ServerResult result = new ServerResult();
		if (csResult != null) {
			result.setCsResult(csResult);
			if (result.getCsResult().isRequestOK()) {
				String responseJsonStr = result.getCsResult().getResponseJson();
				try {
					JSONObject objRoot = new JSONObject(responseJsonStr);
					String itemString = objRoot.getString("List");
					ArrayList detailList = IntegralDetailBean.getIntegralDetailFromJson(itemString);
					result.itemList = detailList;
					// totalPages rounds the Count up: Count 25 with pagesize 10 gives 2 + 1 = 3
					// pages, Count 20 gives 2, and a missing Count gives 0; a pagesize of 0 throws
					// on the modulo and ends in the 8800 branch.
					pageInfo.totalRecordNums = objRoot.optInt("Count");
					if (pageInfo.totalRecordNums % pageInfo.pagesize == 0) {
						pageInfo.totalPages = pageInfo.totalRecordNums / pageInfo.pagesize;
					} else {
						pageInfo.totalPages = pageInfo.totalRecordNums / pageInfo.pagesize + 1;
					}
					// pageInfo is the caller's own object, updated in place and also attached to
					// the result; on a parse failure it may already hold the new totalRecordNums.
					result.setPageInfo(pageInfo);
				} catch (Exception e) {
					// 信息结构异常
					result.getCsResult().setResultCode(8800);
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * 获取指定任务的信息详情
	 */
	public static ServerDetailResult getTaskInfoDetail_6(Context context, String taskGUID) {
		HashMap<String, String> params = new HashMap<String, String>();
		String responseJsonStr = "";

		JSONObject rootObj = new JSONObject();
		try {
			// As with action 2, TaskGuid is the only request field.
			rootObj.put("TaskGuid", taskGUID);
			responseJsonStr = rootObj.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		CommonNetOptManager.addGlobalRequestIntegralValue(params, context.getApplicationContext(),
				responseJsonStr, PID);
		ThemeHttpCommon csHttp = new ThemeHttpCommon(getCommonActionUrl(6));
		ServerResultHeader csResult = csHttp.getResponseAsCsResultPost(params, responseJsonStr);

		// parse
		ServerDetailResult result = new ServerDetailResult();
		if (csResult != null) {
			result.setCsResult(csResult);
			if (result.getCsResult().isRequestOK()) {
				String responseJson = result.getCsResult().getResponseJson();
				// detailItem is a TaskInformationBean, or null when the reply is empty or not a
				// JSON object.
				result.detailItem = TaskInformationBean.getTaskInfoBeanFromJson(responseJson);
			}
		}
		return result;
	}

	/**
	 * 获取赚钱项目的详细数据
	 * 
	 * @return
	 */
	public static ServerResult getTaskProfitList_7(Context context, int currentPageNum) {
		HashMap<String, String> params = new HashMap<String, String>();
		String responseJsonStr = "";

		JSONObject rootObj = new JSONObject();
		try {
			// currentPageNum is sent as SignType, and AdResType is fixed at 4.
			rootObj.put("SignType", currentPageNum);
			rootObj.put("AdResType", 4);
			responseJsonStr = rootObj.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		CommonNetOptManager.addGlobalRequestIntegralValue(params, context.getApplicationContext(),
				responseJsonStr, PID);
		ThemeHttpCommon csHttp = new ThemeHttpCommon(getCommonActionUrl(7));
		ServerResultHeader csResult = csHttp.getResponseAsCsResultPost(params, responseJsonStr);

		// parse
		ServerResult result = new ServerResult();
		if (csResult != null) {
			result.setCsResult(csResult);
			if (result.getCsResult().isRequestOK()) {
				String responseJson = result.getCsResult().getResponseJson();
				try {
					JSONObject objRoot = new JSONObject(responseJson);
					String itemString = objRoot.getString("List");
					// itemList is null, not empty, when List is an empty array or fails to parse
					// inside the converter.
					ArrayList detailList = profitData2HuiAdvertItemList(itemString);
					result.itemList = detailList;
				} catch (Exception e) {
					// 信息结构异常
					result.getCsResult().setResultCode(8800);
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * 获取免费流量项目的详细数据
	 * 
	 * @return
	 */
	public static ServerResult getTaskList_8(Context context, int currentPageNum) {
		HashMap<String, String> params = new HashMap<String, String>();
		String responseJsonStr = "";

		JSONObject rootObj = new JSONObject();
		try {
			// currentPageNum is sent as TaskProperty, and TaskResType is fixed at 4.
			rootObj.put("TaskProperty", currentPageNum);
			rootObj.put("TaskResType", 4);
			responseJsonStr = rootObj.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		CommonNetOptManager.addGlobalRequestIntegralValue(params, context.getApplicationContext(),
				responseJsonStr, PID);
		ThemeHttpCommon csHttp = new ThemeHttpCommon(getCommonActionUrl(8));
		ServerResultHeader csResult = csHttp.getResponseAsCsResultPost(params, responseJsonStr);

		// parse
		ServerResult result = new ServerResult();
		if (csResult != null) {
			result.setCsResult(csResult);
			if (result.getCsResult().isRequestOK()) {
				String responseJson = result.getCsResult().getResponseJson();
				try {
					JSONObject objRoot = new JSONObject(responseJson);
					String itemString = objRoot.getString("List");
					// As in action 7, an empty or unparseable List leaves itemList null.
					ArrayList detailList = adListData2HuiAdvertItemList(itemString);
					result.itemList = detailList;
				} catch (Exception e) {
					// 信息结构异常
					result.getCsResult().setResultCode(8800);
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/*------------------------------------以下为私有的辅助方法----------------------------------------*/

	/**
	 * 把赚钱项目的数据 转换成HuiAdvertItem数据
	 * 
	 * @param jsonString
	 * @return
	 */
	private static ArrayList profitData2HuiAdvertItemList(String jsonString) {
		// Builds one HuiAdvertItem per JSON object in the array, fills its fields and then calls
		// fillOtherData on it.
		try {
			JSONArray jsonArray = new JSONArray(jsonString); // 赋值给json数组
			// An empty array returns null instead of an empty list; a JSONException, including
			// getJSONObject meeting a non-object element, also returns null, so one bad element
			// drops the whole list.
			if (jsonArray != null && jsonArray.length() > 0) {
				ArrayList<HuiAdvertItem> list = new ArrayList<HuiAdvertItem>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					if (obj != null) {
						HuiAdvertItem hui = new HuiAdvertItem();
						hui.setAction(obj.optString("Action"));
						hui.setAdId(obj.optInt("AdId"));
						// This converter stores AdStatus while the traffic converter stores
						// AdTaskStatus; the other keys are the same in both.
						hui.AdStatus = obj.optInt("AdStatus");
						hui.setAlbumIconUrl(obj.optString("AlbumIconUrl"));
						hui.setDesc(obj.optString("Desc"));
						hui.setLinkUrl(obj.optString("LinkUrl"));
						hui.setTaskId(obj.optString("TaskId"));
						hui.setTitle(obj.optString("Title"));
						String benefit = obj.optString("UserBenefit");
						// UserBenefit is read as a string and converted; a non-numeric or empty
						// value throws NumberFormatException, which this catch does not take, so
						// it reaches the caller's catch and sets code 8800.
						hui.adActionCredit = Integer.valueOf(benefit);
						hui.fillOtherData();
						list.add(hui);
					}
				}
				return list;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 把免费流量数据 转换成HuiAdvertItem数据
	 * 
	 * @param jsonString
	 * @return
	 */
	private static ArrayList adListData2HuiAdvertItemList(String jsonString) {
		// Maps the free traffic list the same way as the profit converter, with the same null
		// returns for an empty array or a JSONException.
		try {
			JSONArray jsonArray = new JSONArray(jsonString); // 赋值给json数组
			if (jsonArray != null && jsonArray.length() > 0) {
				ArrayList<HuiAdvertItem> list = new ArrayList<HuiAdvertItem>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject obj = jsonArray.getJSONObject(i);
					if (obj != null) {
						HuiAdvertItem hui = new HuiAdvertItem();
						hui.setAction(obj.optString("Action"));
						hui.setAdId(obj.optInt("AdId"));
						hui.AdTaskStatus = obj.optInt("AdTaskStatus");
						hui.setAlbumIconUrl(obj.optString("AlbumIconUrl"));
						hui.setDesc(obj.optString("Desc"));
						hui.setLinkUrl(obj.optString("LinkUrl"));
						hui.setTaskId(obj.optString("TaskId"));
						hui.setTitle(obj.optString("Title"));
						hui.setTaskId(obj.optString("TaskId"));
						String benefit = obj.optString("UserBenefit");
						// The same conversion as the profit list: a non-numeric UserBenefit
						// escapes to the caller's catch.
						hui.adActionCredit = Integer.valueOf(benefit);
						hui.fillOtherData();
						list.add(hui);
					}
				}
				return list;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
}
