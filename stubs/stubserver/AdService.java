// Part of the stand-in server (see StubServer): the ad positions (action.ashx/otheraction/N).
// Ads are an outside service, so this is a plain stand-in: 9004 lists the ads of
// data/ads.json at the asked position that have not ended, 9005 counts the reports on them.
package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

class AdService {
	private final StubServer server;
	private final List<JSONObject> ads;
	/** Reports per "AdId/StatType". */
	final Map<String, AtomicInteger> reports = new ConcurrentHashMap<String, AtomicInteger>();

	AdService(StubServer server) throws Exception {
		this.server = server;
		ads = ThemeService.list(server.readJson("ads.json").getJSONArray("ads"));
	}

	StubServer.Reply otherAction(int action, JSONObject req) throws Exception {
		switch (action) {
		case 9004:
			return adList(req.optString("Position"));
		case 9005:
			return report(req);
		default:
			return StubServer.Reply.error(StubServer.CODE_UNKNOWN_ACTION, "unknown other action " + action);
		}
	}

	private StubServer.Reply adList(String position) throws Exception {
		JSONArray list = new JSONArray();
		Date now = new Date();
		for (JSONObject ad : ads) {
			if (ad.optString("Position").equals(position) && !ended(ad.optString("EndTime"), now)) {
				int id = ad.getInt("AdId");
				JSONObject action = ad.optJSONObject("Action");
				list.put(new JSONObject().put("AdId", id).put("Position", ad.getInt("Position"))
						.put("Title", ad.optString("Title")).put("Width", ad.optInt("Width"))
						.put("Height", ad.optInt("Height")).put("ImgUrl", server.url("/img/ad/" + id + "/splash.png"))
						.put("LinkUrl", ad.optString("LinkUrl")).put("Action", action == null ? "" : action.toString())
						.put("ShowTime", ad.optInt("ShowTime")).put("EndTime", ad.optString("EndTime"))
						.put("ActionArea", ad.optString("ActionArea")));
			}
		}
		return StubServer.Reply.json(new JSONObject().put("AdList", list));
	}

	private static boolean ended(String endTime, Date now) {
		if (endTime.isEmpty()) {
			return false;
		}
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(endTime).before(now);
		} catch (ParseException e) {
			return false;
		}
	}

	private StubServer.Reply report(JSONObject req) throws Exception {
		String id = String.valueOf(req.optInt("ResId"));
		JSONObject ad = null;
		for (JSONObject a : ads) {
			if (a.optString("AdId").equals(id) && a.optInt("Position") == req.optInt("Position")) {
				ad = a;
			}
		}
		if (ad == null) {
			return StubServer.Reply.error(StubServer.CODE_NOT_FOUND, "no ad " + id + " at " + req.optInt("Position"));
		}
		String key = id + "/" + req.optInt("StatType");
		reports.putIfAbsent(key, new AtomicInteger());
		reports.get(key).incrementAndGet();
		return StubServer.Reply.json(new JSONObject());
	}

	String colorOf(String id) {
		for (JSONObject ad : ads) {
			if (ad.optString("AdId").equals(id)) {
				return ad.optString("Color", "#808080");
			}
		}
		return null;
	}
}
