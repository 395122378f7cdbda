/*
 * Runnable that, when run, checks session.f and, if it is present with activityCreated false, logs
 * ErrActNotCreated. When ConfigStore enables actNotCreatedFallback, it also sets
 * actNotCreatedHandled and passes the string from ResultFactory.create() to callback.a.
 */
package pay.helper;

import com.alipay.sdk.app.APayEntranceActivity;

import config.ConfigStore;
import logging.TraceLogger;
import result.ResultFactory;

public final class ActNotCreatedTask implements Runnable {
    public final com.alipay.sdk.m.u.h_2 session;
    public final APayEntranceActivity.a_2 callback;

    @Override
    public final void run() {

        if(session.f != null && !session.f.activityCreated) {
            TraceLogger.logEvent(session.f, "biz", "ErrActNotCreated", "");
            ConfigStore config = ConfigStore.getInstance();

            // Without this config flag the event is only logged and the callback is not called.
            if(config.actNotCreatedFallback) {
                session.f.actNotCreatedHandled = true;
                String result = ResultFactory.create();
                callback.a(result);
            }
        }
    }

    public ActNotCreatedTask(com.alipay.sdk.m.u.h_2 session, APayEntranceActivity.a_2 callback) {
        this.session = session;
        this.callback = callback;
    }
}
