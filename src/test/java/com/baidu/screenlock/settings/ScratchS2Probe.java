package com.baidu.screenlock.settings;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScratchS2Probe {
    static String[] NAMES = {
        "com.baidu.screenlock.settings.v5feedback.FeedbackActivity",
        "com.baidu.screenlock.settings.picture.PicFeedbackActivity",
        "com.baidu.screenlock.settings.ConnectionUsActivity",
        "com.baidu.screenlock.settings.AboutActivity",
        "com.baidu.screenlock.core.upgrade.main.SoftUpdateDialog",
        "com.baidu.screenlock.settings.picture.PicHomeSettingActivity",
        "com.baidu.screenlock.settings.PandahomeV6LockSetting",
        "com.baidu.screenlock.floatlock.activity.CharacterLockCreateActivity",
        "com.baidu.screenlock.floatlock.activity.CharIconPwdSettingActivity",
        "com.baidu.screenlock.floatlock.activity.CharLockSettingActivity",
        "com.baidu.screenlock.floatlock.activity.ThemeDiyActivity",
        "com.baidu.screenlock.theme.LockThemeLocalDetailActivity",
        "com.baidu.screenlock.floatlock.activity.ShareThemeReceiveActivity",
        "com.baidu.screenlock.core.theme.activity.ThemeShopV6DetailActivity",
        "com.baidu.screenlock.core.theme.activity.ThemeShopV6ThemeListActivity",
        "com.baidu.screenlock.search.ThemeShopV6ClassifySearchActivity",
        "com.baidu.screenlock.floatlock.activity.InstructionActivity",
        "com.baidu.screenlock.core.po.PoMainActivity",
        "com.baidu.screenlock.plugin.music.MusicListActivity",
        "com.baidu.screenlock.floatlock.moneylock.MoneyLockActivity",
        "com.baidu.screenlock.floatlock.moneylock.MoneyLockMainActivity",
        "com.baidu.screenlock.floatlock.moneylock.MoneyLockTaskActivity",
        "com.baidu.screenlock.floatlock.moneylock.MoneyLockTaskCenterActivity",
        "com.baidu.screenlock.floatlock.moneylock.MoneyLockActivationActivity",
        "com.baidu.screenlock.floatlock.moneylock.MoneyLockDetailActivity",
        "com.baidu.screenlock.settings.guide.UserGuideActivity",
        "com.baidu.screenlock.settings.guide.SafeSoftwareListActivity",
        "com.baidu.screenlock.wallpaper.loader.LockWallPaperActivity",
        "com.baidu.screenlock.core.personal.UserInfoActivity",
    };

    @Test
    public void probe() throws Exception {
        String only = "oneyLock";
        for (String n : NAMES) {
            if (only != null && !n.contains(only)) continue;
            try {
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(n);
                Robolectric.buildActivity(c).create().start().resume();
                System.out.println("PROBE OK " + n);
            } catch (Throwable t) {
                System.out.println("PROBE FAIL " + n + " : " + t);
                Throwable r = t; while (r.getCause() != null) r = r.getCause();
                System.out.println("   root: " + r);
                int k = 0;
                for (StackTraceElement e : r.getStackTrace()) { if (k++ > 8) break; System.out.println("     at " + e); }
            }
        }
    }
}
