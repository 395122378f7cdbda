/*
 * Stand-in for AnchorTask's task type (com.xj.anchortask, not served by any registry), written
 * from its callers: a named start-up step that an AnchorProject runs once the tasks it comes after
 * have finished, on the main thread or on the project's pool.
 */
package com.xj.anchortask.library;

import java.util.ArrayList;
import java.util.List;

public abstract class AnchorTask implements Runnable {
    private final String name;
    final List<AnchorTask> dependencies = new ArrayList<>();
    final List<AnchorTask> dependants = new ArrayList<>();

    public AnchorTask(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Whether the project runs this task on the main thread; off it by default. */
    public boolean isRunOnMainThread() {
        return false;
    }

    @Override
    public abstract void run();
}
