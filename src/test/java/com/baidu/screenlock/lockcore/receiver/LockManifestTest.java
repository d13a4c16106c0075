/*
 * Queries the app's manifest through the package manager. One exported receiver,
 * HomeKeyHelperUtil, must handle the lockscreen ask action and answer it with a broadcast carrying
 * the lock state. Among the services bound to the wallpaper interface, Cocos2dxGLWallpaperService
 * must be listed and LiveWallPaperService must not.
 */
package com.baidu.screenlock.lockcore.receiver;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.baidu.screenlock.core.lock.lockcore.manager.HomeKeyHelperUtil;
import com.baidu.screenlock.lockcore.service.LiveWallPaperService;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLWallpaperService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What other apps and the system find in the manifest: the home plugin's ask, the live wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class LockManifestTest {

    @Test
    public void theHomePluginsAskIsAnswered() {
        Application app = RuntimeEnvironment.getApplication();
        List<ResolveInfo> receivers = app.getPackageManager()
                .queryBroadcastReceivers(new Intent(HomeKeyHelperUtil.ACTION_LOCKSCREEN_ASK), 0);
        // Exactly one receiver may match, and it must be exported so that broadcasts from other
        // apps reach it.
        assertEquals(1, receivers.size());
        assertEquals(HomeKeyHelperUtil.class.getName(), receivers.get(0).activityInfo.name);
        assertTrue(receivers.get(0).activityInfo.exported);

        // the home plugin asks; the lock answers with its state
        app.sendBroadcast(new Intent(HomeKeyHelperUtil.ACTION_LOCKSCREEN_ASK));
        shadowOf(Looper.getMainLooper()).idle();
        // Of all recorded broadcasts, the last one with the answer action is kept; it must carry
        // PARM_lockstate.
        Intent answer = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (HomeKeyHelperUtil.ACTION_LOCKSCREEN_ANSWER.equals(sent.getAction())) {
                answer = sent;
            }
        }
        assertTrue(answer != null && answer.hasExtra(HomeKeyHelperUtil.PARM_lockstate));
    }

    @Test
    public void onlyTheEngineServiceIsOfferedAsALiveWallpaper() {
        List<ResolveInfo> wallpapers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
        List<String> names = new ArrayList<String>();
        for (ResolveInfo info : wallpapers) {
            names.add(info.serviceInfo.name);
        }
        assertTrue(names.contains(Cocos2dxGLWallpaperService.class.getName()));
        assertFalse(names.contains(LiveWallPaperService.class.getName()));
    }
}
