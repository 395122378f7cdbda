/*
 * Manages one TCP socket for a client. ConnectThread opens the socket while holding connectLock,
 * publishes it under this object's monitor, and hands its streams to the call dispatcher through
 * onConnected. onDisconnected walks the state to 3 and then 4, informs the owning client's
 * listeners and retry manager, and tears down through releaseResources. onChannelDead picks
 * between a retrying disconnect and a final one. The cancelled flag and the object monitor
 * together make sure a socket opened during teardown is closed either by its thread or by
 * releaseResources.
 */
package app.channel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.connect.CoreLinkClient;
import app.log2.LoggerRegistry;

import com.mi.drariro.core.bean.CoreConnectionInfo;
import com.mi.drariro.core.bean.NetState;
import com.mi.drariro.core.exception.ConnectionClosedByNetChangedException;
import com.mi.drariro.core.exception.ConnectionClosedByNetException;
import com.mi.drariro.core.exception.ConnectionClosedByShortException;
import com.mi.drariro.core.exception.CoreException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import net.calnovan.NetUtils2;
import netstate.NetStateManager;

/**
 * Owns one socket, the thread that opens it and the dispatcher that reads and writes on it. States
 * are those of ChannelBase: 1 connecting, 2 connected (isConnecting() tests it), 3 disconnecting,
 * 4 disconnected, 5 connect failed.
 */
public final class TcpConnection extends ChannelBase {
    /**
     * The thread currently opening the socket, if any; releaseResources cancels it, interrupts it
     * and clears this field.
     */
    public volatile ConnectThread connectThread;
    /**
     * Written by ConnectThread under this object's monitor after a successful connect;
     * releaseResources closes and clears it.
     */
    public volatile Socket socket;

    public ConnectContext channelInfo;

    /**
     * 连接释放了置为true，连接建立了置为false;
     */
    public final AtomicBoolean idle = new AtomicBoolean(true);

    /**
     * ConnectThread holds connectLock for the whole socket open. connectDone is signalled just
     * before the lock is released, whether the attempt succeeded, failed or was cancelled, so any
     * thread awaiting it wakes once the attempt is over.
     */
    public final ReentrantLock connectLock = new ReentrantLock();
    public final Condition connectDone = connectLock.newCondition();

    public final CallDispatcher callDispatcher;

    public final ChannelDeadListener deadListener;

    public final CoreConnectionInfo connectionInfo;

    /**
     * Shared counter that numbers connect thread names; getAndIncrement means a counter at 0
     * yields ml-cnn-thread-0 and leaves 1 for the next thread.
     */
    public final AtomicInteger threadCounter;

    /**
     * Records whether the last disconnect was active; together with state 4 it makes isReady true.
     */
    public volatile boolean active = false;

    public TcpConnection(@NonNull AtomicInteger threadCounter,
                         @NonNull CoreConnectionInfo connectionInfo,
                         @NonNull ConnectOptions options,
                         @Nullable CallDispatcher coreCallDispatcher,
                         @NonNull ChannelDeadListener coreChannelDeadListener) {
        super(options);

        this.threadCounter = threadCounter;
        this.connectionInfo = connectionInfo;
        this.deadListener = coreChannelDeadListener;

        // A null dispatcher argument gets a CoreCallDispatcher built from the same options, so the
        // field is never null after construction.
        if (coreCallDispatcher != null) {
            callDispatcher = coreCallDispatcher;
        } else {
            callDispatcher = new CoreCallDispatcher(options);
        }
    }

    public static void onConnected(TcpConnection tcpConnection, Socket socket) throws Exception {
        // A connect that finishes while teardown is under way or done must not start the
        // dispatcher, so idle stays true and releaseResources will not try to stop it.
        if (tcpConnection.getState() == 3/* disconnecting */ || tcpConnection.getState() == 4/* disconnected */) {
            return;
        }
        //设置状态
        tcpConnection.idle.getAndSet(false);

        // 开始读写网络
        CallDispatcher callDispatcher = tcpConnection.callDispatcher;
        if (callDispatcher != null) {
            InputStream inputStream = socket.getInputStream();
            OutputStream outputStream = socket.getOutputStream();
            // From here the dispatcher owns both streams; idle being false marks that a
            // stopListening call is now owed.
            callDispatcher.startListening(tcpConnection, inputStream, outputStream);
        }
    }

    /**
     * Tears down in order: cancel and interrupt the connect thread, stop the dispatcher if it was
     * started, then close the socket. onDisconnected calls it while holding this object's monitor.
     */
    public final void releaseResources(boolean isActive, @NonNull CoreException e) {
        //connect thread may be not connected.
        final ConnectThread thread = this.connectThread;
        if (thread != null) {
            // cancelled is set before the interrupt so the thread sees it when it checks after
            // waking or after a failed connect.
            synchronized (thread) {
                thread.cancelled = true;
            }

            thread.interrupt();
            this.connectThread = null;
        }

        // The idle check makes a second call skip stopListening, because the first call sets idle
        // back to true.
        if (callDispatcher != null && !idle.get()) {
            callDispatcher.stopListening(this, isActive, e);
            idle.getAndSet(true);
        }

        final Socket socket = this.socket;
        if (socket != null) {
            // A close failure is only printed, and the field is cleared either way.
            try {
                socket.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            this.socket = null;
        }
    }

    /**
     * Moves through state 3 and then state 4, notifying the callback and the owning client at each
     * step. At state 3 the client's listener gets onStateChanged; at state 4 it gets
     * onDisconnectResult, and a retry may start. willRetry is false for active disconnects and for
     * a ConnectionClosedByShortException.
     */
    public final void onDisconnected(boolean isActive, @Nullable CoreException e) {
        CoreException exception = NetUtils2.wrapDisconnect(isActive, e);

        setState(3);// disconnecting

        if (callback != null) {
            callback.onStateChanged();
        }

        // A non-null client must be a CoreLinkClient.ChannelHandler; any other type fails this
        // cast with ClassCastException.
        if (client != null) {
            CoreLinkClient.ChannelHandler handler = (CoreLinkClient.ChannelHandler) client;

            handler.outer.sessionId = null;//会话ID清空

            // cancel heartbeat
            handler.outer.heartBeatTask.cancel();
            handler.outer.heartBeat.cancel();

            boolean willRetry = false;
            if (!isActive) {
                willRetry = handler.outer.shouldRetry() && !(exception instanceof ConnectionClosedByShortException);
            }
            CoreLinkClient.ConnectionListener connectionClient = handler.outer.connectionListener;
            if (connectionClient != null) {
                connectionClient.onStateChanged(isActive, willRetry, exception);
            }

            handler.outer.getRetryManager().reset(false);
        }

        // ConnectThread checks cancelled under this same monitor, so it either publishes its
        // socket before the release runs (and the release closes it) or finds cancelled set and
        // closes the socket itself.
        synchronized (this) {
            active = isActive;
            releaseResources(isActive, exception);
        }

        setState(4);// disconnected

        if (callback != null) {
            callback.onStateChanged();
        }

        if (client != null) {
            CoreLinkClient.ChannelHandler clientInterface = (CoreLinkClient.ChannelHandler) client;
            clientInterface.outer.sessionId = null;//会话ID清空

            // cancel heartbeat
            clientInterface.outer.heartBeatTask.cancel();
            clientInterface.outer.heartBeat.cancel();

            // The request sequence restarts from 0 for the next connection.
            clientInterface.outer.requestQueue.sequence.getAndSet(0);

            boolean willRetry = !isActive && clientInterface.outer.shouldRetry() && !(exception instanceof ConnectionClosedByShortException);
            LoggerRegistry.getLogger(clientInterface.outer.clientId).i("CoreLinkClient", "onDisconnected...active:" + isActive + ",willRetry:" + willRetry + ",e:" + exception);

            CoreLinkClient.ConnectionListener connectionListener = clientInterface.outer.connectionListener;
            if (connectionListener != null) {
                connectionListener.onDisconnectResult(isActive, willRetry, exception);
            }

            if (!willRetry) {
                clientInterface.outer.getRetryManager().reset(false);
            } else {
                // A close caused by a network change asks the retry manager to check the network
                // before reconnecting.
                boolean needCheckNet = (exception instanceof ConnectionClosedByNetChangedException);
                //开始重联
                boolean isStartRetry = clientInterface.outer.getRetryManager().retryConnect(needCheckNet, false);
                LoggerRegistry.getLogger(clientInterface.outer.clientId).i("CoreLinkClient", "onDisconnected...need retry,isStartRetry:%b", isStartRetry);
            }
        }
    }

    /**
     * The dead listener must be a CoreLinkClient. Only a warning is logged if the network state
     * differs from the client's lastNetState, or if the client is in state 1, 3 or 4. Otherwise a
     * client that should retry disconnects with a -1013 ConnectionClosedByNetException, and one
     * that should not goes straight to its connection's onDisconnected with the original
     * exception.
     */
    public final void onChannelDead(@NonNull CoreException e) {
        ChannelDeadListener listener = this.deadListener;
        if (listener != null) {
            CoreLinkClient linkClient = (CoreLinkClient) listener;
            NetState state = NetStateManager.getInstance().getNetState();
            if (linkClient.lastNetState != state) {
                LoggerRegistry.getLogger(linkClient.clientId).w("CoreLinkClient",
                        "onChannelDead...but net state changed too.last:" + linkClient.lastNetState + ",current:" + state);
            } else {
                int connectionState = linkClient.getConnectionState();
                if (connectionState != 1 && connectionState != 3 && connectionState != 4) {
                    boolean willRetry = linkClient.shouldRetry();
                    LoggerRegistry.getLogger(linkClient.clientId).i("CoreLinkClient", "onChannelDead...willRetry:" + willRetry + ",exception:" + e);
                    if (willRetry) {
                        linkClient.disconnect(false, new ConnectionClosedByNetException(-1013, "connection closed,will retry,"));
                    } else {
                        linkClient.connection.onDisconnected(false, e);
                    }
                } else {
                    LoggerRegistry.getLogger(linkClient.clientId).w("CoreLinkClient", "onChannelDead...but current connect state is reset.");
                }
            }
        }
    }

    /**
     * Opens the socket off the caller's thread. It then either starts the dispatcher and calls
     * connect, or reports failure through notifyConnectFailed with code -1003 and retryOnFail.
     */
    public final class ConnectThread extends Thread {
        public volatile boolean cancelled = false;

        public final int delay;
        public final ConnectContext connInfo;
        public final boolean retryOnFail;

        public ConnectThread(@NonNull ConnectContext channelInfo, boolean retryOnFail) {
            super("ml-cnn-thread-" + threadCounter.getAndIncrement());
            // delay is fixed at 0 by this constructor, so the sleep in run is skipped for threads
            // built with it.
            delay = 0;
            this.connInfo = channelInfo;
            this.retryOnFail = retryOnFail;
        }

        @Override
        public final void run() {
            super.run();

            // A thread cancelled before it starts running returns without taking the lock.
            if (cancelled) {
                return;
            }

            Socket socket = null;
            boolean connSuccess = false;
            Exception exception = null;//连接异常
            String ipAddress = "";
            String sciIpInner = connectionInfo.getIp();
            int ports = connectionInfo.getPort();
            int loglocal = options.logTag;
            LoggerRegistry.getLogger(loglocal).d("CoreTcpConnection", this.getName() + " work start.");
            try {
                connectLock.lock();

                if (delay > 0) {
                    try {
                        Thread.sleep(this.delay);
                    } catch (InterruptedException ignore) {
                    }
                }

                if (this.cancelled) {
                    return;
                }

                try {
                    Objects.requireNonNull(connInfo);
                    socket = new Socket();
                } catch (Exception ex) {
                    LoggerRegistry.getLogger(loglocal).e("CoreTcpConnection", "create Socket exception:%s", ex.toString());
                    throw new IllegalStateException("Socket create error.");
                }

                try {
                    socket.connect(new InetSocketAddress(sciIpInner, ports), options.connectTimeout);
                    socket.setTcpNoDelay(true);
                } catch (IOException ex) {
                    // An error seen after cancellation is not kept, so no failure is reported for
                    // it.
                    if (!this.cancelled) {
                        exception = ex;
                    }
                }

                if (cancelled || exception != null) {
                    // 连接失败或已取消时关闭socket
                    try {
                        socket.close();
                    } catch (Throwable ignore) {
                    }
                } else {
                    // Rechecked under this object's monitor: if releaseResources already ran, the
                    // new socket is closed here; otherwise it is published so that a later release
                    // closes it.
                    synchronized (TcpConnection.this) {
                        if (cancelled) {
                            try {
                                socket.close();
                            } catch (Throwable ignore) {
                            }
                            return;
                        }
                        TcpConnection.this.socket = socket;
                    }

                    onConnected(TcpConnection.this, socket);
                    connSuccess = true;
                    LoggerRegistry.getLogger(loglocal).i("CoreTcpConnection", "socket is connected.");
                    InetAddress inetAddress = socket.getInetAddress();
                    // The resolved remote address is preferred, and the configured IP is the
                    // fallback.
                    ipAddress = inetAddress != null ? inetAddress.getHostAddress() : sciIpInner;
                }
            } catch (Exception e) {
                LoggerRegistry.getLogger(loglocal).e("CoreTcpConnection", "ConnectionThread connect error:" + e.toString());
                if (!cancelled) {
                    exception = e;
                    connSuccess = false;
                }
            } finally {
                connectDone.signalAll();
                connectLock.unlock();
            }

            if (cancelled) {
                return;
            }

            // connect runs after connectLock is released; an exception from it is reported as a
            // -1003 connect failure, the same as a socket error.
            if (connSuccess) {
                try {
                    connect(ipAddress, ports);
                } catch (Exception e) {
                    notifyConnectFailed(retryOnFail, NetUtils2.wrapException(-1003, e));
                }
            } else if (exception != null) {
                notifyConnectFailed(retryOnFail, NetUtils2.wrapException(-1003, exception));
            }

            LoggerRegistry.getLogger(loglocal).d("CoreTcpConnection", this.getName() + " work stop.");
        }
    }

    public final boolean isConnecting() {
        return getState() == 2;
    }

    /**
     * True when the last disconnect was active and the state has reached 4; ShortConnInterceptor
     * relies on this to refuse reopening such a connection.
     */
    public final boolean isReady() {
        return active && getState() == 4;
    }
}
