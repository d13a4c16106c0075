/*
 * Builds and sends signed POST requests to an account service and keeps the client side of its
 * session. A caller creates an ApiClient for one endpoint, fills a header map with
 * fillCommonParams, then calls execute. execute encodes the body by a numeric body type, posts it
 * through a fresh HttpClient that uses RetryHandler, and lets ResponseParser decode the reply into
 * the instance's ApiResult. Static state (session id, RSA modulus and exponent from InitSession,
 * and the 3DES key sent via SetKey) is filled by login in that order. Body types 4 and 6 only work
 * once that state is set.
 */
package com.vellano.account.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.util.HashMap;
import java.util.zip.GZIPOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.CharArrayBuffer;
import org.json.JSONObject;

/**
 * 封装执行HTTP请求
 */
public class ApiClient {
	public static int rsaKeySize = 2048;

	/** 3DES密钥 */
	static String desKey = null;

	/** 产品标识 */
	public static String productId = "6";

	/** 协议版本 */
	public final static String protocolVersion = encodeUrl("1.0");

	/** RSA公钥模数 */
	public static byte[] rsaModulus = null;

	/** RSA公钥指数 */
	public static byte[] rsaExponent = null;

	/** 请求字符串的编码 */
	String charset = "UTF-8";

	/** HTTP数据包头 */
	public static String cuid;
	/**
	 * These header values start null and are filled once by fillCommonParams from the device. Each
	 * is passed through encodeUrl, then reused by every later request.
	 */
	public static String supPhone;
	public static String supFirm;
	public static String imei;
	public static String imsi;
	public static String divideVersion;

	/** 接口地址 */
	private String url;

	/** 调用结果 */
	ApiResult result = new ApiResult();

	/** 重试逻辑 */
	private HttpRequestRetryHandler retryHandler = new RetryHandler(this);

	/** 数据包解析逻辑 */
	private ResponseHandler responseHandler = new ResponseParser(this);

	/**
	 * The endpoint goes through encodeUrl, so only characters above 0xFF become percent-encoded
	 * UTF-8; spaces and other characters stay as given.
	 */
	public ApiClient(String url) {
		this.url = encodeUrl(url);
	}

	// 采用小端模式
	static int readUnsignedShortLE(byte[] buf, int off) {
		// Reads the low byte first: bytes 0x1F, 0x8B give 0x8B1F, the value ResponseParser
		// compares against. Masking with 0xFF stops negative bytes from sign-extending.
		return (buf[off] & 0xFF) | (buf[off + 1] & 0xFF) << 8;
	}

	/**
	 * 将字符串中大于0xFF的字符按UTF-8进行URL编码
	 */
	public static String encodeUrl(String s) {
		// Only characters outside 0–255 are escaped. For example, 'é' (0xE9) is appended
		// unchanged, while '中' becomes its three UTF-8 bytes, written as %E4%B8%AD.
		StringBuffer url = new StringBuffer();

		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c >= 0 && c <= 255) {
				url.append(c);
			} else {
				// If getBytes fails, b stays empty and the character is dropped from the output.
				byte b[] = new byte[0];
				try {
					b = Character.toString(c).getBytes("UTF-8");
				} catch (Exception ex) {
				}
				for (int j = 0; j < b.length; j++) {
					int k = b[j];
					// Java bytes are signed, so -28 becomes 228 here and is then written as E4.
					if (k < 0) {
						k += 256;
					}
					url.append(("%" + Integer.toHexString(k).toUpperCase()));
				}
			}
		}
		return url.toString();
	}

	/**
	 * 使用模数和指数创建RSA公钥
	 */
	public static RSAPublicKey buildRsaPublicKey(byte[] modulus, byte[] exponent) {
		// Signum 1 reads both arrays as unsigned big-endian magnitudes, so a leading byte of 0x80
		// or more does not make the modulus negative. Any failure, including null arrays, is
		// printed and null is returned.
		RSAPublicKey publicKey = null;
		try {
			BigInteger modulus1 = new BigInteger(1, modulus);
			BigInteger exponent1 = new BigInteger(1, exponent);
			KeyFactory factory = KeyFactory.getInstance("RSA");

			RSAPublicKeySpec spec = new RSAPublicKeySpec(modulus1, exponent1);
			publicKey = (RSAPublicKey) factory.generatePublic(spec);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return publicKey;
	}

	/**
	 * 设置公共HTTP数据包头，并计算签名
	 */
	public static void fillCommonParams(HashMap itemMap, Context context, String body) {
		// A null map is ignored. A null body is signed as an empty string, so the signature always
		// has a body segment.
		if (itemMap == null) {
			return;
		}
		if (body == null) {
			body = "";
		}
		try {
			// Device values are computed once and cached in static fields; later calls reuse them
			// whatever context is passed.
			if (divideVersion == null) {
				divideVersion = encodeUrl(Utils2.getAppVersion(context));
			}
			if (supPhone == null) {
				supPhone = encodeUrl(Build.MODEL);
			}
			if (supFirm == null) {
				supFirm = encodeUrl(Build.VERSION.RELEASE);
			}
			if (imei == null) {
				imei = encodeUrl(Utils2.getDeviceId2(context));
			}
			if (imsi == null) {
				imsi = encodeUrl(Utils2.getSubscriberId2(context));
			}
			if (cuid == null) {
				cuid = encodeUrl(Utils2.getCuid(context));
			}
			// The session id is read fresh on every call because login and refreshSession change
			// it. A missing session is sent and signed as an empty string.
			String session = getSessionId();
			if (session == null) {
				session = "";
			}
			// signSource below repeats these values in a fixed order, so adding, removing or
			// reordering a header means changing the concatenation too.
			itemMap.put("PID", productId);
			itemMap.put("MT", "4");
			itemMap.put("DivideVersion", divideVersion);
			itemMap.put("SupPhone", supPhone);
			itemMap.put("SupFirm", supFirm);
			itemMap.put("IMEI", imei);
			itemMap.put("IMSI", imsi);
			itemMap.put("SessionId", session);
			itemMap.put("CUID", cuid);
			itemMap.put("ProtocolVersion", protocolVersion);
			// 签名：按固定顺序拼接各数据包头、数据包体和签名盐
			String signSource = new StringBuilder(String.valueOf(productId)).append("4").append(divideVersion)
					.append(supPhone).append(supFirm).append(imei).append(imsi).append(session).append(cuid)
					.append(protocolVersion).append(body).append("PLACEHOLDER-SIGN-SALT").toString();
			itemMap.put("Sign", SignUtil.sign(signSource));
		} catch (Exception ex) {
			// A failure leaves the map without some or all headers; for example, an exception in
			// SignUtil.sign leaves every header in place except Sign.
			ex.printStackTrace();
		}
	}

	/**
	 * 将响应的HTTP数据包头，设置到调用结果中
	 */
	void applyResultHeaders(HttpResponse response) {

		// 返回码
		Header resultCode = response.getFirstHeader("ResultCode");
		// A missing ResultCode header keeps the default of -1, so isSuccess stays false.
		if (resultCode != null) {
			result.setResultCode(parseResultCode(resultCode.getValue()));
		}

		// 返回消息
		Header message = response.getFirstHeader("ResultMessage");
		if (message != null) {
			// If decoding fails, urlDecode stores the raw header value.
			result.setResultMessage(urlDecode(message.getValue()));
		}

		// 数据包加密类型
		Header encryptType = response.getFirstHeader("BodyEncryptType");
		if (encryptType != null) {
			// An unparsable body type becomes -1, which matches none of ResponseParser's branches
			// and yields a null body.
			result.setBodyEncryptType(parseResultCode(encryptType.getValue()));
		}
	}

	/**
	 * 检查用户是否已经登录
	 */
	public static boolean isLoggedIn(Context context) {
		// Both a non-negative stored user id and a non-empty in-memory session id are required.
		long userId = Utils2.getUserId(context);
		if (userId < 0) {
			return false;
		}
		if (TextUtils.isEmpty(getSessionId())) {
			return false;
		}
		return true;
	}

	/**
	 * 登录
	 * 
	 * @param autologin
	 *            是否使用自动登录功能
	 */
	public static boolean login(Context context, boolean autologin) {
		// 自动登录标识
		long userId = -1;
		String autoLoginToken = null;
		// With autologin, the saved user id and token are read first. A missing token ends the
		// call before any network request.
		if (autologin) {
			userId = Utils2.getUserId(context);
			autoLoginToken = Utils2.getToken(context);
			if (TextUtils.isEmpty(autoLoginToken)) {
				return false;
			}
		}
		// refreshSession holds the same lock, so concurrent callers cannot interleave InitSession,
		// SetKey and AutoLogin and overwrite each other's session id or key.
		synchronized (sessionLock) {
			// 不存在sessionid，或使用自动登录功能时，才调用登录接口
			if (TextUtils.isEmpty(ApiClient.getSessionId()) || autologin) {
				// 初始化会话，获得公钥等
				initSession(context);
				// 交换密钥，用于对接口调用中的敏感信息进行对称加密
				exchangeDesKey(context);
				// 不使用自动登录时，到此结束
				if (!autologin) {
					// True is returned here even when InitSession or SetKey failed, because
					// neither outcome is checked on this path.
					return true;
				}
				// 密钥协商失败时不进行自动登录，保留已保存的自动登录标识
				if (desKey == null) {
					return false;
				}
				try {
					// 设置自动登录标识
					JSONObject json = new JSONObject();
					json.put("UserId", userId);
					json.put("AutoLoginToken", autoLoginToken);
					String jsonText = json.toString();
					// 调用自动登录接口
					HashMap itemMap = new HashMap();
					// Body type 6 encrypts the JSON with the desKey set just above, so this call
					// depends on exchangeDesKey having succeeded inside the same locked block.
					ApiClient api = new ApiClient("http://account-api.example/account/AutoLogin");
					fillCommonParams(itemMap, context, jsonText);
					ApiResult result = api.execute(itemMap, jsonText, 6);
					if (!result.isSuccess()) {
						// 在主线程中提示错误信息
						final Context appContext = context;
						final String message = result.getResultMessage();
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(appContext, message, Toast.LENGTH_LONG).show();
							}
						});
						// Clearing the stored credentials means the next autologin attempt returns
						// false early at the empty-token check.
						Utils2.setUserId(context, (long) -1);
						Utils2.setToken(context, null);
						return false;
					}
					// 保存新的自动登录标识
					String responseText = result.getResponseJson();
					// The reply's user id, token and session id replace the stored ones in that
					// order. A missing field throws a JSONException, which is caught and returns
					// false; values saved before the throw stay saved.
					JSONObject jsonObj = new JSONObject(responseText);
					Utils2.setUserId(context, jsonObj.getLong("userid"));
					Utils2.setToken(context, jsonObj.getString("AutoLoginToken"));
					ApiClient.setSessionId(jsonObj.getString("SessionId"));
					return true;
				} catch (Exception ex) {
					ex.printStackTrace();
					return false;
				}
			}
		}
		// Reached only when a session already exists and autologin is false.
		return false;
	}

	/**
	 * 3DES加密
	 */
	public static byte[] desEncrypt(String key, byte[] src) throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// DESedeKeySpec uses the first 24 bytes of key.getBytes() and throws if there are fewer.
		// With PKCS7 padding, output is the input rounded up to the next multiple of 8: 10 bytes
		// give 16, and 16 give 24 because a full padding block is added.
		DESedeKeySpec dks = new DESedeKeySpec(key.getBytes());
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");

		SecretKey _desKey = keyFactory.generateSecret(dks);

		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS7Padding");

		cipher.init(Cipher.ENCRYPT_MODE, _desKey);
		return cipher.doFinal(src);
	}

	/**
	 * 使用GZip压缩数据，输入为空或压缩失败时返回null
	 */
	public static byte[] gzipCompress(byte[] src) {
		// Callers get null, not an empty gzip stream, for empty input.
		byte[] result = null;

		if (src == null) {
			return result;
		}
		if (src.length == 0) {
			return result;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			GZIPOutputStream zip = new GZIPOutputStream(out);
			zip.write(src);
			// close() writes the gzip trailer, so the bytes are taken only after it; reading out
			// earlier would give an incomplete stream.
			zip.close();
			result = out.toByteArray();
			out.flush();
			out.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/** 会话id */
	private static String sessionId = null;

	/** 会话id读写锁定对象 */
	private static final Object sessionLock = new Object();

	/**
	 * 获取会话id
	 */
	public static String getSessionId() {
		return sessionId;
	}

	/**
	 * 解析HTTP数据包为字符串
	 */
	static String readEntityText(HttpEntity entity, InputStream instream, String charset) throws IOException {
		// A null entity is an error, but a null stream yields an empty string.
		if (entity == null) {
			throw new IllegalArgumentException("HTTP entity may not be null");
		}
		if (instream == null) {
			return "";
		}
		if (entity.getContentLength() > 0x7fffffff) {
			throw new IllegalArgumentException("HTTP entity too large to be buffered in memory");
		}
		// The length only sizes the initial buffer, which grows as text is appended; an unknown
		// length of -1 falls back to 4096. Reading continues to end of stream, so an inaccurate
		// length, such as a compressed size, still gives the full text.
		int i = (int) entity.getContentLength();
		if (i < 0) {
			i = 4096;
		}
		Reader reader = new InputStreamReader(instream, charset);
		CharArrayBuffer buffer = new CharArrayBuffer(i);
		try {
			char[] tmp = new char[1024];
			int l = 0;
			while ((l = reader.read(tmp)) != -1) {
				buffer.append(tmp, 0, l);
			}
		} finally {
			// Closing the reader also closes instream.
			reader.close();
		}
		return buffer.toString();
	}

	/**
	 * 重新获取会话id
	 */
	public static void refreshSession(Context context) {
		// An existing session is cleared only when CheckSession fails, which includes a network
		// error; login(false) then starts a new one because the id is empty. If the session is
		// still valid, login returns false without a request. The nested lock in login works
		// because Java monitors are reentrant.
		synchronized (sessionLock) {
			// 已保存的会话id失效时才清除，有效的会话保留
			if (!TextUtils.isEmpty(getSessionId()) && !checkSession(context)) {
				setSessionId((String) null);
			}
			login(context, false);
		}
	}

	/**
	 * 设置会话id
	 */
	public static void setSessionId(String id) {
		// Null clears the session, which makes isLoggedIn false and makes the next login(false)
		// call InitSession.
		sessionId = id;
	}

	/**
	 * 3DES解密
	 */
	public static byte[] desDecrypt(String key, byte[] src) throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// This mirrors desEncrypt. A wrong key or corrupted input usually fails in doFinal with
		// BadPaddingException, which ResponseParser catches, leaving the body null.
		DESedeKeySpec dks = new DESedeKeySpec(key.getBytes());
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");

		SecretKey _desKey = keyFactory.generateSecret(dks);

		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS7Padding");

		cipher.init(Cipher.DECRYPT_MODE, _desKey);
		return cipher.doFinal(src);
	}

	/**
	 * URL解码，解码失败时返回原文
	 */
	private String urlDecode(String text) {

		try {
			// The single-argument decode uses the platform default charset and turns '+' into a
			// space. A malformed % sequence throws, and the text is returned unchanged.
			text = URLDecoder.decode(text);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return text;
	}

	/**
	 * 检查会话是否有效
	 */
	public static boolean checkSession(Context context) {
		// Success needs no network error and a ResultCode of 0, so a network failure also reports
		// the session as invalid.
		boolean flag = false;
		HashMap itemMap = new HashMap();
		ApiClient api = new ApiClient("http://account-api.example/account/CheckSession");
		fillCommonParams(itemMap, context, "");
		ApiResult result = api.execute(itemMap, "", 0);
		if (!result.isSuccess()) {
			flag = false;
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * 解析整数值的数据包头，解析失败时返回-1
	 */
	private int parseResultCode(String text) {
		// Also used for the body type header; null or text like "0 " with a trailing space gives
		// -1.
		int resultCode = -1; // 默认无效返回码

		try {
			resultCode = Integer.parseInt(text);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resultCode;
	}

	/**
	 * 初始化会话
	 */
	private static void initSession(Context context) {
		// A null body sends no entity, but it is still signed as empty. On success the Base64
		// modulus and exponent are stored statically for rsaEncrypt. On any failure the session id
		// is cleared while earlier RSA values are kept.
		try {
			HashMap itemMap = new HashMap();
			ApiClient api = new ApiClient("http://account-api.example/account/InitSession");
			fillCommonParams(itemMap, context, null);
			ApiResult result = api.execute(itemMap, null, 0);
			if (!result.isSuccess()) {
				setSessionId((String) null);
			} else {
				String responseText = result.getResponseJson();
				JSONObject jsonObj = new JSONObject(responseText);
				ApiClient.rsaModulus = Base64.decode(jsonObj.getString("Modulus"), Base64.DEFAULT);
				ApiClient.rsaExponent = Base64.decode(jsonObj.getString("Exponent"), Base64.DEFAULT);
				ApiClient.setSessionId(jsonObj.getString("SessionId"));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			setSessionId((String) null);
		}
	}

	/**
	 * 协商密钥
	 */
	private static void exchangeDesKey(Context context) {
		// The new key goes out with body type 4, so it is RSA-encrypted under the key from
		// initSession. If no modulus was ever received, buildRsaPublicKey returns null and
		// cipher.init throws inside execute. That counts as a network error, so desKey resets to
		// null.
		try {

			// 计算密钥
			desKey = Utils2.randomString(24);

			// 设置密钥并调用接口，通知服务器保存密钥
			JSONObject json = new JSONObject();
			json.put("Des3Key", desKey);
			String jsonText = json.toString();

			HashMap itemMap = new HashMap();
			ApiClient api = new ApiClient("http://account-api.example/account/SetKey");
			fillCommonParams(itemMap, context, jsonText);
			ApiResult setKeyResult = api.execute(itemMap, jsonText, 4);
			if (!setKeyResult.isSuccess()) {
				desKey = null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			desKey = null;
		}
	}

	/**
	 * 使用会话公钥进行RSA加密（BouncyCastle，PKCS1填充）
	 */
	private byte[] rsaEncrypt(String lpString) throws InvalidKeyException, NoSuchAlgorithmException,
			NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// PKCS#1 v1.5 padding allows at most the modulus size in bytes minus 11, so a 2048-bit key
		// takes 245 bytes; a longer body fails in doFinal. The "BC" provider must be available.
		RSAPublicKey publicKey = buildRsaPublicKey(rsaModulus, rsaExponent);
		Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding", "BC");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		return cipher.doFinal(lpString.getBytes());
	}

	/**
	 * 以POST方式发送请求，并处理响应
	 * 
	 * @param itemMap
	 *            HTTP数据包头
	 * @param body
	 *            数据包体
	 * @param bodyEncryptType
	 *            数据包加密方式
	 */
	public ApiResult execute(HashMap itemMap, String body, int bodyEncryptType) {
		// result belongs to this instance, and only networkError is reset here. The code and
		// message from an earlier call on the same instance stay unless new response headers
		// replace them.
		HttpPost request = null;
		HttpClient httpClient = null;
		String responseText = null;
		result.setNetworkError(false);
		try {
			// The body type picks one encoding: 0 plain UTF-8, 1 gzip, 6 3DES with the exchanged
			// key, 3 3DES then gzip, 4 RSA, 5 3DES with a fixed key. Any other value, or a null
			// body, sends no entity.
			request = new HttpPost(url);
			// Set request info 设置HTTP数据包头
			if (itemMap != null) {
				// Each value is cast to String, so a value of another type throws
				// ClassCastException, which is reported as a network error.
				for (Object obj : itemMap.keySet()) {
					String key = (String) obj;
					String value = (String) itemMap.get(key);
					request.addHeader(key, value);
				}
			}
			// Set request body 设置HTTP数据包体
			if (body != null) {
				// 不加密
				if (bodyEncryptType == 0) {
					StringEntity entity = new StringEntity(body, "UTF-8");
					request.setEntity(entity);
				}
				// GZip压缩
				if (bodyEncryptType == 1) {
					ByteArrayEntity entity = new ByteArrayEntity(gzipCompress(body.getBytes("UTF-8")));
					request.setEntity(entity);
				}
				// 使用协商的密钥进行3DES加密
				if (bodyEncryptType == 6) {
					// A null desKey, from a failed or missing exchange, makes desEncrypt throw,
					// which is reported as a network error.
					byte[] buf = ApiClient.desEncrypt(ApiClient.desKey, body.getBytes());
					ByteArrayEntity entity = new ByteArrayEntity(buf);
					request.setEntity(entity);
				}
				// 3DES加密后再GZip压缩
				if (bodyEncryptType == 3) {
					// Encryption comes before compression, so undoing it means gunzip first, then
					// decrypt.
					byte[] buf = ApiClient.desEncrypt(ApiClient.desKey, body.getBytes());
					ByteArrayEntity entity = new ByteArrayEntity(gzipCompress(buf));
					request.setEntity(entity);
				}
				// RSA加密
				if (bodyEncryptType == 4) {
					byte[] buf = rsaEncrypt(body);
					ByteArrayEntity entity = new ByteArrayEntity(buf);
					request.setEntity(entity);
				}
				// 使用固定密钥进行3DES加密
				if (bodyEncryptType == 5) {
					String strKey = "PLACEHOLDER_DES3_KEY_24B";
					byte[] buf = ApiClient.desEncrypt(strKey, body.getBytes());
					ByteArrayEntity entity = new ByteArrayEntity(buf);
					request.setEntity(entity);
				}
			}
			// Send request 调用接口，并返回处理结果
			httpClient = createHttpClient();
			// ResponseParser returns null for a non-200 status, an unknown body type or a decrypt
			// failure; none of these count as network errors.
			responseText = (String) httpClient.execute(request, responseHandler);
		} catch (Exception e) {
			// Network error
			result.setNetworkError(true);
			e.printStackTrace();
		} finally {
			// Release request and client
			releaseRequest(request, httpClient);
		}
		// Set response text result
		result.setResponseJson(responseText);
		// On a network error, a fixed message replaces any ResultMessage header value.
		if (result.isNetworkError()) {
			result.setResultMessage("\u8bf7\u68c0\u67e5\u7f51\u7edc");
		}
		return result;
	}

	/**
	 * HTTPリクエストクライアントを作成
	 */
	public DefaultHttpClient createHttpClient() {
		// Connect timeout is 5 s and read timeout is 30 s; RetryHandler decides whether to resend.
		BasicHttpParams httpParams = new BasicHttpParams();
		//タイムアウトの設定
		HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
		HttpConnectionParams.setSoTimeout(httpParams, 30000);

		DefaultHttpClient client = new DefaultHttpClient(httpParams);
		client.setHttpRequestRetryHandler(retryHandler);
		return client;
	}

	/**
	 * リクエストとクライアントをリリース
	 */
	public void releaseRequest(HttpRequestBase request, HttpClient client) {
		// Both are null-checked because execute may fail before either is created. abort() drops
		// any connection the request still holds, and shutdown frees the rest.
		if (request != null) {
			request.abort();
		}
		if (client != null) {
			client.getConnectionManager().shutdown();
		}
	}
}
