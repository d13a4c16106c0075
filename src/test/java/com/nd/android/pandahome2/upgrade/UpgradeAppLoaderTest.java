/*
 * Covers loading recommended apps in three parts: UpgradeCache.loadAppsFromPath fetching from
 * StubServer into a temporary cache folder, UpgradeAppLoader.parseAppList on hand-written JSON,
 * and the rule ResponseParser uses to decide success. The parsing test shows that installed apps
 * are dropped, that a download URL is built when an entry gives none, and that a cached icon file
 * is found by name. The parser test reuses one parser, so each result must replace the one before.
 */
package com.nd.android.pandahome2.upgrade;

import android.app.Application;

import com.nd.android.pandahome2.upgrade.icon.HttpResponse2;
import com.nd.android.pandahome2.upgrade.icon.ResponseParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpgradeAppLoaderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void recommendedAppsAreFetchedFromTheDistributionServer() throws Exception {
		// Started and stopped inside the test, in finally, so the server stops even when an
		// assertion fails.
		StubServer.start();
		try {
			// The result is cast per item because the list is raw.
			List list = UpgradeCache.loadAppsFromPath(RuntimeEnvironment.getApplication(), tmp.getRoot().getPath());
			// the server's data offers two of its three apps
			assertEquals(2, list.size());
			AppInfo first = (AppInfo) list.get(0);
			assertEquals("com.example.notes", first.packageName);
			assertEquals("Notes", first.appName);
			assertTrue(first.appDownloadUrl.endsWith("/files/app/com.example.notes.apk"));
			assertEquals("com.example.weather", ((AppInfo) list.get(1)).packageName);
		} finally {
			StubServer.stop();
		}
	}

	@Test
	public void appListSkipsInstalledAppsAndFillsDownloadUrlAndCachedIcon() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// cachePath is static; pointing it at the temporary folder is what makes the empty
		// com.b.two.a file count as a cached icon.
		UpgradeCache.cachePath = tmp.getRoot().getPath();
		// The cached icon is looked up as the package name plus .a, as the expected path below
		// shows.
		new File(tmp.getRoot(), "com.b.two.a").createNewFile();
		// The first entry carries the app's own package and is dropped as installed; Two has no
		// DownloadUlr field, the key spelled as the parser reads it, so its URL is built from its
		// identifier.
		String json = "{\"List\":["
				+ "{\"Name\":\"Self\",\"Identifier\":\"" + app.getPackageName() + "\"},"
				+ "{\"Name\":\"One\",\"Identifier\":\"com.a.one\",\"Desc\":\"d1\",\"Size\":\"2M\","
				+ "\"IconUrl\":\"http://img.example/1.png\",\"DownloadUlr\":\"http://dl.example/one.apk\",\"ChannelId\":\"7\"},"
				+ "{\"Name\":\"Two\",\"Identifier\":\"com.b.two\"}]}";

		List list = UpgradeAppLoader.parseAppList(app, json);

		assertEquals(2, list.size());
		AppInfo one = (AppInfo) list.get(0);
		assertEquals("com.a.one", one.packageName);
		assertEquals("http://dl.example/one.apk", one.appDownloadUrl);
		assertEquals("7", one.channelId);
		// One has no cache file, so it gets no local icon path.
		assertNull(one.iconLocalPath);
		AppInfo two = (AppInfo) list.get(1);
		assertTrue(two.appDownloadUrl.contains("Identifier=com.b.two"));
		assertTrue(two.appDownloadUrl.contains("SP=35"));
		assertEquals(UpgradeCache.cachePath + "/com.b.two.a", two.iconLocalPath);

		// Input that is not JSON gives an empty list rather than an exception.
		assertTrue(UpgradeAppLoader.parseAppList(app, "not json").isEmpty());
	}

	@Test
	public void onlyHttp200WithResultCodeZeroSucceeds() {
		ResponseParser parser = new ResponseParser();
		// Status 200 with a resultcode header of 0 counts as success, and the body comes back as
		// the content.
		parser.parse(new HttpResponse2(200, Collections.singletonMap("resultcode", "0"), "{}"));
		assertTrue(parser.getResult().isSuccess());
		assertEquals("{}", parser.getResult().getContent());
		// A result code other than 0 fails, and because the parser is reused this also shows each
		// parse replaces the earlier success.
		parser.parse(new HttpResponse2(200, Collections.singletonMap("ResultCode", "3"), "{}"));
		assertFalse(parser.getResult().isSuccess());
		// A code of 0 is not enough when the HTTP status is not 200.
		parser.parse(new HttpResponse2(500, Collections.singletonMap("ResultCode", "0"), "{}"));
		assertFalse(parser.getResult().isSuccess());
		// A null response gives a failed result rather than an exception.
		parser.parse(null);
		assertFalse(parser.getResult().isSuccess());
	}
}
