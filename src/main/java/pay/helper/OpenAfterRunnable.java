/*
 * Runs the wrapped task and then opens the ConditionVariable, so a thread blocked on done is
 * released even when the task throws; the exception still propagates after the open.
 */
package pay.helper;

import android.os.ConditionVariable;

/**
 * 执行完毕后，ConditionVariable会open()。
 */
public final class OpenAfterRunnable implements Runnable {
    public final Runnable task;
    public final ConditionVariable done;

    @Override
    public final void run() {
        try {
            task.run();
        } finally {
            done.open();
        }
    }

    public OpenAfterRunnable(Runnable task, ConditionVariable done) {
        this.task = task;
        this.done = done;
    }
}
