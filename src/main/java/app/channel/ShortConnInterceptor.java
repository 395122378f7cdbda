/*
 * Runs before a request on a short (non-long) connection. It fails fast if that connection was
 * closed actively, and it reconnects when the connection is down and the network is up. After a
 * reconnect it cuts the request timeout by the time the reconnect took, then passes the request
 * on; long connections pass straight through.
 */
package app.channel;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import app.connect.CoreLinkClient;
import app.connect.Interceptor2;
import app.connect.LinkResponse;
import app.log2.LoggerRegistry;

import com.mi.drariro.core.bean.NetState;
import com.mi.drariro.core.exception.InterceptorException;

import java.io.IOException;

import net.calnovan.NetUtils2;
import netstate.NetStateManager;

public final class ShortConnInterceptor implements Interceptor2 {
    @Override
    public final LinkResponse intercept(@NonNull ChainContext chain) throws IOException {
        RealInterceptorChain realInterceptorChain = (RealInterceptorChain) chain;
        if (!(realInterceptorChain.client instanceof CoreLinkClient)) {
            throw new InterceptorException(-1009,
                    "ShortConnRequestInterceptor:chain.client() type illegal,please check code.");
        }

        CoreLinkClient linkClient = (CoreLinkClient) realInterceptorChain.client;
        NetState netState = NetStateManager.getInstance().getNetState();

        boolean longConnection = linkClient.longConnection;
        // isReady means the last disconnect was active and the state has reached 4, so a short
        // connection that was closed on purpose is not reopened here.
        boolean activelyClosed = !longConnection && linkClient.connection.isReady();
        if (activelyClosed) {
            throw NetUtils2.wrapDisconnect(true, null);
        }

        // State 1 is excluded so that a connect already in progress is not started twice; with no
        // network the request proceeds without a connect attempt.
        boolean needConn = !longConnection && !linkClient.isConnected() && linkClient.getConnectionState() != 1 && netState != NetState.NONE;
        if (needConn) {
            LoggerRegistry.getLogger(linkClient.clientId).i("ShortConnRequestInterceptor", "intercept...need connection reconnect.");
            long startTime = SystemClock.elapsedRealtime();
            int timeout = realInterceptorChain.timeout;

            // Example: a 10000 ms timeout and a connect taking 3000 ms leave 7000 ms; a connect
            // longer than the timeout yields zero or a negative value, which updateTimeout
            // receives as is.
            linkClient.connect(false);

            // 扣除重连耗时后的剩余超时
            realInterceptorChain.updateTimeout((int) ((long) timeout - (SystemClock.elapsedRealtime() - startTime)));
        }

        return realInterceptorChain.proceed(realInterceptorChain.request);
    }
}
