/*
 * Wraps the rest of the interceptor chain for one call: fires onEnd on the call's listener,
 * proceeds, turns a canceled call's outcome into a CanceledException with code -1016, and from its
 * finally block tells the connection's CallDispatcher that the call finished.
 */
package app.channel;

import androidx.annotation.NonNull;

import app.connect.CoreLinkClient;
import app.connect.Interceptor2;
import app.connect.LinkRequest2;
import app.connect.LinkResponse;

import com.mi.drariro.core.exception.CanceledException;

import java.io.IOException;

public final class CancelCheckInterceptor implements Interceptor2 {
    @Override
    public final LinkResponse intercept(@NonNull ChainContext chain) throws IOException {
        RealInterceptorChain rc = (RealInterceptorChain) chain;

        rc.listener.onEnd();

        LinkResponse response;
        try {
            LinkRequest2 request = rc.request;
            response = rc.proceed(request);

            // Checked after proceed returns, so a cancel that arrives while the response is in
            // flight discards that response; CanceledException is an IOException, so it passes
            // through the catch below.
            if (rc.call.canceled) {
                throw new CanceledException(-1016, "call is canceled.");
            }

            rc.listener.onCancel(rc.call);
        } catch (IOException e) {
            // Any other I/O failure of a canceled call is reported as a cancellation instead.
            if (!(e instanceof CanceledException) && rc.call.canceled) {
                e = new CanceledException(-1016, "call is canceled.");
            }

            rc.listener.onClose(rc.call);
            throw e;
        } finally {
            notifyCallFinished(chain);
        }

        return response;
    }

    public final void notifyCallFinished(ChainContext chain) {
        // 通知CallDispatcher
        RealInterceptorChain rc = (RealInterceptorChain) chain;
        if (rc.client instanceof CoreLinkClient) {
            TcpConnection connection = ((CoreLinkClient) rc.client).connection;
            if (connection != null) {
                CallDispatcher dispatcher = connection.callDispatcher;
                JalneDexCall call = rc.call;
                // call is already typed JalneDexCall, so this instanceof test only rules out null.
                if (dispatcher != null && call instanceof JalneDexCall) {
                    dispatcher.onCallFinished(connection, call);
                }
            }
        }
    }
}
