package cn.com.nd.screenlock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.analytics.HiTMAnalytics;
import com.baidu.screenlock.core.common.constants.CommonPaths;
import com.baidu.screenlock.core.common.model.AdvertItem;
import com.baidu.screenlock.core.common.net.CommonNetOptApi;
import com.baidu.screenlock.core.common.net.CommonNetOptManager;
import com.baidu.screenlock.core.common.net.ServerResult;
import com.baidu.screenlock.core.common.pushmsg.PushManager;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.lockcore.activity.LockMainActivity;
import com.nd.analytics.NdAnalytics;
import com.nd.hilauncherdev.common.util.StringUtil;
import com.nd.hilauncherdev.common.util.ThreadUtil;

import java.io.File;

/**
 * Splash screen. It shows the position-11 ad if there is one, then opens LockMainActivity. That
 * happens after a timeout, after the ad's splash time, or on return from a page the ad opened.
 */
public class ThemeListActivity extends Activity{

	Handler handler = new Handler();

	/**
	 * Static, so the last ad result outlives this activity.
	 */
	public static ServerResult adResult;
	
	boolean webOpened = false;
	
	boolean adShown = false;
	
	private Runnable timeoutTask = null;
	
	
	/**
	 * Runs on a worker thread through LoadAdRunnable, and all view work is posted to handler. If
	 * several items have position 11, the last one wins.
	 */
	final void loadAdvert(View v) {
		adResult = CommonNetOptApi.getAdInfoList_9004(ThemeListActivity.this,
				"11");
		AdvertItem ai = null;
		for (Object item : adResult.itemList) {
			AdvertItem advertItem = (AdvertItem) item;
			if (advertItem.adPostion == 11) {
				ai = advertItem;
			}
		}
		// No usable ad: cancel the 2500 ms timeout and move on after 1 s instead.
		if (ai == null || ai.adPicUrl == null){
			handler.removeCallbacks(timeoutTask);
			handler.postDelayed(new LockMainRunnable(this), 1000);
			return;
		}

		String imageUrl = ai.adPicUrl;
		if (StringUtil.isEmpty(imageUrl))
		{

			// Leaves only the 2500 ms timeout to move the splash on.
			return;
		}
		String path = CommonNetOptManager.url2path(imageUrl,
				CommonPaths.DIR_WALLPAPER_THUMB_CACHE);
		File file = new File(path);

		boolean exist = file.exists();
		if (!exist) {
			adShown = CommonNetOptManager.downloadImageByURL(imageUrl, path);
		}
		// Set even when the download fails, so the timeout no longer exits. From here the
		// splashTime task is the way out.
		adShown = true;
		
		handler.post(new WallpaperLoadRunnable(this, path,v));
		PushManager.parsePushData_Loading(ThemeListActivity.this,
				ai.actionIntent, PushManager.PushParserType.LOADING,
				new PushResultCallback(this, v, ai));
		submitAdEvents(imageUrl, ai.adItemId);

		// splashTime is in milliseconds. This is skipped if the ad opened a page; onResume moves
		// on instead.
		handler.postDelayed(new LockMainIfNotJumpedRunnable(this), ai.splashTime);
	}

	private void submitAdEvents(String imageUrl, int adItemId) {
		HiAnalytics.instance(ThemeListActivity.this).submitEvent(ThemeListActivity.this, 31060211);
		CommonNetOptApi.submitAdReport(ThemeListActivity.this,
				adItemId, 2, 11, 2);
		HiTMAnalytics.submitShowEvent(getApplicationContext(),
				HiTMAnalytics.LOCKMAIN_LOADING_PAGE_ID, adItemId,
				HiTMAnalytics.UNLOCK_AD_RESTYPE_ID);
	}

	public void openLockMain() {
		Intent it = new Intent(ThemeListActivity.this, LockMainActivity.class);
		startActivity(it);

		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Skips the splash and ad entirely.
		if (SettingsConfig.getInstance(this).isNeedInstruction()) {
			openLockMain();
			finish();
		} else {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.ad_entry_layout);

			try {
				String channel = NdAnalytics
						.getChannel(getApplicationContext());
				if ("1011575g".equals(channel)) {
					findViewById(R.id.theme_splash_ad_non).setBackgroundResource(
							R.drawable.theme_503);
				} else 
					findViewById(R.id.theme_splash_ad_non).setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}

			View v = findViewById(R.id.theme_splash_ad);
			ThreadUtil.execute(new LoadAdRunnable(this,v));
			timeoutTask = new AdTimeoutRunnable( this);
			// Fallback exit if no ad is marked shown within 2500 ms.
			handler.postDelayed(timeoutTask, 2500);
			HiTMAnalytics.submitPageStartEvent(getApplicationContext(),
					HiTMAnalytics.LOCKMAIN_LOADING_PAGE_ID);

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		HiTMAnalytics.submitPageEndEvent(this.getApplicationContext(),
				HiTMAnalytics.LOCKMAIN_LOADING_PAGE_ID);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is swallowed so the splash cannot be left before it routes on.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set by an ad tap that opened a page; returning from it goes straight to the main lock
		// screen.
		if (webOpened) {
			openLockMain();
		}
	}

}
