/*
 * Holds the executors shared across the SDK and a helper that runs a task on the main thread. The
 * helper runs the task right away when already on the main thread and posts it to the main handler
 * otherwise.
 */
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.utils.android.AndroidUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorHelper {
    public static final ExecutorService CACHED_EXECUTOR = Executors.newCachedThreadPool();

    public static final ExecutorService SINGLE_EXECUTOR = Executors.newSingleThreadExecutor();

    public static final ScheduledExecutorService SCHEDULED_EXECUTOR = Executors.newSingleThreadScheduledExecutor();

    /**
     * A null runnable is ignored, so callers need not check.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        if (AndroidUtils.isMainThread()) {
            runnable.run();
        } else {
            SdkContext.getMainHandler().post(runnable);
        }
    }

    private ExecutorHelper() {
    }
}
