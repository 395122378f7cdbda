/*
 * Starts the given Intent from session.a_5 when that is set; otherwise it logs ErrActNull2 and
 * falls back to the Context held in session.f. If starting throws, the failure is logged and
 * passed to com.alipay.sdk.m.u.a_2.h, and one thread waiting on lock is woken with session.h set
 * to scheme_failed as its result.
 */
package pay.helper;

import android.content.Context;
import android.content.Intent;

import logging.TraceLogger;

public final class StartActivityTask implements Runnable {
    public final com.alipay.sdk.m.u.h_2 session;
    public final Intent intent;
    public final Object lock;

    @Override
    public final void run() {

        try {
            if(session.a_5 != null) {
                session.a_5.startActivity(intent);
            }
            else {
                TraceLogger.logEvent(session.f, "biz", "ErrActNull2", "");
                Context context = session.f.context;

                // If this Context is also null, nothing is started and lock is not notified.
                if(context != null) {
                    context.startActivity(intent);
                }
            }
        }
        catch (Throwable throwable) {
            TraceLogger.logException(session.f, "biz", "ErrActEx2", throwable);

            com.alipay.sdk.m.u.a_2.h("startActivityEx", session.a_5, session.f);

            synchronized(lock) {
                try {
                    // The marker is stored inside the synchronized block before notify, so the
                    // woken thread reads it as the outcome; only one waiter is woken.
                    session.h = "scheme_failed";
                    lock.notify();
                }
                catch (Throwable e) {
                    TraceLogger.logException(session.f, "biz", "BSAResultEx", e);
                }
            }
        }
    }

    public StartActivityTask(com.alipay.sdk.m.u.h_2 session, Intent intent, Object lock) {
        this.session = session;
        this.intent = intent;
        this.lock = lock;
    }
}
