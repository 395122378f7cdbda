package net.calnovan;

/**
 * Zero means no timeout, and AsyncTimeout.enter then skips queueing.
 */
public class Timeout2 {
    public long timeoutNanos;
}
