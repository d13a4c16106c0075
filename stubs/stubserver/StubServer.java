// Stand-in for the servers behind the code's *.example hosts: one small HTTP server on
// 127.0.0.1 that answers the requests the code builds (theme, module and picture actions, lock
// theme list, ad positions, picture flow, points, recommended apps, feedback, crash reports,
// client settings, push, update, weather) from the data folder beside it (stubs/stubserver/data), and
// serves the images and files its answers name. The hosts reach it through the hosts file beside
// it (stubs/stubserver/hosts, passed as -Djdk.net.hosts.file); the port is that of the URLs, 80.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class StubServer {
	/** A reply: the result code and message headers and a body. */
	static class Reply {
		final int resultCode;
		final String message;
		final String contentType;
		final byte[] body;

		Reply(int resultCode, String message, String contentType, byte[] body) {
			this.resultCode = resultCode;
			this.message = message;
			this.contentType = contentType;
			this.body = body;
		}

		static Reply json(Object json) {
			return new Reply(0, "", "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
		}

		static Reply error(int code, String message) {
			return new Reply(code, message, "application/json; charset=utf-8", "{}".getBytes(StandardCharsets.UTF_8));
		}

		static Reply bytes(String contentType, byte[] body) {
			return new Reply(0, "", contentType, body);
		}
	}

	/** Result code of an action whose Sign does not match its headers and body. */
	static final int CODE_BAD_SIGN = 3;
	/** Result code of an action naming an item the data does not hold. */
	static final int CODE_NOT_FOUND = 4;
	/** Result code of an action number this server does not serve. */
	static final int CODE_UNKNOWN_ACTION = 5;

	private static final Pattern ACTION = Pattern.compile("/action\\.ashx/(\\w+)/(\\d+)/?");
	private static final Pattern INTEGRAL_ACTION = Pattern.compile("/action/commonaction/(\\d+)");

	private static final String RUNNING = "stubserver.running";
	private static HttpServer server;
	private static StubServer instance;

	final File dataDir;
	final JSONObject settings;
	final String host;
	/** Client settings per name (commonuse/clientconfig.ashx?cname=). */
	final JSONObject clientConfig;
	final String requestKey;
	final String integralKey;
	final ThemeService themes;
	final AdService ads;
	final PushService push;
	final UpdateService update;
	final WallpaperService wallpapers;
	final IntegralService integral;
	final AppService apps;
	final FeedbackService feedback;
	final WeatherService weather;
	/** Crash reports (commonaction/4) received. */
	final List<JSONObject> crashReports = new CopyOnWriteArrayList<JSONObject>();

	StubServer(File dataDir) throws Exception {
		this.dataDir = dataDir;
		settings = readJson("server.json");
		host = settings.getString("host");
		clientConfig = readJson("clientconfig.json");
		requestKey = settings.getString("requestKey");
		integralKey = settings.getString("integralKey");
		themes = new ThemeService(this);
		ads = new AdService(this);
		push = new PushService(this);
		update = new UpdateService(this);
		wallpapers = new WallpaperService(this);
		integral = new IntegralService(this);
		apps = new AppService(this);
		feedback = new FeedbackService(this);
		weather = new WeatherService(this);
	}

	/** Starts the server on 127.0.0.1 (port 80 unless -Dstubserver.port) with the default data folder. */
	public static synchronized void start() throws Exception {
		start(defaultDataDir());
	}

	public static synchronized void start(File dataDir) throws Exception {
		if (server != null) {
			return;
		}
		// A test class that left its server running (each Robolectric sandbox loads this class
		// anew, so its fields don't see it) would hold the port: the JVM-wide slot names it.
		Object left = System.getProperties().get(RUNNING);
		if (left instanceof HttpServer) {
			((HttpServer) left).stop(0);
		}
		StubServer stub = new StubServer(dataDir);
		int port = Integer.getInteger("stubserver.port", 80);
		InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
		HttpServer created = null;
		// Another test run on this host may hold the port for a while: wait for it.
		for (int attempt = 0; created == null; attempt++) {
			try {
				created = HttpServer.create(address, 16);
			} catch (BindException e) {
				if (attempt >= 120) {
					throw e;
				}
				try {
					Thread.sleep(500);
				} catch (InterruptedException ie) {
					Thread.currentThread().interrupt();
					throw e;
				}
			}
		}
		created.createContext("/", stub.new Handler());
		created.createContext("/account/", new AccountService(stub.dataDir));
		created.createContext("/report", new StatService());
		created.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stubserver");
			t.setDaemon(true);
			return t;
		}));
		created.start();
		server = created;
		instance = stub;
		System.getProperties().put(RUNNING, created);
	}

	public static synchronized void stop() {
		if (server != null) {
			System.getProperties().remove(RUNNING);
			server.stop(0);
			server = null;
			instance = null;
		}
	}

	/** The running server's data, for tests that compare replies with it. */
	static synchronized StubServer instance() {
		return instance;
	}

	static File defaultDataDir() {
		String dir = System.getProperty("stubserver.data");
		if (dir != null) {
			return new File(dir);
		}
		File base = new File(System.getProperty("basedir", System.getProperty("user.dir")));
		return new File(base, "stubs/stubserver/data");
	}

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? new File(args[0]) : defaultDataDir());
		System.out.println("stub server on 127.0.0.1:" + Integer.getInteger("stubserver.port", 80));
		Thread.currentThread().join();
	}

	JSONObject readJson(String name) throws Exception {
		return new JSONObject(new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8));
	}

	class Handler implements HttpHandler {
		@Override
		public void handle(HttpExchange exchange) throws IOException {
			Reply reply;
			try {
				reply = route(exchange);
			} catch (Exception e) {
				reply = Reply.error(CODE_UNKNOWN_ACTION, String.valueOf(e));
			}
			try {
				if (reply == null) {
					exchange.sendResponseHeaders(404, -1);
					return;
				}
				exchange.getResponseHeaders().set("Content-Type", reply.contentType);
				exchange.getResponseHeaders().set("ResultCode", String.valueOf(reply.resultCode));
				exchange.getResponseHeaders().set("ResultMessage", URLEncoder.encode(reply.message, "UTF-8"));
				exchange.getResponseHeaders().set("BodyEncryptType", "0");
				exchange.sendResponseHeaders(200, reply.body.length == 0 ? -1 : reply.body.length);
				if (reply.body.length > 0) {
					OutputStream out = exchange.getResponseBody();
					out.write(reply.body);
				}
			} finally {
				exchange.close();
			}
		}
	}

	Reply route(HttpExchange exchange) throws Exception {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
		String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
		Matcher m = ACTION.matcher(path);
		if (m.matches()) {
			int action = Integer.parseInt(m.group(2));
			if (!signOk(exchange, body, requestKey)) {
				return Reply.error(CODE_BAD_SIGN, "sign error");
			}
			JSONObject request = body.trim().isEmpty() ? new JSONObject() : new JSONObject(body);
			String kind = m.group(1).toLowerCase();
			if (kind.equals("themeaction")) {
				return themes.themeAction(action, request);
			} else if (kind.equals("otheraction")) {
				return ads.otherAction(action, request);
			} else if (kind.equals("wallpaperaction")) {
				return wallpapers.wallpaperAction(action, request);
			} else if (kind.equals("distributeaction")) {
				return apps.distributeAction(action, request);
			} else if (kind.equals("commonaction") && action == 4) {
				crashReports.add(request);
				return Reply.json(new JSONObject());
			}
			return Reply.error(CODE_UNKNOWN_ACTION, "unknown action " + path);
		}
		m = INTEGRAL_ACTION.matcher(path);
		if (m.matches()) {
			if (!signOk(exchange, body, integralKey)) {
				return Reply.error(CODE_BAD_SIGN, "sign error");
			}
			JSONObject request = body.trim().isEmpty() ? new JSONObject() : new JSONObject(body);
			return integral.commonAction(Integer.parseInt(m.group(1)), request,
					exchange.getRequestHeaders().getFirst("SessionId"), exchange.getRequestHeaders().getFirst("CUID"));
		}
		if (path.equals("/android/getdata.aspx")) {
			return "4".equals(query.get("action")) ? apps.plugins(query.get("resid")) : push.getData(query);
		}
		if (path.equals("/iphonetheme/lockwidget.aspx")) {
			return themes.lockWidgetList(query);
		}
		if (path.equals("/pandaboxtheme/cat.aspx")) {
			return themes.catIcons(query);
		}
		if (path.equals("/commonuse/clientconfig.ashx")) {
			JSONObject config = clientConfig.optJSONObject(String.valueOf(query.get("cname")));
			return Reply.json(config == null ? new JSONObject() : config);
		}
		if (path.equals("/action.ashx/download")) {
			byte[] apk = apps.packageFile(query.get("identifier"));
			return apk == null ? null : Reply.bytes("application/vnd.android.package-archive", apk);
		}
		if (path.equals("/index.php") && "api/NewQuestion".equals(query.get("r"))) {
			return feedback.newQuestion(parseQuery(body));
		}
		if (path.equals("/data/weather")) {
			return weather.weather(query.get("citycode"));
		}
		if (path.equals("/index.ashx")) {
			return update.check(query);
		}
		if (path.startsWith("/img/")) {
			return images(path.substring("/img/".length()));
		}
		if (path.startsWith("/files/")) {
			return files(path.substring("/files/".length()));
		}
		return null;
	}

	/** /img/<kind>/<id>/<role>.png: a plain image in the item's colour, sized for its role. */
	private Reply images(String rest) throws Exception {
		String[] parts = rest.split("/");
		if (parts.length != 3 || !parts[2].endsWith(".png")) {
			return null;
		}
		String role = parts[2].substring(0, parts[2].length() - 4);
		String color = colorOf(parts[0], parts[1]);
		if (color == null) {
			return null;
		}
		int[] size = sizeOf(role);
		return Reply.bytes("image/png", Png.solid(size[0], size[1], Png.parseColor(color)));
	}

	private String colorOf(String kind, String id) throws Exception {
		if (kind.equals("ad")) {
			return ads.colorOf(id);
		}
		if (kind.equals("push")) {
			return push.colorOf(id);
		}
		if (kind.equals("app")) {
			return apps.colorOf(id);
		}
		if (kind.equals("offer")) {
			return integral.colorOf(id);
		}
		if (kind.equals("pocata") || kind.equals("paster")) {
			return wallpapers.colorOf(kind, id);
		}
		return themes.colorOf(kind, id);
	}

	private static int[] sizeOf(String role) {
		if (role.startsWith("preview") || role.equals("splash")) {
			return new int[] { 240, 400 };
		}
		if (role.equals("paster")) {
			return new int[] { 200, 200 };
		}
		if (role.equals("banner")) {
			return new int[] { 480, 160 };
		}
		return new int[] { 96, 96 };
	}

	/** /files/theme/<id>.zip and /files/module/<id>.zip: the package built from the item. */
	private Reply files(String rest) throws Exception {
		String[] parts = rest.split("/");
		if (parts.length != 2) {
			return null;
		}
		byte[] zip;
		if (parts[0].equals("update")) {
			zip = update.packageFile(parts[1]);
		} else if (parts[0].equals("app")) {
			zip = parts[1].endsWith(".apk") ? apps.packageFile(parts[1].substring(0, parts[1].length() - 4)) : null;
		} else {
			zip = themes.packageFile(parts[0], parts[1]);
		}
		return zip == null ? null : Reply.bytes("application/zip", zip);
	}

	/**
	 * Sign = MD5(PID+MT+DivideVersion+SupPhone+SupFirm+IMEI+IMSI+SessionId+CUID+ProtocolVersion
	 * +body+key), with a key of the data's server.json.
	 */
	private boolean signOk(HttpExchange exchange, String body, String key) throws Exception {
		String sign = exchange.getRequestHeaders().getFirst("Sign");
		if (sign == null) {
			return false;
		}
		StringBuilder source = new StringBuilder();
		for (String name : new String[] { "PID", "MT", "DivideVersion", "SupPhone", "SupFirm", "IMEI", "IMSI",
				"SessionId", "CUID", "ProtocolVersion" }) {
			String value = exchange.getRequestHeaders().getFirst(name);
			source.append(value == null ? "" : value);
		}
		source.append(body).append(key);
		return md5Hex(source.toString()).equalsIgnoreCase(sign);
	}

	static String md5Hex(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	static Map<String, String> parseQuery(String raw) throws IOException {
		Map<String, String> query = new LinkedHashMap<String, String>();
		if (raw == null) {
			return query;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			// Keys compare case-insensitively, as the code sends both "pid" and "Pid".
			try {
				value = URLDecoder.decode(value, "UTF-8");
			} catch (IllegalArgumentException e) {
				// sent unencoded: keep as is
			}
			query.put(key.toLowerCase(), value);
		}
		return query;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	/** Absolute URL of a file this server serves, on the host the data names. */
	String url(String path) {
		return "http://" + host + path;
	}
}
