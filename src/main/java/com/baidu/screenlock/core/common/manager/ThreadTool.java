/*
 * Routes tasks to three static executors. Two are single-thread pools, each running its tasks one
 * at a time in submission order. The third is a cached pool that adds threads as needed, so its
 * tasks may run at the same time.
 */
package com.baidu.screenlock.core.common.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadTool {

    private static ExecutorService executorService = Executors
            .newFixedThreadPool(1);

    /**
     * A separate queue, so tasks here never wait behind tasks passed to execute.
     */
    private static ExecutorService drawerExecutorService = Executors
            .newFixedThreadPool(1);

    private static ExecutorService moreExecutorService = Executors
            .newCachedThreadPool();

    public static void execute(Runnable run) {
        executorService.execute(run);
    }

    public static void executeAutoUpdate(Runnable run) {
        drawerExecutorService.execute(run);
    }

    public static void executeMore(Runnable run) {
        moreExecutorService.execute(run);
    }
}
