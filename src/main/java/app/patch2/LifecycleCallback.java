/*
 * Callback interface notified at start, at finish and on error.
 */
package app.patch2;

public interface LifecycleCallback {
    void onStart();

    void onFinish();

    void onError();
}
