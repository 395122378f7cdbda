/*
 * Copies a source stream into a cache on a background thread while reader threads block until the
 * bytes they ask for are cached. A reader calls read, which starts the worker if needed and waits
 * on waitLock until fill writes more data and calls notifyAll, or until one second passes. The
 * worker counts its failures in errorCount, and the reader turns them into a ProxyCacheException.
 * writeLock keeps every cache write and the completion check apart from shutdown closing the
 * cache.
 */
package com.miui.zeus.mimo.sdk;

import com.xiaomi.ad.videocache.ProxyCacheException;

import java.util.concurrent.atomic.AtomicInteger;

import mimo_1011.xorcodec.XorCodec;

public class CacheFillTask {
    private static final int ONE = 1;
    public volatile boolean stopped;
    private final Object waitLock = new Object();
    private final Object writeLock = new Object();
    private final ProxySource source;
    private final ProxySource2 cache;
    /**
     * Failures of the worker, reset to zero by checkError once they have been thrown to a reader.
     */
    private final AtomicInteger errorCount;
    private volatile Thread thread;
    /**
     * Starts at -1 so the first computed value, from 0 to 100, always counts as a change and is
     * reported.
     */
    private volatile int percent = -1;

    /**
     * Inner class so the worker thread runs fill on this task.
     */
    public class FillRunnable implements Runnable {
        private FillRunnable() {
        }

        @Override
        public void run() {
            CacheFillTask.runTask(CacheFillTask.this);
        }
    }

    public CacheFillTask(ProxySource source, ProxySource2 cache) {
        this.source = Preconditions.checkNotNull(source);
        this.cache = Preconditions.checkNotNull(cache);
        this.errorCount = new AtomicInteger();
    }

    public static void runTask(CacheFillTask task) {
        task.fill();
    }

    private void closeSource() {
        try {
            if (source != null) {
                source.close();
            }
        } catch (Exception ignored) {
        }
    }

    private void reportComplete() {
        percent = 100;
        onPercentChanged(percent);
    }

    /**
     * Resumes from the bytes already cached: it seeks the source to the cache length and appends
     * from there in 8 KB chunks.
     */
    private void fill() {
        long offset = 0;
        long length = -1;
        try {
            offset = cache.getLength();
            source.seek(offset);
            length = source.length();
            byte[] buffer = new byte[8 * 1024];
            int n;
            while ((n = source.read(buffer)) != -1) {
                // Checks for cancellation under writeLock so shutdown cannot close the cache
                // between the check and the write.
                synchronized (writeLock) {
                    if (isCancelled()) {
                        return;
                    }
                    cache.write(buffer, n);
                }
                offset += n;
                publishProgress(offset, length);
            }

            // Runs once the source returns -1; the cache is marked complete only if its length
            // matches the source length.
            finishCacheIfComplete();

            reportComplete();
        } catch (Throwable e) {
            // The exception is not rethrown here; readers see it as a count through checkError.
            errorCount.incrementAndGet();
        } finally {
            closeSource();
            // Runs on success and on failure, so readers blocked in awaitData are woken either
            // way.
            publishProgress(offset, length);
        }
    }

    /**
     * Synchronized so two readers cannot both see no live thread and start two workers.
     */
    private synchronized void ensureThreadRunning() throws ProxyCacheException {
        boolean alive = (thread != null && thread.getState() != Thread.State.TERMINATED);
        if (!stopped && !cache.isCompleted() && !alive) {
            thread = new Thread(new FillRunnable(),
                    XorCodec.decodeString(new byte[]{}, "") + source);
            thread.start();
        }
    }

    private void finishCacheIfComplete() throws ProxyCacheException {
        synchronized (writeLock) {
            boolean completed = !isCancelled() && cache.getLength() == source.length();
            if (completed) {
                cache.complete();
            }
        }
    }

    /**
     * The one-second bound makes the read loop re-check its conditions even when no notifyAll
     * arrives.
     */
    private void awaitData() throws ProxyCacheException {
        synchronized (waitLock) {
            try {
                waitLock.wait(1000);
            } catch (InterruptedException e) {
                throw new ProxyCacheException(XorCodec.decodeString(new byte[]{}, ""), e);
            }
        }
    }

    /**
     * Holds writeLock so the cache is not closed in the middle of a write; close errors are
     * ignored.
     */
    public void shutdown() {
        synchronized (writeLock) {
            try {
                stopped = true;
                if (thread != null) {
                    thread.interrupt();
                }
                cache.close();
            } catch (Exception ignored) {
            }
        }
    }

    private boolean isCancelled() {
        return Thread.currentThread().isInterrupted() || stopped;
    }

    /**
     * With ONE as the threshold, any single failure is reported. For example, two failures before
     * the check give a message carrying 2, and the counter is reset to 0.
     */
    private void checkError() throws ProxyCacheException {
        int errors = errorCount.get();
        if (errors >= ONE) {
            errorCount.set(0);
            StringBuilder sb = new StringBuilder();
            sb.append(XorCodec.decodeString(new byte[]{}, ""));
            sb.append(errors);
            throw new ProxyCacheException(sb.append(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "")).toString());
        }
    }

    /**
     * For example, offset 4096 of length 16384 gives 25. An unknown length of -1 gives a negative
     * value that is stored but not reported, and a length of 0 gives 100.
     */
    public void updateProgress(long offset, long length) {
        int preProgress = percent;
        boolean lengthKnown = length >= 0;
        // a zero length counts as fully loaded
        boolean emptySource = length == 0;
        int newProgress = emptySource ? 100 : (int) (((float) offset / (float) length) * 100);
        boolean change = newProgress != preProgress;
        if (lengthKnown && change) {
            onPercentChanged(newProgress);
        }
        percent = newProgress;
    }

    private void publishProgress(long offset, long length) {
        updateProgress(offset, length);
        synchronized (waitLock) {
            waitLock.notifyAll();
        }
    }

    /**
     * Empty hook that subclasses override to receive each new percentage.
     */
    public void onPercentChanged(int percent) {
    }

    /**
     * Loops until the cache holds offset + length bytes, is complete, or the task is stopped. Each
     * round makes sure a worker is running, waits, and rethrows any worker failure before reading
     * from the cache.
     */
    public int read(byte[] buffer, long offset, int length) throws ProxyCacheException {
        IoUtils.checkBounds(buffer, offset, length);

        while (!cache.isCompleted() && cache.getLength() < (length + offset) && !stopped) {
            ensureThreadRunning();
            awaitData();
            checkError();
        }
        int read = cache.read(buffer, offset, length);
        // Reports 100 even when the worker's own reportComplete did not run, for example when the
        // cache was already complete.
        if (cache.isCompleted() && percent != 100) {
            percent = 100;
            onPercentChanged(100);
        }

        return read;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }
}
