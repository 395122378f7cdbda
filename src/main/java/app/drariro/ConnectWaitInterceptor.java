/*
 * Interceptor that, for SecuredRequest calls only, blocks until the JalneDex client has a
 * connected and ready current client, all within the configured request timeout. If none is ready
 * and the network is up, it locks the JalneDex client, may start auto-login and a reconnect, and
 * waits on that monitor; auto-login then gets the time left. On success it fills a missing secret,
 * points the chain at the ready client and cuts the chain timeout to the remaining milliseconds
 * before proceeding. Otherwise it throws a timeout, no-network or interrupted error.
 */
package app.drariro;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.mi.drariro.core.bean.NetState;
import com.mi.drariro.core.exception.CanceledException;
import com.mi.drariro.core.exception.ConnectInterruptedException;
import com.mi.drariro.core.exception.UnavailableNetworkException;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.data.LoginStatus;
import com.mi.drariro.sdk.exception.ConnectException;
import com.mi.drariro.sdk.exception.ConnectTimeoutException;

import java.io.IOException;
import java.util.Objects;

import app.channel.CallBody;
import app.channel.RealInterceptorChain;
import app.channel.JalneDexCall;
import app.connect.CoreLinkClient;
import app.connect.Interceptor2;
import app.connect.LinkResponse;
import app.log2.LoggerRegistry;
import netstate.NetStateManager;
import app.packet.PacketHolder;
import app.runtime.AppForegroundMonitor;
import drariro.client.ProxyDrariRoClient;
import drariro.secret.Secret;
import net.calnovan.NetUtils2;

public final class ConnectWaitInterceptor implements Interceptor2 {

    public final ProxyDrariRoClient client;

    public ConnectWaitInterceptor(@NonNull ProxyDrariRoClient realDrariRoClient) {
        this.client = realDrariRoClient;
    }

    @Override
    public final LinkResponse intercept(@NonNull Interceptor2.ChainContext chain) throws IOException {
        RealInterceptorChain realInterceptorChain = (RealInterceptorChain) chain;
        JalneDexCall linkCall = realInterceptorChain.call;
        if (linkCall instanceof SecuredRequest) {
            ProxyDrariRoClient proxyClient = this.client;
            // The proxy client is set on the chain before the acquire-start event; it is replaced
            // by the ready client once one is found.
            synchronized (realInterceptorChain) {
                realInterceptorChain.client = proxyClient;
            }
            SecuredRequest securedRequest = (SecuredRequest) realInterceptorChain.call;
            realInterceptorChain.listener.acquireClientStart(securedRequest);

            int requestTimeout = this.client.options.getRequestTimeout();
            long elapsedRealtime = SystemClock.elapsedRealtime();

            CallBody obj = securedRequest.request.requestData;
            PacketData packetData = obj instanceof PacketHolder ? ((PacketHolder) obj).packetData : null;
            app.jalnedex.JalneDexClient real = this.client.jalneDex;
            long timeout = requestTimeout;
            boolean needAutoLogin = packetData != null && packetData.isNeedLogin();
            Objects.requireNonNull(real);
            // This second timestamp limits the auto-login wait to the time left, while the earlier
            // one feeds the final remaining-time check.
            long waitStart = SystemClock.elapsedRealtime();
            // State 3 without initialization is reported as a disconnect; any other uninitialized
            // state means connect() was never called.
            if (real.connectState == 3 && !real.initialized.get()) {
                throw NetUtils2.wrapDisconnect(true, null);
            }
            if (!real.initialized.get()) {
                throw new ConnectException(-1003, "please call connect() first.");
            }
            JalneDexClient realClient = null;
            JalneDexClient jalneDexClient = real.currentClient;
            // Fast path: a ready client needs no lock, only the auto-login wait with the full
            // timeout.
            if (jalneDexClient != null && jalneDexClient.isConnected() && jalneDexClient.ready.get()) {
                real.waitForAutoLogin(needAutoLogin, timeout);
            } else if (NetStateManager.getInstance().getNetState() != NetState.NONE) {
                LoggerRegistry.getLogger(real.options.getId()).i("JalneDex", new StringBuilder("waitingForClient wait start, current state:").append(real.connectState).toString());
                synchronized (real) {
                    LoggerRegistry.getLogger(real.options.getId()).d("JalneDex", "waitingForClient lock start.");
                    JalneDexClient lockedClient = real.currentClient;
                    // Rechecked under the lock because the client may have become ready between
                    // the first check and taking the monitor.
                    if (lockedClient == null || !lockedClient.isConnected() || !lockedClient.ready.get()) {
                        try {
                            // states 5, 0 and 4, or a suspended long connection, trigger a new connect
                            boolean needReconnect = real.connectState == 5 || real.connectState == 0 || real.connectState == 4;
                            if (!needReconnect) {
                                CoreLinkClient persistent = real.currentClient;
                                AppForegroundMonitor appForegroundMonitor = AppForegroundMonitor.instance;
                                needReconnect = appForegroundMonitor.stopPending && !real.options.isBackgroundActivityEnable() && persistent != null && persistent.longConnection;
                            }
                            if (needReconnect) {
                                // Auto-login is started only for packets that need login, and only
                                // when no login has finished or is in progress.
                                if (needAutoLogin && real.loginStatus2 != LoginStatus.LOGINED && real.loginStatus2 != LoginStatus.LOGINING) {
                                    real.callAutoLogin();
                                }
                                // Pending messages are cleared before an empty message with what 0
                                // is posted to the handler.
                                real.clearPendingMessages();
                                real.handler.sendEmptyMessage(0);
                            }
                            // A timeout of zero or less becomes a 100 ms wait, since wait(0) would
                            // block with no limit until notified.
                            int waitTimeout = timeout <= 0 ? 100 : (int) timeout;
                            LoggerRegistry.getLogger(real.options.getId()).d("JalneDex", "waitingForClient start wait(),timeout:" + waitTimeout);
                            // wait releases the lock on the JalneDex client until it is notified
                            // or the timeout ends; an interrupt is only printed and the checks
                            // below still run.
                            real.wait(waitTimeout);
                        } catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                    }
                    LoggerRegistry.getLogger(real.options.getId()).i("JalneDex", "waitingForClient wait end, current state:" + real.connectState);
                    LoggerRegistry.getLogger(real.options.getId()).d("JalneDex", "waitingForClient lock end.");
                }
                if (real.connectState == 3 && !real.initialized.get()) {
                    throw NetUtils2.wrapDisconnect(true, null);
                }
                if (!real.initialized.get()) {
                    throw new ConnectException(-1003, "please call connect() first.");
                }
                // With a 10000 ms timeout and 3000 ms spent waiting, auto-login gets 7000 ms.
                real.waitForAutoLogin(needAutoLogin, timeout - (SystemClock.elapsedRealtime() - waitStart));
                jalneDexClient = real.currentClient;
            } else {
                // With no network there is no wait, so the request fails below unless a ready
                // client appeared in the meantime.
                jalneDexClient = real.currentClient;
            }
            if (jalneDexClient != null && jalneDexClient.isConnected() && jalneDexClient.ready.get()) {
                realClient = jalneDexClient;
            }
            // Cancellation is checked only after the wait, so a call canceled while waiting still
            // fails here before being sent.
            if (securedRequest.canceled) {
                throw new CanceledException(-1016, "call is canceled.");
            }
            int remainingMillis = (int) (timeout - (SystemClock.elapsedRealtime() - elapsedRealtime));
            // The error depends on the cause: with a 5000 ms timeout and 5200 ms elapsed it is a
            // connect timeout; under the timeout, no network gives -1000 and anything else gives
            // -1008.
            if (realClient == null || remainingMillis <= 0) {
                long dif = SystemClock.elapsedRealtime() - elapsedRealtime;
                if (dif >= timeout) {
                    throw new ConnectTimeoutException(-1004, "connect timeout.");
                } else if (NetStateManager.getInstance().getNetState() == NetState.NONE) {
                    throw new UnavailableNetworkException(-1000, "network not available.");
                } else {
                    throw new ConnectInterruptedException(-1008, "connect interrupted,may be active interruption.");
                }
            }
            realInterceptorChain.listener.acquireClientEnd(securedRequest);
            Secret secret = securedRequest.secret;
            // A request built without a secret gets the data helper's secret, so later stages have
            // one to read.
            boolean notEquals = secret == null ? false : true;

            if (!notEquals) {
                securedRequest.secret = this.client.dataHelper.getClient();
            }
            synchronized (realInterceptorChain) {
                // Later interceptors see the ready client instead of the proxy, with the timeout
                // cut to the milliseconds left.
                realInterceptorChain.client = realClient;
            }
            realInterceptorChain.updateTimeout(remainingMillis);
        }
        // Non-secured calls reach this line directly, with the chain's client and timeout
        // unchanged.
        return realInterceptorChain.proceed(realInterceptorChain.request);
    }
}
