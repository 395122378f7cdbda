/*
 * Stand-in for AnchorTask's project (com.xj.anchortask, not served by any registry), written from
 * its callers: a graph of start-up tasks. start() runs every task whose tasks-before have all
 * finished, main-thread tasks through the main looper and the others on the project's pool, and
 * tells the listeners as each task and then the whole project finishes. A task that throws is
 * logged and counts as finished, so that the tasks after it still run.
 */
package com.xj.anchortask.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public final class AnchorProject {
    private static final String TAG = "AnchorProject";

    private final List<AnchorTask> tasks;
    private final Executor executor;
    private final List<OnProjectExecuteListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<AnchorTask, Integer> waiting = new HashMap<>();
    private int unfinished;

    AnchorProject(List<AnchorTask> tasks, Executor executor) {
        this.tasks = tasks;
        this.executor = executor;
    }

    public void addListener(OnProjectExecuteListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void start() {
        List<AnchorTask> ready = new ArrayList<>();
        synchronized (this) {
            unfinished = tasks.size();
            for (AnchorTask task : tasks) {
                waiting.put(task, task.dependencies.size());
                if (task.dependencies.isEmpty()) {
                    ready.add(task);
                }
            }
        }
        for (OnProjectExecuteListener listener : listeners) {
            listener.onProjectStart();
        }
        if (tasks.isEmpty()) {
            for (OnProjectExecuteListener listener : listeners) {
                listener.onProjectFinish();
            }
            return;
        }
        for (AnchorTask task : ready) {
            dispatch(task);
        }
    }

    private void dispatch(final AnchorTask task) {
        Runnable runnable = () -> execute(task);
        if (task.isRunOnMainThread()) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                new Handler(Looper.getMainLooper()).post(runnable);
            }
        } else {
            executor.execute(runnable);
        }
    }

    private void execute(AnchorTask task) {
        try {
            task.run();
        } catch (Throwable throwable) {
            Log.e(TAG, "task " + task.getName() + " failed", throwable);
        }
        List<AnchorTask> ready = new ArrayList<>();
        boolean projectFinished;
        synchronized (this) {
            for (AnchorTask dependant : task.dependants) {
                Integer left = waiting.get(dependant);
                if (left == null) {
                    continue;
                }
                waiting.put(dependant, left - 1);
                if (left - 1 == 0) {
                    ready.add(dependant);
                }
            }
            unfinished--;
            projectFinished = unfinished == 0;
        }
        for (OnProjectExecuteListener listener : listeners) {
            listener.onTaskFinish(task.getName());
        }
        for (AnchorTask next : ready) {
            dispatch(next);
        }
        if (projectFinished) {
            for (OnProjectExecuteListener listener : listeners) {
                listener.onProjectFinish();
            }
        }
    }

    public static final class Builder {
        private final List<AnchorTask> tasks = new ArrayList<>();
        private AnchorTask current;
        private Executor executor;
        private Context context;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /** Adds a task; afterTask(...) calls that follow apply to it. */
        public Builder addTask(AnchorTask task) {
            if (!tasks.contains(task)) {
                tasks.add(task);
            }
            current = task;
            return this;
        }

        /** The task added last runs only after the given one has finished. */
        public Builder afterTask(AnchorTask before) {
            if (current == null) {
                throw new IllegalStateException("afterTask() needs a task added first");
            }
            if (!current.dependencies.contains(before)) {
                current.dependencies.add(before);
                before.dependants.add(current);
            }
            return this;
        }

        public Builder setThreadPoolExecutor(Executor executor) {
            this.executor = executor;
            return this;
        }

        public AnchorProject build() {
            for (AnchorTask task : tasks) {
                for (AnchorTask before : task.dependencies) {
                    if (!tasks.contains(before)) {
                        throw new IllegalStateException(task.getName() + " comes after "
                                + before.getName() + ", which is not in the project");
                    }
                }
            }
            Executor pool = executor != null ? executor
                    : TaskExecutorManager.getInstance().getCpuThreadPoolExecutor();
            return new AnchorProject(new ArrayList<>(tasks), pool);
        }
    }
}
