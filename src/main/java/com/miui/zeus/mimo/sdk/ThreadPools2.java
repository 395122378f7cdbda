/*
 * Holds two shared executors: a bounded pool for general work and a single-thread scheduler for
 * delayed or periodic tasks, each with its own thread factory and priority. Pool sizes follow the
 * CPU count, e.g. 2 CPUs give 5 core and 9 maximum threads, 8 CPUs give 9 and 17. Because the
 * queue holds 256 tasks, threads beyond the core count start only once it is full. Tasks arriving
 * when queue and maximum threads are both full are silently dropped by DiscardPolicy, and idle
 * extra threads end after one second.
 */
package com.miui.zeus.mimo.sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import mimo_1011.xorcodec.XorCodec;

/**
 * 线程池管理类
 */
public class ThreadPools2 {

    /**
     * Priorities use java.lang.Thread's 1 to 10 scale; 1 equals Thread.MIN_PRIORITY and 7 is above
     * the default 5.
     */
    private static final int SCHEDULER_PRIORITY = 1;
    private static final int POOL_PRIORITY = 7;
    
    // CPU 核心数
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();  
    // 根据CPU核心数计算基础线程数，确保至少有4个线程  
    private static final int baseThreads = cpuCount < 4 ? 4 : cpuCount;
    // 线程池的核心线程数设置为基础线程数加1  
    private static final int corePoolSize = baseThreads + 1;
    // 线程池的最大线程数设置为基础线程数的两倍加1  
    private static final int maximumPoolSize = baseThreads * 2 + 1;
    
    private ThreadPools2() {
    }

    /** 线程池线程工厂 */
    private static final ThreadFactory poolThreadFactory = new ThreadFactory() {
        // Shared by all pool threads, so each gets a distinct number from 1 upward after the
        // decoded name prefix.
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, XorCodec.decodeString(new byte[]{}, "")
                    + counter.getAndIncrement());
            t.setPriority(POOL_PRIORITY);
            return t;
        }
    };

    /**
     * FIFO 线程池
     */
    public static final ExecutorService executor = new ThreadPoolExecutor(
            corePoolSize,
            maximumPoolSize,
            1L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(256),
            poolThreadFactory,
            new ThreadPoolExecutor.DiscardPolicy());

    /** 定时器线程工厂 */
    private static final ThreadFactory schedulerThreadFactory = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            // The scheduler has a single worker thread, so every thread from this factory gets the
            // same decoded name.
            Thread t = new Thread(r, XorCodec.decodeString(new byte[]{}, ""));
            t.setPriority(SCHEDULER_PRIORITY);
            return t;
        }
    };
    
    /**
     * 定时任务线程池
     */
    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(schedulerThreadFactory);
}
