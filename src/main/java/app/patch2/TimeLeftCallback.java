/*
 * Passes RealNameVerifier callbacks to a thread waiting on a shared latch. onError always counts
 * the latch down; onStart and onFinish count it down unless PatchManager2 takes them over, and
 * only onFinish sets result[0] to true.
 */
package app.patch2;

import java.util.concurrent.CountDownLatch;

import app.hook.PatchManager2;

public final class TimeLeftCallback implements LifecycleCallback {
    /**
     * A one-element array, so the callback can write a value that the thread which created it
     * reads after await.
     */
    public final boolean[] result;
    public final CountDownLatch latch;

    public TimeLeftCallback(boolean[] zArr, CountDownLatch countDownLatch) {
        this.result = zArr;
        this.latch = countDownLatch;
    }

    @Override // app.patch2.LifecycleCallback
    public final void onError() {
        this.latch.countDown();
    }

    @Override // app.patch2.LifecycleCallback
    public final void onFinish() {
        if (!PatchManager2.invoke(new Object[0], this, null, false, 197, new Class[0], Void.TYPE).success) {
            this.result[0] = true;
            this.latch.countDown();
        }
    }

    @Override // app.patch2.LifecycleCallback
    public final void onStart() {
        if (!PatchManager2.invoke(new Object[0], this, null, false, 198, new Class[0], Void.TYPE).success) {
            this.latch.countDown();
        }
    }
}
