/*
 * Stand-in for AnchorTask's executor holder (com.xj.anchortask, not served by any registry): one
 * shared pool sized to the CPU count for tasks that run off the main thread.
 */
package com.xj.anchortask.library;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutorManager {
    private static final TaskExecutorManager INSTANCE = new TaskExecutorManager();

    private final ThreadPoolExecutor cpuThreadPoolExecutor;

    private TaskExecutorManager() {
        int cores = Math.max(2, Runtime.getRuntime().availableProcessors());
        cpuThreadPoolExecutor = new ThreadPoolExecutor(cores, cores, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>());
        cpuThreadPoolExecutor.allowCoreThreadTimeOut(true);
    }

    public static TaskExecutorManager getInstance() {
        return INSTANCE;
    }

    public ThreadPoolExecutor getCpuThreadPoolExecutor() {
        return cpuThreadPoolExecutor;
    }
}
