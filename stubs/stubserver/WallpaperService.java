// Part of the stand-in server (see StubServer): the picture-flow actions
// (action.ashx/wallpaperaction/N) over the categories and pasters of data/wallpapers.json.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class WallpaperService {
	private final StubServer server;
	private final List<JSONObject> catas;
	private final List<JSONObject> items;

	WallpaperService(StubServer server) throws Exception {
		this.server = server;
		JSONObject data = server.readJson("wallpapers.json");
		catas = ThemeService.list(data.getJSONArray("catas"));
		items = ThemeService.list(data.getJSONArray("items"));
	}

	StubServer.Reply wallpaperAction(int action, JSONObject req) throws Exception {
		switch (action) {
		case 7022:
			return itemPage(req);
		case 7023:
			return example(req.optString("ResId"));
		case 7024:
			return classify(req.optInt("ParentId"));
		case 7029:
			return top(req.optInt("Amount", 30));
		default:
			return StubServer.Reply.error(StubServer.CODE_UNKNOWN_ACTION, "unknown wallpaper action " + action);
		}
	}

	/** Sub-categories of a category. */
	private StubServer.Reply classify(int parentId) throws Exception {
		JSONArray list = new JSONArray();
		for (JSONObject c : catas) {
			if (c.optInt("ParentId") == parentId) {
				int id = c.getInt("CataId");
				boolean hasItems = false;
				for (JSONObject item : items) {
					hasItems |= item.optInt("CataId") == id;
				}
				list.put(new JSONObject().put("CataId", id).put("ParentId", parentId).put("CataName", c.getString("CataName"))
						.put("IconUrl", server.url("/img/pocata/" + id + "/icon.png")).put("IsNew", c.optInt("IsNew"))
						.put("HasFav", hasItems ? 1 : 0));
			}
		}
		return StubServer.Reply.json(new JSONObject().put("RecordCount", list.length()).put("List", list));
	}

	/** The pasters of a category, a page (1-based PageIndex) at a time. */
	private StubServer.Reply itemPage(JSONObject req) throws Exception {
		List<JSONObject> selected = new ArrayList<JSONObject>();
		for (JSONObject item : items) {
			if (!req.has("CataId") || item.optInt("CataId") == req.optInt("CataId")) {
				selected.add(item);
			}
		}
		int size = Math.max(1, req.optInt("PageSize", 18));
		int from = Math.min(selected.size(), (Math.max(1, req.optInt("PageIndex", 1)) - 1) * size);
		JSONArray list = new JSONArray();
		for (JSONObject item : selected.subList(from, Math.min(selected.size(), from + size))) {
			list.put(paster(item));
		}
		return StubServer.Reply.json(new JSONObject().put("RecordCount", selected.size()).put("DiyItemList", list));
	}

	/** The most downloaded pasters. */
	private StubServer.Reply top(int amount) throws Exception {
		List<JSONObject> sorted = new ArrayList<JSONObject>(items);
		Collections.sort(sorted, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return b.optInt("DownloadNum") - a.optInt("DownloadNum");
			}
		});
		JSONArray list = new JSONArray();
		for (JSONObject item : sorted.subList(0, Math.min(sorted.size(), Math.max(0, amount)))) {
			list.put(paster(item));
		}
		return StubServer.Reply.json(new JSONObject().put("RecordCount", list.length()).put("List", list));
	}

	private StubServer.Reply example(String resId) throws Exception {
		for (JSONObject item : items) {
			if (item.optString("ItemId").equals(resId)) {
				return StubServer.Reply.json(new JSONObject().put("IconUrl", server.url("/img/paster/" + resId + "/preview.png")));
			}
		}
		return StubServer.Reply.error(StubServer.CODE_NOT_FOUND, "no paster " + resId);
	}

	private JSONObject paster(JSONObject item) throws Exception {
		int id = item.getInt("ItemId");
		return new JSONObject().put("ItemId", id).put("ItemName", item.getString("ItemName"))
				.put("Author", item.optString("Author")).put("IsNew", item.optInt("IsNew"))
				.put("Action", item.optString("Action")).put("ActionName", item.optString("ActionName"))
				.put("IconUrl", server.url("/img/paster/" + id + "/icon.png"))
				.put("DownloadUrl", server.url("/img/paster/" + id + "/paster.png"));
	}

	String colorOf(String kind, String id) {
		List<JSONObject> list = kind.equals("pocata") ? catas : items;
		String key = kind.equals("pocata") ? "CataId" : "ItemId";
		for (JSONObject item : list) {
			if (item.optString(key).equals(id)) {
				return item.optString("Color", "#808080");
			}
		}
		return null;
	}
}
