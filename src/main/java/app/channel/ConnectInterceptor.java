/*
 * Makes sure the client's connection is usable before the call is sent. When isConnecting() is
 * false and the state is 1, it waits for the connection within the call's time budget. The time
 * spent is taken off the budget, and the reduced value is written into the chain, so
 * CallServerInterceptor receives only the remainder. A closed connection, or a wait that ends
 * without readiness, fails the call before anything is queued.
 */
package app.channel;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.mi.drariro.core.exception.CallTimeoutException;
import com.mi.drariro.core.exception.ConnectFailException;
import com.mi.drariro.core.exception.InterceptorException;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.connect.CoreLinkClient;
import app.connect.Interceptor2;
import app.connect.LinkResponse;
import app.log2.LoggerRegistry;
import net.calnovan.NetUtils2;

/**
 * 连接拦截器，连接尚未建立时等待连接完成
 */

public final class ConnectInterceptor implements Interceptor2 {

    @Override
    public LinkResponse intercept(@NonNull ChainContext chain) throws IOException {
        if (!(((RealInterceptorChain) chain).client instanceof CoreLinkClient)) {
            throw new InterceptorException(-1009, "ConnectInterceptor:chain.client() " +
                    "type illegal,please check code.");
        }
        CoreLinkClient coreLinkClient = (CoreLinkClient) ((RealInterceptorChain) chain).client;
        long startTime = SystemClock.elapsedRealtime();
        int timeout = ((RealInterceptorChain) chain).timeout;
        if (timeout <= 0) {
            throw new CallTimeoutException(-1004, "ConnectInterceptor:" +
                    "start waiting timeout.");
        }
        TcpConnection connection = coreLinkClient.connection;
        boolean closed = connection.isClosed();
        if (closed) throw NetUtils2.wrapDisconnect(true, null);
        boolean isConnecting = connection.isConnecting();
        // 连接尚未建立且已开始连接，这里等待连接的建立
        if (!isConnecting && connection.getState() == 1) {
            ((RealInterceptorChain) chain).listener.onConnectStart(((RealInterceptorChain) chain).call);
            LoggerRegistry.getLogger(coreLinkClient.clientId).i("ConnectInterceptor", "intercept...need waiting for connect.");
            // timeout is passed by value, so it still holds the full budget afterwards and the
            // elapsed time is subtracted separately below.
            boolean ready = connectWaitForConnect2(timeout, coreLinkClient);
            if (!ready) {
                // 注意这里，需要判定是否真正链接成功要再计算一次真正剩余的timeout
                timeout = (int) (timeout - (SystemClock.elapsedRealtime() - startTime));
                ((RealInterceptorChain) chain).updateTimeout(timeout);
                throw new ConnectFailException(-1003, "ConnectInterceptor:connect failed.");
            } else ((RealInterceptorChain) chain).listener.onRequestSent(((RealInterceptorChain) chain).call);
        }
        // Recomputed from startTime on both paths. An 8000 ms budget with a 3000 ms wait passes
        // 5000 ms on.
        timeout = (int) (timeout - (SystemClock.elapsedRealtime() - startTime));
        //最终把紧缩好的时间给到链尾的callServer拦截器进行处理
        ((RealInterceptorChain) chain).updateTimeout(timeout);
        // proceed builds the next chain from this chain's updated timeout, so the later
        // interceptors inherit the reduced budget.
        return ((RealInterceptorChain) chain).proceed(((RealInterceptorChain) chain).request);
    }

    // 在超时时间内等待连接建立，返回连接是否已建立
    private boolean connectWaitForConnect2(int timeout, CoreLinkClient client) {
        TcpConnection connection = client.connection;
        // Already ready, so it returns without touching the lock.
        if (connection.isConnecting()) {
            return true;
        }
        int connectStatus = client.connection.getState();
        boolean result = false;
        if (1 == connectStatus) {
            boolean locked = false;
            try {
                long startTime = SystemClock.elapsedRealtime();
                //在超时时间内尝试获取连接锁
                if (connection.connectLock.tryLock(timeout, TimeUnit.MILLISECONDS)) {
                    locked = true;
                    //扣除等锁的耗时
                    timeout = (int) (timeout - (SystemClock.elapsedRealtime() - startTime));
                    if (!connection.isConnecting() && timeout > 0) {
                        //拿到锁后再check一下，未连接时等待连接完成的通知
                        connection.connectDone.await(timeout, TimeUnit.MILLISECONDS);
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt, such as one raised by cancel(), is only logged, and the outcome
                // still comes from the recheck below.
                LoggerRegistry.getLogger(connection.options.clientId).e("CoreTcpConnection",
                        "wait connect error:%s", e.toString());
            } finally {
                // Unlocks only when tryLock succeeded, so a timed-out or interrupted lock attempt
                // never leads to an unlock.
                if (locked) {
                    connection.connectLock.unlock();
                }
            }
            // Read again after waiting, so a signal, a timeout or an interrupt all return the
            // connection's actual state.
            result = connection.isConnecting();
        }
        return result;
    }


}
