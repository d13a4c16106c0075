/*
 * Sends feedback over the network. checkNetConnection tests the active network. getParams packs
 * device details, mail and content into JSON and encodes it with
 * CommonNetOptManager.encodePostData. sendFeedBack signs the encoded string with an MD5 checksum,
 * posts param, id and checkcode to URL_USER_FEED_BACK, and reads "succ" from the reply.
 * sendFeedBack blocks on network I/O, which is why FeedbackActivity calls it from a worker thread.
 */
package com.baidu.screenlock.settings.v5feedback;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.baidu.screenlock.core.common.net.CommonNetOptManager;
import com.baidu.screenlock.core.common.net.ServerResultHeader;
import com.baidu.screenlock.core.common.net.ThemeHttpCommon;
import com.baidu.screenlock.core.common.util.DigestUtils;
import com.nd.hilauncherdev.common.util.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackUtil {
	private static final String URL_USER_FEED_BACK = "http://support.example/index.php?r=api/NewQuestion";
	private static final String ID = "YOUR_APP_ID";

	public static boolean checkNetConnection(Context context) {
		NetworkInfo activeNetworkInfo = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// False when there is no active network, as well as when the active network is not
		// connected.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	public static String getParams(Context context, String mail, String content){
		String deviceId = DeviceUtils.getDeviceId(context);
		String model = Build.MODEL;
		String version = Build.VERSION.RELEASE;
		String factory = Build.MANUFACTURER; 
		// A null mail becomes an empty string, so contact_number is still written.
		if(null == mail){
			mail = "";
		} 
		JSONObject obj = new JSONObject(); 
		String result = "";
		try {
			// The device id is reused for title, usernames, contact and ip; only the mail, content
			// and build fields differ.
			obj.put("title",  deviceId); 
			obj.put("sub_username",  deviceId);
			obj.put("involve_username",  deviceId);
			obj.put("contact_number",  mail); 
			obj.put("contact",  deviceId);
			obj.put("question_des", content);
			obj.put("ip", deviceId);
			obj.put("phone_model", model);
			obj.put("phoneos_version", version);
			obj.put("rom", factory);
			// If building or encoding throws, the method returns an empty string, and sendFeedBack
			// still signs and posts it.
			result = CommonNetOptManager.encodePostData(obj.toString());
		} catch (Exception e) { 
			e.printStackTrace();
		}  
		return result;
	}

	public static boolean sendFeedBack(Context context,String content, String mail) {
		boolean ret = false;
		try {
			String param = getParams(context, mail, content);
			// The checksum is computed over the exact encoded string put under "param", so the two
			// must not diverge.
			String checkcode = DigestUtils.md5Hex(param + "YOUR_CHECKCODE_SALT");
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("param", param);
			map.put("id", ID);
			map.put("checkcode", checkcode);
			ThemeHttpCommon them = new ThemeHttpCommon(URL_USER_FEED_BACK);
			ServerResultHeader http = them.getResponseAsCsResultPost(map);
			// A null response leaves ret false.
			if (http != null) {
				String jsonStr;
				try {
					jsonStr = http.getResponseJson();
					JSONObject json = new JSONObject(jsonStr);
					int succ = json.getInt("succ");
					// Any succ of 0 or more counts as success: 0 gives true and -1 gives false. A
					// missing succ or invalid JSON throws JSONException and also gives false.
					if (succ >= 0) {
						ret = true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} 
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return ret;
	}
}
