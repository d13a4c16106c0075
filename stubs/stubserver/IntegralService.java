// Part of the stand-in server (see StubServer): the points server (integral.example,
// action/commonaction/N). It keeps each account's finished tasks in memory - the account of the
// session when signed in, else of the device (CUID) - and computes balances, records and the
// state of the money-making offers from them and from the tasks of data/integral.json.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class IntegralService {
	/** Result code of a task that may not be finished again yet. */
	static final int CODE_TASK_LIMIT = 10;

	static class Record {
		final JSONObject task;
		final long time;

		Record(JSONObject task, long time) {
			this.task = task;
			this.time = time;
		}
	}

	private final StubServer server;
	private final List<JSONObject> tasks;
	private final List<JSONObject> offers;
	private final Map<String, List<Record>> accounts = new HashMap<String, List<Record>>();

	IntegralService(StubServer server) throws Exception {
		this.server = server;
		JSONObject data = server.readJson("integral.json");
		tasks = ThemeService.list(data.getJSONArray("tasks"));
		offers = ThemeService.list(data.getJSONArray("offers"));
	}

	synchronized StubServer.Reply commonAction(int action, JSONObject req, String session, String cuid) throws Exception {
		String account = session == null || session.isEmpty() ? "device:" + cuid : "session:" + session;
		List<Record> records = accounts.get(account);
		if (records == null) {
			records = new ArrayList<Record>();
			accounts.put(account, records);
		}
		switch (action) {
		case 1:
			JSONArray list = new JSONArray();
			for (JSONObject task : tasks) {
				list.put(taskJson(task));
			}
			return StubServer.Reply.json(new JSONObject().put("List", list));
		case 2:
			return finish(records, req.optString("TaskGuid"));
		case 3:
			return balance(records);
		case 4:
			return detailList(records, req.optInt("IdxBegin"), req.optInt("IdxEnd"));
		case 5:
			// The visitor's points (kept under the device) move to the signed-in account.
			List<Record> visitor = accounts.remove("device:" + cuid);
			if (visitor != null && !account.equals("device:" + cuid)) {
				records.addAll(visitor);
			} else if (visitor != null) {
				accounts.put(account, visitor);
			}
			return StubServer.Reply.json(new JSONObject());
		case 6:
			JSONObject task = task(req.optString("TaskGuid"));
			return task == null ? StubServer.Reply.error(StubServer.CODE_NOT_FOUND, "no task " + req.optString("TaskGuid"))
					: StubServer.Reply.json(taskJson(task));
		case 7:
			return offerList(records, "SignType", req.optInt("SignType"), "AdStatus");
		case 8:
			return offerList(records, "TaskProperty", req.optInt("TaskProperty"), "AdTaskStatus");
		default:
			return StubServer.Reply.error(StubServer.CODE_UNKNOWN_ACTION, "unknown common action " + action);
		}
	}

	private JSONObject task(String guid) {
		for (JSONObject task : tasks) {
			if (task.optString("TaskGuid").equals(guid)) {
				return task;
			}
		}
		return null;
	}

	private static JSONObject taskJson(JSONObject task) throws Exception {
		return new JSONObject(task.toString());
	}

	private static boolean today(long time) {
		SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
		return day.format(new Date(time)).equals(day.format(new Date()));
	}

	/** Finished counts of a task: [total, today], and the time of the last. */
	private static long[] counts(List<Record> records, JSONObject task) {
		long[] c = new long[3];
		for (Record r : records) {
			if (r.task == task) {
				c[0]++;
				if (today(r.time)) {
					c[1]++;
				}
				c[2] = Math.max(c[2], r.time);
			}
		}
		return c;
	}

	private StubServer.Reply finish(List<Record> records, String guid) throws Exception {
		JSONObject task = task(guid);
		if (task == null) {
			return StubServer.Reply.error(StubServer.CODE_NOT_FOUND, "no task " + guid);
		}
		long[] c = counts(records, task);
		long now = System.currentTimeMillis();
		int total = task.optInt("CanFinishTotalTimes");
		int daily = task.optInt("CanFinishTimesEveryday");
		if ((total > 0 && c[0] >= total) || (daily > 0 && c[1] >= daily)
				|| (c[0] > 0 && now - c[2] < task.optInt("TaskFinishIntervalSeconds") * 1000L)) {
			return StubServer.Reply.error(CODE_TASK_LIMIT, "task " + guid + " finished enough");
		}
		records.add(new Record(task, now));
		return StubServer.Reply.json(new JSONObject().put("GetIntegrals", task.optInt("Integral"))
				.put("TaskType", task.optInt("TaskType")));
	}

	private static StubServer.Reply balance(List<Record> records) throws Exception {
		long total = 0;
		long todayTotal = 0;
		for (Record r : records) {
			total += r.task.optInt("Integral");
			if (today(r.time)) {
				todayTotal += r.task.optInt("Integral");
			}
		}
		return StubServer.Reply.json(new JSONObject().put("TotalIntegral", total).put("ValidIntegral", total)
				.put("TodayIntegral", todayTotal));
	}

	/** Records newest first, from index IdxBegin up to (not including) IdxEnd. */
	private static StubServer.Reply detailList(List<Record> records, int begin, int end) throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		JSONArray list = new JSONArray();
		for (int i = Math.max(0, begin); i < Math.min(end, records.size()); i++) {
			Record r = records.get(records.size() - 1 - i);
			list.put(new JSONObject().put("IntegralGetNumber", r.task.optInt("Integral"))
					.put("IntegralGetTime", format.format(new Date(r.time))).put("TaskFinishInfo", r.task.optString("TaskName")));
		}
		return StubServer.Reply.json(new JSONObject().put("Count", records.size()).put("List", list));
	}

	/** The offers of a kind; the status field is 1 once this account finished the offer's task today. */
	private StubServer.Reply offerList(List<Record> records, String key, int value, String statusField) throws Exception {
		JSONArray list = new JSONArray();
		for (JSONObject offer : offers) {
			if (offer.optInt(key) != value) {
				continue;
			}
			JSONObject task = task(offer.getString("TaskGuid"));
			int adId = offer.getInt("AdId");
			list.put(new JSONObject().put("AdId", adId).put("Title", offer.optString("Title"))
					.put("Desc", offer.optString("Desc")).put("LinkUrl", offer.optString("LinkUrl"))
					.put("Action", offer.optString("Action")).put("TaskId", offer.getString("TaskGuid"))
					.put("AlbumIconUrl", server.url("/img/offer/" + adId + "/icon.png"))
					.put("UserBenefit", String.valueOf(task == null ? 0 : task.optInt("Integral")))
					.put(statusField, task != null && counts(records, task)[1] > 0 ? 1 : 0));
		}
		return StubServer.Reply.json(new JSONObject().put("List", list));
	}

	String colorOf(String id) {
		for (JSONObject offer : offers) {
			if (offer.optString("AdId").equals(id)) {
				return offer.optString("Color", "#808080");
			}
		}
		return null;
	}
}
