// Part of the stand-in server (see StubServer): the recommended apps of data/apps.json -
// distributeaction 5036 (the list), 5002 (download state reports, counted), the download
// (action.ashx/download?Identifier=) and the theme's app plug-ins (android/getdata.aspx?action=4).
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

class AppService {
	private final StubServer server;
	private final List<JSONObject> apps;
	/** Reports per "Identifier/StatType". */
	final Map<String, AtomicInteger> reports = new ConcurrentHashMap<String, AtomicInteger>();

	AppService(StubServer server) throws Exception {
		this.server = server;
		apps = ThemeService.list(server.readJson("apps.json").getJSONArray("apps"));
	}

	private JSONObject app(String identifier) {
		for (JSONObject app : apps) {
			if (app.optString("Identifier").equals(identifier)) {
				return app;
			}
		}
		return null;
	}

	private String downloadUrl(JSONObject app) throws Exception {
		return server.url("/files/app/" + app.getString("Identifier") + ".apk");
	}

	StubServer.Reply distributeAction(int action, JSONObject req) throws Exception {
		if (action == 5036) {
			JSONArray list = new JSONArray();
			for (JSONObject app : apps) {
				if (app.optInt("Recommend") == 1) {
					list.put(new JSONObject().put("Name", app.getString("Name")).put("Identifier", app.getString("Identifier"))
							.put("Desc", app.optString("Desc")).put("Size", String.valueOf(packageFile(app).length))
							.put("IconUrl", server.url("/img/app/" + app.getString("Identifier") + "/icon.png"))
							.put("DownloadUlr", downloadUrl(app)).put("ChannelId", app.optString("ChannelId"))
							.put("ChannelDesc", app.optString("ChannelDesc")));
				}
			}
			return StubServer.Reply.json(new JSONObject().put("List", list));
		}
		if (action == 5002) {
			String identifier = req.optString("Indentifier");
			if (app(identifier) == null) {
				return StubServer.Reply.error(StubServer.CODE_NOT_FOUND, "no app " + identifier);
			}
			String key = identifier + "/" + req.optInt("StatType");
			reports.putIfAbsent(key, new AtomicInteger());
			reports.get(key).incrementAndGet();
			return StubServer.Reply.json(new JSONObject());
		}
		return StubServer.Reply.error(StubServer.CODE_UNKNOWN_ACTION, "unknown distribute action " + action);
	}

	/** The apps offered with a theme resource (android/getdata.aspx?action=4&resid=). */
	StubServer.Reply plugins(String resId) throws Exception {
		JSONArray list = new JSONArray();
		for (JSONObject app : apps) {
			JSONArray resIds = app.optJSONArray("ResIds");
			for (int i = 0; resIds != null && i < resIds.length(); i++) {
				if (resIds.optString(i).equals(resId)) {
					String id = app.getString("Identifier");
					list.put(new JSONObject().put("identifer", id).put("versionCode", app.optString("VersionCode"))
							.put("versionName", app.optString("VersionName")).put("name", app.getString("Name"))
							.put("size", String.valueOf(packageFile(app).length)).put("apkdownurl", downloadUrl(app))
							.put("iconUrl", server.url("/img/app/" + id + "/icon.png")).put("detailurl", "")
							.put("funcId", app.optInt("FuncId")).put("type", app.optInt("Star")));
					break;
				}
			}
		}
		return StubServer.Reply.json(new JSONObject().put("Code", 0).put("Msg", "")
				.put("Result", new JSONObject().put("apps", list)));
	}

	/** The app's package: an archive holding its description. */
	byte[] packageFile(String identifier) throws Exception {
		JSONObject app = app(identifier);
		return app == null ? null : packageFile(app);
	}

	private static byte[] packageFile(JSONObject app) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("app.json"));
		zip.write(app.toString().getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
		zip.close();
		return bytes.toByteArray();
	}

	String colorOf(String identifier) {
		JSONObject app = app(identifier);
		return app == null ? null : app.optString("Color", "#808080");
	}
}
