/*
 * Detects a stalled main thread with a watchdog that ticks once a second on its own HandlerThread.
 * Each tick adds one to blockedSeconds, and restart posts an EnableAnrRunnable to the main looper
 * that sets stopped to true once the main thread runs it. A tick that sees stopped true resets the
 * count and posts a fresh probe. If the count reaches the threshold with the probe still unrun and
 * no debugger attached, the worker polls ActivityManager for this process in a not-responding
 * state, or stops waiting after a timeout, and then notifies NativeHandler. No tick runs until
 * start has been called.
 */
package app.anr;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import java.util.Iterator;
import java.util.List;

import wlcrash.NativeHandler;

public final class AnrMonitor
{

    /**
     * Obtained at the end of the constructor and may be null; when it is, a threshold tick logs an
     * error instead of polling, and no ANR is reported.
     */
    public ActivityManager activityManager;
    /**
     * Number of one-second ticks since the last restart, which is roughly how long the latest
     * main-thread probe has gone unrun.
     */
    public volatile int blockedSeconds;
    public Runnable checkRunnable;
    public volatile boolean anrReported;
    /**
     * False while a probe waits in the main queue; true once the main thread has run it and is
     * therefore responsive.
     */
    public volatile boolean stopped;
    public Handler mainHandler;
    public HandlerThread monitorThread;
    public Handler workerHandler;
    public long minAnrInterval;
    /**
     * Starts at 0, so the first ANR always passes the minAnrInterval check.
     */
    public long lastDumpTime;
    public long dumpTimeout;
    /**
     * Set on every tick at or above the threshold; dumpTimeout during polling is measured from
     * this time.
     */
    public long lastCheckTime;
    public int anrThresholdSeconds;
    public int maxDumpPolls;

    public AnrMonitor(Context context)
    {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.minAnrInterval = 30000L;
        this.dumpTimeout = 20000L;
        this.lastCheckTime = 0L;
        this.blockedSeconds = 0;
        this.anrThresholdSeconds = 5;
        this.maxDumpPolls = 50;
        this.anrReported = false;
        this.stopped = true;
        // Runs on the worker looper and reschedules itself at the end, so it keeps ticking about
        // once a second.
        this.checkRunnable = new Runnable() {
            @Override
            public final void run()
            {
                blockedSeconds++;
                if(!stopped) {
                    boolean flag;
                    // A debugger pause also stalls the main thread, so warnings are suppressed
                    // while a debugger is attached or awaited.
                    if(Debug.isDebuggerConnected() || Debug.waitingForDebugger())
                        flag = true;
                    else
                        flag = false;
                    if(!flag)
                        Log.w("wlcrash", (new StringBuilder("mThreadRunnable: main thread may be block at least ")).append(blockedSeconds).append(" s").toString());
                }
                // With a threshold of 5 and one tick per second, a main thread that ignores the
                // probe for about five seconds reaches this branch.
                if(blockedSeconds >= anrThresholdSeconds) {
                    lastCheckTime = System.currentTimeMillis();
                    if(!stopped) {
                        boolean flag1;
                        if(Debug.isDebuggerConnected() || Debug.waitingForDebugger())
                            flag1 = true;
                        else
                            flag1 = false;
                        if(!flag1 && !anrReported) {
                            Log.e("wlcrash", (new StringBuilder("ANR->main thread may be block at least ")).append(blockedSeconds).append(" s ").toString());
                            long l = System.currentTimeMillis();
                            // Allows at most one report per minAnrInterval. For example, a stall
                            // found 12000 ms after the last dump only logs, and because
                            // anrReported stays false, later ticks try again until 30000 ms have
                            // passed.
                            if(l - lastDumpTime <= minAnrInterval)
                                Log.d("wlcrash", "less than minAnrIntervalTime!!!");
                            else
                            if(activityManager != null) {
                                int i = android.os.Process.myPid();
                                int j = 0;
                                poll:
                                do {
                                    // Each pass sleeps 500 ms, so with the defaults the 20000 ms
                                    // timeout below fires around pass 40, before the 50-pass cap.
                                    // If the cap is reached first, the loop ends without
                                    // notifying.
                                    if(j >= maxDumpPolls)
                                        break;
                                    long l1 = System.currentTimeMillis();
                                    // Reports the ANR anyway when the system has not confirmed it
                                    // within dumpTimeout of the threshold tick.
                                    if(l1 - lastCheckTime >= dumpTimeout) {
                                        Log.d("wlcrash", "end dump trace time...");
                                        lastDumpTime = System.currentTimeMillis();
                                        anrReported = true;
                                        NativeHandler.getInstance().notifyJavaAnred();
                                        break;
                                    }
                                    List list = null;
                                    ActivityManager.ProcessErrorStateInfo processerrorstateinfo;
                                    StringBuilder stringbuilder;
                                    Iterator iterator;
                                    try {
                                        // A blocking system query; an exception leaves list null,
                                        // and that pass only logs and sleeps.
                                        list = activityManager.getProcessesInErrorState();
                                    }
                                    catch(Exception exception1) {
                                        Log.e("wlcrash", "getProcessesInErrorState has exception: ", exception1);
                                    }
                                    if(list != null) {
                                        Log.e("wlcrash", (new StringBuilder("processErrorList is NOT null !!!!, i = ")).append(j).toString());
                                        iterator = list.iterator();
                                        do {
                                            if(!iterator.hasNext())
                                                break;
                                            processerrorstateinfo = (ActivityManager.ProcessErrorStateInfo)iterator.next();
                                            // Condition 2 is ProcessErrorStateInfo.NOT_RESPONDING,
                                            // so entries for other processes and crash entries are
                                            // skipped.
                                            if(processerrorstateinfo.pid == i && processerrorstateinfo.condition == 2) {
                                                lastDumpTime = System.currentTimeMillis();
                                                anrReported = true;
                                                NativeHandler.getInstance().notifyJavaAnred();
                                                stringbuilder = new StringBuilder();
                                                stringbuilder.append("errorStateInfo.pid = ");
                                                stringbuilder.append(processerrorstateinfo.pid);
                                                stringbuilder.append(", my pid = ");
                                                stringbuilder.append(i);
                                                stringbuilder.append(", errorStateInfo.condition = ");
                                                stringbuilder.append(processerrorstateinfo.condition);
                                                Log.e("wlcrash", stringbuilder.toString());
                                                // ANR of this process confirmed, stop polling
                                                break poll;
                                            }
                                        } while(true);
                                    } else {
                                        Log.e("wlcrash", (new StringBuilder("processErrorList is null !!!! poll = ")).append(maxDumpPolls).append(", i = ").append(j).toString());
                                    }
                                    // The whole poll runs on the worker thread, so no ticks happen
                                    // while it waits; an interrupted sleep is ignored.
                                    try {
                                        Thread.sleep(500L);
                                    }
                                    catch(Exception exception2) { }
                                    j++;
                                } while(true);
                            } else {
                                Log.e("wlcrash", "mActivityManager is null....");
                            }
                        }
                    }
                }
                // Either the main thread has answered the probe or an ANR was just reported. In
                // both cases the count is reset, the flags are cleared and a new probe is posted.
                if(stopped)
                    restart(AnrMonitor.this);
                if(anrReported)
                    restart(AnrMonitor.this);
                // Removing any pending tick first keeps at most one tick scheduled, even when
                // start has also posted one.
                workerHandler.removeCallbacks(checkRunnable);
                workerHandler.postDelayed(checkRunnable, 1000L);
            }
        }
;
        // Fetched after the runnable is built; nothing runs until start is called.
        activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * Resets the count and both flags, then puts a new probe on the main queue; when the probe
     * runs it sets stopped back to true.
     */
    public static void restart(AnrMonitor monitor)
    {
        monitor.blockedSeconds = 0;
        monitor.stopped = false;
        monitor.anrReported = false;
        monitor.mainHandler.post(new EnableAnrRunnable(monitor));
    }

    /**
     * A later call reuses the existing thread: it resets state, posts a probe and schedules the
     * next tick one second out.
     */
    public final void start()
    {
        Log.d("wlcrash", "start--------");
        // workerHandler is created only in onLooperPrepared, so when it is present the worker
        // looper is already running.
        if(monitorThread != null && workerHandler != null) {
            blockedSeconds = 0;
            stopped = false;
            anrReported = false;
            mainHandler.post(new EnableAnrRunnable(this));
            workerHandler.removeCallbacks(checkRunnable);
            workerHandler.postDelayed(checkRunnable, 1000L);
        } else {
            monitorThread = new HandlerThread("AnrMonitor") {

                @Override
                public final void onLooperPrepared()
                {
                    // The handler is built on the new thread once its looper exists, and the first
                    // probe and tick are posted from there.
                    workerHandler = new Handler(monitorThread.getLooper());
                    restart(AnrMonitor.this);
                    workerHandler.removeCallbacks(checkRunnable);
                    workerHandler.postDelayed(checkRunnable, 1000L);
                }

            }
;
            monitorThread.start();
        }
    }

}
