// Part of the stand-in server (see StubServer): the update check (index.ashx). It compares the
// asking version with the latest release of the product (softid) in data/update.json: code 0
// with the release's version, file and notes when that is newer, code 9 when not.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

class UpdateService {
	private final StubServer server;
	private final JSONObject releases;

	UpdateService(StubServer server) throws Exception {
		this.server = server;
		releases = server.readJson("update.json");
	}

	StubServer.Reply check(Map<String, String> query) throws Exception {
		JSONObject release = releases.optJSONObject(String.valueOf(query.get("softid")));
		String version = query.get("version");
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><result>");
		if (release == null || version == null || version.isEmpty()) {
			xml.append("<code>1</code>");
		} else if (compareVersions(release.getString("version"), version) > 0) {
			xml.append("<code>0</code><version>").append(escape(release.getString("version")))
					.append("</version><file>").append(escape(server.url("/files/update/" + fileName(query.get("softid"), release))))
					.append("</file><content>").append(escape(release.optString("content"))).append("</content>");
		} else {
			xml.append("<code>9</code>");
		}
		xml.append("</result>");
		return StubServer.Reply.bytes("text/xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static String fileName(String softId, JSONObject release) throws Exception {
		return "soft" + softId + "_" + release.getString("version") + ".apk";
	}

	/** Dotted numeric versions: "6.10" is newer than "6.9"; missing parts count as 0. */
	static int compareVersions(String a, String b) {
		String[] pa = a.trim().split("\\.");
		String[] pb = b.trim().split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			int x = i < pa.length ? number(pa[i]) : 0;
			int y = i < pb.length ? number(pb[i]) : 0;
			if (x != y) {
				return x < y ? -1 : 1;
			}
		}
		return 0;
	}

	private static int number(String part) {
		String digits = part.replaceAll("\\D.*$", "");
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** The release file: an archive holding the release's version and notes. */
	byte[] packageFile(String name) throws Exception {
		for (java.util.Iterator<String> it = releases.keys(); it.hasNext();) {
			String softId = it.next();
			JSONObject release = releases.getJSONObject(softId);
			if (fileName(softId, release).equals(name)) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				ZipOutputStream zip = new ZipOutputStream(bytes);
				zip.putNextEntry(new ZipEntry("release.json"));
				zip.write(release.toString().getBytes(StandardCharsets.UTF_8));
				zip.closeEntry();
				zip.close();
				return bytes.toByteArray();
			}
		}
		return null;
	}
}
