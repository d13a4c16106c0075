// Stand-in for the stats server that StatsSql reports to (stat.example/report): it takes the
// posted rows and keeps them per app id, and answers 200 only to a body it can read.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatService implements HttpHandler {
	private static StatService instance;
	final Map<String, List<JSONObject>> rowsByApp = new ConcurrentHashMap<>();

	StatService() {
		instance = this;
	}

	/** Rows received so far for an app id, for tests. */
	public static synchronized List<JSONObject> rows(String appId) {
		List<JSONObject> rows = instance == null ? null : instance.rowsByApp.get(appId);
		return rows == null ? new ArrayList<JSONObject>() : rows;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		try {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			JSONObject body = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
			JSONArray events = body.getJSONArray("events");
			List<JSONObject> rows = rowsByApp.computeIfAbsent(body.getString("appId"), k -> new ArrayList<JSONObject>());
			synchronized (StatService.class) {
				for (int i = 0; i < events.length(); i++) {
					rows.add(events.getJSONObject(i));
				}
			}
		} catch (Exception e) {
			status = 400;
		}
		exchange.sendResponseHeaders(status, -1);
		exchange.close();
	}
}
