package dispatch;

/** Wraps a task so that it can be keyed and posted apart from the object that holds it. */
public final class WrappedRunnable implements Runnable {
    private final Runnable task;

    public WrappedRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
