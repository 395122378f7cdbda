package com.obrevo.utils;

import com.obrevo.utils.log.WLLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs SDK work off the main thread; the task id names it in the log.
 */
public class WLCGAsyncTask {

    private static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("AsyncTask");

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "WLCGAsyncTask");
        thread.setDaemon(true);
        return thread;
    });

    public static void run(final Runnable runnable, final int taskId) {
        if (runnable == null) {
            return;
        }
        EXECUTOR.execute(() -> {
            try {
                runnable.run();
            } catch (Throwable t) {
                WLLog.e(TAG, "task " + taskId + " failed: " + t);
            }
        });
    }
}
