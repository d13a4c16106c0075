/*
 * Runs tasks on one shared cached thread pool, created on first use; it starts threads as needed
 * and reuses idle ones.
 */
package com.vellano.account.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 共享的缓存线程池，首次使用时创建
 */
public class ThreadPool {
    private static ExecutorService threadPool;

    public static void execute(Runnable r) {
        if (threadPool == null)
            threadPool = Executors.newCachedThreadPool();
        threadPool.execute(r);
    }
}
