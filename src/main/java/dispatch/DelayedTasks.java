package dispatch;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tasks posted with a delay, keyed by the job they run, so that a later post can cancel the
 * pending one.
 */
public final class DelayedTasks {
    public static final Map<Object, Runnable> tasks = new ConcurrentHashMap<>();

    private DelayedTasks() {
    }
}
