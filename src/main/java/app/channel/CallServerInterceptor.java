/*
 * Sends one call over the client's TCP connection and blocks until it is written and, when the
 * request wants a reply, until that reply arrives. The call is handed to the connection's
 * CallDispatcher, whose callbacks complete the two futures held here. The interceptor waits first
 * on sendFuture and then, with whatever time is left, on responseFuture. Each JalneDexCall builds
 * its own instance, so the futures and read timestamps belong to that one call. It runs last in
 * the chain and never calls proceed.
 */
package app.channel;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.mi.drariro.core.exception.CallTimeoutException;
import com.mi.drariro.core.exception.CoreException;
import com.mi.drariro.core.exception.InterceptorException;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

import app.connect.CoreLinkClient;
import app.connect.Interceptor2;
import app.connect.LinkResponse;
import app.future.ResultFuture;
import net.calnovan.NetUtils2;

/**
 * 正式的call调用
 */
public final class CallServerInterceptor implements Interceptor2 {
    /**
     * 实际的read socket起始时间
     */
    public final AtomicLong readStartTime = new AtomicLong(0L);
    /**
     * 实际的read socket结束时间
     */
    public final AtomicLong readEndTime = new AtomicLong(0L);
    /**
     * 发送消息返回的future
     */
    public final ResultFuture<Boolean> sendFuture = new ResultFuture<>();
    /**
     * 服务器响应返回的future
     */
    public final ResultFuture<LinkResponse> responseFuture = new ResultFuture<>();

    @Override
    public LinkResponse intercept(@NonNull ChainContext chain) throws IOException {
        // 判定chain是否是原始预期的chain
        if (!(((RealInterceptorChain) chain).client instanceof CoreLinkClient)) {
            throw new InterceptorException(-1009,
                    "CallServerInterceptor:chain.client() type illegal,please check code.");
        }
        CoreLinkClient coreLinkClient = (CoreLinkClient) ((RealInterceptorChain) chain).client;
        long startTime = SystemClock.elapsedRealtime();
        //get timeout and check it.
        int timeout = ((RealInterceptorChain) chain).timeout;
        // The budget arrives already shrunk by ConnectInterceptor and clamped at 0 by
        // updateTimeout, so zero here means the connection wait used all of it.
        if (timeout <= 0) {
            throw new CallTimeoutException(-1006, "CallServerInterceptor:" +
                    "start send timeout.");
        }
        //connection ready check
        TcpConnection connection = coreLinkClient.connection;
        boolean sendResponse = ((RealInterceptorChain) chain).request.needResponse;
        if (connection.isClosed()) {
            throw NetUtils2.wrapDisconnect(true, null);
        }
        ((RealInterceptorChain) chain).listener.onResponseStart(((RealInterceptorChain) chain).call);
        // 交给callDispatcher进行实际的call发送
        CallDispatcher callDispatcher = connection.callDispatcher;
        if (null == callDispatcher) {
            throw new CoreException(-1002, "CallServerInterceptor: callDispatcher is null");
        }
        // Queuing only hands the call over. The dispatcher completes sendFuture with true once the
        // call is written. It fails it on a write error, or, for a call awaiting a reply, when
        // listening stops.
        callDispatcher.enqueueCall(connection, ((RealInterceptorChain) chain).call);
        //如果是只发不收的长连接数据,直接返回内容为null的实例;
        try {

            Boolean result = sendFuture.get(timeout, TimeUnit.MILLISECONDS);
            ((RealInterceptorChain) chain).listener.onConnectEnd(((RealInterceptorChain) chain).call);
            // A send-only request is finished once it is written and gets a LinkResponse with null
            // seqId, head and body.
            if (!sendResponse) {  //如果不需要响应，直接返回
                ((RealInterceptorChain) chain).listener.onTimeout(((RealInterceptorChain) chain).call, timeout);
                LinkResponse linkResponse = new LinkResponse(null, null, null, false);
                ((RealInterceptorChain) chain).listener.onResponseData(((RealInterceptorChain) chain).call, 0, 0);
                return linkResponse;
            }
        } catch (ExecutionException e) {
            // The write error arrives wrapped by the future, and its cause is wrapped again with
            // -1002, the code the dispatcher also uses for send errors.
            throw NetUtils2.wrapException(-1002, e.getCause());
        } catch (InterruptedException e) {
            // cancel() interrupts the call thread, which lands here, and
            // JalneDexCall.toCoreException looks for code -1025 to tell a cancel apart.
            throw new CoreException(-1025, "CallServerInterceptor:interrupted,may be " +
                    "active interruption.");
        } catch (TimeoutException e) {
            throw new CoreException(-1006, "CallServerInterceptor:send call timeout.");
        }

        //send seems success! reset the timeout.
        long currTime = SystemClock.elapsedRealtime();
        //剩余多少毫秒
        long restTimeout = timeout - (currTime - startTime);
        // The reply wait gets only the unused part of the budget. With 5000 ms and a send that
        // took 1200 ms, it waits at most 3800 ms, and a send that used everything fails here.
        if (restTimeout <= 0) {
            throw new CallTimeoutException(-1006, "CallServerInterceptor:send call timeout.");
        }
        ((RealInterceptorChain) chain).listener.onTimeout(((RealInterceptorChain) chain).call, timeout);
        //等待服务器的响应
        try {
            // Completed by the dispatcher when a message with this call's seqId arrives. It stores
            // the read timestamps before setting the future, so the values reported next are
            // already filled in.
            LinkResponse linkResponse = responseFuture.get(restTimeout, TimeUnit.MILLISECONDS);
            ((RealInterceptorChain) chain).listener.onResponseData(((RealInterceptorChain) chain).call,
                    readStartTime.get(), readEndTime.get());
            return linkResponse;
        } catch (ExecutionException e) {
            // -1001 matches the code the dispatcher gives read failures in onMessageFailed.
            throw NetUtils2.wrapException(-1001, e.getCause());
        } catch (InterruptedException e) {
            throw new CoreException(-1025, "CallServerInterceptor:interrupted,may be " +
                    "active interruption.");
        } catch (TimeoutException e) {
            throw new CoreException(-1005, "CallServerInterceptor:waiting for response timeout.");
        }
    }
}
