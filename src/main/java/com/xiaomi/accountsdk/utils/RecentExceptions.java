/*
 * Keeps a process-wide, lazily created list of the last ten exceptions recorded, oldest first.
 */
package com.xiaomi.accountsdk.utils;

import java.util.LinkedList;

public final class RecentExceptions {
    public LinkedList<Exception> mExceptions = new LinkedList<>();
    /**
     * Volatile lets the double-checked lock in getInstance publish a fully built object.
     */
    public static volatile RecentExceptions instance = null;

    public static RecentExceptions getInstance() {
        if (instance == null) {
            synchronized (RecentExceptions.class) {
                if (instance == null) {
                    instance = new RecentExceptions();
                }
            }
        }
        return instance;
    }

    public final synchronized void recordException(Exception e) {
        // At ten entries the head, the oldest one, is dropped first, so the size never passes ten.
        if (this.mExceptions.size() == 10) {
            this.mExceptions.remove();
        }
        this.mExceptions.add(e);
    }
}
