package async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs short background work of the long-link client on a shared thread pool.
 */
public final class AsyncUtils {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    private AsyncUtils() {
    }

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
