/*
 * Runs background work on one of two static thread pools built when the class loads, one for tasks
 * tagged LOCAL_WORK and one for all others. Both pools take threads from a single named factory
 * and hold waiting tasks in unbounded queues, so queue size never blocks a submit.
 */
package com.obrevo.file_downloader;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AsyncTask {

    public static final int LOCAL_WORK = 101;
    public static final int NETWORK_WORK = 100;

    public static final ThreadPoolExecutor mNetworkThreadPool;
    public static final ThreadPoolExecutor mLocalThreadPool;

    public static final class NamedThreadFactory implements ThreadFactory {
        /**
         * Static, so each new factory takes the next pool number; only one factory is made here,
         * so threads are named FileTransfer-1-thread-N, with N counted across both pools.
         */
        public static final AtomicInteger poolNumber = new AtomicInteger(1);
        public final ThreadGroup group;
        public final AtomicInteger threadNumber = new AtomicInteger(1);
        public final String namePrefix;

        NamedThreadFactory() {
            this.group = Thread.currentThread().getThreadGroup();
            this.namePrefix = "FileTransfer" + "-" + poolNumber.getAndIncrement() + "-thread-";
        }

        @Override
        public final Thread newThread(Runnable r) {
            Thread t = new Thread(this.group, r, this.namePrefix + this.threadNumber.getAndIncrement(), 0);
            if (t.isDaemon()) {
                t.setDaemon(false);
            }

            if (t.getPriority() != 5) {
                t.setPriority(5);
            }

            return t;
        }
    }

    static {
        int corePoolSize = Runtime.getRuntime().availableProcessors();
        // Example: on 2 cores the size rises to 4, giving the network pool core 2 and max 3 and
        // the local pool 3 fixed threads; on 8 cores they are 6/7 and 7/7.
        corePoolSize = corePoolSize < 4 ? 4 : corePoolSize;
        int maxPoolSize = corePoolSize - 1;
        // both pools share one thread factory
        NamedThreadFactory threadFactory = new NamedThreadFactory();
        mNetworkThreadPool = new ThreadPoolExecutor(corePoolSize - 2, maxPoolSize,
                8L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(),
                threadFactory);
        mLocalThreadPool = new ThreadPoolExecutor(maxPoolSize, maxPoolSize, 8L,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(),
                threadFactory);
    }

    public static void run(Runnable task, int taskType) {
        // Only 101 picks the local pool; NETWORK_WORK and any other value go to the network pool.
        // The Future from submit is dropped, so an exception from the task stays inside it
        // unreported.
        ThreadPoolExecutor threadPool = taskType == 101 ? mLocalThreadPool : mNetworkThreadPool;
        threadPool.submit(task);
    }

}
