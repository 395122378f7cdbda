/*
 * Per-session state: an atomic sequence starting at 0, a fixed limit of 10, and a mutable target.
 */
package app.session;

import java.util.concurrent.atomic.AtomicInteger;

public final class SessionState {
    public final AtomicInteger sequence = new AtomicInteger(0);

    public final int limit = 10;

    public SessionTarget target;
}
