/*
 * Hands a stop request to the helper's scheduleStop, which runs the stop inline once destroyed and
 * posts it otherwise.
 */
package com.xiaomi.tinygame.hr.utils.fastplay;

public final class DelayedStopRunnable implements Runnable {
    public final FastGridPlay.FastGridPlayHelper helper;

    @Override
    public final void run() {
        helper.scheduleStop();
    }

    public DelayedStopRunnable(FastGridPlay.FastGridPlayHelper helper) {
        super();
        this.helper = helper;
    }
}
