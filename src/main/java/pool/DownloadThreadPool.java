package pool;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.task.IdleCallbackExecutor;

/**
 * The threads that run the download tasks; corePoolSize tasks run at once, the rest wait in
 * order.
 */
public class DownloadThreadPool {

    public int corePoolSize = 3;
    public IdleCallbackExecutor executor;

    public synchronized IdleCallbackExecutor getExecutor() {
        if (executor == null) {
            final AtomicInteger count = new AtomicInteger(1);
            ThreadFactory factory = new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, "WLDownload-" + count.getAndIncrement());
                }
            };
            executor = new IdleCallbackExecutor(corePoolSize, corePoolSize, 1, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(), factory);
        }
        return executor;
    }

    public void execute(Runnable runnable) {
        if (runnable != null) getExecutor().execute(runnable);
    }

    public void remove(Runnable runnable) {
        if (runnable != null) getExecutor().remove(runnable);
    }
}
