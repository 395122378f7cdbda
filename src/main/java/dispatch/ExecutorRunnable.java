package dispatch;

import java.util.concurrent.Executor;

/** Hands its task to an executor when run, so a handler post ends on the executor's thread. */
public final class ExecutorRunnable implements Runnable {
    private final Executor executor;
    private final Runnable task;

    public ExecutorRunnable(Executor executor, Runnable task) {
        this.executor = executor;
        this.task = task;
    }

    @Override
    public void run() {
        executor.execute(task);
    }
}
