/*
 * Calls the network helpers behind several screens and checks the parsed results field by field:
 * theme lists and details, ads, picture flow, task credits, feedback, the update check and the app
 * list. All of them run against StubServer, which is started once for the class. Each test calls a
 * static API with the application context and reads its ServerResult, ServerDetailResult, Bundle
 * or list. The credit test changes server state within itself, so its second finish call for the
 * same task is expected to be refused.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;

import com.baidu.screenlock.core.common.integral.MemberintegralNetOptApi;
import com.baidu.screenlock.core.common.integral.UserMemberIntegtalInfoBean;
import com.baidu.screenlock.core.common.model.AdvertItem;
import com.baidu.screenlock.core.common.model.HuiAdvertItem;
import com.baidu.screenlock.core.common.model.ThemeDetail;
import com.baidu.screenlock.core.common.model.ThemeItem;
import com.baidu.screenlock.core.common.net.CommonNetOptApi;
import com.baidu.screenlock.core.common.net.ServerDetailResult;
import com.baidu.screenlock.core.common.net.ServerResult;
import com.baidu.screenlock.core.po.PoListItemInfo;
import com.baidu.screenlock.core.upgrade.main.SoftUpdateUtil;
import com.baidu.screenlock.settings.v5feedback.FeedbackUtil;
import com.nd.android.pandahome2.upgrade.AppInfo;
import com.nd.android.pandahome2.upgrade.UpgradeCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The jobs that read from the *.example hosts, each against the stand-in server and its data. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start();
	}

	@AfterClass
	public static void stopServer() {
		StubServer.stop();
	}

	private static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	@Test
	public void themeTabListsACategoryPageByPage() {
		ServerResult page = CommonNetOptApi.getThemeListByCataId_4002(context(), 1, 2, 1);
		assertTrue(page.getCsResult().isRequestOK());
		// The page info reports 2 records in all while this page holds one item, so the paging
		// arguments limit the list.
		assertEquals(2, page.getPageInfo().totalRecordNums);
		assertEquals(1, page.itemList.size());
		ThemeItem item = (ThemeItem) page.itemList.get(0);
		assertEquals("Robot Friends", item.Name);
		// Icon URLs come back absolute, on the themes host.
		assertEquals("http://themes.example/img/theme/1002/icon.png", item.Icon);
	}

	@Test
	public void themeDetailNamesItsPreviewsAndDownload() {
		ServerDetailResult result = CommonNetOptApi.getThemeDetail_4010(context(), "1003");
		ThemeDetail detail = (ThemeDetail) result.detailItem;
		assertEquals("Sea Breeze", detail.getName());
		assertEquals("Scenery", detail.getCateName());
		// The detail of this id lists three previews and a download URL.
		assertEquals(3, detail.getPreviewList().size());
		assertEquals("http://themes.example/files/theme/1003.zip", detail.getDownloadUrl());

		// An unknown id gives a result whose request is not OK.
		assertFalse(CommonNetOptApi.getThemeDetail_4010(context(), "999").getCsResult().isRequestOK());
	}

	@Test
	public void splashAdIsTheRunningAdOfItsPosition() {
		ServerResult ads = CommonNetOptApi.getAdInfoList_9004(context(), "11");
		// Position 11 must yield exactly one ad, with its id, splash time and action area parsed
		// into a Rect.
		assertEquals(1, ads.itemList.size());
		AdvertItem ad = (AdvertItem) ads.itemList.get(0);
		assertEquals(71, ad.adItemId);
		assertEquals(3000, ad.splashTime);
		assertEquals(new Rect(0, 600, 480, 800), ad.actionArea);
	}

	@Test
	public void pictureFlowListsACategory() {
		Map<String, Object> params = new HashMap<String, Object>();
		// The category goes in the params map under CataId, while the page arguments are passed
		// separately.
		params.put("CataId", 11);
		ServerResult result = CommonNetOptApi.getPoList_7022(context(), 1, 18, params);
		assertEquals(2, result.itemList.size());
		assertEquals("Cat face", ((PoListItemInfo) result.itemList.get(0)).getItemName());
	}

	@Test
	public void moneyLockIncomeCountsAFinishedTaskOnce() {
		HuiAdvertItem unlock = (HuiAdvertItem) MemberintegralNetOptApi.getTaskProfitList_7(context(), 1).itemList.get(0);
		// The first task in the list is worth 10 credits.
		assertEquals(10, unlock.adActionCredit);
		assertTrue(MemberintegralNetOptApi.postFinishTaskInformation_2(context(), unlock.TaskId).getCsResult().isRequestOK());
		// A second finish of the same task must be refused, so the credit is counted only once.
		assertFalse(MemberintegralNetOptApi.postFinishTaskInformation_2(context(), unlock.TaskId).getCsResult().isRequestOK());

		UserMemberIntegtalInfoBean income = (UserMemberIntegtalInfoBean) MemberintegralNetOptApi
				.getUserMemberIntegtalInfo_3(context(), 0L).detailItem;
		// Today's credit equals that one task's 10, and the task list now reports AdStatus 1 for
		// it.
		assertEquals(10, income.todayIntegral);
		HuiAdvertItem done = (HuiAdvertItem) MemberintegralNetOptApi.getTaskProfitList_7(context(), 1).itemList.get(0);
		assertEquals(1, done.AdStatus);
	}

	@Test
	public void feedbackIsTaken() {
		// A message with a contact is expected to be accepted.
		assertTrue(FeedbackUtil.sendFeedBack(context(), "The clock is late", "me@mail.example"));
	}

	@Test
	public void updateCheckOffersTheNewerRelease() {
		// The update Bundle carries new_version and soft_url. Only the path end of the URL is
		// checked, so the host is not pinned.
		Bundle info = SoftUpdateUtil.getNewVersionInfo(context());
		assertNotNull(info);
		assertEquals("6.3.2", info.getString("new_version"));
		assertTrue(info.getString("soft_url").endsWith("/files/update/soft66_6.3.2.apk"));
	}

	@Test
	public void recommendedAppsAreListed() {
		// Two apps are expected, the first with its package name and a download URL ending in its
		// apk path.
		List apps = UpgradeCache.loadCachedApps(context());
		assertEquals(2, apps.size());
		AppInfo first = (AppInfo) apps.get(0);
		assertEquals("com.example.notes", first.packageName);
		assertTrue(first.appDownloadUrl.endsWith("/files/app/com.example.notes.apk"));
	}
}
