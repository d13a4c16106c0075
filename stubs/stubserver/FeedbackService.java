// Part of the stand-in server (see StubServer): feedback (support.example
// index.php?r=api/NewQuestion). A question is taken when its app id and check code
// (MD5 of param + the salt of data/server.json) match; it is kept in memory and numbered.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class FeedbackService {
	private final String appId;
	private final String salt;
	final List<JSONObject> questions = new ArrayList<JSONObject>();

	FeedbackService(StubServer server) throws Exception {
		appId = server.settings.getString("feedbackAppId");
		salt = server.settings.getString("feedbackSalt");
	}

	synchronized StubServer.Reply newQuestion(Map<String, String> form) throws Exception {
		String param = form.get("param");
		if (param == null || !appId.equals(form.get("id"))
				|| !StubServer.md5Hex(param + salt).equalsIgnoreCase(String.valueOf(form.get("checkcode")))) {
			return StubServer.Reply.json(new JSONObject().put("succ", -1).put("msg", "check code error"));
		}
		JSONObject question = new JSONObject(param);
		if (question.optString("question_des").trim().isEmpty()) {
			return StubServer.Reply.json(new JSONObject().put("succ", -2).put("msg", "empty question"));
		}
		questions.add(question);
		return StubServer.Reply.json(new JSONObject().put("succ", questions.size()));
	}
}
