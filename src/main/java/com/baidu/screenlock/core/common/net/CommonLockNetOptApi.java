/*
 * Requests lock-screen resource lists and details from a theme server by HTTP POST and maps the
 * JSON replies into ModuleItem and ModuleDetail objects. Each request builds a JSON body, passes
 * it through CommonNetOptManager.encodePostData, adds the global request values with code "66",
 * and posts to the URL for an action number (4016, 4017 or 4022). List replies go through
 * getCommonModuleList, which stores the record count and then calls parseModuleList to turn each
 * ModuleList entry into a ModuleItem. Detail replies are parsed inline. A failure while parsing a
 * module list or a detail sets result code 8800 on the result header instead of throwing.
 */
package com.baidu.screenlock.core.common.net;

import android.content.Context;

import com.baidu.screenlock.core.common.manager.PageInfo;
import com.baidu.screenlock.core.common.model.ModuleDetail;
import com.baidu.screenlock.core.common.model.ModuleItem;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonLockNetOptApi {

    private static final String TAG = "CommonLockNetOptApi";

    /**
     * Sent as the TypeId value by the public list and detail methods.
     */
    public static final int RID_DIY_LOCK = 80016;

    /**
     * Posts postData, which must already be encoded, and always returns a non-null ServerResult.
     * The header is set only when the HTTP call yields one, and items are filled only when that
     * header reports success.
     */
    private static ServerResult getCommonModuleList(Context context, int action,
            String postData) {
        HashMap<String, String> urlValues = new HashMap<String, String>();
        CommonNetOptManager.addGlobalRequestValue(urlValues,
                context.getApplicationContext(), postData, "66");
        ServerResult sresult = new ServerResult();

        ServerResultHeader csResult = new ThemeHttpCommon(
                CommonNetOptManager.getThemeActionUrl(action))
                .getResponseAsCsResultPost(urlValues, postData);
        if (csResult != null) {
            sresult.setCsResult(csResult);
            if (sresult.getCsResult().isRequestOK()) {
                try {
                    String json = sresult.getCsResult().getResponseJson();
                    JSONObject root = new JSONObject(json);
                    // The record count is set here and again inside parseModuleList. A JSON error
                    // here only prints the trace, and parseModuleList then fails on the same text
                    // and sets 8800.
                    setResultPageInfo(root, sresult.getPageInfo());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                parseModuleList(sresult);
            }
        }
        return sresult;
    }

    /**
     * Relative paths get the prefix; anything starting with "http" in any case, https included, is
     * kept as is, and so is every path when there is no prefix. Example: prefix "a/" and path
     * "b.png" give "a/b.png".
     */
    private static String getRealImgUrl(String prefix, String path) {
        String realUrl;
        if (prefix != null && (path == null || !path.toLowerCase().startsWith("http"))) {
            realUrl = prefix + path;
        } else {
            realUrl = path;
        }
        return realUrl;
    }

    /**
     * Private form that lets the caller choose the TypeId sent with the detail request.
     */
    private static ServerDetailResult getResDetail_4022(Context context, int typeId,
            String moduleId) {
        HashMap<String, String> urlValues = new HashMap<String, String>();
        String postData = "";
        JSONObject object = new JSONObject();
        try {
            object.put("TypeId", typeId);
            object.put("ModuleId", moduleId);
            postData = object.toString();
            // If encoding throws, postData keeps the unencoded JSON text, and if a put fails it
            // stays empty. The request is sent in either case.
            postData = CommonNetOptManager.encodePostData(postData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The global values are derived from the same postData that is posted below.
        CommonNetOptManager.addGlobalRequestValue(urlValues,
                context.getApplicationContext(), postData, "66");
        ServerDetailResult sresult = new ServerDetailResult();

        ServerResultHeader csResult = new ThemeHttpCommon(
                CommonNetOptManager.getThemeActionUrl(4022))
                .getResponseAsCsResultPost(urlValues, postData);
        // With no header, sresult is returned without a header and with detailItem unset.
        if (csResult != null) {
            sresult.setCsResult(csResult);
            if (sresult.getCsResult().isRequestOK()) {
                String json = sresult.getCsResult().getResponseJson();
                try {
                    JSONObject root = new JSONObject(json);
                    ModuleDetail detail = new ModuleDetail();

                    detail.ModuleId = root.optInt("ModuleId");
                    detail.Name = root.optString("Name");
                    detail.ClientMarker = root.optString("ClientMarker");
                    detail.Author = root.optString("Author");
                    detail.ThemeId = root.optInt("ThemeId");
                    detail.TypeId = root.optInt("TypeId");
                    detail.Free = root.optInt("Free");
                    detail.Price = root.optInt("Price");
                    detail.PromationPrice = root.optInt("PromationPrice");

                    detail.ImgPre = root.optString("ImgPre");
                    // optString gives "" rather than null for missing keys, so ImgPre "a/" with no
                    // Icon yields "a/", and a missing ImgPre leaves Icon unchanged.
                    detail.Icon = getRealImgUrl(detail.ImgPre,
                            root.optString("Icon"));
                    detail.Desc = root.optString("Desc");
                    detail.DownloadUrl = root.optString("DownloadUrl");
                    detail.Size = root.optInt("Size");
                    detail.Star = root.optInt("Star");
                    detail.IsCollect = root.optInt("IsCollect");
                    detail.ResStatus = root.optInt("ResStatus");

                    // Each screenshot path gets the same prefix as Icon.
                    JSONArray jsonimgs = root.optJSONArray("Imgs");
                    if (jsonimgs != null) {
                        for (int i = 0; i < jsonimgs.length(); i++) {
                            String path = getRealImgUrl(detail.ImgPre,
                                    jsonimgs.getString(i));
                            detail.Imgs.add(path);
                        }
                    }

                    JSONArray jsonlist = root.optJSONArray("ModuleList");
                    if (jsonlist != null) {
                        for (int i = 0; i < jsonlist.length(); i++) {
                            JSONObject jObj = jsonlist.getJSONObject(i);
                            // Entries of the detail's ModuleList get a null prefix, so their Icon
                            // and Imgs stay exactly as the server sent them.
                            ModuleItem item = jsonToModuleItemForList(null,
                                    jObj);
                            detail.ModuleList.add(item);
                        }
                    }
                    // detailItem is assigned only after the whole parse succeeds. If getString or
                    // getJSONObject throws on a malformed entry, detailItem stays unset and the
                    // code becomes 8800.
                    sresult.detailItem = detail;

                } catch (Exception e) {
                    sresult.getCsResult().setResultCode(8800);
                    e.printStackTrace();
                }
            }
        }

        return sresult;

    }
    
    /**
     * Public detail request that always uses RID_DIY_LOCK as the TypeId.
     */
    public static ServerDetailResult getResDetail_4022(Context context,
            String moduleId) {
        return getResDetail_4022(context, RID_DIY_LOCK, moduleId);
    }

    /**
     * 资源列表请求接口
     * 
     * @param pageIndex
     *            第几页
     * @param pageSize
     *            每页记录数
     */
    public static ServerResult getResListByTypeId_4017(Context context,
            int pageIndex, int pageSize) {
        // Fixes Mo to 2 and asks for the full list, not only recommended items.
        return getResListByTypeId_4017(context, RID_DIY_LOCK, 2, pageIndex,
                pageSize, false);
    }

    /**
     * 资源列表请求接口
     * 
     * @param typeId
     *            大于0时作为Mo参数提交
     * @param pageIndex
     *            第几页
     * @param pageSize
     *            每页记录数
     * @param isRecommend
     *            是否只获取推荐列表
     */
    private static ServerResult getResListByTypeId_4017(Context context,
            int unitId, int typeId, int pageIndex, int pageSize,
            boolean isRecommend) {
        // For pageIndex 1, pageSize 20 and no recommend flag, the body before encoding is
        // {"TypeId":80016,"Mo":2,"PageIndex":1,"PageSize":20}. IsRecommend is left out entirely
        // rather than sent as 0.
        String postData = "";
        JSONObject object = new JSONObject();
        try {
            object.put("TypeId", unitId);
            // Mo is omitted when typeId is zero or negative.
            if (typeId > 0) {
                object.put("Mo", typeId);
            }
            if (isRecommend) {
                object.put("IsRecommend", 1);
            }
            object.put("PageIndex", pageIndex);
            object.put("PageSize", pageSize);
            postData = object.toString();
            postData = CommonNetOptManager.encodePostData(postData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Encoding failures are handled as in the detail request; the list call still goes out
        // with whatever postData holds.
        return getCommonModuleList(context, 4017, postData);
    }
    
    /**
     * 资源列表请求接口
     * 
     * @param pageIndex
     *            第几页
     * @param pageSize
     *            每页记录数
     * @param isRecommend
     *            是否只获取推荐列表
     */
    public static ServerResult getResListByTypeId_4017(Context context,
            int pageIndex, int pageSize, boolean isRecommend) {
        return getResListByTypeId_4017(context, RID_DIY_LOCK, 2, pageIndex, pageSize,
                isRecommend);
    }    

    /**
     * Posts an empty JSON object to action 4016 and discards the response, so nothing is parsed,
     * stored or returned.
     */
    public static void getResTypeList_4016(Context context) {
        String postData = "";
        JSONObject object = new JSONObject();
        try {
            postData = object.toString();
            postData = CommonNetOptManager.encodePostData(postData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> urlValues = new HashMap<String, String>();
        CommonNetOptManager.addGlobalRequestValue(urlValues,
                context.getApplicationContext(), postData, "66");
        new ThemeHttpCommon(CommonNetOptManager.getThemeActionUrl(4016))
                .getResponseAsCsResultPost(urlValues, postData);
    }

    /**
     * Like the detail parser, Icon and Imgs are joined to the prefix; a null prefix keeps them as
     * sent.
     */
    private static ModuleItem jsonToModuleItemForList(String imgPre,
            JSONObject jObj) throws JSONException {
        // Missing integer fields become 0 and missing string fields become "", so no field of the
        // item is left null by this method.
        ModuleItem item = new ModuleItem();
        item.ModuleId = jObj.optInt("ModuleId");
        item.Name = jObj.optString("Name");
        item.ClientMarker = jObj.optString("ClientMarker");
        item.Author = jObj.optString("Author");
        item.ThemeId = jObj.optInt("ThemeId");
        item.DownLoadNum = jObj.optInt("DownLoadNum");
        item.Type = jObj.optInt("Type");
        item.TypeId = jObj.optInt("TypeId");
        item.Free = jObj.optInt("Free");
        item.Price = jObj.optInt("Price");
        item.PromationPrice = jObj.optInt("PromationPrice");

        item.Icon = getRealImgUrl(imgPre, jObj.optString("Icon"));
        item.Direction = jObj.optInt("Direction");
        item.FullScreen = jObj.optInt("FullScreen");
        item.Desc = jObj.optString("Desc");
        item.DownloadUrl = jObj.optString("DownloadUrl");
        item.Version = jObj.optString("Version");
        item.Identifier = jObj.optString("Identifier");
        item.Size = jObj.optInt("Size");
        item.Star = jObj.optInt("Star");

        // A non-string entry in Imgs makes getString throw, and the JSONException goes up to the
        // caller.
        JSONArray imgs = jObj.optJSONArray("Imgs");
        if (imgs != null) {
            for (int i = 0; i < imgs.length(); i++) {
                String path = imgs.getString(i);
                item.Imgs.add(getRealImgUrl(imgPre, path));
            }
        }
        return item;
    }

    /**
     * Must be called only after a successful header is set, because it reads getCsResult without a
     * null check.
     */
    private static void parseModuleList(ServerResult sresult) {
        String json = sresult.getCsResult().getResponseJson();
        try {
            JSONObject root = new JSONObject(json);
            // 获取ImgPre
            String imgPre = root.optString("ImgPre");
            setResultPageInfo(root, sresult.getPageInfo());
            JSONArray jsonlist = root.optJSONArray("ModuleList");
            if (jsonlist != null) {
                for (int i = 0; i < jsonlist.length(); i++) {
                    JSONObject jObj = jsonlist.getJSONObject(i);
                    // Unlike the detail parser, list items receive the reply's ImgPre, so their
                    // Icon and Imgs become full URLs.
                    ModuleItem item = jsonToModuleItemForList(imgPre, jObj);
                    sresult.itemList.add(item);
                }
            }
        } catch (Exception e) {
            // Items added before the failure remain in itemList, so a caller can get a partial
            // list together with code 8800.
            sresult.getCsResult().setResultCode(8800);
            e.printStackTrace();
        }
    }

    private static void setResultPageInfo(JSONObject root, PageInfo pageInfo) {
        // A missing RecordCount sets the total to 0.
        pageInfo.totalRecordNums = root.optInt("RecordCount");
    }

}
