// Stand-in for the account sign-in server (the *.example hosts under /account/): a sign-in
// service, so a plain stand-in that answers the SDK's calls from what it is sent, in memory:
// InitSession hands out an RSA public key, SetKey takes the RSA-encrypted 3DES key, later bodies
// come 3DES-encrypted (or gzipped, or with the fixed key), each request's Sign is checked, and
// users, verification codes, sessions and profiles are kept per run. Visitors (one per device,
// ids below 0) are bound to an account by VisitorBind. Replies are plain JSON.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import org.json.JSONObject;

public class AccountService implements HttpHandler {
	/** Result codes: 0 is success, as ApiResult.isSuccess reads it; 3002 (already registered) is the one ExistingAccountBindRunnable waits for. */
	static final int OK = 0, BAD_SIGN = 1, NO_SESSION = 2, BAD_INPUT = 3, WRONG_PASSWORD = 4, NO_USER = 5, BAD_CODE = 6, EXISTS = 3002;
	static final String SIGN_SALT = "PLACEHOLDER-SIGN-SALT";
	static final String FIXED_KEY = "PLACEHOLDER_DES3_KEY_24B";

	static class Session {
		KeyPair rsa;
		String desKey;
		User user;
	}

	static class User {
		int userId;
		String phone = "";
		String password = "";
		String nickname = "";
		String faceicon = "";
		String birthday = "";
		String province = "";
		String city = "";
		int sex = 1;
		String token;
		String visitorOf;
	}

	final Map<String, Session> sessions = new ConcurrentHashMap<>();
	final Map<String, User> usersByPhone = new ConcurrentHashMap<>();
	final Map<String, User> visitorsByDevice = new ConcurrentHashMap<>();
	final Map<Integer, User> usersById = new ConcurrentHashMap<>();
	/** The last verification code sent to each phone number. */
	final Map<String, String> codes = new ConcurrentHashMap<>();
	final Map<String, byte[]> headImages = new ConcurrentHashMap<>();
	private final AtomicInteger nextId = new AtomicInteger(1000);
	/** Visitors get ids below 0: the SDK tells a visitor by its negative user id. */
	private final AtomicInteger nextVisitorId = new AtomicInteger(0);
	private final SecureRandom random = new SecureRandom();
	private static AccountService instance;

	/** Users that exist before any registration: accounts.json in the data folder, if present. */
	AccountService(java.io.File dataDir) throws IOException {
		instance = this;
		java.io.File seed = new java.io.File(dataDir, "accounts.json");
		if (seed.exists()) try {
			org.json.JSONArray list = new org.json.JSONArray(new String(java.nio.file.Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
			for (int i = 0; i < list.length(); i++) {
				JSONObject a = list.getJSONObject(i);
				User u = newUser();
				u.phone = a.getString("phone");
				u.password = a.getString("password");
				u.nickname = a.optString("nickname");
				usersByPhone.put(u.phone, u);
			}
		} catch (org.json.JSONException e) {
			throw new IOException(e);
		}
	}

	/** The running service, so that a test can read the code "sent" to a phone. */
	public static AccountService instance() {
		return instance;
	}

	public String codeSentTo(String phone) {
		return codes.get(phone);
	}

	/** The id of the user a session belongs to (0 for none), so that a test can see a bind. */
	public int userIdOfSession(String sessionId) {
		Session s = sessionId == null ? null : sessions.get(sessionId);
		return s == null || s.user == null ? 0 : s.user.userId;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		int code = OK;
		String message = "";
		byte[] out = "{}".getBytes(StandardCharsets.UTF_8);
		String contentType = "application/json; charset=utf-8";
		try {
			String path = exchange.getRequestURI().getPath();
			String name = path.substring(path.lastIndexOf('/') + 1);
			if (name.equals("headimg")) {
				byte[] img = headImages.get(exchange.getRequestURI().getQuery());
				if (img == null) {
					exchange.sendResponseHeaders(404, -1);
					return;
				}
				out = img;
				contentType = "image/png";
			} else {
				JSONObject reply = new JSONObject();
				code = answer(name, exchange, reply);
				message = code == OK ? "" : messageOf(code);
				out = reply.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			code = BAD_INPUT;
			message = String.valueOf(e);
		}
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.getResponseHeaders().set("ResultCode", String.valueOf(code));
		exchange.getResponseHeaders().set("ResultMessage", URLEncoder.encode(message, "UTF-8"));
		exchange.getResponseHeaders().set("BodyEncryptType", "0");
		exchange.sendResponseHeaders(200, out.length);
		OutputStream os = exchange.getResponseBody();
		os.write(out);
		exchange.close();
	}

	static String messageOf(int code) {
		switch (code) {
		case BAD_SIGN: return "sign error";
		case NO_SESSION: return "session expired";
		case WRONG_PASSWORD: return "wrong user name or password";
		case NO_USER: return "no such user";
		case BAD_CODE: return "wrong verification code";
		case EXISTS: return "the phone number is already registered";
		default: return "bad request";
		}
	}

	private int answer(String name, HttpExchange exchange, JSONObject reply) throws Exception {
		String sessionId = header(exchange, "SessionId");
		Session session = sessionId == null ? null : sessions.get(sessionId);
		byte[] raw = readAll(exchange.getRequestBody());
		if (name.equals("InitSession")) {
			if (!signOk(exchange, "")) {
				return BAD_SIGN;
			}
			Session s = new Session();
			KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
			gen.initialize(1024, random);
			s.rsa = gen.generateKeyPair();
			String id = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
			sessions.put(id, s);
			RSAPublicKey pub = (RSAPublicKey) s.rsa.getPublic();
			reply.put("Modulus", Base64.getEncoder().encodeToString(pub.getModulus().toByteArray()));
			reply.put("Exponent", Base64.getEncoder().encodeToString(pub.getPublicExponent().toByteArray()));
			reply.put("SessionId", id);
			return OK;
		}
		if (session == null && !name.equals("SendVerifyCode")) {
			return NO_SESSION;
		}
		// SendVerifyCode may come before any session, packed with the fixed key.
		String body = decode(raw, session == null ? new Session() : session);
		if (!signOk(exchange, body)) {
			return BAD_SIGN;
		}
		JSONObject in = body.trim().isEmpty() ? new JSONObject() : new JSONObject(body);
		String device = header(exchange, "CUID") + "|" + header(exchange, "IMEI");
		switch (name) {
		case "SetKey":
			session.desKey = in.getString("Des3Key");
			return OK;
		case "CheckSession":
			return OK;
		case "SendVerifyCode": {
			String phone = in.getString("phonenumber");
			if (!phone.matches("\\d{11}")) {
				return BAD_INPUT;
			}
			codes.put(phone, String.format("%06d", random.nextInt(1000000)));
			return OK;
		}
		case "Register": {
			String phone = in.getString("phonenumber");
			if (!checkCode(phone, in.optString("validatecode"))) {
				return BAD_CODE;
			}
			if (usersByPhone.containsKey(phone)) {
				return EXISTS;
			}
			User u = newUser();
			u.phone = phone;
			u.password = in.getString("password");
			usersByPhone.put(phone, u);
			return loggedIn(session, u, reply);
		}
		case "ThirdPartRegister": {
			String phone = in.getString("phonenumber");
			if (!checkCode(phone, in.optString("validatecode"))) {
				return BAD_CODE;
			}
			User u = usersByPhone.get(phone);
			if (u == null) {
				u = newUser();
				u.phone = phone;
				usersByPhone.put(phone, u);
			}
			return loggedIn(session, u, reply);
		}
		case "Login": {
			User u = usersByPhone.get(in.getString("username"));
			if (u == null || !u.password.equals(in.getString("password"))) {
				return WRONG_PASSWORD;
			}
			return loggedIn(session, u, reply);
		}
		case "AutoLogin": {
			User u = usersById.get(in.getInt("UserId"));
			if (u == null || u.token == null || !u.token.equals(in.getString("AutoLoginToken"))) {
				return WRONG_PASSWORD;
			}
			return loggedIn(session, u, reply);
		}
		case "VisitorLogin": {
			User u = visitorsByDevice.get(device);
			if (u == null) {
				u = newUser(nextVisitorId.decrementAndGet());
				u.visitorOf = device;
				u.nickname = "visitor" + u.userId;
				visitorsByDevice.put(device, u);
			}
			return loggedIn(session, u, reply);
		}
		case "Resetpassword": {
			String phone = in.getString("phonenumber");
			User u = usersByPhone.get(phone);
			if (u == null) {
				return NO_USER;
			}
			if (!checkCode(phone, in.optString("validatecode"))) {
				return BAD_CODE;
			}
			u.password = in.getString("newpassword");
			return OK;
		}
		default:
			break;
		}
		User u = session.user;
		if (u == null) {
			return NO_SESSION;
		}
		switch (name) {
		case "Cancel":
			session.user = null;
			return OK;
		case "ChangePassWord":
			if (!u.password.equals(in.getString("oldpassword"))) {
				return WRONG_PASSWORD;
			}
			u.password = in.getString("newpassword");
			return OK;
		case "BindUserPhone": {
			String phone = in.getString("newnumber");
			if (!checkCode(phone, in.optString("validatecode"))) {
				return BAD_CODE;
			}
			if (usersByPhone.containsKey(phone) && usersByPhone.get(phone) != u) {
				return EXISTS;
			}
			usersByPhone.remove(u.phone);
			u.phone = phone;
			usersByPhone.put(phone, u);
			return OK;
		}
		case "VisitorBind": {
			// The visitor is the one this device (the CUID and IMEI headers) logged in as; it is
			// bound to the session's account, and its sessions then belong to the account.
			User visitor = visitorsByDevice.get(device);
			if (u.visitorOf != null) {
				return BAD_INPUT;
			}
			if (visitor == null) {
				return NO_USER;
			}
			visitorsByDevice.remove(device);
			for (Session s : sessions.values()) {
				if (s.user == visitor) {
					s.user = u;
				}
			}
			return OK;
		}
		case "UpdateUserInfo":
			u.faceicon = in.optString("faceicon", u.faceicon);
			u.nickname = in.optString("nickname", u.nickname);
			u.birthday = in.optString("birthday", u.birthday);
			u.province = in.optString("province", u.province);
			u.city = in.optString("city", u.city);
			u.sex = in.optInt("sex", u.sex);
			return OK;
		case "UploadUserHeadImg": {
			byte[] img = java.util.Base64.getMimeDecoder().decode(in.getString("PhotoData"));
			String key = u.userId + "-" + Integer.toHexString(java.util.Arrays.hashCode(img));
			headImages.put(key, img);
			u.faceicon = "http://account-api.example/account/headimg?" + key;
			reply.put("faceicon", u.faceicon);
			return OK;
		}
		case "GetCurrentUserInfo":
			reply.put("userid", u.userId);
			reply.put("user91id", u.userId);
			reply.put("nickname", URLEncoder.encode(u.nickname, "UTF-8"));
			reply.put("username", u.phone);
			reply.put("faceicon", u.faceicon);
			reply.put("smallfaceicon", u.faceicon);
			reply.put("middlefaceicon", u.faceicon);
			reply.put("originalfaceicon", u.faceicon);
			reply.put("signature", "");
			reply.put("mail", "");
			reply.put("birthday", u.birthday);
			reply.put("province", u.province);
			reply.put("city", u.city);
			reply.put("phonecountrycode", "86");
			reply.put("phonenumber", u.phone);
			reply.put("sex", u.sex);
			return OK;
		default:
			return BAD_INPUT;
		}
	}

	private User newUser() {
		return newUser(nextId.incrementAndGet());
	}

	private User newUser(int userId) {
		User u = new User();
		u.userId = userId;
		usersById.put(u.userId, u);
		return u;
	}

	private boolean checkCode(String phone, String code) {
		String sent = codes.get(phone);
		if (sent == null || !sent.equals(code)) {
			return false;
		}
		codes.remove(phone);
		return true;
	}

	private int loggedIn(Session session, User u, JSONObject reply) throws Exception {
		session.user = u;
		u.token = Long.toHexString(random.nextLong());
		reply.put("userid", u.userId);
		reply.put("SessionId", sessions.entrySet().stream().filter(e -> e.getValue() == session).findFirst().get().getKey());
		reply.put("AutoLoginToken", u.token);
		return OK;
	}

	/** The plain body, whichever way the client packed it (the client says nothing: try each). */
	private String decode(byte[] raw, Session session) throws Exception {
		if (raw.length == 0) {
			return "";
		}
		if (raw.length > 2 && (raw[0] & 0xff) == 0x1f && (raw[1] & 0xff) == 0x8b) {
			raw = readAll(new GZIPInputStream(new ByteArrayInputStream(raw)));
		}
		if (session.rsa != null && session.desKey == null && raw.length * 8 == 1024) {
			Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			rsa.init(Cipher.DECRYPT_MODE, session.rsa.getPrivate());
			return new String(rsa.doFinal(raw), StandardCharsets.UTF_8);
		}
		String text = new String(raw, StandardCharsets.UTF_8);
		if (text.startsWith("{")) {
			try {
				new JSONObject(text);
				return text;
			} catch (Exception e) {
				// encrypted bytes that happen to start with '{'
			}
		}
		String[] keys = { session.desKey, FIXED_KEY };
		for (String key : keys) {
			if (key == null || raw.length % 8 != 0) {
				continue;
			}
			try {
				Cipher des = Cipher.getInstance("DESede/ECB/PKCS5Padding");
				des.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key.getBytes())));
				return new String(des.doFinal(raw), StandardCharsets.UTF_8);
			} catch (javax.crypto.BadPaddingException e) {
				// not this key
			}
		}
		return text;
	}

	/** Sign is the MD5 of the headers in their fixed order, the plain body and the salt. */
	private static boolean signOk(HttpExchange ex, String body) throws Exception {
		String[] names = { "PID", "MT", "DivideVersion", "SupPhone", "SupFirm", "IMEI", "IMSI", "SessionId", "CUID", "ProtocolVersion" };
		StringBuilder source = new StringBuilder();
		for (String n : names) {
			String v = header(ex, n);
			source.append(v == null ? "" : v);
		}
		source.append(body).append(SIGN_SALT);
		byte[] md5 = MessageDigest.getInstance("MD5").digest(source.toString().getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder();
		for (byte b : md5) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString().equals(header(ex, "Sign"));
	}

	private static String header(HttpExchange ex, String name) {
		return ex.getRequestHeaders().getFirst(name);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
