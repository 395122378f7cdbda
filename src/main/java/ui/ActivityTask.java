package ui;

import android.app.Activity;

import app.watch.MiAntiSdkManager;

/**
 * Run when the player cancels the identity verification: without it the game may not go on, so
 * the exit callback the game registered with the anti-addiction watch ends it.
 */
public final class ActivityTask implements Runnable {
    public final Activity activity;

    public ActivityTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MiAntiSdkManager manager = MiAntiSdkManager.instance;
        if (manager.reportCallback != null) {
            manager.reportCallback.exitGame();
        }
    }
}
