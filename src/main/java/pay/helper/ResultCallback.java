/*
 * Callback that stores the result string in session.h and then wakes one thread waiting on lock.
 */
package pay.helper;

import com.alipay.sdk.app.APayEntranceActivity;

public final class ResultCallback implements APayEntranceActivity.a {
    public final com.alipay.sdk.m.u.h session;
    public final Object lock;

    @Override
    public final void a(String result) {
        // The result is written before notify so the woken waiter finds it in session.h. A
        // Throwable from notify goes to com.alipay.sdk.m.k.a.a with the BSAResultEx tag and is not
        // rethrown.
        session.h = result;
        synchronized(lock) {
            try {
                lock.notify();
            }
            catch (Throwable e) {
                com.alipay.sdk.m.k.a.a(session.f, "biz", "BSAResultEx", e);
            }
        }
    }

    public ResultCallback(com.alipay.sdk.m.u.h session, Object lock) {
        this.session = session;
        this.lock = lock;
    }
}
