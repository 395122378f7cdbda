/*
 * Creates threads in one of two ways, chosen by the id stored in the factory; the two shared
 * instances use 0 and 1. Id 0 delegates to the running fragment's keep-live thread builder, and
 * any other id builds a plain thread named io_worker.
 */
package com.cloud.mobilecloud.fragment;

import executor.IoExecutors;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;

public final class GameThreadFactory implements ThreadFactory {
    public static final GameThreadFactory GAME_THREAD_FACTORY = new GameThreadFactory(0);
    public static final GameThreadFactory IO_THREAD_FACTORY = new GameThreadFactory(1);
    public final int id;

    public GameThreadFactory(int i) {
        this.id = i;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.id) {
            case 0:
                return GameRunningFragment.createKeepLiveThread(runnable);
            default:
                {
                    ThreadPoolExecutor ioExecutor = IoExecutors.POOL;
                    Thread thread = new Thread(runnable, "io_worker");
                    // Non-daemon, so an io_worker that is still running keeps the virtual machine
                    // alive.
                    thread.setDaemon(false);
                    return thread;
                }
        }
    }
}
