package com.miui.zeus.mimo.sdk;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs a callback repeatedly on the main thread with a java.util.Timer. schedule starts a fresh
 * Timer and task. On each tick the task, running on the timer thread, calls postCallback, which
 * stores the callback and posts a wrapper to the SdkContext main handler; the wrapper runs
 * whatever callback is stored when it executes. cancel stops and clears the timer and task so the
 * next schedule starts over.
 */
public class ScheduledCallbackRunner {
    private Timer timer;
    private TimerTask timerTask;
    private Runnable callback;

    private class CallbackTimerTask extends TimerTask {
        private final Runnable action;

        CallbackTimerTask(Runnable runnable) {
            this.action = runnable;
        }

        @Override
        public void run() {
            Runnable runnable = this.action;
            if (runnable != null) {
                ScheduledCallbackRunner.dispatchCallback(ScheduledCallbackRunner.this, runnable);
            }
        }
    }

    public static void dispatchCallback(ScheduledCallbackRunner scheduledCallbackRunner, Runnable runnable) {
        scheduledCallbackRunner.postCallback(runnable);
    }

    public static Runnable getCallback(ScheduledCallbackRunner scheduledCallbackRunner) {
        return scheduledCallbackRunner.callback;
    }

    public void schedule(long delay, long period, Runnable runnable) {
        // A cancelled Timer takes no new tasks and a TimerTask cannot be scheduled twice, so
        // cancel nulls both fields and the checks below then always build new ones.
        cancel();
        if (this.timer == null) {
            this.timer = new Timer();
        }
        if (this.timerTask == null) {
            this.timerTask = new CallbackTimerTask(runnable);
        }
        Timer timer = this.timer;
        if (timer != null) {
            // The first run comes after delay ms, then every period ms relative to when the
            // previous run started; period must be positive or Timer throws
            // IllegalArgumentException.
            timer.schedule(this.timerTask, delay, period);
        }
    }

    private void postCallback(Runnable runnable) {
        this.callback = runnable;
        // Runs the callback on the main thread
        SdkContext.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (ScheduledCallbackRunner.getCallback(ScheduledCallbackRunner.this) != null) {
                    ScheduledCallbackRunner.getCallback(ScheduledCallbackRunner.this).run();
                }
            }
        });
    }

    public void cancel() {
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
            this.timer = null;
        }
        TimerTask timerTask = this.timerTask;
        if (timerTask != null) {
            timerTask.cancel();
            this.timerTask = null;
        }
        if (this.callback != null) {
            SdkContext.getMainHandler().removeCallbacks(this.callback);
        }
    }
}
