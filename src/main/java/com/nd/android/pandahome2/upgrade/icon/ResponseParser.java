/*
 * Turns an HttpResponse2 into a Result: parse reads the ResultCode and ResultMessage headers, and
 * getResult returns what the last parse found. Success needs both HTTP status 200 and ResultCode
 * 0.
 */
package com.nd.android.pandahome2.upgrade.icon;

import java.net.URLDecoder;

/**
 * 解析服务端应答：HTTP 200 且应答头 ResultCode 为 0 时成功，正文即内容；ResultMessage 为 URL 编码的说明
 */
public class ResponseParser {

	/** caller's mark for this parse; not read here */
	public Object tag;

	/**
	 * Before any parse, and after parsing null, the result is a failure with code -1 and no
	 * message or content.
	 */
	private Result result = new Result(false, -1, null, null);

	public void parse(HttpResponse2 response) {
		if (response == null) {
			result = new Result(false, -1, null, null);
			return;
		}
		// A missing or non-numeric ResultCode becomes -1, so such a reply never counts as success,
		// even with status 200.
		int code = toInt(response.getHeader("ResultCode"));
		String message = response.getHeader("ResultMessage");
		if (message != null) {
			try {
				// URL-decodes the message, for example "a+b%21" becomes "a b!".
				message = URLDecoder.decode(message, "UTF-8");
			} catch (Exception e) {
				// keep the raw text
			}
		}
		boolean success = response.getStatusCode() == 200 && code == 0;
		// Content is kept even on failure, so callers can still read the body of an error reply.
		result = new Result(success, code, message, response.getContent());
	}

	public Result getResult() {
		return result;
	}

	private static int toInt(String s) {
		if (s == null) {
			return -1;
		}
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * 解析结果
	 */
	public static class Result {
		private final boolean success;
		private final int resultCode;
		private final String message;
		private final String content;

		Result(boolean success, int resultCode, String message, String content) {
			this.success = success;
			this.resultCode = resultCode;
			this.message = message;
			this.content = content;
		}

		public boolean isSuccess() {
			return success;
		}

		public int getResultCode() {
			return resultCode;
		}

		public String getMessage() {
			return message;
		}

		public String getContent() {
			return content;
		}
	}
}
