package com.baidu.screenlock.lockcore.cocos2dx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.vellano.account.login.AccountConfig;

import org.cocos2dx.lib.Cocos2dxGLWallpaperService;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The cocos2d-x glue where the engine's native library is absent, as on this host. */
@RunWith(RobolectricTestRunner.class)
public class Cocos2dxLockerApiTest {
	@Test
	public void appStartsWithoutTheEngineLibrary() {
		Application app = RuntimeEnvironment.getApplication();
		// LockApplication.onCreate went through initCocos2Dx and, after it, initAdvertSDK.
		assertTrue(Cocos2dxHelper.useUserScreen);
		assertTrue(Cocos2dxHelper.screenWidth > 0);
		assertEquals(app.getString(com.dian91.account.R.string.sso_login_wx_appid), AccountConfig.wxAppId);
	}

	@Test
	public void lockFallsBackToTheDefaultLockWithoutTheEngine() {
		Application app = RuntimeEnvironment.getApplication();
		SettingsConfig.getInstance(app).setString("aptFilePath", "/sdcard/some/theme");
		assertEquals(0, Cocos2dxLockerApi.checkSupportId(0));
		Cocos2dxLockerApi.setUserData(4, "0");
		assertEquals("", SettingsConfig.getInstance(app).getString("aptFilePath", null));
	}

	@Test
	public void liveWallpaperMakesNoEngineWithoutTheEngine() {
		Cocos2dxGLWallpaperService service = Robolectric.setupService(Cocos2dxGLWallpaperService.class);
		assertNull(service.onCreateEngine());
		assertEquals("so load fail sys", ShadowToast.getTextOfLatestToast());
	}
}
