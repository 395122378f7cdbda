package app.task;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A thread pool that tells its listeners when the last running task has ended and none waits.
 */
public class IdleCallbackExecutor extends ThreadPoolExecutor {

    public interface IdleCallback {
        void onAllTaskEnd();
    }

    /** Created by the first add; may stay null. */
    public volatile List<IdleCallback> onAllTaskEndListeners;

    public IdleCallbackExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                                BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // The ending task still counts as active here.
        List<IdleCallback> listeners = onAllTaskEndListeners;
        if (listeners != null && getActiveCount() <= 1 && getQueue().isEmpty()) {
            for (IdleCallback callback : listeners.toArray(new IdleCallback[0])) {
                callback.onAllTaskEnd();
            }
        }
    }
}
