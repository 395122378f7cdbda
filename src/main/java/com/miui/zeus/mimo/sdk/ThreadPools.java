/*
 * Shared thread pool sized from the CPU count. With n processors the base is max(n, 4); the pool
 * has base+1 core threads and 2*base+1 maximum threads, and idle extra threads expire after one
 * second. For example, 8 CPUs give 9 core and 17 maximum threads.
 */
package com.miui.zeus.mimo.sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPools {
    private static final int cpuCount;
    public static final ExecutorService executor;
    private static final int poolSize;
    private static final int corePoolSize;
    private static final int maxPoolSize;

    static {
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        cpuCount = availableProcessors;
        // At least 4 threads as the sizing base
        poolSize = availableProcessors < 4 ? 4 : availableProcessors;
        corePoolSize = poolSize + 1;
        maxPoolSize = (poolSize * 2) + 1;
        // The queue holds 128 tasks. Extra threads start only once it is full, and a task arriving
        // when both queue and threads are full is rejected by the default policy.
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 1, TimeUnit.SECONDS, new LinkedBlockingQueue(128));
    }
}
