/*
 * Holds one server reply in final fields. RequestClient builds it, and ResponseParser reads the
 * ResultCode and ResultMessage headers through getHeader.
 */
package com.nd.android.pandahome2.upgrade.icon;

import java.util.HashMap;
import java.util.Map;

/**
 * 一次请求的应答：状态码、应答头与正文
 */
public class HttpResponse2 {

	private final int statusCode;
	private final Map<String, String> headers;
	private final String content;

	public HttpResponse2(int statusCode, Map<String, String> headers, String content) {
		this.statusCode = statusCode;
		// A null map becomes an empty one, so getHeader can iterate without a check.
		this.headers = headers == null ? new HashMap<String, String>() : headers;
		this.content = content;
	}

	public int getStatusCode() {
		return statusCode;
	}

	/**
	 * header value by name, ignoring case; null when absent
	 */
	public String getHeader(String name) {
		// A linear scan, because the keys keep the server's case. When two keys differ only in
		// case, the one the map yields first wins.
		for (Map.Entry<String, String> e : headers.entrySet()) {
			if (e.getKey().equalsIgnoreCase(name)) {
				return e.getValue();
			}
		}
		return null;
	}

	public String getContent() {
		return content;
	}
}
