package pay.helper;

import com.alipay.sdk.app.APayEntranceActivity;

import logging.TraceLogger;

public final class ResultCallback implements APayEntranceActivity.a_2 {
    public final com.alipay.sdk.m.u.h_2 session;
    public final Object lock;

    @Override
    public final void a(String result) {
        session.h = result;
        synchronized(lock) {
            try {
                lock.notify();
            }
            catch (Throwable e) {
                TraceLogger.logException(session.f, "biz", "BSAResultEx", e);
            }
        }
    }

    public ResultCallback(com.alipay.sdk.m.u.h_2 session, Object lock) {
        this.session = session;
        this.lock = lock;
    }
}
