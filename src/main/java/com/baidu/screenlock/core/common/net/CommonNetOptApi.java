/*
 * Static client for a theme and resource server, covering theme, module, ad, app-plugin and poster
 * ("Po") lists, details and ad reports. Most calls put their parameters into a JSON body, often
 * passed through CommonNetOptManager.encodePostData. They then fill a request map with common
 * values, post through ThemeHttpCommon to an action URL, and wrap the returned ServerResultHeader
 * in a ServerResult or ServerDetailResult. The response JSON is parsed into model objects in
 * itemList or detailItem only when isRequestOK is true. A few calls instead append query
 * parameters to a URL and fetch it with getURLContent. Every request runs on the calling thread,
 * except submitAdReport, which hands the ad report to ThreadUtil.
 */
package com.baidu.screenlock.core.common.net;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;

import com.baidu.screenlock.core.common.manager.PageInfo;
import com.baidu.screenlock.core.common.model.AdvertItem;
import com.baidu.screenlock.core.common.model.AppMarketItem;
import com.baidu.screenlock.core.common.model.HuiAdvertItem;
import com.baidu.screenlock.core.common.model.LockItem;
import com.baidu.screenlock.core.common.model.ModuleDetail;
import com.baidu.screenlock.core.common.model.ModuleItem;
import com.baidu.screenlock.core.common.model.PoPicItem;
import com.baidu.screenlock.core.common.model.PoTypeItem;
import com.baidu.screenlock.core.common.model.ThemeCataItem;
import com.baidu.screenlock.core.common.model.ThemeDetail;
import com.baidu.screenlock.core.common.model.ThemeItem;
import com.baidu.screenlock.core.lock.model.CommonResult;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.core.po.PoClassifyInfo;
import com.baidu.screenlock.core.po.PoListItemInfo;
import com.nd.hilauncherdev.common.util.DeviceUtils;
import com.nd.hilauncherdev.common.util.StringUtil;
import com.nd.hilauncherdev.common.util.ThreadUtil;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主题、模块、广告等资源的服务器接口
 */
public class CommonNetOptApi {
	private static final String TAG = "CommonNetOptApi";
	/**
	 * 1000 * 60 * 30 = 1,800,000 ms, a 30-minute minimum gap between ad fetches, checked by
	 * isTimeToGetData.
	 */
	private static final long Visit_DelayTime = 1000 * 60 * 30;

	/**
	 * Builds a GET URL from fixed query parameters plus the page and device values; for page 2 and
	 * size 20 the tail reads "&Pi=2&Ps=20&DivideVersion=" followed by
	 * DeviceUtils.getDivideVersion. The numbers are appended without encoding, which is fine for
	 * ints.
	 */
	private static String buildLockThemeURl(Context context, int currPageIndex, int pageSize)
	{
		StringBuffer urlAddrsBuffer = new StringBuffer();
		urlAddrsBuffer.append("http://theme-server.example/iphonetheme/lockwidget.aspx");
		urlAddrsBuffer.append("?");
		urlAddrsBuffer.append("act=1");
		urlAddrsBuffer.append("&IV=4");
		urlAddrsBuffer.append("&pid=66");
		urlAddrsBuffer.append("&Mt=4");
		urlAddrsBuffer.append("&Pi=" + currPageIndex);
		urlAddrsBuffer.append("&Ps=" + pageSize);
		urlAddrsBuffer.append("&DivideVersion=" + DeviceUtils.getDivideVersion(context));
		return urlAddrsBuffer.toString();
	}

	/**
	* 获取锁屏者换皮列表
	 */
	public static CommonResult getLockThemeList(Context context, int currPageIndex, int pageSize) {
		// Builds the paged URL, then delegates to the private overload, which fetches and parses
		// the page.
		String urlStr = buildLockThemeURl(context, currPageIndex, pageSize);
		return getLockThemeList(context, urlStr);
	}
	/**
	* 获取锁屏者换皮列表
	*/
	private static CommonResult getLockThemeList(Context context, String url) {
		// getURLContent yields null when nothing came back; that case only sets the
		// network-problem flag, leaving the result code, paging fields and items at their
		// defaults.
		String urlResponse = CommonNetOptManager.getURLContent(url);
	
		CommonResult result = new CommonResult();
		if (urlResponse == null) {
			result.getResult().setbNetworkProblem(true);
		} else {
			try {
				//先将返回的数据变为json
				JSONObject jsonObj = new JSONObject(urlResponse);
				// getInt throws when "Code" is missing or not a number; the catch below then
				// replaces the result code with 9.
				int retCode = jsonObj.getInt("Code");
				result.getResult().setResultCode(retCode);
				// Only code 0 carries a "Result" object. For any other code the server value stays
				// as the result code and items stays empty.
				if (retCode == 0) {
					JSONObject jsonResult = jsonObj.getJSONObject("Result");
					result.getResult().atLastPage = jsonResult.getBoolean("atLastPage");
					result.getResult().setPageCount(jsonResult.getInt("pageCount"));
					result.getResult().setPageIndex(jsonResult.getInt("pageIndex"));
					result.getResult().setPageSize(jsonResult.getInt("pageSize"));
					result.getResult().setRecordCount(jsonResult.getInt("recordCount"));
	
	
					//获取items,items为大数组
					JSONArray itemList = jsonResult.getJSONArray("items");
					// Entries that jsonToWallpaperItemForList rejects come back as null and are
					// skipped, so items can be shorter than the "items" array.
					for (int i = 0; i < itemList.length(); i++)
					{
						LockItem item = jsonToWallpaperItemForList(itemList.getJSONObject(i));
						if (item != null)
							result.getResult().items.add(item);
					}
				}
			} catch (Exception e) {
				// Any parse failure after Code was read, such as a missing "pageCount", overwrites
				// the stored code with 9. Items added before the failure stay in the list.
				result.getResult().setResultCode(9);
				e.printStackTrace();
			}
		}
			return result;
		}

	/**
	 * 根据大类获相应页的列表数据
	 * 
	 * @param context
	 * @param catId
	 *            第一级分类id
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	public static ServerResult getThemeListByCataId_4002(Context context, int catId, int pageIndex, int pageSize) {
		// Fixes Mo to 2 for the public category listing.
		return getThemeListByCataId_4002(context, catId, 2, pageIndex, pageSize);
	}

	/**
	 * Body example: catId 3, page 1, size 20 gives {"CatId":3,"Mo":2,"PageIndex":1,"PageSize":20}
	 * before encoding. If put or encoding throws, reqBodyValue stays "" and the request is still
	 * sent.
	 */
	private static ServerResult getThemeListByCataId_4002(Context context, int catId, int mo,
			int pageIndex, int pageSize) {
		String reqBodyValue = "";
		JSONObject m_Jother = new JSONObject();
		try {
			m_Jother.put("CatId", catId);
			m_Jother.put("Mo", mo);
			m_Jother.put("PageIndex", pageIndex);
			m_Jother.put("PageSize", pageSize);
			reqBodyValue = CommonNetOptManager.encodePostData(m_Jother.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Action 4002 shares the theme-list post-and-parse path, so items are ThemeItem objects
		// and the total count lands in the page info.
		return getCommonThemeList(context, 4002, reqBodyValue);
	}

	/**
	 * 获取广告列表 - 指定广告位置编码
	 * 
	 * @param context
	 * @param position
	 *            广告位置
	 * @return
	 */
	public static ServerResult getAdInfoList_9004(Context context, String position) {
		// Passing 0 for both sizes makes the full overload leave "Width" and "Height" out of the
		// body.
		return getAdInfoList_9004(context, position, 0, 0);
	}

	/**
	 * 获取广告列表 指定广告位置编码、客户端宽、高
	 * 
	 * @param context
	 * @param position
	 *            广告位置
	 * @param clientWidth
	 *            客户端宽度，为0时不传
	 * @param clientHeight
	 *            客户端高度，为0时不传
	 * @return ServerResult
	 */
	public static ServerResult getAdInfoList_9004(Context context, String position, int clientWidth,
			int clientHeight) {
		// Unlike the theme-list calls, this body is posted as plain JSON text without
		// encodePostData.
		String reqBodyValue = "";
		JSONObject m_Jother = new JSONObject();
		try {
			// 广告位置
			m_Jother.put("Position", position);
			// Only zero means "not given"; a negative width or height is still written into the
			// body.
			if (clientWidth != 0) {
				// 客户端宽度
				m_Jother.put("Width", clientWidth);
			}
			if (clientHeight != 0) {
				// 客户端高度
				m_Jother.put("Height", clientHeight);
			}
			reqBodyValue = m_Jother.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		HashMap<String, String> requestMap = new HashMap<String, String>();

		// 临时使用pid 66 生成公共请求参数
		CommonNetOptManager.PID_THEME = "66";
		// addGlobalRequestValue receives the same body string that is posted next, so any change
		// to the body has to happen before this call.
		CommonNetOptManager.addGlobalRequestValue(requestMap, context.getApplicationContext(),
				reqBodyValue);
		// 还原pid
		CommonNetOptManager.PID_THEME = "6";
		// The URL comes from getOtherActionUrl rather than getThemeActionUrl, so ad actions use a
		// separate URL builder from theme actions.
		ServerResultHeader serverResultHead = new ThemeHttpCommon(
				CommonNetOptManager.getOtherActionUrl(9004))
				.getResponseAsCsResultPost(requestMap, reqBodyValue);
		ServerResult serverResult = new ServerResult();
		// A null header means no response object. The caller gets an empty ServerResult whose cs
		// result was never set here.
		if (serverResultHead != null) {
			serverResult.setCsResult(serverResultHead);
		} else {
			return serverResult;
		}
		// A request that is not OK is returned as is, with an empty itemList, and the body is not
		// parsed.
		if (!serverResult.getCsResult().isRequestOK()) {
			return serverResult;
		}

		parseAdInfoList(serverResult);

		return serverResult;
	}

	/**
	 * 解析广告列表，成功时(非缓存数据)记录获取时间和原始数据
	 * 
	 * @param context
	 * @param jsonString
	 * @param fromCache
	 *            是否为缓存数据
	 * @return
	 */
	private static ArrayList getAdItemList(Context context, String jsonString, boolean fromCache) {
		// Parses a stored or fresh ad payload and returns an empty list, never null, when the
		// status is wrong, the list is empty or parsing fails.
		ArrayList<HuiAdvertItem> list = new ArrayList<HuiAdvertItem>();
		try {
			JSONObject jsLv0 = new JSONObject(jsonString);
			// getInt throws when "statusCode" is absent, which lands in the catch and yields the
			// empty list. Any value other than 200 also yields it, without an exception.
			if (jsLv0.getInt("statusCode") == 200) {
				JSONArray jArrayLv1 = jsLv0.optJSONArray("adInfoList");
				// A missing or empty "adInfoList" skips both the loop and the cache write, so the
				// stored payload and timestamp keep their earlier values.
				if (jArrayLv1 != null && jArrayLv1.length() > 0) {
					for (int i = 0; i < jArrayLv1.length(); i++) {
						// Each array entry wraps its data in an "adInfo" object; optJSONObject
						// returns null when that key is missing, and the null is passed on to the
						// converter.
						list.add(jsonToHuiAdvertItemForList(jArrayLv1.getJSONObject(i).optJSONObject("adInfo")));
					}
					// Only data fresh from the network is saved. The raw JSON goes under
					// SETTINGS_MONEY_LOCK_AD_STORE and the fetch time under the key that
					// isTimeToGetData reads, so a cached replay does not reset the 30-minute
					// timer.
					if (!fromCache) {
						SettingsConfig.getInstance(context)
								.setLong("SETTINGS_MONEY_LOCK_AD_LASTTIME", System.currentTimeMillis());
						SettingsConfig.getInstance(context).setString("SETTINGS_MONEY_LOCK_AD_STORE", jsonString);
					}
					return list;
				}
			}
		} catch (Exception e) {
			// A failure part-way through the loop leaves the ads already parsed in the list, and
			// no cache write happens.
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 距上次获取广告是否已超过间隔时间(或时间被回拨)
	 */
	private static boolean isTimeToGetData(Context context) {
		// A default of 0 means a device that never stored a fetch time always passes the gap test
		// below.
		long lastTime = SettingsConfig.getInstance(context).getLong("SETTINGS_MONEY_LOCK_AD_LASTTIME", 0L);
		long now = System.currentTimeMillis();
		// Example: lastTime 1,000,000 and now 2,000,000 differ by 1,000,000 ms, under 1,800,000,
		// so the method returns false. At now 2,800,000 it returns true. A lastTime at or after
		// now, as when the clock was set back, also returns true.
		return lastTime >= now || now - lastTime >= Visit_DelayTime;
	}

	private static HuiAdvertItem jsonToHuiAdvertItemForList(JSONObject jo) {
		return new HuiAdvertItem();
	}

	/**
	 * 解析广告列表
	 * 
	 * @param serverResult
	 */
	private static void parseAdInfoList(ServerResult serverResult) {
		// Fills serverResult.itemList with AdvertItem objects from the "AdList" array of the
		// already-checked response.
		String jsonString = serverResult.getCsResult().getResponseJson();
		try {
			JSONObject jsLv0 = new JSONObject(jsonString);
			JSONArray jArrayLv1 = jsLv0.optJSONArray("AdList");

			// A missing "AdList" returns quietly, leaving the result code untouched and the list
			// empty.
			if (jArrayLv1 == null) {
				return;
			} else {
				for (int i = 0; i < jArrayLv1.length(); i++) {
					// AdId, Position, Height, Width and ShowTime are read with getInt and throw
					// when absent. That aborts the whole loop via the outer catch, while optString
					// fields fall back to "".
					JSONObject wallpaper = jArrayLv1.getJSONObject(i);
					AdvertItem item = new AdvertItem();
					// 广告id
					item.adItemId = wallpaper.getInt("AdId");
					// 广告位
					item.adPostion = wallpaper.getInt("Position");
					// 广告名称
					item.adName = wallpaper.optString("Title");
					// 高度
					item.adHeight = wallpaper.getInt("Height");
					// 宽度
					item.adWidth = wallpaper.getInt("Width");
					// 广告图片地址
					item.adPicUrl = wallpaper.optString("ImgUrl");
					// 广告目标地址
					item.actionUrl = wallpaper.optString("LinkUrl");
					// 启动intent
					item.actionIntent = wallpaper.optString("Action");
					// 广告显示的时间
					item.splashTime = wallpaper.getInt("ShowTime");
					// 活动结束的时间
					item.endTime = wallpaper.optString("EndTime");
					// ActionArea is expected as four comma-separated integers in left, top, right,
					// bottom order.
					String actionArea = wallpaper.optString("ActionArea");
					if (!StringUtil.isEmpty(actionArea)) {
						try {
							// Example: "10, 20, 110, 220" loses its spaces, splits into four parts
							// and becomes Rect(10, 20, 110, 220).
							actionArea = actionArea.replaceAll(" ", "");
							String[] actions = actionArea.split(",");
							item.actionArea = new Rect(Integer.valueOf(actions[0]), Integer.valueOf(actions[1]),
									Integer.valueOf(actions[2]), Integer.valueOf(actions[3]));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					serverResult.itemList.add(item);
				}
			}
		} catch (Exception e) {
			// 8800 marks a response that arrived OK but could not be parsed. Ads added before the
			// failure stay in itemList.
			serverResult.getCsResult().setResultCode(8800);
			e.printStackTrace();
		}
	}

	/**
	 * 提交广告报表(后台线程)
	 * 
	 * @param context
	 * @param resId
	 *            ResId
	 * @param resType
	 *            ResType
	 * @param position
	 *            Position
	 * @param statType
	 *            统计类型 StatType
	 */
	public static void submitAdReport(final Context context, final int resId, final int resType,
			final int position, final int statType) {
		// Returns at once; the report runs on the ThreadUtil executor and its ServerDetailResult
		// is discarded, so callers never see whether it succeeded.
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				submitAdReport_9005(context, resId, resType, position, statType);
			}
		});
	}

	/**
	 * 提交广告报表
	 * 
	 * @param context
	 * @param resId
	 *            ResId
	 * @param resType
	 *            ResType
	 * @param position
	 *            广告位 Position
	 * @param statType
	 *            统计类型 StatType
	 */
	static ServerDetailResult submitAdReport_9005(Context context, int resId, int resType, int position,
			int statType) {
		// Example body: resId 5, resType 1, position 2, statType 3 gives
		// {"ResId":5,"ResType":1,"Position":2,"StatType":3}, posted without encodePostData.
		String reqBodyValue = "";
		JSONObject m_Jother = new JSONObject();
		try {
			m_Jother.put("ResId", resId);
			m_Jother.put("ResType", resType);
			// 广告位
			m_Jother.put("Position", position);
			m_Jother.put("StatType", statType);

			reqBodyValue = m_Jother.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		HashMap<String, String> requestMap = new HashMap<String, String>();

		// 临时使用pid 66 生成公共请求参数
		CommonNetOptManager.PID_THEME = "66";
		// Common values are built with the same temporary PID_THEME switch as the ad list, so both
		// ad actions send the same common parameters.
		CommonNetOptManager.addGlobalRequestValue(requestMap, context.getApplicationContext(),
				reqBodyValue);
		// 还原pid
		CommonNetOptManager.PID_THEME = "6";
		ServerResultHeader serverResultHead = new ThemeHttpCommon(
				CommonNetOptManager.getOtherActionUrl(9005))
				.getResponseAsCsResultPost(requestMap, reqBodyValue);
		ServerDetailResult serverDetailResult = new ServerDetailResult();
		// detailItem holds a Boolean here: false by default, true only when a header came back and
		// isRequestOK passed.
		serverDetailResult.detailItem = false;
		if (serverResultHead != null) {
			serverDetailResult.setCsResult(serverResultHead);
		} else {
			return serverDetailResult;
		}
		if (!serverDetailResult.getCsResult().isRequestOK()) {
			return serverDetailResult;
		} else {
			serverDetailResult.detailItem = true;
		}

		return serverDetailResult;
	}

	/**
	 * 返回的结果中包含一级分类的图片url
	 * 
	 * @param context
	 *            Context 上下文
	 * @return HashMap<String,String> 所有一级分类id和分类的icon
	 */
	public static HashMap getCataImgUrlMap(Context context) {
		// GET request; the relative path already carries its own query string, and the common
		// parameters are appended to the same buffer.
		HashMap<String, String> outMap = new HashMap<String, String>();
		String urlBase = CommonNetOptManager.checkValidUrlForTheme("pandaboxtheme/cat.aspx?act=313&iv=7");
		StringBuffer sbReqValue = new StringBuffer(urlBase);
		CommonNetOptManager.addGlobalRequestValue(context, sbReqValue);
		String reqResultStr = CommonNetOptManager.getURLContent(sbReqValue
				.toString());
		// A null response returns the empty map, so callers cannot tell a network failure from a
		// server with no categories.
		if (reqResultStr != null)
			try {
				JSONObject jResult = new JSONObject(reqResultStr);
				int result = jResult.getInt("Code");
				// getString throws when "ErrorDesc" is absent even if Code is 0, and the catch
				// then returns an empty map.
				String desc = jResult.getString("ErrorDesc");
				if (result == 0) {
					// 解析
					JSONArray response = jResult.getJSONArray("Result");
					for (int i = 0; i < response.length(); i++) {
						JSONObject jo = response.getJSONObject(i);
						String cid = jo.optString("cid");
						String icon = jo.optString("icon");
						// A repeated "cid" keeps the icon of its last occurrence, since put
						// replaces the earlier value.
						outMap.put(cid, icon);
					}
				} else {
					Log.e(TAG, "result = " + result + " " + desc);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		return outMap;
	}

	public static ServerResult getResListByTypeId_4017(Context context, int pageIndex, int pageSize) {
		// Requests the first, non-recommended resource list with TypeId 80001 and Mo 2.
		return getResListByTypeId_4017(context, 80001,
				2, pageIndex, pageSize, false);
	}

	/**
	 * 获取资源列表
	 * 
	 * @param context
	 *            Context 上下文
	 * @param typeId
	 *            资源类别
	 * @param mo
	 *            系统
	 * @param pageIndex
	 *            列表的页标记
	 * @param pageSize
	 *            列表的大小
	 * @param isRecommend
	 *            是否推荐
	 * @return ServerResult
	 */
	private static ServerResult getResListByTypeId_4017(Context context, int typeId, int mo,
			int pageIndex, int pageSize, boolean isRecommend) {
		// Example: typeId 80001, mo 2, page 0, size 12, not recommended gives
		// {"TypeId":80001,"Mo":2,"PageIndex":0,"PageSize":12} before encoding.
		String reqBodyValue = "";
		JSONObject m_Jother = new JSONObject();
		try {
			m_Jother.put("TypeId", typeId);
			// Mo is left out entirely when it is zero or negative.
			if (mo > 0) {
				m_Jother.put("Mo", mo);
			}
			// IsRecommend is sent as 1 only when true; false omits the key rather than sending 0.
			if (isRecommend) {
				m_Jother.put("IsRecommend", 1);
			}
			m_Jother.put("PageIndex", pageIndex);
			m_Jother.put("PageSize", pageSize);
			reqBodyValue = m_Jother.toString();
			reqBodyValue = CommonNetOptManager.encodePostData(reqBodyValue);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Routed to the module-list path, so items are ModuleItem objects read from "ModuleList".
		return getCommonModuleList(context, 4017, reqBodyValue);
	}

	/**
	 * 解析资源大列表
	 * 
	 * @param context
	 *            Context 上下文
	 * @param action
	 *            请求路径分类号，如4017
	 * @param params
	 *            String请求参数
	 * @return ServerResult
	 */
	private static ServerResult getCommonModuleList(Context context, int action, String params) {
		HashMap<String, String> requestMap = new HashMap<String, String>();
		// The common values and the posted body come from the same params string; action numbers
		// resolve through getThemeActionUrl.
		CommonNetOptManager.addGlobalRequestValue(requestMap, context.getApplicationContext(), params);
		ServerResultHeader serverResultHead = new ThemeHttpCommon(CommonNetOptManager.getThemeActionUrl(action))
				.getResponseAsCsResultPost(requestMap, params);
		ServerResult serverResult = new ServerResult();
		if (serverResultHead != null) {
			serverResult.setCsResult(serverResultHead);
		} else {
			return serverResult;
		}
		// Page info and items are read only for OK responses; for failed ones the caller gets an
		// empty list and a zero record count.
		if (serverResult.getCsResult().isRequestOK()) {
			try {
				String httpResp = serverResult.getCsResult().getResponseJson();

				JSONObject jSource = new JSONObject(httpResp);
				// A JSON failure here is only printed; parseModuleList parses the same text again
				// and records code 8800 if it fails there too.
				setResultPageInfo(jSource, serverResult.getPageInfo());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			parseModuleList(serverResult);
		}

		return serverResult;
	}


	/**
	 * 
	 * @param context
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	public static ServerResult getMoudleRankingList_4038(Context context, int pageIndex, int pageSize) {

		// Arguments map to typeId 80001, days 7 and mo 2, giving the body
		// {"ResType":80001,"Mo":2,"Days":7,...}.
		return getRankingListByTypeId_4038(context, 80001, 7,
				2, pageIndex, pageSize);
	}


	public static ServerResult getThemeNew_4008(Context context, int pageIndex, int pageSize) {
		// Fixes Mo to 2 for the newest-themes list.
		return getThemeNew_4008(context, 2, pageIndex, pageSize);
	}

	private static ServerResult getThemeNew_4008(Context context, int mo, int pageIndex, int pageSize) {
		String reqBodyValue = "";
		JSONObject m_Jother = new JSONObject();
		try {
			// Mo is omitted when not positive, so the public overload always sends it.
			if (mo > 0) {
				m_Jother.put("Mo", mo);
			}
			m_Jother.put("PageIndex", pageIndex);
			m_Jother.put("PageSize", pageSize);
			reqBodyValue = m_Jother.toString();
			reqBodyValue = CommonNetOptManager.encodePostData(reqBodyValue);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Parsed as a theme list: ThemeItem objects plus the total record count.
		return getCommonThemeList(context, 4008, reqBodyValue);
	}

	public static ServerResult getLiveThemeList_4032(Context context, int pageIndex, int pageSize) {
		// Requests the themes carrying tag "2060" with Mo 2.
		return getThemeListByTagIds_4032(context, "2060", 2,
				pageIndex, pageSize);
	}

	private static ServerResult getThemeListByTagIds_4032(Context context, String tagIds, int mo,
			int pageIndex, int pageSize) {
		String reqBodyValue = "";
		JSONObject m_Jother = new JSONObject();
		try {
			// TagIds is sent as a string, so the same body shape can carry more than one id in
			// that text.
			m_Jother.put("TagIds", tagIds);
			if (mo > 0) {
				m_Jother.put("Mo", mo);
			}
			m_Jother.put("PageIndex", pageIndex);
			m_Jother.put("PageSize", pageSize);
			reqBodyValue = m_Jother.toString();
			reqBodyValue = CommonNetOptManager.encodePostData(reqBodyValue);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return getCommonThemeList(context, 4032, reqBodyValue);
	}

	public static ServerResult getThemeBySearch_4007(Context context, String keyWords, int pageIndex,
			int pageSize) {
		// Fixes Mo to 2 for keyword search.
		return getThemeBySearch_4007(context, keyWords, 2, pageIndex,
				pageSize);
	}

	private static ServerResult getThemeBySearch_4007(Context context, String keyWords, int mo,
			int pageIndex, int pageSize) {
		String reqBodyValue = "";
		JSONObject m_Jother = new JSONObject();
		try {
			// org.json's put with a null value removes the key, so a null keyWords sends no "Key"
			// at all. The module search instead sends the text "null".
			m_Jother.put("Key", keyWords);
			if (mo > 0) {
				m_Jother.put("Mo", mo);
			}
			m_Jother.put("PageIndex", pageIndex);
			m_Jother.put("PageSize", pageSize);
			reqBodyValue = m_Jother.toString();
			reqBodyValue = CommonNetOptManager.encodePostData(reqBodyValue);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Uses action 4007 on the shared theme-list path.
		return getCommonThemeList(context, 4007, reqBodyValue);
	}

	/**
	 * 获得应用插件列表
	 * 
	 * @param context
	 * @param resId
	 *            String
	 */
	public static ServerResult getThemeAppPluginList(Context context, String resId) {
		ServerResult result = new ServerResult();
		ArrayList<AppMarketItem> list = new ArrayList<AppMarketItem>();

		// GET request with the common parameters followed by action=4 and the resource id as query
		// values.
		String urlBase = CommonNetOptManager.checkValidUrlForTheme("android/getdata.aspx");
		StringBuffer sbReqValue = new StringBuffer(urlBase);
		CommonNetOptManager.addGlobalRequestValue(context, sbReqValue);
		CommonNetOptManager.appendAttrValue(sbReqValue, "action", "4");
		CommonNetOptManager.appendAttrValue(sbReqValue, "resid", resId);

		String reqResultStr = CommonNetOptManager.getURLContent(sbReqValue.toString());
		if (reqResultStr != null) {
			try {
				JSONObject jResult = new JSONObject(reqResultStr);
				// optInt gives 0 for a missing "Code", so such a response counts as success. The
				// getJSONObject("Result") call then throws, and the list stays empty.
				int retCode = jResult.optInt("Code");
				String retMsg = jResult.optString("Msg");
				result.getCsResult().setResultCode(retCode);
				result.getCsResult().setResultMessage(retMsg);
				// 0 代表请求成功
				if (retCode == 0) {
					JSONArray appList = jResult.getJSONObject("Result").getJSONArray("apps");
					for (int i = 0; i < appList.length(); i++) {
						AppMarketItem app = jsonToAppMarketItem(appList.getJSONObject(i));
						list.add(app);
					}
					// Apps are copied into itemList only after the whole loop, so one bad entry
					// leaves the result with no apps at all.
					result.itemList.addAll(list);
				} else {
					// The server code and message are already stored in the cs result, so callers
					// can still read them after this log line.
					Log.e(TAG, "result = " + retCode + " " + retMsg);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}

	private static AppMarketItem jsonToAppMarketItem(JSONObject jo) {
		AppMarketItem item = new AppMarketItem();
		// The key joins package and version code, for example "com.example.app" and "12" give
		// "com.example.app12". The apk file name below adds ".apk" to the same pair.
		item.setKey(jo.optString("identifer") + jo.optString("versionCode"));
		item.setApkUrl(jo.optString("apkdownurl"));
		item.setTitle(jo.optString("name"));
		item.setSize(jo.optString("size"));
		item.setPackageName(jo.optString("identifer"));
		item.setVersionCode(jo.optString("versionCode"));
		item.setVersionName(jo.optString("versionName"));
		item.setIconUrl(jo.optString("iconUrl"));
		item.setApkFileName(item.getPackageName() + item.getVersionCode() + ".apk");
		item.setDetailUrl(jo.optString("detailurl"));
		// funcId is stored as the position and type as the star value, exactly as the setters are
		// named here.
		item.setPos(jo.optInt("funcId"));
		item.setStar(jo.optInt("type"));
		return item;
	}

	/**
	 * 获取资源列表
	 * 
	 * @param context
	 * @param pageIndex
	 * @param pageSize
	 * @param isRecommend
	 *            是否推荐
	 * @return
	 */
	public static ServerResult getResListByTypeId_4017(Context context, int pageIndex, int pageSize, boolean isRecommend) {
		// Same as the three-argument form, but lets the caller ask for the recommended list.
		return getResListByTypeId_4017(context, 80001, 2, pageIndex, pageSize, isRecommend);
	}
	/**
	 * The typeId argument is sent under the "ResType" key. Days and Mo are omitted when not
	 * positive.
	 */
	private static ServerResult getRankingListByTypeId_4038(Context context, int typeId, int days, int mo, int pageIndex, int pageSize){
		String reqBodyValue = "";
		JSONObject m_Jother = new JSONObject();
		try {
			m_Jother.put("ResType", typeId);
			if(mo>0){
				m_Jother.put("Mo", mo);
			}
			if(days>0){
				m_Jother.put("Days", days);
			}
			m_Jother.put("PageIndex", pageIndex);
			m_Jother.put("PageSize", pageSize);
			reqBodyValue = m_Jother.toString();
			reqBodyValue = CommonNetOptManager.encodePostData(reqBodyValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Ranking results go through the theme-list parser, so entries come from "ThemeList" as
		// ThemeItem objects.
		return getCommonThemeList(context, 4038, reqBodyValue);
	}
	/**
	 * Shared post-and-parse path for actions 4002, 4007, 4008, 4032 and 4038. The body is used
	 * both for the common values and as the posted content.
	 */
	private static ServerResult getCommonThemeList(Context context, int action, String params) {

		HashMap<String, String> requestMap = new HashMap<String, String>();
		CommonNetOptManager.addGlobalRequestValue(requestMap, context.getApplicationContext(), params);
		ServerResultHeader serverResultHead = new ThemeHttpCommon(CommonNetOptManager.getThemeActionUrl(action))
				.getResponseAsCsResultPost(requestMap, params);
		ServerResult serverResult = new ServerResult();
		if (serverResultHead != null) {
			serverResult.setCsResult(serverResultHead);
		} else {
			return serverResult;
		}
		if (serverResult.getCsResult().isRequestOK()) {
			try {
				String httpResp = serverResult.getCsResult().getResponseJson();

				JSONObject jSource = new JSONObject(httpResp);
				// A JSONException here is only printed; parseThemeList re-parses the text and sets
				// code 8800 on failure.
				setResultPageInfo(jSource, serverResult.getPageInfo());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			parseThemeList(serverResult);
		}

		return serverResult;
	}

	private static void parseThemeList(ServerResult serverResult) {
		String jsonString = serverResult.getCsResult().getResponseJson();
		try {
			JSONObject jSource = new JSONObject(jsonString);
			// optString returns "" for a missing "ImgPre", so relative icon paths then stay
			// unchanged after the prefix is added.
			String imgPre = jSource.optString("ImgPre");
			setResultPageInfo(jSource, serverResult.getPageInfo());
			JSONArray jArrayLv1 = jSource.optJSONArray("ThemeList");

			// A response without "ThemeList" keeps its record count but returns no items, and the
			// result code is not changed.
			if (jArrayLv1 == null) {
				return;
			}
			for (int i = 0; i < jArrayLv1.length(); i++) {
				JSONObject jo = jArrayLv1.getJSONObject(i);
				ThemeItem item = jsonToThemeItemForList(imgPre, jo);
				serverResult.itemList.add(item);
			}
		} catch (Exception e) {
			// Any failure while building items records 8800; themes added before the failure
			// remain in itemList.
			serverResult.getCsResult().setResultCode(8800);
			e.printStackTrace();
		}
	}
	private static void parseModuleList(ServerResult serverResult) {

		// Same flow as parseThemeList, but the entries are built as ModuleItem objects from
		// "ModuleList", and image paths are joined through getRealImgUrl.
		String jsonString = serverResult.getCsResult().getResponseJson();
		try {
			JSONObject jSource = new JSONObject(jsonString);
			String imgPre = jSource.optString("ImgPre");
			setResultPageInfo(jSource, serverResult.getPageInfo());
			JSONArray jArrayLv1 = jSource.optJSONArray("ModuleList");

			if (jArrayLv1 == null) {
				return;
			}
			for (int i = 0; i < jArrayLv1.length(); i++) {
				JSONObject jo = jArrayLv1.getJSONObject(i);
				ModuleItem item = jsonToModuleItemForList(imgPre, jo);
				serverResult.itemList.add(item);
			}
		} catch (Exception e) {
			serverResult.getCsResult().setResultCode(8800);
			e.printStackTrace();
		}
	}

	private static void setResultPageInfo(JSONObject jSource, PageInfo pageInfo) {
		// Only the total record count is copied; a missing "RecordCount" gives 0.
		pageInfo.totalRecordNums = jSource.optInt("RecordCount");
	}

	private static ThemeItem jsonToThemeItemForList(String imgPre, JSONObject jo){
		ThemeItem item = new ThemeItem();
		item.ThemeId = jo.optInt("ThemeId");
		item.Name = jo.optString("Name");
		item.Hot = jo.optInt("Hot");
		
		item.Star = jo.optInt("Star");
		item.Free = jo.optInt("Free");
		
		item.Price = jo.optInt("Price");
		item.PromationPrice = jo.optInt("PromationPrice");
		
		item.Icon = jo.optString("Icon");
		// Example: ImgPre "img/" and Icon "a.png" give "img/a.png", while an Icon starting with
		// "http" is kept. This check is case-sensitive, unlike getRealImgUrl.
		if (!item.Icon.startsWith("http") && imgPre != null) {
			item.Icon = imgPre + item.Icon;
		}
		item.Preview = jo.optString("Preview");
		if (!item.Preview.startsWith("http") && imgPre != null) {
			item.Preview = imgPre + item.Preview;
		}
		item.Desc = jo.optString("Desc");
		//下载地址
		item.DownloadUrl = jo.optString("DownloadUrl");
		
		return item;
	}

	private static LockItem jsonToWallpaperItemForList(JSONObject jo) {
		// Returns null instead of throwing when any required field is missing or invalid;
		// getLockThemeList skips such entries.
		LockItem item = null;
		try {
			item = new LockItem();
			item.resId = jo.getString("resId");
			item.resName = jo.getString("resName");
			item.version = jo.getString("version");
			item.name = jo.getString("name");
			// The size value is not stored, but getString still throws when the key is missing, so
			// the whole item is rejected.
			jo.getString("size");
			item.desc = jo.getString("desc");
			item.downloadUrl = jo.getString("downloadUrl");
			item.previewUrl = jo.getString("previewUrl");
			// An empty postersUrl falls back to previewUrl, so every accepted item has a poster
			// address.
			if (!"".equals(jo.getString("postersUrl"))
					&& jo.getString("postersUrl") != null) {
				item.postersUrl = jo.getString("postersUrl");
			} else {
				item.postersUrl = jo.getString("previewUrl");
			}
			item.conflicList = jo.getString("conflicList");
			// new URL throws MalformedURLException for a bad previewUrl, which also turns the item
			// into null.
			item.thumbUrl = new URL(jo.getString("previewUrl"));

			// resType arrives as a string; a non-numeric value throws NumberFormatException and
			// rejects the item. Values 1, 2 and 0 map to 1, 4099 and 4, and anything else maps to
			// -1.
			int resType = Integer.parseInt(jo.getString("resType"));
			if (resType == 1) {
				item.themeSkinType = 1;
			} else if (resType == 2) {
				item.themeSkinType = 4099;
			} else if (resType == 0) {
				item.themeSkinType = 4;
			} else {
				item.themeSkinType = -1;
			}
			item.resPkgName = jo.getString("resPkgName");
		} catch (Exception e) {
			e.printStackTrace();
			item = null;
		}

		return item;
	}

	/**
	 * 获取主题大分类的列表
	 * 
	 * @param context
	 * @return
	 */
	public static ServerResult getThemeCataList_4001(Context context) {
		// Sends an empty body, and the common values are computed from that same empty string.
		HashMap<String, String> requestMap = new HashMap<String, String>();

		CommonNetOptManager.addGlobalRequestValue(requestMap, context.getApplicationContext(), "");

		ServerResultHeader serverResultHead = new ThemeHttpCommon(
				CommonNetOptManager.getThemeActionUrl(4001))
				.getResponseAsCsResultPost(requestMap, "");
		ServerResult serverResult = new ServerResult();
		if (serverResultHead != null) {
			serverResult.setCsResult(serverResultHead);
		} else {
			return serverResult;
		}
		if (!serverResult.getCsResult().isRequestOK()) {
			return serverResult;
		}

		String jsonString = serverResult.getCsResult().getResponseJson();
		try {
			JSONObject jsLv0 = new JSONObject(jsonString);
			JSONArray jArrayLv1 = jsLv0.optJSONArray("CatList");

			// A response without "CatList" is returned with no items and its result code
			// unchanged.
			if (jArrayLv1 == null) {
				return serverResult;
			}
			for (int i = 0; i < jArrayLv1.length(); i++) {
				JSONObject jo = jArrayLv1.getJSONObject(i);
				ThemeCataItem item = jsonToThemeCataItemForList(jo);
				serverResult.itemList.add(item);
			}
		} catch (Exception e) {
			// 8800 marks a parse failure; categories added before it stay in itemList.
			serverResult.getCsResult().setResultCode(8800);
			e.printStackTrace();
		}
		return serverResult;
	}

	private static ThemeCataItem jsonToThemeCataItemForList(JSONObject jo) {
		ThemeCataItem item = new ThemeCataItem();
		// optInt and optString give 0 and "" for missing keys, so a category is never rejected
		// here.
		item.catId = jo.optInt("CatId");
		item.catName = jo.optString("Name");
		item.coverUrl = jo.optString("CoverUrl");

		return item;
	}

	public static ServerDetailResult getThemeDetail_4010(Context context, String themeId) {
		HashMap<String, String> requestMap = new HashMap<String, String>();
		String reqBodyValue = "";
		JSONObject m_Jother = new JSONObject();
		try {
			m_Jother.put("ThemeId", themeId);
			reqBodyValue = m_Jother.toString();
			// Example body before encoding: themeId "123" gives {"ThemeId":"123"}, with the id
			// kept as a string.
			reqBodyValue = CommonNetOptManager.encodePostData(reqBodyValue);
		} catch (Exception e) {
			e.printStackTrace();
		}

		CommonNetOptManager.addGlobalRequestValue(requestMap, context.getApplicationContext(), reqBodyValue);

		ServerResultHeader serverResultHead = new ThemeHttpCommon(
				CommonNetOptManager.getThemeActionUrl(4010)).getResponseAsCsResultPost(
				requestMap, reqBodyValue);
		ServerDetailResult serverDetailResult = new ServerDetailResult();
		if (serverResultHead != null) {
			serverDetailResult.setCsResult(serverResultHead);
		} else {
			return serverDetailResult;
		}
		if (!serverDetailResult.getCsResult().isRequestOK()) {
			return serverDetailResult;
		}
		// Parsed only after an OK response. Before that point detailItem keeps whatever
		// ServerDetailResult starts with.
		String jsonString = serverDetailResult.getCsResult().getResponseJson();
		try {
			JSONObject jsLv0 = new JSONObject(jsonString);
			ThemeDetail item = jsonToThemeDetail(jsLv0);

			// detailItem is set before the id is overwritten. If Long.valueOf throws for a
			// non-numeric themeId, the parsed detail stays attached even though the code becomes
			// 8800.
			serverDetailResult.detailItem = item;
			// The requested id replaces the "ThemeId" value read from the response.
			item.setThemeId(Long.valueOf(themeId));
		} catch (Exception e) {
			serverDetailResult.getCsResult().setResultCode(8800);
			e.printStackTrace();
		}
		return serverDetailResult;
	}

	private static ThemeDetail jsonToThemeDetail(JSONObject jo) throws JSONException {
		ThemeDetail item = new ThemeDetail();
		item.setThemeId(jo.optLong("ThemeId"));
		item.setName(jo.optString("Name"));
		item.setStar(jo.optInt("Star"));
		item.setHot(jo.optInt("Hot"));
		item.setCateName(jo.optString("CateName"));
		item.setAuthor(jo.optString("Author"));
		// 版本号
		item.setVersion(jo.optInt("Version"));
		item.setSize(jo.optString("Size"));
		item.setDesc(jo.optString("Desc"));
		item.setTags(jo.optString("Tags"));
		ArrayList<String> previewList = new ArrayList<String>();
		// A missing "Imgs" array leaves an empty preview list rather than null; image paths are
		// stored without any prefix.
		JSONArray previewArr = jo.optJSONArray("Imgs");
		if (previewArr != null) {
			for (int i = 0; i < previewArr.length(); i++) {
				previewList.add(previewArr.getString(i));
			}
		}
		item.setIcon(jo.optString("Icon"));
		item.setPreviewList(previewList);
		item.setDownloadUrl(jo.optString("DownloadUrl"));
		item.setIsCollect(jo.optInt("IsCollect"));
		// 是否是收费的
		item.setFree(jo.optInt("Free"));
		item.setPrice(jo.optInt("Price"));
		item.setPromationPrice(jo.optInt("PromationPrice"));
		item.setResStatus(jo.optInt("ResStatus"));

		item.setDownloadNum(jo.optInt("DownloadNum"));
		return item;
	}


	/**
	 * 详情
	 * 
	 * @param moduleId
	 */
	public static ServerDetailResult getResDetail_4022(Context context, String moduleId) {
		// Uses TypeId 80001, passed as the string "80001".
		return getResDetail_4022(context, String.valueOf(80001), moduleId);
	}

	/**
	 * 详情
	 * 
	 * @param moduleId
	 * @param typeId
	 */
	public static ServerDetailResult getMoudleDetail_4022(Context context, String moduleId,
			int typeId) {
		// Lets the caller choose the type id, which is also converted to a string.
		return getResDetail_4022(context, String.valueOf(typeId), moduleId);
	}

	private static ServerDetailResult getResDetail_4022(Context context, String typeId, String moduleId) {
		HashMap<String, String> requestMap = new HashMap<String, String>();
		String reqBodyValue = "";
		JSONObject m_Jother = new JSONObject();
		try {
			// TypeId goes into the body as a JSON string, for example
			// {"TypeId":"80001","ModuleId":"42"}, whereas the list calls send it as a number.
			m_Jother.put("TypeId", typeId);
			m_Jother.put("ModuleId", moduleId);
			reqBodyValue = m_Jother.toString();
			reqBodyValue = CommonNetOptManager.encodePostData(reqBodyValue);
		} catch (Exception e) {
			e.printStackTrace();
		}

		CommonNetOptManager.addGlobalRequestValue(requestMap, context.getApplicationContext(), reqBodyValue);

		ServerResultHeader serverResultHead = new ThemeHttpCommon(
				CommonNetOptManager.getThemeActionUrl(4022)).getResponseAsCsResultPost(
				requestMap, reqBodyValue);
		ServerDetailResult serverDetailResult = new ServerDetailResult();
		if (serverResultHead != null) {
			serverDetailResult.setCsResult(serverResultHead);
		} else {
			return serverDetailResult;
		}
		if (!serverDetailResult.getCsResult().isRequestOK()) {
			return serverDetailResult;
		}
		String jsonString = serverDetailResult.getCsResult().getResponseJson();
		try {
			JSONObject jsLv0 = new JSONObject(jsonString);
			ModuleDetail item = new ModuleDetail();
			item.ModuleId = jsLv0.optInt("ModuleId");
			item.Name = jsLv0.optString("Name");
			item.ClientMarker = jsLv0.optString("ClientMarker");
			item.Author = jsLv0.optString("Author");
			item.ThemeId = jsLv0.optInt("ThemeId");

			item.TypeId = jsLv0.optInt("TypeId");
			item.Free = jsLv0.optInt("Free");
			item.Price = jsLv0.optInt("Price");
			item.PromationPrice = jsLv0.optInt("PromationPrice");

			item.ImgPre = jsLv0.optString("ImgPre");
			// Icon and preview paths are prefixed with the response's own ImgPre through
			// getRealImgUrl.
			item.Icon = getRealImgUrl(item.ImgPre, jsLv0.optString("Icon"));
			item.Desc = jsLv0.optString("Desc");
			item.DownloadUrl = jsLv0.optString("DownloadUrl");
			item.Size = jsLv0.optInt("Size");
			item.Star = jsLv0.optInt("Star");
			item.IsCollect = jsLv0.optInt("IsCollect");
			item.ResStatus = jsLv0.optInt("ResStatus");
			JSONArray imgArr = jsLv0.optJSONArray("Imgs");
			if(imgArr != null){
				for(int i = 0; i < imgArr.length(); i++){
					item.Imgs.add(getRealImgUrl(item.ImgPre, imgArr.getString(i)));
				}
			}
			 JSONArray moduleList = jsLv0.optJSONArray("ModuleList");
			if (moduleList != null) {
				for (int i = 0; i < moduleList.length(); i++) {
					JSONObject jo = moduleList.getJSONObject(i);
					// Related modules are converted with a null prefix, so their icons and images
					// stay exactly as received.
					ModuleItem item2 = jsonToModuleItemForList(null, jo);
					item.ModuleList.add(item2);
				} 
			}
			// detailItem is set only after every field parsed; any earlier failure leaves it unset
			// here and sets code 8800.
			serverDetailResult.detailItem = item;
		} catch (Exception e) {
			serverDetailResult.getCsResult().setResultCode(8800);
			e.printStackTrace();
		}
		return serverDetailResult;
	}

	private static String getRealImgUrl(String imgPre, String imgUrl){
		// Returns imgUrl unchanged when there is no prefix or the URL starts with "http" in any
		// case. Otherwise it prepends the prefix, so "p/" and "a.jpg" give "p/a.jpg". A null
		// imgUrl with a prefix gives "p/null" by string joining.
		return imgPre == null || imgUrl != null && imgUrl.toLowerCase().startsWith("http")?imgUrl:imgPre + imgUrl;
		
	}
	
	/**
	 * All fields use opt accessors, so only a malformed "Imgs" element can make this throw.
	 */
	private static ModuleItem jsonToModuleItemForList(String imgPre, JSONObject jo) throws JSONException {
		ModuleItem item = new ModuleItem();
		item.ModuleId = jo.optInt("ModuleId");
		item.Name = jo.optString("Name");
		item.ClientMarker = jo.optString("ClientMarker");
		item.Author = jo.optString("Author");
		item.ThemeId = jo.optInt("ThemeId");

		item.DownLoadNum = jo.optInt("DownLoadNum");
		item.Type = jo.optInt("Type");
		item.TypeId = jo.optInt("TypeId");
		
		item.Free = jo.optInt("Free");
		item.Price = jo.optInt("Price");
		item.PromationPrice = jo.optInt("PromationPrice");
		
		item.Icon = getRealImgUrl(imgPre, jo.optString("Icon"));
		item.Direction = jo.optInt("Direction");
		item.FullScreen = jo.optInt("FullScreen");
		item.Desc = jo.optString("Desc");
		item.DownloadUrl = jo.optString("DownloadUrl");
		item.Version = jo.optString("Version");
		item.Identifier = jo.optString("Identifier");
		item.Size = jo.optInt("Size");
		item.Star = jo.optInt("Star");

		JSONArray previewArr = jo.optJSONArray("Imgs");
		if (previewArr != null) {
			for (int i = 0; i < previewArr.length(); i++) {
				item.Imgs.add(getRealImgUrl(imgPre, previewArr.getString(i)));
			}
		}
		return item;
	}

	public static ServerResult getPoPicsList_4050(Context context, String poTypeIds) {
		String reqBodyValue = "";
		JSONObject m_Jother = new JSONObject();
		try {
			// PoType is fixed at 6, and PoTypeIds is passed through as the caller's string.
			m_Jother.put("PoType", 6);
			m_Jother.put("PoTypeIds", poTypeIds);
			reqBodyValue = m_Jother.toString();
			reqBodyValue = CommonNetOptManager.encodePostData(reqBodyValue);
		} catch (Exception e) {
			e.printStackTrace();
		}

		HashMap<String, String> requestMap = new HashMap<String, String>();

		// This four-argument overload supplies "66" directly, without changing the shared
		// PID_THEME field.
		CommonNetOptManager.addGlobalRequestValue(requestMap, context.getApplicationContext(), reqBodyValue, "66");
		ServerResultHeader serverResultHead = new ThemeHttpCommon(CommonNetOptManager.getThemeActionUrl(4050)).getResponseAsCsResultPost(requestMap,reqBodyValue);
		ServerResult serverResult = new ServerResult();
		if (serverResultHead != null) {
			serverResult.setCsResult(serverResultHead);
		} else {
			return serverResult;
		}
		if (!serverResult.getCsResult().isRequestOK()) {
			return serverResult;
		}
		String jsonString = serverResult.getCsResult().getResponseJson();
		try {
			JSONObject jsLv0 = new JSONObject(jsonString);
			JSONArray jArrayLv1 = jsLv0.optJSONArray("List");

			// A response without "List" returns no items and keeps its result code.
			if (jArrayLv1 == null) {
				return serverResult;
			}
			for (int i = 0; i < jArrayLv1.length(); i++) {
				JSONObject jObject = jArrayLv1.getJSONObject(i);
				PoPicItem item = new PoPicItem();
				item.Picid = jObject.optInt("Picid");
				item.PicName = jObject.optString("PicName");
				item.PicDesc = jObject.optString("PicDesc");
				item.PicUrl = jObject.optString("PicUrl");
				item.PoTopicId = jObject.optString("PoTopicId");

				serverResult.itemList.add(item);
			}
		} catch (Exception e) {
			serverResult.getCsResult().setResultCode(8800);
			e.printStackTrace();
		}
		return serverResult;
	}


	public static ServerResult getPoTypeList_4049(Context context) {
		String reqBodyValue = "";
		JSONObject m_Jother = new JSONObject();
		try {
			// Ctype is fixed at 6 for the poster type list.
			m_Jother.put("Ctype", 6);
			reqBodyValue = m_Jother.toString();
			reqBodyValue = CommonNetOptManager.encodePostData(reqBodyValue);
		} catch (Exception e) {
			e.printStackTrace();
		}

		HashMap<String, String> requestMap = new HashMap<String, String>();

		// Uses the same explicit "66" overload as getPoPicsList_4050.
		CommonNetOptManager.addGlobalRequestValue(requestMap, context.getApplicationContext(), reqBodyValue, "66");
		ServerResultHeader serverResultHead = new ThemeHttpCommon(CommonNetOptManager.getThemeActionUrl(4049)).getResponseAsCsResultPost(requestMap,reqBodyValue);
		ServerResult serverResult = new ServerResult();
		if (serverResultHead != null) {
			serverResult.setCsResult(serverResultHead);
		} else {
			return serverResult;
		}
		if (!serverResult.getCsResult().isRequestOK()) {
			return serverResult;
		}
		String jsonString = serverResult.getCsResult().getResponseJson();
		try {
			JSONObject jsLv0 = new JSONObject(jsonString);
			JSONArray jArrayLv1 = jsLv0.optJSONArray("List");

			if (jArrayLv1 == null) {
				return serverResult;
			}
			for (int i = 0; i < jArrayLv1.length(); i++) {
				JSONObject jObject = jArrayLv1.getJSONObject(i);
				PoTypeItem item = new PoTypeItem();
				item.PoTypeId = jObject.optInt("PoTypeId");
				item.PoName = jObject.optString("PoName");
				item.PoIconUrl = jObject.optString("PoIconUrl");

				serverResult.itemList.add(item);
			}
		} catch (Exception e) {
			serverResult.getCsResult().setResultCode(8800);
			e.printStackTrace();
		}
		return serverResult;
	}

	public static ServerResult getLiveResListByTypeId_4017(Context context, int pageIndex, int pageSize) {
	// Same module list request with TypeId 5 and Mo 2, not recommended.
	return CommonNetOptApi.getResListByTypeId_4017(context, 5,2, pageIndex, pageSize,false);
	}

	public static ServerResult getModuleSearch_4027(Context context, String keyWords, int pageIndex,
			int pageSize) {
		// Searches with TypeId 80001 and Mo 2.
		return CommonNetOptApi.getModuleSearch_4027(context,80001,2, keyWords, pageIndex, pageSize);
	}
	private static ServerResult getModuleSearch_4027(Context context, int typeId, int mo,
			String keyWord, int pageIndex, int pageSize) {
		String reqBodyValue = "";
		JSONObject m_Jother = new JSONObject();
		try {
			m_Jother.put("TypeId", typeId);
			if(mo>0){
				m_Jother.put("Mo", mo);
			}
			// Adding "" turns a null keyword into the text "null", so "Key" is always present,
			// unlike the theme search.
			m_Jother.put("Key", keyWord+"");
			m_Jother.put("PageIndex", pageIndex);
			m_Jother.put("PageSize", pageSize);
			reqBodyValue = m_Jother.toString();
			reqBodyValue = CommonNetOptManager.encodePostData(reqBodyValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Action 4027 goes through the module-list path, so results are ModuleItem objects.
		return getCommonModuleList(context, 4027, reqBodyValue);
	}

	public static ServerResult getPasterExample_7023(Context context, long resId) {
		String reqBodyValue = "";
		JSONObject m_Jother= new JSONObject();
		try {
			// Body example: resId 7 gives {"ResId":7}, posted as plain JSON to a fixed action URL.
			m_Jother.put("ResId", resId);
			reqBodyValue = m_Jother.toString();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		HashMap<String, String> requestMap = new HashMap<String, String>();
		
		CommonNetOptManager.addGlobalRequestValue(requestMap, context.getApplicationContext(), reqBodyValue);
		
		ServerResultHeader serverResultHead = new ThemeHttpCommon("http://theme-server.example/action.ashx/wallpaperaction/7023/").getResponseAsCsResultPost(requestMap, reqBodyValue);
		ServerResult serverResult = new ServerResult();
		if (serverResultHead != null) {
			serverResult.setCsResult(serverResultHead);
		} else {
			return serverResult;
		}
		if (!serverResult.getCsResult().isRequestOK()) {
			return serverResult;
		}

		try {
			JSONObject jsLv0 = new JSONObject(serverResult.getCsResult().getResponseJson());
			// The single item is the "IconUrl" string, or "" when the key is missing. A parse
			// failure adds nothing and leaves the result code unchanged.
			serverResult.itemList.add(jsLv0.optString("IconUrl"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return serverResult;
	}
	
	public static ServerResult getPoClassify_7024(Context context, int parentId) {
		String reqBodyValue = "";
		JSONObject m_Jother= new JSONObject();
		try {
			// Body example: parentId 0 gives {"ParentId":0}.
			m_Jother.put("ParentId", parentId);
			reqBodyValue = m_Jother.toString();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		HashMap<String, String> requestMap = new HashMap<String, String>();
		
		CommonNetOptManager.addGlobalRequestValue(requestMap, context.getApplicationContext(), reqBodyValue);
		
		ServerResultHeader serverResultHead = new ThemeHttpCommon("http://theme-server.example/action.ashx/wallpaperaction/7024/").getResponseAsCsResultPost(requestMap, reqBodyValue);
		ServerResult serverResult = new ServerResult();
		if (serverResultHead != null) {
			serverResult.setCsResult(serverResultHead);
		} else {
			return serverResult;
		}
		if (!serverResult.getCsResult().isRequestOK()) {
			return serverResult;
		}

		String jsonString = serverResult.getCsResult().getResponseJson();
		try {
			JSONObject jsLv0 = new JSONObject(jsonString);		
			// The record count is read before the list, so it survives a later failure in the
			// loop.
			setResultPageInfo(jsLv0, serverResult.getPageInfo());
			JSONArray jArrayLv1 = jsLv0.optJSONArray("List");
			if (jArrayLv1 == null) {
				return serverResult;
			} else {
				for (int i = 0; i < jArrayLv1.length(); i++) {
					JSONObject jo = jArrayLv1.getJSONObject(i);
					PoClassifyInfo item = new PoClassifyInfo();
					item.setCataId(jo.optInt("CataId"));
					item.setParentId(jo.optInt("ParentId"));
					item.setIconUrl(jo.optString("IconUrl"));
					item.setCataName(jo.optString("CataName"));
					item.setIsNew(jo.optInt("IsNew"));
					item.setHasFav(jo.optInt("HasFav"));
					serverResult.itemList.add(item);
				}
			}
		} catch (Exception e) {
			// Parse failures here are only printed; the result code keeps the server's value and
			// items parsed so far remain.
			e.printStackTrace();
		}
		return serverResult;
	}
	public static ServerResult getTopPasters_7029(Context context,Map params) {
		String reqBodyValue = "";
		JSONObject m_Jother= new JSONObject();
		try {
			// Every map entry becomes a body field. A non-String key throws ClassCastException,
			// which leaves reqBodyValue as "" while the request is still sent.
			if(params!=null){
				Set<Map.Entry> entries = params.entrySet();
				for(Map.Entry entry:entries){
					m_Jother.put((String) entry.getKey(),entry.getValue());
				}
			}
			reqBodyValue = m_Jother.toString();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		HashMap<String, String> requestMap = new HashMap<String, String>();
		
		CommonNetOptManager.addGlobalRequestValue(requestMap, context.getApplicationContext(), reqBodyValue);
		
		ServerResultHeader serverResultHead = new ThemeHttpCommon("http://theme-server.example/action.ashx/wallpaperaction/7029/").getResponseAsCsResultPost(requestMap, reqBodyValue);
		ServerResult serverResult = new ServerResult();
		if (serverResultHead != null) {
			serverResult.setCsResult(serverResultHead);
		} else {
			return serverResult;
		}
		if (!serverResult.getCsResult().isRequestOK()) {
			return serverResult;
		}

		String jsonString = serverResult.getCsResult().getResponseJson();
		try {
			JSONObject jsLv0 = new JSONObject(jsonString);		
			setResultPageInfo(jsLv0, serverResult.getPageInfo());
			JSONArray jArrayLv1 = jsLv0.optJSONArray("List");
			if (jArrayLv1 == null) {
				return serverResult;
			} else {
				for (int i = 0; i < jArrayLv1.length(); i++) {
					JSONObject jo = jArrayLv1.getJSONObject(i);
					// jsonToPaster returns null for entries with a blank icon or download URL, and
					// those are skipped. If either key is missing it throws instead, which ends
					// the loop.
					PoListItemInfo item = jsonToPaster(jo);
					if(item != null){
						serverResult.itemList.add(item);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return serverResult;
	}
	

	public static ServerResult getPoList_7022(Context context,int pageIndex,int pageSize,Map params) {
		String reqBodyValue = "";
		JSONObject m_Jother= new JSONObject();
		try {
			// Paging is written first, so a caller map that also holds "PageIndex" or "PageSize"
			// overwrites these values.
			m_Jother.put("PageIndex", pageIndex);
			m_Jother.put("PageSize", pageSize);
			if(params!=null){
				Set<Map.Entry> entries = params.entrySet();
				for(Map.Entry entry:entries){
					m_Jother.put((String) entry.getKey(),entry.getValue());
				}
			}
			reqBodyValue = m_Jother.toString();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		HashMap<String, String> requestMap = new HashMap<String, String>();
		
		CommonNetOptManager.addGlobalRequestValue(requestMap, context.getApplicationContext(), reqBodyValue);
		
		ServerResultHeader serverResultHead = new ThemeHttpCommon("http://theme-server.example/action.ashx/wallpaperaction/7022/").getResponseAsCsResultPost(requestMap, reqBodyValue);
		ServerResult serverResult = new ServerResult();
		if (serverResultHead != null) {
			serverResult.setCsResult(serverResultHead);
		} else {
			return serverResult;
		}
		if (!serverResult.getCsResult().isRequestOK()) {
			return serverResult;
		}

		String jsonString = serverResult.getCsResult().getResponseJson();
		try {
			JSONObject jsLv0 = new JSONObject(jsonString);		
			setResultPageInfo(jsLv0, serverResult.getPageInfo());
			// Posters come from "DiyItemList" here, while the top-poster call reads "List".
			JSONArray jArrayLv1 = jsLv0.optJSONArray("DiyItemList");
			if (jArrayLv1 == null) {
				return serverResult;
			} else {
				for (int i = 0; i < jArrayLv1.length(); i++) {
					JSONObject jo = jArrayLv1.getJSONObject(i);
					PoListItemInfo item = jsonToPaster(jo);
					if(item != null){
						serverResult.itemList.add(item);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return serverResult;
	}
	
	private static PoListItemInfo jsonToPaster(JSONObject jo) throws JSONException {
		PoListItemInfo item = new PoListItemInfo();
		// getString throws JSONException when either key is absent; the exception reaches the
		// caller's catch rather than being turned into null.
		String iconUrl = jo.getString("IconUrl");
		String downUrl = jo.getString("DownloadUrl");
		// Whitespace-only values count as blank, so "  " rejects the item just like "".
		if(iconUrl == null || iconUrl.trim().length()==0){
			return null;
		}
		if(downUrl == null || downUrl.trim().length()==0){
			return null;
		}
		item.setItemId(jo.optLong("ItemId"));
		item.setItemName(jo.optString("ItemName"));

		item.setDownloadUrl(jo.optString("DownloadUrl"));
		item.setIconUrl(jo.optString("IconUrl"));
		item.setAuthor(jo.optString("Author"));
		
		item.setIsNew(jo.optInt("IsNew"));
		item.setAction(jo.optString("Action"));
		item.setActionName(jo.optString("ActionName"));

		
		return item;
	}
	
}
