package com.loopj.android.http;

import android.os.SystemClock;

import cz.msebera.android.httpclient.NoHttpResponseException;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashSet;

import javax.net.ssl.SSLException;

public final class u_2 implements retry.RequestRetryPolicy {
    // exceptions after which a retry is allowed
    public static final HashSet<Class<?>> c = new HashSet<>();

    static {
        c.add(NoHttpResponseException.class);
        c.add(UnknownHostException.class);
        c.add(SocketException.class);
    }

    // exceptions after which no retry is made
    public static final HashSet<Class<?>> d = new HashSet<>();

    static {
        d.add(InterruptedIOException.class);
        d.add(SSLException.class);
    }

    public final int a;
    public final int b;


    public u_2(int retryCount, int retryIntervalMillis) {
        this.a = retryCount;
        this.b = retryIntervalMillis;
    }

    @Override
    public final boolean a(IOException exception, int executionCount, protocol.RequestContext context) {

        Boolean requestSent = (Boolean) context.getAttribute("http.request_sent");
        boolean sent = (requestSent != null && requestSent.booleanValue());

        // With a of 3, attempts 1 to 3 may retry and attempt 4 never does. An exception in neither
        // set is retried only if the request was not yet sent, and one in c is retried even if it is also in d.
        boolean retry = (executionCount <= this.a) && (b(c, exception)
                || (!b(d, exception) && !sent));

        if (retry) {
            // Only retry while the context still holds the request
            methods.UriRequest currentReq = (methods.UriRequest) context
                    .getAttribute("http.request");
            // Gives up without sleeping when the context holds no request.
            if (currentReq == null) {
                return false;
            }
        }

        if (retry) {
            // Blocks the calling thread for b milliseconds before the next attempt.
            SystemClock.sleep(b);
        } else {
            exception.printStackTrace();
        }

        return retry;
    }

    public final boolean b(HashSet<Class<?>> items, Throwable throwable) {
        for (Class<?> item : items) {
            // isInstance also matches subclasses, so a ConnectException counts as a
            // SocketException.
            if (item.isInstance(throwable)) {
                return true;
            }
        }
        return false;
    }
}
