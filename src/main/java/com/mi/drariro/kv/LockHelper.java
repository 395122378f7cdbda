package com.mi.drariro.kv;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Runs store work under the store's read/write lock, or under the lock on its lock file so that
 * processes sharing the folder do not write at the same time.
 */
public final class LockHelper {

    private LockHelper() {
    }

    public static Object readLocked(ReentrantReadWriteLock lock, Callable<?> callable) throws Exception {
        lock.readLock().lock();
        try {
            return callable.call();
        } finally {
            lock.readLock().unlock();
        }
    }

    public static void writeLocked(ReentrantReadWriteLock lock, Runnable runnable) {
        lock.writeLock().lock();
        try {
            runnable.run();
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Takes the lock on lockFile (shared or exclusive), runs the task and lets the lock go. When
     * the file cannot be locked the task runs without it.
     */
    public static void runWithFileLock(File lockFile, boolean shared, KvPreferences.Logger2 logger, Runnable task) {
        RandomAccessFile raf = null;
        FileLock fileLock = null;
        try {
            raf = new RandomAccessFile(lockFile, "rw");
            FileChannel channel = raf.getChannel();
            fileLock = channel.lock(0L, Long.MAX_VALUE, shared);
        } catch (Exception e) {
            if (logger != null) {
                logger.e("DrariRoKVStoreImpl", "lock file error:" + e);
            }
        }
        try {
            task.run();
        } finally {
            try {
                if (fileLock != null) {
                    fileLock.release();
                }
                if (raf != null) {
                    raf.close();
                }
            } catch (Exception e) {
                if (logger != null) {
                    logger.e("DrariRoKVStoreImpl", "unlock file error:" + e);
                }
            }
        }
    }
}
