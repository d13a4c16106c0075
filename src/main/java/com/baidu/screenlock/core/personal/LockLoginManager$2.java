package com.baidu.screenlock.core.personal;

import android.content.Context;

import com.baidu.screenlock.core.common.integral.MemberintegralNetOptApi;
import com.baidu.screenlock.core.common.net.ServerDetailResult;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;

/**
 * Background task that reports the bind task and moves integral; failures are kept in
 * SettingsConfig so the next login retries them.
 */
class LockLoginManager$2 implements Runnable {
    private final Context context;
    private final long visitUid;

    LockLoginManager$2(Context context, long visitUid) {
        this.context = context;
        this.visitUid = visitUid;
    }

    @Override
    public void run() {
        //如果任务执行失败，本地保存标志位
        if (SettingsConfig.getInstance(this.context).getBoolean("SETTINGS_PERSONAL_COMMIT_BIND_TASK", false) || this.visitUid < 0) {
            ServerDetailResult serverDetailResult2 = MemberintegralNetOptApi.postFinishTaskInformation_2(this.context, "10000005");
            // A null result or non-OK response keeps the flag set for the next retry.
            if (serverDetailResult2 == null || !serverDetailResult2.getCsResult().isRequestOK()) {
                SettingsConfig.getInstance(this.context).setBoolean("SETTINGS_PERSONAL_COMMIT_BIND_TASK", true);
            } else {
                SettingsConfig.getInstance(this.context).setBoolean("SETTINGS_PERSONAL_COMMIT_BIND_TASK", false);
            }
        }
        long moveIntegral = SettingsConfig.getInstance(this.context).getLong("SETTINGS_PERSONAL_MOVE_INTEGRAL", 0);
        if (this.visitUid < 0) {
            // A negative visitUid replaces the stored amount: with -42 passed and -7 stored, only
            // -42 is moved or saved.
            moveIntegral = this.visitUid;
        }
        // Only negative amounts are moved; 0 means nothing pending. On failure the amount is
        // stored for the next run.
        if (moveIntegral < 0) {
            if (MemberintegralNetOptApi.moveIntegral_5(this.context, moveIntegral)) {
                SettingsConfig.getInstance(this.context).setLong("SETTINGS_PERSONAL_MOVE_INTEGRAL", 0L);
            } else {
                SettingsConfig.getInstance(this.context).setLong("SETTINGS_PERSONAL_MOVE_INTEGRAL", moveIntegral);
            }
        }
    }
}
