/*
 * Represents one request sent through a LinkSession, run once either synchronously by execute() or
 * on an executor through enqueue() and AsyncCall. Both paths start an AsyncTimeout watchdog that
 * cancels the call when its budget expires. They then build the interceptor chain ending in
 * ConnectInterceptor and CallServerInterceptor, and report the outcome to the event listeners and
 * the client's session state. cancel() interrupts the thread recorded in callThread.
 * toCoreException turns the resulting errors into timeout, cancel or generic CoreExceptions.
 * finish() clears callThread once the call is over.
 */
package app.channel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mi.drariro.core.exception.CallTimeoutException;
import com.mi.drariro.core.exception.CanceledException;
import com.mi.drariro.core.exception.ConnectionClosedByNetException;
import com.mi.drariro.core.exception.CoreException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import app.connect.CallEventListener;
import app.connect.CallListener;
import app.connect.CoreLinkClient;
import app.connect.Interceptor2;
import app.connect.LinkCall;
import app.connect.LinkRequest2;
import app.connect.LinkResponse;
import app.connect.LinkSession;
import app.log2.LoggerRegistry;
import app.session.SessionState;
import app.session.SessionTarget;
import net.calnovan.AsyncTimeout;
import net.calnovan.NetUtils2;

//真实的call实现类
public class JalneDexCall implements LinkCall {
    /**
     * Random per instance and the only field used by equals and hashCode, so in effect a call
     * equals only itself.
     */
    public final String uuid;
    public final LinkSession client;
    public final LinkRequest2 request;
    /**
     * Selects the ready queue in enqueue and turns off the cancel check in toCoreException.
     */
    public final boolean internal;
    /**
     * Set once under this object's lock by execute or enqueue. Any later attempt fails with -1022.
     */
    public boolean executed = false;
    public volatile boolean finished = false;
    public volatile boolean canceled = false;
    /**
     * These per-call interceptors are always appended after the client's own. CoreCallDispatcher
     * reaches the futures through callServerInterceptor.
     */
    public final CancelCheckInterceptor retryInterceptor;
    public final ShortConnInterceptor connectionInterceptor;
    public final ConnectInterceptor connectInterceptor;
    public final CallServerInterceptor callServerInterceptor;
    //call的超时唤醒回调
    public final AsyncTimeout timeoutCallback;
    /**
     * Set while the chain runs so that cancel() can interrupt that thread, and cleared by
     * finish().
     */
    public volatile Thread callThread = null;
    @NonNull
    public final CompositeCallListener eventListener;

    public JalneDexCall(@NonNull LinkSession coreLinkClient, @NonNull LinkRequest2 request,
                        boolean internal, boolean trackable) {
        this.client = coreLinkClient;
        this.request = request;
        this.internal = internal;
        uuid = UUID.randomUUID().toString();
        // When the watchdog fires it cancels the call, which interrupts the thread blocked in the
        // chain.
        timeoutCallback = new AsyncTimeout() {
            @Override
            public final void timedOut() {
                LoggerRegistry.getLogger(JalneDexCall.this.getId()).d("JalneDexCall", "current call is timeout.");
                JalneDexCall.this.cancel();
            }
        };

        int timeout = getTimeoutMillis();
        LoggerRegistry.getLogger(getId()).d("JalneDexCall", "current call timeout is:" + timeout);
        long timeoutMillis = timeout;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // Only a negative client timeout can reach here, because a request timeout is used only
        // when it is positive.
        if (timeoutMillis < 0L) {
            throw new IllegalArgumentException("timeout < 0: " + timeoutMillis);
        }
        if (unit == null) {
            throw new IllegalArgumentException("unit == null");
        }
        // For example, 3000 ms becomes 3,000,000,000 ns.
        timeoutCallback.timeoutNanos = unit.toNanos(timeoutMillis);

        retryInterceptor = new CancelCheckInterceptor();
        connectionInterceptor = new ShortConnInterceptor();
        connectInterceptor = new ConnectInterceptor();
        callServerInterceptor = new CallServerInterceptor();

        List<CallEventListener.EventListenerFactory> listenerFactories = null;
        // Listeners are built only for trackable calls. Otherwise the composite is built from
        // null, and eventListener itself is still non-null.
        if (trackable) {
            listenerFactories = coreLinkClient.getEventListenerFactories();
        }
        List<CallEventListener> eventListeners = null;
        if (null != listenerFactories && !listenerFactories.isEmpty()) {
            eventListeners = new ArrayList<>(listenerFactories.size());
            for (CallEventListener.EventListenerFactory factory : listenerFactories) {
                CallEventListener eventListener = factory.create(this.client.getId(), this);
                eventListeners.add(eventListener);
            }
        }
        eventListener = new CompositeCallListener(eventListeners);
    }

    //通知响应给应用进行处理
    public final void notifyResponse(@NonNull LinkResponse linkResponse) {
        JalneDexCall jalneDexCall = JalneDexCall.this;
        jalneDexCall.eventListener.onResponse(jalneDexCall, linkResponse);
        // Beyond informing the listeners, this only requires the client's requestQueue to be
        // non-null when a state listener exists, and throws NullPointerException otherwise.
        Connection2 connection = jalneDexCall.client.getStateListener();
        if (connection != null) {
            CoreLinkClient coreLinkClient = (CoreLinkClient) connection;
            Objects.requireNonNull(coreLinkClient.requestQueue);
        }
    }

    //通知出错给应用进行处理
    public final void notifyError(@NonNull CoreException e) {
        eventListener.onFailure(this, e);
        Connection2 connection = client.getStateListener();
        if (connection != null) {
            CoreLinkClient coreLinkClient = (CoreLinkClient) connection;
            SessionState requestQueue = coreLinkClient.requestQueue;
            Objects.requireNonNull(requestQueue);
            // 超时的call累计达到上限时，判定通道可用性低并主动重连
            if ((e instanceof CallTimeoutException) &&
                    requestQueue.sequence.incrementAndGet() >= requestQueue.limit) {
                SessionTarget sessionTarget = requestQueue.target;
                if (sessionTarget != null) {
                    CoreLinkClient.ReconnectTarget target = (CoreLinkClient.ReconnectTarget) sessionTarget;
                    LoggerRegistry.getLogger(target.owner.clientId).w("CoreLinkClient",
                            "current link channel low availability,will reconnect.");
                    target.owner.disconnect(false, new ConnectionClosedByNetException(-1013, "channel low availability."));
                }
                requestQueue.sequence.getAndSet(0);
            }
        }
    }

    public final void cancel() {
        // Unlocked fast path; the flag is set again under the lock, so two racing calls may both
        // run the locked block.
        if (canceled) return; // Already canceled.
        synchronized (this) {
            canceled = true;
            LoggerRegistry.getLogger(getId()).d("JalneDexCall", "call canceled,current Thread is:" + this.callThread);
            // notifyAll wakes the short wait in toCoreException. The interrupt breaks the future
            // waits in CallServerInterceptor, which then throw code -1025.
            notifyAll();
            if (callThread != null) {
                callThread.interrupt();
            }
        }
    }

    public final void enqueue(CallListener linkCallback) {
        // Checked once without the lock and again inside it, so only one enqueue or execute sets
        // executed. A losing enqueue is told through its callback instead of by an exception.
        if (executed) {
            linkCallback.onFailure(new CoreException(-1022, "Already Executed"));  //this method must be called once。
            return;
        }
        synchronized (this) {
            if (executed) {
                linkCallback.onFailure(new CoreException(-1022, "Already Executed"));  //this method must be called once。
                return;
            }
            executed = true;
        }
        LoggerRegistry.getLogger(getId()).d("JalneDexCall", "enqueue...start.");
        eventListener.onCallStart(this);
        Dispatcher dispatcher = client.getDispatcher();
        AsyncCall asyncCall = new AsyncCall(linkCallback);
        // The ready queues are changed under the dispatcher's monitor, and promoteCalls runs after
        // that lock is released.
        synchronized (dispatcher) {
            if (internal) {
                dispatcher.readyInternalCalls.add(asyncCall);
            } else {
                dispatcher.readyAsyncCalls.add(asyncCall);
            }
        }
        dispatcher.promoteCalls();
    }

    //确保返回CoreException类型，并区分超时与取消
    public final CoreException toCoreException(@Nullable Throwable cause) {
        // A true result from exit() is treated as the watchdog having fired, so the result is
        // CallTimeoutException -1005 whatever the cause.
        if (timeoutCallback.exit()) {
            return new CallTimeoutException(-1005, "JalneDexCall:timeout.");
        }
        // wait(100) returns early on cancel()'s notifyAll. If canceled is set by then, a -1025 or
        // -1008 error becomes CanceledException -1016; otherwise the cause is kept.
        if (!internal && !canceled && cause instanceof CoreException) {
            int errorCode = ((CoreException) cause).getErrorCode();
            if (errorCode == -1025 || errorCode == -1008) {
                synchronized (this) {
                    LoggerRegistry.getLogger(getId()).d("JalneDexCall", "ensureCancelException...errorCode:" + errorCode);
                    try {
                        // 稍作等待，以确认中断是否由cancel引起
                        this.wait(100);
                    } catch (InterruptedException ignored) {
                    }
                }
                if (canceled) {
                    cause = new CanceledException(-1016, "call is canceled.");
                }
            }
        }
        // Every other outcome is wrapped with -1020.
        return NetUtils2.wrapException(-1020, cause);
    }

    @NonNull
    public final LinkResponse execute() throws CoreException {
        if (executed) {
            throw new CoreException(-1022, "Already Executed");  //this method must be called once。
        }
        synchronized (this) {
            if (executed) {
                throw new CoreException(-1022, "Already Executed");  //this method must be called once。
            }
            executed = true;
        }
        // Clears any interrupt left on the calling thread so it cannot break the blocking waits in
        // the chain.
        Thread.interrupted();  //clear interrupted.
        LinkResponse linkResponse = null;
        timeoutCallback.enter();  //timeout countdown
        eventListener.onCallStart(this);
        try {
            Dispatcher dispatcher = client.getDispatcher();
            synchronized (dispatcher) {
                // Registered under the dispatcher's monitor. The finally block removes it through
                // dispatcher.finished on success and on failure alike.
                dispatcher.runningSyncCalls.add(this);
            }
            linkResponse = getResponseWithInterceptorChain();
            timeoutCallback.exit();  //timeout countdown cancel.
            notifyResponse(linkResponse);
            return linkResponse;
        } catch (Throwable e) {
            CoreException coreException = toCoreException(e);
            notifyError(coreException);
            throw coreException;
        } finally {
            Dispatcher dispatcher = client.getDispatcher();
            dispatcher.finished(dispatcher.runningSyncCalls, this);
            finish();
        }
    }

    public final int getId() {
        return client.getId();
    }


    //记录执行线程，并经拦截器链获取响应
    @NonNull
    public final LinkResponse getResponseWithInterceptorChain() throws IOException {
        synchronized (this) {
            // Recorded under the same lock cancel() takes, so cancel sees either no thread or this
            // one.
            this.callThread = Thread.currentThread();  //mark the call thread.
        }
        // Order: the client's interceptors, then CancelCheckInterceptor, ShortConnInterceptor,
        // ConnectInterceptor and CallServerInterceptor.
        List<Interceptor2> interceptors = new ArrayList<>(client.getInterceptors());
        interceptors.add(retryInterceptor);
        interceptors.add(connectionInterceptor);
        interceptors.add(connectInterceptor);
        interceptors.add(callServerInterceptor);
        int timeout = getTimeoutMillis();
        if (interceptors.size() <= 0) {
            throw new AssertionError();
        }
        // Interceptor 0 is called directly with a chain at index 1, because proceed on a chain at
        // index i runs interceptor i with a chain at i + 1. With no client interceptors, the four
        // built-ins run as 0 to 3, and CallServerInterceptor receives index 4, where proceed would
        // assert.
        Interceptor2.ChainContext chain = new RealInterceptorChain(this, request,
                client, eventListener, interceptors, 1, timeout);
        Interceptor2 interceptor = interceptors.get(0);
        LinkResponse response = interceptor.intercept(chain);
        if (response == null) {
            throw new CoreException(-1009,
                    "interceptor:" + interceptor + " returned is null.");
        }
        return response;
    }

    public final int getTimeoutMillis() {
        // A request timeout of 3000 gives 3000. A null or 0 falls back to client.getTimeout(), and
        // 15000 applies only without a client.
        Integer timeout = request != null ? request.timeout : null;
        return (timeout != null && timeout > 0) ? timeout : client != null ?
                client.getTimeout() : 15000;
    }

    public final void finish() {
        // Clearing callThread stops a late cancel() from interrupting the thread after it has
        // moved on to other work.
        if (finished) return;
        synchronized (this) {
            finished = true;
            callThread = null;
        }
    }

    @NonNull
    @Override
    public final String toString() {
        return "JalneDexCall{" +
                "uuid='" + uuid + '\'' +
                ", request=" + request +
                ", internal=" + internal +
                ", finished=" + finished +
                ", canceled=" + canceled +
                '}';
    }

    @Override
    public final int hashCode() {
        return Objects.hash(uuid);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        JalneDexCall that = (JalneDexCall) o;
        return Objects.equals(uuid, that.uuid);
    }

    //执行最终的call
    public final class AsyncCall implements Runnable {
        public final CallListener callback;

        public AsyncCall(CallListener linkCallback) {
            this.callback = linkCallback;
        }

        /**
         * With no executor, or if execute() throws, the call fails right here with -1020.
         * Listeners and callback are told, and the dispatcher and finish bookkeeping still run in
         * the finally.
         */
        public final void executeOn(ExecutorService executorService) {
            try {
                if (executorService != null) {
                    executorService.execute(this);
                } else {
                    throw new NullPointerException("Dispatcher ExecutorService is null.");
                }
            } catch (Throwable e) {
                try {
                    CoreException coreException = NetUtils2.wrapException(-1020, e);
                    notifyError(coreException);
                    if (null != callback) {
                        callback.onFailure(coreException);
                    }
                } finally {
                    client.getDispatcher().finished(this);
                    finish();
                }
            }
        }

        @Override
        public final void run() {
            // An interrupt left on this thread is cleared so it cannot break the waits in the
            // chain.
            Thread.interrupted(); //clear interrupted.
            LinkResponse linkResponse;
            timeoutCallback.enter();  //超时倒计时
            try {
                linkResponse = getResponseWithInterceptorChain();
                timeoutCallback.exit();  //超时倒计时取消
                notifyResponse(linkResponse);
                if (null != callback) {
                    // Exceptions from the callback are printed and swallowed, so they are never
                    // reported as failures of the call.
                    try {
                        callback.onResponse(JalneDexCall.this, linkResponse);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            } catch (Throwable e) {
                try {
                    CoreException coreException = toCoreException(e);
                    notifyError(coreException);
                    if (null != callback) {
                        callback.onFailure(coreException);
                    }
                } catch (Throwable throwable) {
                    JalneDexCall.this.client.getDispatcher().finished(this);
                    JalneDexCall.this.finish();
                    throw throwable;
                }
            }
            JalneDexCall.this.client.getDispatcher().finished(this);
            JalneDexCall.this.finish();
        }
    }
}
