/*
 * Adapts a JalneDexClient to the LinkSession, ConnectionInfo and PacketListener interfaces. The
 * constructor builds the JalneDexClient with an anonymous callback. That callback turns connect
 * and disconnect events into notify tasks posted through NetUtils2.runOnMainThread and into calls
 * on the session's network monitor. The constructor also prepares network-state and app-status
 * listeners that move jalneDex.connectState between 6 and 7 or restart a connect. Each received
 * packet first has its server code handled, which can log out or reconnect, and then goes to the
 * packet observers.
 */
package drariro.client;

import java.util.concurrent.ConcurrentHashMap;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mi.drariro.core.bean.CoreConnectionInfo;
import com.mi.drariro.core.bean.NetState;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.data.ConnectStatus;
import com.mi.drariro.sdk.data.LoginStatus;
import com.mi.drariro.sdk.data.DrariRoOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.channel.Connection2;
import app.channel.Dispatcher;
import app.channel.RequestDataConverter;
import app.connect.CallEventListener;
import app.connect.CoreLinkClient;
import app.connect.Interceptor2;
import app.connect.LinkSession;
import app.log2.LoggerRegistry;
import app.drariro.ConnectWaitInterceptor;
import app.drariro.ConnectionInfo;
import app.drariro.DrariRoDataHelper;
import app.drariro.PacketListener;
import app.drariro.ResponseDecoder;
import app.netmonitor.NetMonitorFactory;
import app.monitor.NetPerformanceMonitor;
import app.jalnedex.JalneDexCallback;
import app.jalnedex.JalneDexClient;
import app.runtime.AppStatusListener;
import app.runtime.ReflectUtils2;
import drariro.callback.CompleteListener;
import drariro.callback.ConnectionCallback;
import drariro.callback.ConnectionListener;
import drariro.callback.EventObserver;
import drariro.callback.LoginStatusListener;
import drariro.callback.PacketObserver;
import drariro.callback.ServerStatusListener;
import drariro.secret.Secret;
import net.calnovan.NetUtils2;
import netstate.NetStateManager;
import netstate.NetStateOrIpChangedListener;

/**
 * Wraps a JalneDexClient. It turns its connect and disconnect callbacks into listener tasks on the
 * main thread, reacts to network and foreground changes, and handles common server codes on each
 * packet.
 */
public final class ProxyDrariRoClient implements LinkSession, ConnectionInfo, PacketListener {
    /**
     * Returned by getInterceptors: the builder's interceptors in order, then a
     * ConnectWaitInterceptor bound to this proxy, then the same ResponseDecoder instance that also
     * ends the list given to JalneDexClient.
     */
    public final ArrayList interceptors = new ArrayList<>();

    public final AppStatusListener appStatusListener;
    /**
     * Counts packets carrying code 110. onPacketReceived resets it to 0 when it reaches 3 and
     * requests a reconnect.
     */
    public final AtomicInteger serverErrorCount = new AtomicInteger(0);
    /**
     * Every listener set comes from ConcurrentHashMap.newKeySet. Notify tasks can therefore
     * iterate them on another thread without ConcurrentModificationException while callers add or
     * remove, and registering the same listener twice keeps one entry.
     */
    public final Set<CompleteListener> loginListeners = ConcurrentHashMap.newKeySet();
    public final Set<LoginStatusListener> loginStatusListeners = ConcurrentHashMap.newKeySet();
    public final Set<ConnectionListener> connectionListeners = ConcurrentHashMap.newKeySet();
    public final Set<ConnectionCallback> connectionCallbacks = ConcurrentHashMap.newKeySet();
    public final Set<EventObserver> pushListeners = ConcurrentHashMap.newKeySet();
    public final Set<PacketObserver> packetListeners = ConcurrentHashMap.newKeySet();
    public final Set<ServerStatusListener> serverStatusListeners = ConcurrentHashMap.newKeySet();
    public final AtomicBoolean released = new AtomicBoolean(false);
    @NonNull
    public final JalneDexClient jalneDex;
    public final DrariRoOptions options;
    public final NetStateOrIpChangedListener netStateListener;
    public final DrariRoDataHelper dataHelper;
    public final ArrayList eventListenerFactories;
    /**
     * Not assigned in this class. While it is null, both connect callbacks skip all network
     * monitor work.
     */
    public ClientRef session;

    /**
     * Keeps the builder's eventListenerFactories list by reference, so factories added to the
     * builder afterwards also show up in getEventListenerFactories.
     */
    public ProxyDrariRoClient(@NonNull final Builder builder) {
        ConnectStatus initialStatus = ConnectStatus.NONE;
        // This list, with the builder's interceptors and then ResponseDecoder, is what
        // JalneDexClient is built with.
        ArrayList list = new ArrayList<>(builder.interceptors);
        this.interceptors.addAll(builder.interceptors);
        this.interceptors.add(new ConnectWaitInterceptor(this));
        ResponseDecoder interceptor = new ResponseDecoder();
        this.interceptors.add(interceptor);
        list.add(interceptor);
        // Assigned before the JalneDexClient is built, because it is passed to that constructor.
        this.options = builder.options;
        this.dataHelper = this.options.getDrariRoDataHelper();
        this.eventListenerFactories = builder.eventListenerFactories;
        this.jalneDex = new JalneDexClient(this.options, list, this.eventListenerFactories, new ProxyStateListener(this) {

            // Calls sync, posts a ConnectedNotifyTask carrying the raw type only when a listener
            // or callback is registered, then, if a session exists, stores the current client's
            // session id as the monitor factory's netType and tells the monitor.
            @Override
            public final void onConnected(final int type) {
                ConnectStatus connectStatus;
                if (type == 1) {
                    connectStatus = ConnectStatus.CONNECTED_REAL_NAME;
                } else {
                    connectStatus = ConnectStatus.CONNECTED_CHANNEL;
                }

                ProxyDrariRoClient.this.sync();

                if (!ProxyDrariRoClient.this.connectionListeners.isEmpty() || !ProxyDrariRoClient.this.connectionCallbacks.isEmpty()) {
                    ConnectedNotifyTask task = new ConnectedNotifyTask(ProxyDrariRoClient.this, type);
                    String lineSeparator = ReflectUtils2.lineSeparator;
                    NetUtils2.runOnMainThread(task);
                }

                ClientRef clientRef = ProxyDrariRoClient.this.session;
                if (clientRef != null) {
                    CoreLinkClient streamLinkClient = ProxyDrariRoClient.this.jalneDex.currentClient;
                    String sessionId = streamLinkClient == null ? null : streamLinkClient.sessionId;
                    CoreLinkClient streamLinkClient2 = ProxyDrariRoClient.this.jalneDex.currentClient;
                    if (streamLinkClient2 != null) {
                        CoreConnectionInfo connectionInfo = streamLinkClient2.connectionInfo;
                        if (connectionInfo != null) {
                            connectionInfo.getPort();
                        }
                    }
                    NetMonitorFactory factory = clientRef.client.netMonitor;
                    if (factory != null) {
                        synchronized (factory) {
                            // Written under the factory's own lock. When there is no current
                            // client, null is stored.
                            factory.netType = sessionId;
                        }
                        // The monitor hears about a connect only when skipMonitor is unset.
                        if (!factory.skipMonitor) {
                            NetPerformanceMonitor monitor = factory.monitor;
                            if (monitor != null) {
                                monitor.onConnected();
                            }
                        }
                    }
                }
            }

            @Override
            public final void onDisconnected(final boolean active, final boolean willReConnect, final NetState netState, @NonNull final IOException exception2) {
                // A reconnect notifies only when the network state is NONE. A reconnect under any
                // other state just reaches the log line below.
                if (willReConnect) {
                    if (netState == NetState.NONE) {
                        ProxyDrariRoClient jalneDex = ProxyDrariRoClient.this;
                        int loginMode = jalneDex.jalneDex.loginMode;
                        // Worked example: loginMode 1 gives status 1 and then status22 1.
                        // loginMode 0, or any other value, gives status 0 and then status22 2. The
                        // task is posted only if a listener or callback exists.
                        int status = loginMode == 1 ? 1 : 0;

                        int status22 = status != 0 ? 1 : 2;

                        if (!jalneDex.connectionListeners.isEmpty() || !jalneDex.connectionCallbacks.isEmpty()) {
                            ReconnectNotifyTask task = new ReconnectNotifyTask(jalneDex, status22);
                            String lineSeparator = ReflectUtils2.lineSeparator;
                            NetUtils2.runOnMainThread(task);
                        }
                    }
                } else {
                    // No reconnect is coming. The steps run in order: sync, then a
                    // DisconnectNotifyTask with the active flag and exception when anyone is
                    // registered, then the session's monitor.
                    ProxyDrariRoClient jalneDex2 = ProxyDrariRoClient.this;
                    Objects.requireNonNull(jalneDex2);
                    ConnectStatus connectStatus = ConnectStatus.DISCONNECTED;
                    jalneDex2.sync();
                    if (!jalneDex2.connectionListeners.isEmpty() || !jalneDex2.connectionCallbacks.isEmpty()) {
                        DisconnectNotifyTask task2 = new DisconnectNotifyTask(jalneDex2, active, exception2);
                        String lineSeparator = ReflectUtils2.lineSeparator;
                        NetUtils2.runOnMainThread(task2);
                    }

                    ClientRef clientRef2 = jalneDex2.session;
                    if (clientRef2 != null) {
                        NetMonitorFactory factory2 = clientRef2.client.netMonitor;
                        if (factory2 != null) {
                            NetPerformanceMonitor monitor = factory2.monitor;
                            if (monitor != null) {
                                // When skipMonitor is unset, an existing monitor hears of every
                                // such disconnect. When it is set, only an active disconnect is
                                // reported.
                                if (!factory2.skipMonitor) {
                                    monitor.onDisconnected();
                                } else if (active) {
                                    monitor.onDisconnected();
                                }
                            }
                        }
                    }
                }
                // Logged on every disconnect, whichever branch ran.
                LoggerRegistry.getLogger(ProxyDrariRoClient.this.options.getId()).i("ProxyDrariRoClient", "onDisconnected active:" + active + ",willReConnect:" + willReConnect);
            }
        });


        this.netStateListener = new NetStateOrIpChangedListener() {


            @Override
            public final void onNetStateOrIpChanged(@NonNull NetState netState, boolean ip) {
                // Device info is refreshed on every net state or IP change, before any
                // connect-state check.
                ProxyDrariRoClient.this.dataHelper.updateDeviceInfo();

                JalneDexClient jalneDex = ProxyDrariRoClient.this.jalneDex;
                Objects.requireNonNull(jalneDex);
                // Nothing more happens unless the new state is not NONE and connectState is 6.
                // Without background enabled, connectState becomes 7 under the client's lock.
                // Otherwise links are dropped unless the state is 0 or 3, pending messages are
                // cleared, and handler message 0 is sent.
                if (netState != NetState.NONE) {
                    if (jalneDex.connectState == 6) {
                        if (!jalneDex.isBackgroundEnabled()) {
                            synchronized (jalneDex) {
                                jalneDex.connectState = 7;
                            }
                        } else {
                            LoggerRegistry.getLogger(jalneDex.options.getId()).i("JalneDex", "onNetStateChanged...re-racing for connect.");
                            if (!(jalneDex.connectState == 0 || jalneDex.connectState == 3)) {
                                jalneDex.disconnectAll(false, true, false);
                            }
                            jalneDex.clearPendingMessages();
                            jalneDex.handler.sendEmptyMessage(0);
                        }
                    }
                }
            }
        };

        // In the background this only logs. In the foreground, connectState 7 becomes 6 under the
        // client's lock when there is no network. When a network exists, state 7 takes the same
        // drop, clear and send-0 path as the net state listener. Any other connectState is left as
        // it is. Worked example: the network returns while background is not enabled, so 6 becomes
        // 7; a later switch to the foreground with a network then restarts the connect.
        this.appStatusListener = new AppStatusListener() {
            @Override
            public final void onAppStatusChanged(boolean background) {
                JalneDexClient jalneDex = ProxyDrariRoClient.this.jalneDex;
                Objects.requireNonNull(jalneDex);
                if (background) {
                    LoggerRegistry.getLogger(jalneDex.options.getId()).d("JalneDex", "current app status changed:in Background.");
                    return;
                }
                LoggerRegistry.getLogger(jalneDex.options.getId()).d("JalneDex", "current app status changed:in Foreground.");
                NetState state = NetStateManager.getInstance().getNetState();
                NetState state1 = NetState.NONE;
                if (state == state1 && jalneDex.connectState == 7) {
                    synchronized (jalneDex) {
                        LoggerRegistry.getLogger(jalneDex.options.getId()).d("JalneDex", "onAppStatusChanged lock start.");
                        jalneDex.connectState = 6;
                        LoggerRegistry.getLogger(jalneDex.options.getId()).d("JalneDex", "onAppStatusChanged lock end.");
                    }
                } else if (state != state1 && jalneDex.connectState == 7) {
                    LoggerRegistry.getLogger(jalneDex.options.getId()).i("JalneDex", "onAppStatusChanged...re-racing for connect.");
                    if (!(jalneDex.connectState == 0 || jalneDex.connectState == 3)) {
                        jalneDex.disconnectAll(false, true, false);
                    }
                    jalneDex.clearPendingMessages();
                    jalneDex.handler.sendEmptyMessage(0);
                }
            }
        };

    }

    @Override
    public final int getState() {
        // Reads the data helper's atomic clientMode directly, without taking this proxy's lock.
        return this.dataHelper.clientMode.get();
    }

    @Override
    public final Connection2 getStateListener() {
        CoreLinkClient streamLinkClient = this.jalneDex.currentClient;
        // Null when JalneDexClient has no current client.
        return streamLinkClient == null ? null : streamLinkClient;
    }

    @Override
    @NonNull
    public final String getDeviceInfo() {
        DrariRoDataHelper streamLinkDataHelper = this.dataHelper;
        // Refreshes the cached device info when it is null or empty. The return below gives ""
        // rather than null if it is still unset after that.
        if (TextUtils.isEmpty(streamLinkDataHelper.deviceInfo)) {
            streamLinkDataHelper.updateDeviceInfo();
        }
        return streamLinkDataHelper.deviceInfo == null ? "" : streamLinkDataHelper.deviceInfo;
    }

    @Override
    public final Dispatcher getDispatcher() {
        return this.options.getDispatcher();
    }

    /**
     * Takes this proxy's monitor and releases it at once, so the caller waits until any thread
     * inside synchronized(this) on the proxy has left.
     */
    public final void sync() {
        synchronized (this) {

        }
    }

    /**
     * Runs on the caller's thread, unlike the connection notify tasks, and calls onPacket on each
     * non-null observer.
     */
    public final void notifyPacketListeners(@NonNull PacketData packetData) {
        if (!this.packetListeners.isEmpty()) {
            for (PacketObserver packetObserver : this.packetListeners) {
                if (packetObserver != null) {
                    packetObserver.onPacket();
                }
            }
        }
    }

    /**
     * Used for server codes 102, 100, 213 and 101 in onPacketReceived.
     */
    public final void disconnectWithReason(LoginStatus loginStatus) {
        this.jalneDex.logoutInternal2(loginStatus, true, false);
    }

    /**
     * Logs, then passes serverFire to JalneDexClient.handleServerStatus. Code 119 passes true, and
     * every third code-110 packet passes false.
     */
    public final void reconnect(boolean serverFire) {
        LoggerRegistry.getLogger(this.options.getId()).i("ProxyDrariRoClient", "internal will reconnect,isServerFire:" + serverFire);
        this.jalneDex.handleServerStatus(serverFire);
    }

    @Override
    public final void onPacketReceived(@NonNull PacketData packetData, @Nullable Secret secret) {
        int retCode;
        // A null or empty command becomes "unknown cmd", and is used only in the warning log.
        String cmd = TextUtils.isEmpty(packetData.getCommand()) ? "unknown cmd" : packetData.getCommand();
        retCode = packetData.getMnsCode();
        // Code 0 skips all handling. Codes other than 102, 100, 213, 101, 119 and 110 are only
        // logged.
        if (retCode != 0) {
            LoggerRegistry.getLogger(this.options.getId()).w("ProxyDrariRoClient", "handleCommonErrorCode...cmd:%s,retCode:%d", cmd, retCode);
            if (retCode == 102) {
                disconnectWithReason(LoginStatus.KICKED_BY_SERVER);
            } else if (retCode == 100) {
                disconnectWithReason(LoginStatus.SERVICE_TOKEN_EXPIRED);
            } else if (retCode == 213) {
                disconnectWithReason(LoginStatus.SERVER_INTERNAL_ERROR);
            } else if (retCode == 101) {
                DrariRoDataHelper dataHelper = this.dataHelper;
                String lineSeparator = ReflectUtils2.lineSeparator;
                // Token clearing is skipped when the secret or data helper is null, or when the
                // secret's type is neither 1 nor 2. The B2_TOKEN_EXPIRED logout below still
                // happens in those cases.
                if (secret != null && dataHelper != null) {
                    int type = secret.getType();
                    Secret streamDeviceClient = null;
                    if (type == 2) {
                        streamDeviceClient = dataHelper.getSecondaryClient();
                    } else if (type == 1) {
                        streamDeviceClient = dataHelper.getPrimaryClient();
                    }
                    if (streamDeviceClient != null) {
                        String token = streamDeviceClient.getB2Token();
                        String secretB2Token = secret.getB2Token();
                        String b2Security = streamDeviceClient.getB2Security();
                        String secretB2Security = secret.getB2Security();
                        String oldB2Token = streamDeviceClient.getOldB2Token();
                        String secretOldB2Token = secret.getOldB2Token();
                        String oldB2Security = streamDeviceClient.getOldB2Security();
                        String secretOldB2Security = secret.getOldB2Security();
                        // The stored client's tokens are cleared only when its token, security,
                        // old token and old security all equal the packet secret's;
                        // TextUtils.equals counts two nulls as equal. A stored client that differs
                        // in any one field is left as it is.
                        if (TextUtils.equals(token, secretB2Token) && TextUtils.equals(b2Security, secretB2Security) && TextUtils.equals(oldB2Token, secretOldB2Token) && TextUtils.equals(oldB2Security, secretOldB2Security)) {
                            streamDeviceClient.clearB2Tokens();
                        }
                    }
                }
                disconnectWithReason(LoginStatus.B2_TOKEN_EXPIRED);
            } else if (retCode == 119) {
                reconnect(true);
            } else if (retCode == 110) {
                // Worked example: the first and second code-110 packets leave the count at 1 and
                // 2. The third makes it 3, which resets it to 0 and calls reconnect(false). Other
                // codes never reset it, so the three packets need not be consecutive.
                int andIncrement = this.serverErrorCount.incrementAndGet();


                    if (andIncrement >= 3) {
                        this.serverErrorCount.getAndSet(0);
                        reconnect(false);
                    }
            }
        }
        // Observers hear of every packet, including ones whose code has just requested a logout or
        // reconnect.
        notifyPacketListeners(packetData);
    }

    @Override
    @NonNull
    public final Secret getPrimaryConnection() {
        return this.dataHelper.getClient();
    }

    @Override
    @NonNull
    public final DrariRoOptions getOptions() {
        return this.options;
    }

    @Override
    @NonNull
    public final Secret getSecondaryConnection() {
        return this.dataHelper.getPrimaryClient();
    }

    @Override
    @NonNull
    public final Secret getStatusInfo() {
        return this.dataHelper.getSecondaryClient();
    }

    @Override
    public final RequestDataConverter getCallback() {
        return this.options.getRequestDataConverter();
    }

    @Override
    public final int getId() {
        return this.options.getId();
    }

    @Override
    public final int getPort() {
        CoreLinkClient streamLinkClient = this.jalneDex.currentClient;
        // -1 marks that there is no current client. getIp and getSessionId return null in the same
        // case.
        return streamLinkClient == null ? -1 : streamLinkClient.getPort();
    }

    @Override
    public final String getIp() {
        CoreLinkClient streamLinkClient = this.jalneDex.currentClient;
        return streamLinkClient == null ? null : streamLinkClient.getIp();
    }

    @Override
    public final String getSessionId() {
        CoreLinkClient streamLinkClient = this.jalneDex.currentClient;
        return streamLinkClient == null ? null : streamLinkClient.sessionId;
    }

    @Override
    public final int getTimeout() {
        return this.options.getRequestTimeout();
    }

    @Override
    public final List<Interceptor2> getInterceptors() {
        // Returns the live list rather than a copy, so changes made by callers affect this proxy.
        return this.interceptors;
    }

    @Override
    public final List<CallEventListener.EventListenerFactory> getEventListenerFactories() {
        return this.eventListenerFactories;
    }

    /**
     * The link manager's callback of a proxy: BaseDrariRoClient reaches the proxy's listeners
     * through it.
     */
    public abstract static class ProxyStateListener implements JalneDexCallback {
        public final ProxyDrariRoClient proxy;

        public ProxyStateListener(@NonNull ProxyDrariRoClient proxy) {
            this.proxy = proxy;
        }
    }

    public static final class Builder {
        public final DrariRoOptions options;
        public final ArrayList interceptors = new ArrayList<>();
        public final ArrayList eventListenerFactories = new ArrayList<>();

        public Builder(@NonNull DrariRoOptions drariRoOptions) {
            this.options = drariRoOptions;
        }

        public final Builder addEventListenerFactory(CallEventListener.EventListenerFactory eventListenerFactory) {
            // A null factory throws NullPointerException with the message "eventListenerFactory ==
            // null". The builder is returned for chaining.
            Objects.requireNonNull(eventListenerFactory, "eventListenerFactory == null");
            this.eventListenerFactories.add(eventListenerFactory);
            return this;
        }
    }
}
