/*
 * Checks the cocos2d-x glue in a run without the engine's native library. The application must
 * still set up Cocos2dxHelper and the account config. A chosen theme must survive the lock
 * service's start and yield an UpSlideView lock, the type 5 theme must open LockScreenActivity,
 * and Cocos2dxGLWallpaperService must return no engine. Each test gets a temporary folder for
 * theme paths. Afterwards a started LockService, the shown lock, and LockMiniUtil's static view
 * and first-create flag are put back, because those outlive the test otherwise.
 */
package com.baidu.screenlock.lockcore.cocos2dx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;

import com.baidu.screenlock.core.common.model.LockItem;
import com.baidu.screenlock.core.lock.lockview.upslide.UpSlideView;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.lockcore.activity.LockScreenActivity;
import com.baidu.screenlock.lockcore.activity.mini.LockMiniUtil;
import com.baidu.screenlock.lockcore.lockview.FloatViewMgr;
import com.baidu.screenlock.lockcore.lockview.LockViewReset;
import com.baidu.screenlock.lockcore.service.LockService;
import com.baidu.screenlock.lockcore.service.LockerMgr;
import com.baidu.screenlock.settings.SettingsConfigReset;
import com.vellano.account.login.AccountConfig;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxGLWallpaperService;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The cocos2d-x glue with the engine's stand-in: no engine library, the entry points keep what they get. */
@RunWith(RobolectricTestRunner.class)
public class Cocos2dxLockerApiTest {
	@Rule
	public TestRule settings = SettingsConfigReset.savedSettings();
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Set only by the lock service test; the other tests leave it null, which putBack checks
	 * before destroying.
	 */
	private ServiceController<LockService> service;

	/** The lock service and the lock it shows outlive the test otherwise. */
	@After
	public void putBack() {
		if (service != null) {
			service.destroy();
		}
		LockViewReset.takeAway();
		// The static GL view and the first-create flag return to their start values; the animated
		// lock test also sets the flag itself before starting the lock.
		LockMiniUtil.mGLView = null;
		LockMiniUtil.isfirstCreate = true;
	}

	@Test
	public void appStartsWithoutTheEngineLibrary() {
		Application app = RuntimeEnvironment.getApplication();
		// LockApplication.onCreate went through initCocos2Dx and, after it, initAdvertSDK.
		assertTrue(Cocos2dxHelper.useUserScreen);
		assertTrue(Cocos2dxHelper.screenWidth > 0);
		assertEquals(app.getString(com.dian91.account.R.string.sso_login_wx_appid), AccountConfig.wxAppId);
	}

	@Test
	public void aChosenThemeIsTheOneShownAfterTheLockServiceStarts() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SettingsConfig config = SettingsConfig.getInstance(app);
		LockItem flow = new LockItem();
		flow.resId = "flow-1";
		flow.resName = "Flow";
		flow.themeSkinType = 4102;
		flow.themeSkinAptPath = folder.newFolder("flow-1").getPath();
		// Applying the item saves it and starts the lock service. The started services are then
		// drained until the LockService intent comes up.
		LockerMgr.applyLockThemeSettings(app, flow, null);

		// the apply starts the lock service, which was not running; its start keeps the theme
		Intent start = shadowOf(app).getNextStartedService();
		while (!LockService.class.getName().equals(start.getComponent().getClassName())) {
			start = shadowOf(app).getNextStartedService();
		}
		// The service is built from the very intent the apply sent, so its start command sees what
		// the apply put in it. Afterwards type 4102 and skin_used "flow-1" must still be set.
		service = Robolectric.buildService(LockService.class, start).create().startCommand(0, 1);
		assertEquals(4102, config.getThemeType());
		assertEquals("flow-1", config.getString("skin_used", ""));

		// the screen goes off: the lock shown is the picture-flow one
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(FloatViewMgr.getInstance().isLock());
		Object lockView = ReflectionHelpers.getField(FloatViewMgr.getInstance(), "mCommonLockView");
		assertTrue(ReflectionHelpers.getField(lockView, "mLockContent") instanceof UpSlideView);
	}

	@Test
	public void theAnimatedThemeLockOpens() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SettingsConfig config = SettingsConfig.getInstance(app);
		// no overlay window: the animated theme's lock is an activity
		AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
		// Ignoring this app op for the package sends the lock down its activity path, so
		// startLocker opens LockScreenActivity instead of a window lock.
		shadowOf(ops).setMode(24, Binder.getCallingUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
		config.setErrorUseTypeToast(true);
		File theme = folder.newFolder("live-1");
		config.setString("aptFilePath", theme.getPath() + "/");
		config.setInt("themeSkinType", 5);
		LockMiniUtil.isfirstCreate = true;

		LockerMgr.startLocker(app);
		Intent lock = shadowOf(app).getNextStartedActivity();
		// Earlier started activities are skipped until the LockScreenActivity intent comes up.
		while (!LockScreenActivity.class.getName().equals(lock.getComponent().getClassName())) {
			lock = shadowOf(app).getNextStartedActivity();
		}
		ActivityController<LockScreenActivity> shown = Robolectric.buildActivity(LockScreenActivity.class, lock).setup();
		// An unfinished activity with no toast means the type 5 theme was kept; the asserts below
		// also require its type and path to be unchanged.
		assertFalse(shown.get().isFinishing());
		assertNull(ShadowToast.getLatestToast());
		// the engine's view stands in the lock and the theme is kept
		assertNotNull(shown.get().findViewById(2131558403));
		assertEquals(5, config.getThemeType());
		assertEquals(theme.getPath() + "/", config.getString("aptFilePath", ""));
		// Driving the activity through pause, stop and destroy releases it before putBack runs.
		shown.pause().stop().destroy();
	}

	@Test
	public void liveWallpaperMakesNoEngineWithoutTheEngine() {
		// Without the engine library, onCreateEngine returns null and the service shows the toast
		// text asserted below.
		Cocos2dxGLWallpaperService service = Robolectric.setupService(Cocos2dxGLWallpaperService.class);
		assertNull(service.onCreateEngine());
		assertEquals("so load fail sys", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void liveWallpaperWithoutAnEngineStops() {
		// Destroying a service that never made an engine must not throw.
		ServiceController<Cocos2dxGLWallpaperService> wallpaper = Robolectric.buildService(Cocos2dxGLWallpaperService.class).create();
		assertNull(wallpaper.get().onCreateEngine());
		wallpaper.destroy();
	}
}
