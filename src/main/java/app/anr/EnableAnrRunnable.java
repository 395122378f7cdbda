/*
 * AnrMonitor posts this probe to the main thread; running it sets stopped, marking the main thread
 * as responsive.
 */
package app.anr;

public final class EnableAnrRunnable
    implements Runnable
{

    @Override
    public final void run()
    {
        monitor.stopped = true;
    }

    public EnableAnrRunnable(AnrMonitor anrmonitor)
    {
        monitor = anrmonitor;
    }

    public final AnrMonitor monitor;
}
