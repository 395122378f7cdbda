/*
 * Hands out process-wide ids starting at 1; getAndIncrement is atomic, so concurrent callers get
 * distinct values until int overflow wraps.
 */
package app.runtime;

import java.util.concurrent.atomic.AtomicInteger;

public final class IdGenerator {
    public static final AtomicInteger counter = new AtomicInteger(1);

    public static int nextId() {
        return counter.getAndIncrement();
    }
}
