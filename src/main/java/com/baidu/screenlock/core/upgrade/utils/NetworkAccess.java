/*
 * Runs a caller's task on the calling thread only when the device reports that a network is
 * available. The outcome comes back as a Result whose code is NOT_PERMITTED or SUCCEED, and the
 * class is a lazily created singleton.
 */
package com.baidu.screenlock.core.upgrade.utils;

import android.content.Context;

import com.nd.hilauncherdev.common.util.DeviceUtil;

/**
 * 检查是否允许联网后执行任务
 */
public class NetworkAccess{
    // 代表执行过程的结果
    public static class Result {
        // 访问模式
        public enum Code {
            NOT_PERMITTED , SUCCEED
        }

        // code 代表了网络访问的各种状态
        public Code code;

        public Result() {
            code = Code.SUCCEED;
        }
    }

    private static NetworkAccess sInstance = null;
    private NetworkAccess() {
    }

    /**
     * Synchronized so that concurrent first calls create just one instance.
     */
    public synchronized static NetworkAccess getInstance() {
        if (sInstance == null) {
            sInstance = new NetworkAccess();
        }
        return sInstance;
    }

    public NetworkAccess.Result execute(final Context context, final Runnable task) { // 同步执行
        Result result = new Result();
        // Without an available network the task is skipped entirely, and when a network is
        // available a null task still yields SUCCEED.
        if (!DeviceUtil.isNetworkAvailable(context)) {
            result.code = Result.Code.NOT_PERMITTED; // 不允许联网
        } else {
            if (task != null) {
                task.run();
            }
            result.code = Result.Code.SUCCEED;
        }
        return result;
    }
}
