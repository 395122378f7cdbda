/*
 * Wraps an object so that a later run() calls finish() on its a field.
 */
package app.ui2;

public final class FinishTask implements Runnable {
    public final com.alipay.sdk.m.x.d activity;

    public FinishTask(com.alipay.sdk.m.x.d activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.a.finish();
    }
}
