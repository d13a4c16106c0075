package com.baidu.screenlock.core.lock.widget;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.lockcore.lockview.FloatViewMgr;
import com.baidu.screenlock.lockcore.lockview.LockViewReset;
import com.baidu.screenlock.lockcore.service.LockerMgr;
import com.baidu.screenlock.settings.SettingsConfigReset;
import com.nd.calendar.logic.WeatherDataManager;
import com.nd.weather.widget.AppStateUtils;
import com.nd.weather.widget.WeatherFixture;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The default lock's date block shows the weather icon of today's weather of the chosen city, as
 * the weather source gives it. The icon has no night form, so one time of day stands for both.
 */
@RunWith(RobolectricTestRunner.class)
public class Ios8DateViewTest {

    @Rule
    public TestRule settings = SettingsConfigReset.savedSettings();

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @After
    public void putBack() {
        LockViewReset.takeAway();
    }

    /** Locks and waits for the weather; the resource the date block's icon was decoded from. */
    private static int lockWeatherIcon(Application app) throws Exception {
        FloatViewMgr.getInstance().removeLockView();
        LockerMgr.startLocker(app);
        View lock = (View) ReflectionHelpers.getField(FloatViewMgr.getInstance(), "mCommonLockView");
        ShadowImageView icon = null;
        Bitmap bitmap = null;
        for (int i = 0; i < 100 && bitmap == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            icon = (ShadowImageView) lock.findViewById(R.id.zns_sd_weather_icon);
            bitmap = ReflectionHelpers.getField(icon, "mBitmap");
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, icon.getVisibility());
        // the icon keeps a copy scaled to its size
        return shadowOf(shadowOf(bitmap).getCreatedFromBitmap()).getCreatedFromResId();
    }

    @Test
    public void theLockShowsTodaysWeatherIconOfTheChosenCity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingsConfig.getInstance(app).setInt("themeSkinType", 4099);
        WeatherDataManager weather = WeatherDataManager.getInstance(app);
        WeatherFixture.saveCity(app, "北京", "101010100", "北京");
        assertTrue(weather.updateWeather("101010100"));
        // today "晴"
        assertEquals(R.drawable.wip_sunny_64, lockWeatherIcon(app));

        int shanghai = WeatherFixture.saveCity(app, "上海", "101020100", "上海");
        assertTrue(weather.updateWeather("101020100"));
        AppStateUtils.getInstance(app).selectCityId(shanghai);
        // today "多云转晴" takes its first weather's icon
        assertEquals(R.drawable.wip_cloudy_64, lockWeatherIcon(app));
    }
}
