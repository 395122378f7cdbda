package common;

import android.os.Bundle;

/**
 * One step of WLCGStartService's serial task queue (node pings, node requests, connects). The
 * queue runs a task through run(); execute() does the work and its callback must advance the
 * queue with WLCGStartService.runNextTask exactly once.
 */
public abstract class NodeTask implements Runnable {

    private final String tag;
    private final Bundle bundle;

    public NodeTask(String tag, Bundle bundle) {
        this.tag = tag;
        this.bundle = bundle;
    }

    public String getTag() {
        return tag;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public abstract void execute();

    @Override
    public void run() {
        execute();
    }
}
