/*
 * Makes threads named from a fixed prefix and a counter, such as "worker #1" and then "worker #2".
 * The atomic counter starts at 1 and keeps concurrent calls from getting the same number.
 */
package com.xiaomi.accountsdk.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final String namePrefix;
    public final AtomicInteger threadNumber;

    public NamedThreadFactory(String threadNamePrefix) {
        this.namePrefix = threadNamePrefix;
        this.threadNumber = new AtomicInteger(1);
    }

    @Override
    public final Thread newThread(Runnable r) {
        return new Thread(r, this.namePrefix + " #" + this.threadNumber.getAndIncrement());
    }
}
