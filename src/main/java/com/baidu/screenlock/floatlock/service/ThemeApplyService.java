/*
 * Applies a lock-screen theme or a live wallpaper through LockerMgr and sends a refresh broadcast.
 * There are three routes in: static helpers that apply the theme in the caller's process,
 * startService Intents handled in onStartCommand, and the IThemeApplyManager binder returned from
 * onBind. The service-side lock-theme paths call FloatViewMgr.onDestroy before applying. The
 * binder also reads the backup unlock setting from SettingsConfig.
 */
package com.baidu.screenlock.floatlock.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.baidu.screenlock.core.common.model.LockItem;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.lockcore.lockview.FloatViewMgr;
import com.baidu.screenlock.lockcore.service.LockerMgr;

public class ThemeApplyService extends Service {

    public final static String TYPE_LOCK = "type_lock";
    public final static String TYPE_LIVEWALLPAPER = "type_livewallpaper";

    public static void applyLockTheme(Context context, LockItem lockItem) {
        LockerMgr.applyLockTheme(context.getApplicationContext(), lockItem, null);
        sendRefrashBroadcast(context);

    }

    public static void applyLiveWallpaperTheme(Context context, LockItem lockItem) {
        LockerMgr.applyLiveWallpaper(context.getApplicationContext(), lockItem);
        sendRefrashBroadcast(context);
    }

    /**
     * Hands the theme to the service instead of applying it here; the "type" and "lockItem" keys
     * must match the ones onStartCommand reads.
     */
    public static void applyLockThemeProcess(Context context, LockItem lockItem) {
        Intent intent = new Intent(context, ThemeApplyService.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", TYPE_LOCK);
        bundle.putParcelable("lockItem", lockItem);
        intent.putExtras(bundle);
        context.startService(intent);
    }

    public static void sendRefrashBroadcast(Context context) {
        Intent intent = new Intent("com.nd.lock.internal.local.lock.refresh");
        context.sendBroadcast(intent);
    }

    /**
     * Failures of startService are printed rather than passed on to the caller.
     */
    public static void start(Context context) {
        try {
            context.startService(new Intent(context, ThemeApplyService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final IThemeApplyManager.Stub mThemeApplyManager = new IThemeApplyManager.Stub() {
        @Override
        public void applyTheme(final LockItem item) {
            if (item != null) {
                // Binder calls arrive on a binder thread, so the work is posted to a Handler on
                // the service's main looper, and the view teardown and theme apply run there.
                Handler handler = new Handler(getMainLooper(), new Handler.Callback() {

                    @Override
                    public boolean handleMessage(Message msg) {
                        FloatViewMgr.getInstance().onDestroy();
                        LockerMgr.applyLockTheme(getApplicationContext(), item, null);
                        sendRefrashBroadcast(ThemeApplyService.this);
                        return false;
                    }
                });
                Message message = handler.obtainMessage();
                message.sendToTarget();
                // The call blocks the remote caller for 500 ms after posting. It does not wait for
                // handleMessage to finish, so the theme may still be applying when the call
                // returns.
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public String getSafeBackUp() {
            return SettingsConfig.getInstance(getApplicationContext()).getSafeBackupUnlock();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return mThemeApplyManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restarted service can receive a null Intent, and Intents from start carry no extras,
        // so both cases are skipped.
        if (intent != null && intent.getExtras() != null) {
            LockItem lockItem = intent.getExtras().getParcelable("lockItem");
            if (lockItem != null) {
                try {
                    String type = intent.getExtras().getString("type");
                    if (TYPE_LOCK.equals(type)) {
                        FloatViewMgr.getInstance().onDestroy();
                        LockerMgr.applyLockTheme(getApplicationContext(), lockItem, null);
                        sendRefrashBroadcast(ThemeApplyService.this);
                    } else if (TYPE_LIVEWALLPAPER.equals(type)) {
                        LockerMgr.applyLiveWallpaper(getApplicationContext(), lockItem);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }
}
