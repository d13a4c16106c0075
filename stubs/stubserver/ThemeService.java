// Part of the stand-in server (see StubServer): the theme actions (action.ashx/ThemeAction/N),
// the lock theme list and the category icons over the themes, modules and pictures of
// data/themes.json, and the packages to download.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ThemeService {
	private final StubServer server;
	private final List<JSONObject> categories;
	private final List<JSONObject> themes;
	private final List<JSONObject> modules;
	private final List<JSONObject> poTypes;
	private final List<JSONObject> poPics;

	ThemeService(StubServer server) throws Exception {
		this.server = server;
		JSONObject data = server.readJson("themes.json");
		categories = list(data.getJSONArray("categories"));
		themes = list(data.getJSONArray("themes"));
		modules = list(data.getJSONArray("modules"));
		poTypes = list(data.getJSONArray("poTypes"));
		poPics = list(data.getJSONArray("poPics"));
	}

	static List<JSONObject> list(JSONArray array) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			list.add(array.getJSONObject(i));
		}
		return list;
	}

	StubServer.Reply themeAction(int action, JSONObject req) throws Exception {
		switch (action) {
		case 4001:
			return catList();
		case 4002:
			return themePage(req, filter(themes, "CatId", req.optInt("CatId")));
		case 4007:
			return themePage(req, search(themes, req.optString("Key"), "Name", "Tags", "Desc", "Author"));
		case 4008:
			return themePage(req, newest(themes));
		case 4010:
			return themeDetail(req.optString("ThemeId"));
		case 4016:
			return typeList();
		case 4017:
			return modulePage(req, recommended(filter(modules, "TypeId", req.optInt("TypeId")), req.optInt("IsRecommend") == 1));
		case 4022:
			return moduleDetail(req.optInt("TypeId"), req.optString("ModuleId"));
		case 4027:
			return modulePage(req, search(filter(modules, "TypeId", req.optInt("TypeId")), req.optString("Key"), "Name", "Desc", "Author"));
		case 4032:
			return themePage(req, withTags(themes, req.optString("TagIds")));
		case 4038:
			return rankingPage(req, mostDownloaded(filter(modules, "TypeId", req.optInt("ResType"))));
		case 4049:
			return listReply(poTypesJson(filter(poTypes, "Ctype", req.optInt("Ctype"))));
		case 4050:
			return listReply(poPicsJson(req.optString("PoTypeIds")));
		default:
			return StubServer.Reply.error(StubServer.CODE_UNKNOWN_ACTION, "unknown theme action " + action);
		}
	}

	// --- selections -------------------------------------------------------------------------

	/** Items whose key equals value; a value of 0 selects all. */
	private static List<JSONObject> filter(List<JSONObject> items, String key, int value) {
		if (value == 0) {
			return items;
		}
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject item : items) {
			if (item.optInt(key) == value) {
				out.add(item);
			}
		}
		return out;
	}

	/** Items with the keyword (case-insensitive) in one of the fields. */
	private static List<JSONObject> search(List<JSONObject> items, String key, String... fields) {
		String k = key.trim().toLowerCase(Locale.ROOT);
		List<JSONObject> out = new ArrayList<JSONObject>();
		if (k.isEmpty()) {
			return out;
		}
		for (JSONObject item : items) {
			for (String field : fields) {
				if (item.optString(field).toLowerCase(Locale.ROOT).contains(k)) {
					out.add(item);
					break;
				}
			}
		}
		return out;
	}

	private static List<JSONObject> newest(List<JSONObject> items) {
		List<JSONObject> out = new ArrayList<JSONObject>(items);
		Collections.sort(out, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return b.optString("AddTime").compareTo(a.optString("AddTime"));
			}
		});
		return out;
	}

	private static List<JSONObject> mostDownloaded(List<JSONObject> items) {
		List<JSONObject> out = new ArrayList<JSONObject>(items);
		Collections.sort(out, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return b.optInt("DownLoadNum") - a.optInt("DownLoadNum");
			}
		});
		return out;
	}

	private static List<JSONObject> recommended(List<JSONObject> items, boolean only) {
		if (!only) {
			return items;
		}
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject item : items) {
			if (item.optInt("Recommend") == 1) {
				out.add(item);
			}
		}
		return out;
	}

	/** Themes carrying one of the comma-separated tag ids. */
	private static List<JSONObject> withTags(List<JSONObject> items, String tagIds) {
		List<String> wanted = Arrays.asList(tagIds.replace(" ", "").split(","));
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject item : items) {
			JSONArray tags = item.optJSONArray("TagIds");
			for (int i = 0; tags != null && i < tags.length(); i++) {
				if (wanted.contains(tags.optString(i))) {
					out.add(item);
					break;
				}
			}
		}
		return out;
	}

	/** The page (1-based PageIndex) of the list. */
	private static List<JSONObject> page(JSONObject req, List<JSONObject> items) {
		int size = Math.max(1, req.optInt("PageSize", 15));
		int index = Math.max(1, req.optInt("PageIndex", 1));
		int from = Math.min(items.size(), (index - 1) * size);
		return items.subList(from, Math.min(items.size(), from + size));
	}

	private static JSONObject find(List<JSONObject> items, String key, String id) {
		for (JSONObject item : items) {
			if (item.optString(key).equals(id)) {
				return item;
			}
		}
		return null;
	}

	// --- replies ----------------------------------------------------------------------------

	private String img(String kind, Object id, String role) {
		return server.url("/img/" + kind + "/" + id + "/" + role + ".png");
	}

	private StubServer.Reply catList() throws Exception {
		JSONArray list = new JSONArray();
		for (JSONObject cat : categories) {
			list.put(new JSONObject().put("CatId", cat.getInt("CatId")).put("Name", cat.getString("Name"))
					.put("CoverUrl", img("cat", cat.getInt("CatId"), "cover")));
		}
		return StubServer.Reply.json(new JSONObject().put("CatList", list));
	}

	/** Theme list: Icon and Preview relative to ImgPre. */
	private StubServer.Reply themePage(JSONObject req, List<JSONObject> selected) throws Exception {
		JSONArray list = new JSONArray();
		for (JSONObject t : page(req, selected)) {
			int id = t.getInt("ThemeId");
			list.put(copy(t, "ThemeId", "Name", "Hot", "Star", "Free", "Price", "PromationPrice", "Desc")
					.put("Icon", "theme/" + id + "/icon.png").put("Preview", "theme/" + id + "/preview.png")
					.put("DownloadUrl", server.url("/files/theme/" + id + ".zip")));
		}
		return StubServer.Reply.json(new JSONObject().put("RecordCount", selected.size())
				.put("ImgPre", server.url("/img/")).put("ThemeList", list));
	}

	/** Ranking of modules, in the theme list's shape. */
	private StubServer.Reply rankingPage(JSONObject req, List<JSONObject> selected) throws Exception {
		JSONArray list = new JSONArray();
		for (JSONObject m : page(req, selected)) {
			int id = m.getInt("ModuleId");
			list.put(copy(m, "Name", "Star", "Free", "Price", "PromationPrice", "Desc").put("ThemeId", id)
					.put("Hot", m.optInt("DownLoadNum")).put("Icon", "module/" + id + "/icon.png")
					.put("Preview", "module/" + id + "/preview.png")
					.put("DownloadUrl", server.url("/files/module/" + id + ".zip")));
		}
		return StubServer.Reply.json(new JSONObject().put("RecordCount", selected.size())
				.put("ImgPre", server.url("/img/")).put("ThemeList", list));
	}

	private StubServer.Reply themeDetail(String themeId) throws Exception {
		JSONObject t = find(themes, "ThemeId", themeId);
		if (t == null) {
			return StubServer.Reply.error(StubServer.CODE_NOT_FOUND, "no theme " + themeId);
		}
		int id = t.getInt("ThemeId");
		JSONObject cat = find(categories, "CatId", t.optString("CatId"));
		JSONArray imgs = new JSONArray();
		for (int i = 1; i <= t.optInt("Previews", 1); i++) {
			imgs.put(img("theme", id, "preview" + i));
		}
		JSONObject detail = copy(t, "ThemeId", "Name", "Star", "Hot", "Author", "Version", "Desc", "Tags", "Free",
				"Price", "PromationPrice", "DownloadNum").put("CateName", cat == null ? "" : cat.getString("Name"))
				.put("Size", String.valueOf(t.getLong("Size"))).put("Imgs", imgs)
				.put("Icon", img("theme", id, "icon")).put("DownloadUrl", server.url("/files/theme/" + id + ".zip"))
				.put("IsCollect", 0).put("ResStatus", t.optInt("ResStatus"));
		return StubServer.Reply.json(detail);
	}

	private JSONObject moduleJson(JSONObject m, boolean relative) throws Exception {
		int id = m.getInt("ModuleId");
		JSONArray imgs = new JSONArray();
		for (int i = 1; i <= m.optInt("Previews", 1); i++) {
			imgs.put(relative ? "module/" + id + "/preview" + i + ".png" : img("module", id, "preview" + i));
		}
		return copy(m, "ModuleId", "Name", "ClientMarker", "Author", "ThemeId", "DownLoadNum", "TypeId", "Free",
				"Price", "PromationPrice", "Direction", "FullScreen", "Desc", "Version", "Identifier", "Star")
				.put("Type", m.optInt("TypeId")).put("Imgs", imgs)
				.put("Icon", relative ? "module/" + id + "/icon.png" : img("module", id, "icon"))
				.put("DownloadUrl", server.url("/files/module/" + id + ".zip"))
				.put("Size", m.getInt("Size"));
	}

	/** Module list: absolute image URLs. */
	private StubServer.Reply modulePage(JSONObject req, List<JSONObject> selected) throws Exception {
		JSONArray list = new JSONArray();
		for (JSONObject m : page(req, selected)) {
			list.put(moduleJson(m, false));
		}
		return StubServer.Reply.json(new JSONObject().put("RecordCount", selected.size())
				.put("ImgPre", server.url("/img/")).put("ModuleList", list));
	}

	/** Module detail: images relative to ImgPre, with the other modules of its theme. */
	private StubServer.Reply moduleDetail(int typeId, String moduleId) throws Exception {
		JSONObject m = find(modules, "ModuleId", moduleId);
		if (m == null || (typeId != 0 && m.optInt("TypeId") != typeId)) {
			return StubServer.Reply.error(StubServer.CODE_NOT_FOUND, "no module " + moduleId);
		}
		JSONArray related = new JSONArray();
		for (JSONObject other : modules) {
			if (other != m && other.optInt("ThemeId") != 0 && other.optInt("ThemeId") == m.optInt("ThemeId")) {
				related.put(moduleJson(other, false));
			}
		}
		JSONObject detail = moduleJson(m, true).put("ImgPre", server.url("/img/")).put("IsCollect", 0)
				.put("ResStatus", m.optInt("ResStatus")).put("ModuleList", related);
		return StubServer.Reply.json(detail);
	}

	private StubServer.Reply typeList() throws Exception {
		JSONArray list = new JSONArray();
		List<Integer> seen = new ArrayList<Integer>();
		for (JSONObject m : modules) {
			if (!seen.contains(m.getInt("TypeId"))) {
				seen.add(m.getInt("TypeId"));
				list.put(new JSONObject().put("TypeId", m.getInt("TypeId")));
			}
		}
		return listReply(list);
	}

	private JSONArray poTypesJson(List<JSONObject> types) throws Exception {
		JSONArray list = new JSONArray();
		for (JSONObject t : types) {
			list.put(copy(t, "PoTypeId", "PoName").put("PoIconUrl", img("potype", t.getInt("PoTypeId"), "icon")));
		}
		return list;
	}

	/** Pictures of the comma-separated picture types. */
	private JSONArray poPicsJson(String poTypeIds) throws Exception {
		List<String> wanted = Arrays.asList(poTypeIds.replace(" ", "").split(","));
		JSONArray list = new JSONArray();
		for (JSONObject p : poPics) {
			if (wanted.contains(p.optString("PoTypeId"))) {
				list.put(copy(p, "Picid", "PicName", "PicDesc").put("PoTopicId", p.optString("PoTypeId"))
						.put("PicUrl", img("popic", p.getInt("Picid"), "preview")));
			}
		}
		return list;
	}

	private static StubServer.Reply listReply(JSONArray list) throws Exception {
		return StubServer.Reply.json(new JSONObject().put("RecordCount", list.length()).put("List", list));
	}

	private static JSONObject copy(JSONObject from, String... keys) throws Exception {
		JSONObject to = new JSONObject();
		for (String key : keys) {
			if (from.has(key)) {
				to.put(key, from.get(key));
			}
		}
		return to;
	}

	/** Lock theme list (iphonetheme/lockwidget.aspx?act=1&Pi=&Ps=), 1-based page Pi of Ps themes. */
	StubServer.Reply lockWidgetList(Map<String, String> query) throws Exception {
		if (!"1".equals(query.get("act"))) {
			return StubServer.Reply.json(new JSONObject().put("Code", 1).put("ErrorDesc", "unknown act"));
		}
		int size = Math.max(1, parseInt(query.get("ps"), 15));
		int index = Math.max(1, parseInt(query.get("pi"), 1));
		int from = Math.min(themes.size(), (index - 1) * size);
		int to = Math.min(themes.size(), from + size);
		JSONArray items = new JSONArray();
		for (JSONObject t : themes.subList(from, to)) {
			int id = t.getInt("ThemeId");
			items.put(new JSONObject().put("resId", String.valueOf(id)).put("resName", t.getString("Name"))
					.put("version", String.valueOf(t.optInt("Version"))).put("name", t.getString("Name"))
					.put("size", String.valueOf(t.getLong("Size"))).put("desc", t.optString("Desc"))
					.put("downloadUrl", server.url("/files/theme/" + id + ".zip"))
					.put("previewUrl", img("theme", id, "preview")).put("postersUrl", "").put("conflicList", "")
					.put("resType", String.valueOf(t.optInt("ResType"))).put("resPkgName", ""));
		}
		int pages = (themes.size() + size - 1) / size;
		JSONObject result = new JSONObject().put("atLastPage", to >= themes.size()).put("pageCount", pages)
				.put("pageIndex", index).put("pageSize", size).put("recordCount", themes.size()).put("items", items);
		return StubServer.Reply.json(new JSONObject().put("Code", 0).put("Result", result));
	}

	/** Category icons (pandaboxtheme/cat.aspx?act=313). */
	StubServer.Reply catIcons(Map<String, String> query) throws Exception {
		if (!"313".equals(query.get("act"))) {
			return StubServer.Reply.json(new JSONObject().put("Code", 1).put("ErrorDesc", "unknown act"));
		}
		JSONArray list = new JSONArray();
		for (JSONObject cat : categories) {
			list.put(new JSONObject().put("cid", cat.optString("CatId")).put("icon", img("cat", cat.getInt("CatId"), "icon")));
		}
		return StubServer.Reply.json(new JSONObject().put("Code", 0).put("ErrorDesc", "").put("Result", list));
	}

	private static int parseInt(String s, int fallback) {
		try {
			return Integer.parseInt(s);
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	// --- images and packages ----------------------------------------------------------------

	String colorOf(String kind, String id) {
		List<JSONObject> items;
		String key;
		if (kind.equals("theme")) {
			items = themes;
			key = "ThemeId";
		} else if (kind.equals("module")) {
			items = modules;
			key = "ModuleId";
		} else if (kind.equals("cat")) {
			items = categories;
			key = "CatId";
		} else if (kind.equals("potype")) {
			items = poTypes;
			key = "PoTypeId";
		} else if (kind.equals("popic")) {
			items = poPics;
			key = "Picid";
		} else {
			return null;
		}
		JSONObject item = find(items, key, id);
		return item == null ? null : item.optString("Color", "#808080");
	}

	/**
	 * A theme package holds what the local theme list reads: panda_theme.xml (its name),
	 * widget/lockscreen/light_lock_info.json (its lock type) and widget/lockscreen/preview.png; a
	 * lock module's package is a lock theme of its LockType; another module's package holds its
	 * description and preview.
	 */
	byte[] packageFile(String kind, String fileName) throws Exception {
		if (!fileName.endsWith(".zip")) {
			return null;
		}
		String id = fileName.substring(0, fileName.length() - 4);
		JSONObject item = kind.equals("theme") ? find(themes, "ThemeId", id)
				: kind.equals("module") ? find(modules, "ModuleId", id) : null;
		if (item == null) {
			return null;
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(bytes);
			byte[] preview = Png.solid(240, 400, Png.parseColor(item.optString("Color", "#808080")));
			if (kind.equals("theme")) {
				String name = item.getString("Name").replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
				put(zip, "panda_theme.xml", ("<?xml version=\"1.0\" encoding=\"utf-8\"?><theme-config name=\"" + name
						+ "\"/>").getBytes(StandardCharsets.UTF_8));
				put(zip, "widget/lockscreen/light_lock_info.json", new JSONObject().put("locktype", item.optInt("LockType", 4097))
						.toString().getBytes(StandardCharsets.UTF_8));
				put(zip, "widget/lockscreen/preview.png", preview);
			} else if (item.has("LockType")) {
				// a lock module is a lock theme: the detail page reads its lock type from here
				put(zip, "widget/lockscreen/light_lock_info.json", new JSONObject().put("locktype", item.getInt("LockType"))
						.toString().getBytes(StandardCharsets.UTF_8));
				put(zip, "widget/lockscreen/preview.png", preview);
			} else {
				put(zip, "module.json", copy(item, "ModuleId", "TypeId", "Name", "Identifier", "Version").toString()
						.getBytes(StandardCharsets.UTF_8));
				put(zip, "preview.png", preview);
			}
			zip.close();
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void put(ZipOutputStream zip, String name, byte[] data) throws Exception {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(data);
		zip.closeEntry();
	}
}
