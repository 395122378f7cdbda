package task;

import archive.zip.core.exception.StreamFillException;
import archive.zip.core.progress.ProgressTracker;

import java.util.concurrent.ExecutorService;

public abstract class TaskRunner<T> {

    public final ProgressTracker listener;
    public final boolean cancellable;
    public final ExecutorService executor;


    /**
     * Task runner constructor.
     * @param config task config.
     */
    public TaskRunner(final TaskConfig config) {
        listener = config.listener;
        // Always false, whatever the config holds.
        cancellable = false;
        executor = config.executor;
    }


    /**
     * Represents task's own logic.
     * @param tracker to notify progress.
     */
    public abstract void performTask(T t, ProgressTracker tracker) throws Exception;


    /**
     * Runs the task synchronously and finishes the tracker in any case.
     *
     */
    public final void execute(T t, ProgressTracker tracker) throws StreamFillException {
        // Every path that catches finishes the tracker exactly once. An Error is not caught, so
        // finish is skipped for it.
        try {
            performTask(t, tracker);
            tracker.finish();
        } catch (final StreamFillException e) {
            tracker.finish();
            // Rethrown unchanged so it is not wrapped twice.
            throw e;
        } catch (final Exception e) {
            tracker.finish();
            // All other checked and runtime failures reach callers as StreamFillException.
            throw new StreamFillException(e);
        }
    }

    /**
     * Task config parameter object.
     */
    public static final class TaskConfig {
        public final ExecutorService executor;
        public final ProgressTracker listener;
        public TaskConfig(final ExecutorService executor,
                          final ProgressTracker listener) {
            this.executor = executor;
            this.listener = listener;
        }
    }
}
