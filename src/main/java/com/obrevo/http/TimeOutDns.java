package com.obrevo.http;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Dns;

/**
 * The system DNS with a time limit: a lookup that takes longer fails with UnknownHostException.
 */
public class TimeOutDns implements Dns {

    private final long timeoutMillis;

    public TimeOutDns(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
    }

    public TimeOutDns(long timeout, TimeUnit unit) {
        this(unit.toMillis(timeout));
    }

    @Override
    public List<InetAddress> lookup(final String hostname) throws UnknownHostException {
        FutureTask<List<InetAddress>> task = new FutureTask<>(() -> Dns.SYSTEM.lookup(hostname));
        Thread thread = new Thread(task, "TimeOutDns");
        thread.setDaemon(true);
        thread.start();
        try {
            return task.get(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            task.cancel(true);
            UnknownHostException exception = new UnknownHostException("dns timeout after " + timeoutMillis + "ms: " + hostname);
            exception.initCause(e);
            throw exception;
        } catch (ExecutionException e) {
            if (e.getCause() instanceof UnknownHostException) {
                throw (UnknownHostException) e.getCause();
            }
            UnknownHostException exception = new UnknownHostException(hostname);
            exception.initCause(e.getCause());
            throw exception;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            UnknownHostException exception = new UnknownHostException(hostname);
            exception.initCause(e);
            throw exception;
        }
    }
}
