package com.nd.hilauncherdev.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 共享的后台线程池
 */
public class ThreadUtil {

	private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
		private final AtomicInteger count = new AtomicInteger();

		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "ThreadUtil-" + count.incrementAndGet());
			t.setDaemon(true);
			return t;
		}
	});

	public static void execute(Runnable runnable) {
		if (runnable != null) {
			POOL.execute(runnable);
		}
	}

	public static void runInBackground(Runnable runnable) {
		execute(runnable);
	}

	public static void runInThread(Runnable runnable) {
		execute(runnable);
	}
}
