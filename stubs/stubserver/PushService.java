// Part of the stand-in server (see StubServer): push (android/getdata.aspx?action=2), the
// messages of data/push.json for the asking product (pid), each content a JSON text as the
// push parsers read it; its image is the message's "Image" (icon, or banner for a wide one).
package stubserver;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class PushService {
	private final StubServer server;
	private final JSONObject data;
	private final List<JSONObject> messages;

	PushService(StubServer server) throws Exception {
		this.server = server;
		data = server.readJson("push.json");
		messages = ThemeService.list(data.getJSONArray("messages"));
	}

	StubServer.Reply getData(Map<String, String> query) throws Exception {
		String action = query.get("action");
		if ("2".equals(action)) {
			return push(query.get("pid"));
		}
		return StubServer.Reply.json(new JSONObject().put("Code", 1).put("Msg", "unknown action " + action));
	}

	private StubServer.Reply push(String pid) throws Exception {
		JSONArray items = new JSONArray();
		for (JSONObject m : messages) {
			JSONArray pids = m.getJSONArray("Pids");
			boolean forPid = false;
			for (int i = 0; i < pids.length(); i++) {
				forPid |= pids.optString(i).equals(pid);
			}
			if (forPid) {
				JSONObject content = new JSONObject(m.getJSONObject("content").toString());
				content.put("Icon", server.url("/img/push/" + m.getInt("id") + "/" + m.optString("Image", "icon") + ".png"));
				items.put(new JSONObject().put("id", m.getInt("id")).put("content", content.toString()));
			}
		}
		JSONObject pushMsg = new JSONObject().put("version", data.getInt("version")).put("items", new JSONArray())
				.put("notifyItems", items);
		JSONObject result = new JSONObject().put("refreshTime", data.getInt("refreshTime")).put("isShow", 1)
				.put("PushMsg", pushMsg);
		return StubServer.Reply.json(new JSONObject().put("Code", 0).put("Msg", "success").put("Result", result));
	}

	String colorOf(String id) {
		for (JSONObject m : messages) {
			if (m.optString("id").equals(id)) {
				return m.optString("Color", "#808080");
			}
		}
		return null;
	}
}
