/*
 * Sends POST requests to the distribution server through one process-wide instance. prepareParams
 * fills a header map with the common parameters and a Sign digest over those values, the body and
 * REQUEST_KEY. request then sends each map entry as a header and the body as UTF-8 text, and packs
 * the status, headers and text into an HttpResponse2. For the headers to carry a matching
 * signature, prepareParams must run on the map first and be given the same body that request
 * sends.
 */
package com.nd.android.pandahome2.upgrade.icon;

import android.content.Context;
import android.os.Build;

import com.baidu.screenlock.core.common.util.DigestUtils;
import com.nd.android.pandahome2.upgrade.PackagePathHelper;
import com.nd.hilauncherdev.common.util.DeviceUtils;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 向分发服务端发请求：公共参数放在请求头，正文为 UTF-8 文本，连接与读取各 10 秒超时
 */
public class RequestClient {

	private static final int TIMEOUT = 10000;
	/** 手机平台：Android */
	private static final String MT = "4";
	private static final String PROTOCOL_VERSION = "3.0";
	/** the request key the app signs its server requests with (as CommonNetOptManager.REQUEST_KEY) */
	private static final String REQUEST_KEY = "YOUR_REQUEST_KEY";

	private static RequestClient instance;

	private final Context context;

	private RequestClient(Context context) {
		// Keeping the application context lets the singleton outlive the component that first
		// asked for it.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	/**
	 * Synchronized so that two threads asking at once get one instance; the context of every later
	 * call is ignored.
	 */
	public static synchronized RequestClient getInstance(Context context) {
		if (instance == null) {
			instance = new RequestClient(context);
		}
		return instance;
	}

	/**
	 * 填入公共请求头：产品号、平台、版本、机型、系统版本、IMEI、IMSI、协议版本，
	 * 以及签名 Sign = MD5(PID+MT+DivideVersion+SupPhone+SupFirm+IMEI+IMSI+SessionId+CUID+ProtocolVersion+body+Key)，
	 * 未登录时 SessionId 与 CUID 为空
	 */
	public void prepareParams(HashMap<String, String> params, String body) {
		if (params == null) {
			return;
		}
		params.put("PID", PackagePathHelper.getPackageCode(context.getPackageName()));
		params.put("MT", MT);
		params.put("DivideVersion", DeviceUtils.getVersionName(context));
		params.put("SupPhone", Build.MODEL == null ? "" : Build.MODEL);
		params.put("SupFirm", Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE);
		String imei = DeviceUtils.getIMEI(context);
		params.put("IMEI", imei == null ? "" : imei);
		String imsi = DeviceUtils.getIMSI(context);
		params.put("IMSI", imsi == null ? "" : imsi);
		params.put("ProtocolVersion", PROTOCOL_VERSION);
		StringBuilder source = new StringBuilder();
		// Values are joined in this fixed order, and changing the order or the set changes every
		// Sign. SessionId and CUID are read but never put here, so they count only if the caller
		// put them into the map beforehand.
		for (String name : new String[] { "PID", "MT", "DivideVersion", "SupPhone", "SupFirm", "IMEI", "IMSI",
				"SessionId", "CUID", "ProtocolVersion" }) {
			String value = params.get(name);
			// A missing value adds nothing, so an absent field and an empty one give the same
			// digest.
			source.append(value == null ? "" : value);
		}
		source.append(body == null ? "" : body).append(REQUEST_KEY);
		params.put("Sign", DigestUtils.md5Hex(source.toString()));
	}

	/**
	 * POST body to url with the given headers; null when the server cannot be reached
	 */
	public HttpResponse2 request(String url, HashMap<String, String> params, String body) {
		BasicHttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT);
		DefaultHttpClient client = new DefaultHttpClient(httpParams);
		client.setHttpRequestRetryHandler(new RetryHandler(this));
		try {
			HttpPost post = new HttpPost(url);
			if (params != null) {
				for (Map.Entry<String, String> e : params.entrySet()) {
					// Null values are sent as empty text, the same text the signature used for
					// them.
					post.addHeader(e.getKey(), e.getValue() == null ? "" : e.getValue());
				}
			}
			post.setEntity(new StringEntity(body == null ? "" : body, "UTF-8"));
			HttpResponse response = client.execute(post);
			Map<String, String> headers = new HashMap<String, String>();
			for (Header h : response.getAllHeaders()) {
				headers.put(h.getName(), h.getValue());
			}
			// A reply without an entity gives null content rather than empty text.
			String content = response.getEntity() == null ? null
					: EntityUtils.toString(response.getEntity(), "UTF-8");
			return new HttpResponse2(response.getStatusLine().getStatusCode(), headers, content);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Each call builds its own client, so its connection manager is shut down here on
			// every path, after the body has already been read into a String.
			client.getConnectionManager().shutdown();
		}
	}
}
