/*
 * Carries one call's request, listener, interceptor list and time budget through the interceptors.
 * Each proceed creates a fresh chain one index further and invokes the interceptor at the current
 * index. Along the way the budget can only shrink, through updateTimeout.
 */
package app.channel;

import androidx.annotation.NonNull;

import com.mi.drariro.core.exception.CoreException;

import java.io.IOException;
import java.util.List;

import app.connect.CallEventListener;
import app.connect.Interceptor2;
import app.connect.LinkRequest2;
import app.connect.LinkResponse;
import app.connect.LinkSession;

/**
 * 链式调用持有者，带着request从头走到尾，或绿灯或红灯
 */
public final class RealInterceptorChain implements Interceptor2.ChainContext {
    public final JalneDexCall call;
    public final List<Interceptor2> interceptors;
    @NonNull
    public final CallEventListener listener;
    public final int index;
    public final LinkRequest2 request;
    public volatile LinkSession client;
    public volatile int timeout;

    public RealInterceptorChain(@NonNull JalneDexCall call, @NonNull LinkRequest2 request,
                                @NonNull LinkSession coreLinkClient, @NonNull CallEventListener linkEventListener,
                                @NonNull List<Interceptor2> interceptors, int index, int timeout) {
        this.call = call;
        this.request = request;
        client = coreLinkClient;
        this.interceptors = interceptors;
        this.index = index;
        this.timeout = timeout;
        listener = linkEventListener;
    }

    @NonNull
    public LinkResponse proceed(@NonNull LinkRequest2 request) throws IOException {
        // The last interceptor must not call proceed; doing so trips this assertion.
        if (index >= interceptors.size()) throw new AssertionError();
        // Call the next interceptor in the chain.
        RealInterceptorChain next = new RealInterceptorChain(call, request, client,
                listener, interceptors, index + 1, timeout);
        Interceptor2 interceptor = interceptors.get(index);
        LinkResponse response = interceptor.intercept(next);
        if (response == null) {
            throw new CoreException(-1009,
                    "interceptor:" + interceptor + " returned is null.");
        }
        return response;
    }

    public void updateTimeout(int timeout) {
        // Only lowers the budget. With 5000 stored, 7000 is ignored and -200 becomes 0, which
        // CallServerInterceptor rejects as a timeout.
        if (timeout >= this.timeout) return;
        synchronized (this) {
            this.timeout = Math.max(timeout, 0);
        }
    }

}
