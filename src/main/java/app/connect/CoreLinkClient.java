/*
 * Runs one client's TCP link. The constructor copies Builder settings, where null keeps the client
 * default, then builds a TcpConnection and wires connection start, heartbeat death and net changes
 * to its own methods. connect registers the net and dispatcher callbacks when active and starts a
 * connect thread unless one is under way. disconnect stops both heartbeats and closes the
 * connection, dropping those registrations only when active. Reconnects go through a lazily built
 * RetryConnectManager, and setLongConnection switches between the long-connection heartbeat task
 * and the short-connection heartbeat.
 */
package app.connect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.channel.CallDispatcher;
import app.channel.ChannelCallListener;
import app.channel.ChannelDeadListener;
import app.channel.ConnectContext;
import app.channel.Connection2;
import app.channel.ConnectionChangedListener;
import app.channel.ConnectionStateListener;
import app.channel.ConnectOptions;
import app.channel.Dispatcher;
import app.channel.ReaderProtocol;
import app.channel.JalneDexCall;
import app.channel.RequestDataConverter;
import app.channel.TcpConnection;
import app.heartbeat.DefaultHeartBeat;
import app.heartbeat.HeartBeat;
import app.heartbeat.HeartBeatDeadListener;
import app.heartbeat.HeartBeatFactory;
import app.heartbeat.HeartBeatTask;
import app.log2.LoggerRegistry;
import netstate.NetStateManager;
import netstate.NetStateOrIpChangedListener;
import app.session.SessionState;
import app.session.SessionTarget;

import com.mi.drariro.core.bean.CoreConnectionInfo;
import com.mi.drariro.core.bean.NetState;
import com.mi.drariro.core.exception.ConnectionClosedByNetChangedException;
import com.mi.drariro.core.exception.ConnectionClosedByNetException;
import com.mi.drariro.core.exception.CoreException;
import com.mi.drariro.core.exception.EmptyException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CoreLinkClient implements LinkSession, ChannelDeadListener, Connection2 {
  public final SessionState requestQueue;
  /**
   * Stores the new state under the client lock, then disconnects passively with -1013 when there
   * is no network or -1012 when it changed. A passive disconnect keeps this listener registered,
   * so later changes are still seen.
   */
  public final NetStateOrIpChangedListener netStateListener =
    new NetStateOrIpChangedListener() {
      @Override
      public final void onNetStateOrIpChanged(@NonNull NetState netState, boolean changed) {
        synchronized (CoreLinkClient.this) {
          CoreLinkClient.this.netState = netState;
        }
        // The connection state is read only for the log line.
        int connectState = getConnectionState();
        LoggerRegistry.getLogger(clientId)
          .i(
            "CoreLinkClient",
            "onNetStateChanged..."
              + "netState:"
              + netState
              + ",connectState:"
              + connectState
              + ",changed:"
              + changed);
        if (netState == NetState.NONE) {
          disconnect(false, new ConnectionClosedByNetException(-1013, "本地网络关闭"));
        } else if (changed) {
          disconnect(false, new ConnectionClosedByNetChangedException(-1012, "本地网络切换"));
        }
      }
    };
  public final int clientId;
  public volatile NetState netState;
  /**
   * The net state when the connection last came up; a channel death under another state is left
   * to the net listener.
   */
  public volatile NetState lastNetState;
  public HeartBeatFactory heartBeatFactory;
  /**
   * Keeps a long connection alive and is started only when keepAliveEnabled is set; heartBeat
   * below is used instead while the connection is short.
   */
  public final HeartBeatTask heartBeatTask;
  public final TcpConnection connection;
  public volatile CoreConnectionInfo connectionInfo;
  public Dispatcher dispatcher;
  /**
   * Holds the builder's own list object, not a copy, unlike interceptors, which are copied in the
   * constructor.
   */
  public final ArrayList eventListenerFactories;

  /**
   * Each timeout defaults to 5000 and is replaced only by a non-null builder value; getTimeout
   * picks one by net state.
   */
  public int timeout = 5000;
  public int connectingTimeout = 5000;
  public int handshakeTimeout = 5000;
  public int heartbeatTimeout = 5000;
  public int reconnectTimeout = 5000;
  public int idleTimeout = 5000;
  public volatile boolean keepAliveEnabled = true;
  public volatile boolean longConnection = true;
  public volatile boolean retryEnabled = true;
  /**
   * The default of -1 makes shouldRetry return false, since it needs a positive limit.
   */
  public int maxRetryCount = -1;
  public final ArrayList interceptors = new ArrayList<>();
  public HeartBeatProtocol heartBeatProtocol;
  public RequestDataConverter callbackDispatcher;
  /**
   * Volatile so the double-checked creation in getRetryManager publishes a fully built manager.
   */
  public volatile RetryConnectManager retryManager;
  public HeartBeat heartBeat;
  /**
   * Cleared every time a connect starts.
   */
  public volatile String sessionId;
  public ConnectionListener connectionListener;

  public CoreLinkClient(@NonNull Builder builder) {
    this.clientId = builder.clientId;
    this.connectionInfo = builder.connectionInfo;
    this.eventListenerFactories = builder.eventListenerFactories;
    interceptors.addAll(builder.interceptors);
    requestQueue = new SessionState();

    if (builder.netState != null) {
      this.netState = builder.netState;
    } else {
      this.netState = NetStateManager.getInstance().getNetState();
    }

    if (builder.timeout != null) {
      this.timeout = builder.timeout;
    }

    if (builder.connectingTimeout != null) {
      this.connectingTimeout = builder.connectingTimeout;
    }

    if (builder.handshakeTimeout != null) {
      this.handshakeTimeout = builder.handshakeTimeout;
    }

    if (builder.heartbeatTimeout != null) {
      this.heartbeatTimeout = builder.heartbeatTimeout;
    }

    if (builder.reconnectTimeout != null) {
      this.reconnectTimeout = builder.reconnectTimeout;
    }

    if (builder.idleTimeout != null) {
      this.idleTimeout = builder.idleTimeout;
    }

    if (builder.heartBeatFactory != null) {
      this.heartBeatFactory = builder.heartBeatFactory;
    } else {
      heartBeatFactory = new DefaultHeartBeatFactory();
    }
    if (builder.heartBeatManager != null) {
      heartBeat = builder.heartBeatManager;
    } else {
      heartBeat = new DefaultHeartBeat(clientId);
    }
    if (builder.keepAliveEnabled != null) {
      this.keepAliveEnabled = builder.keepAliveEnabled;
    }
    if (builder.longConnection != null) {
      this.longConnection = builder.longConnection;
    }
    if (builder.retryEnabled != null) {
      retryEnabled = builder.retryEnabled;
    }
    if (builder.maxRetryCount != null) {
      maxRetryCount = builder.maxRetryCount;
    }
    if (builder.dispatcher != null) {
      this.dispatcher = builder.dispatcher;
    }
    this.heartBeatProtocol = builder.heartBeatProtocol;
    this.callbackDispatcher = builder.callback;

    // A counter given by the builder is passed through unchanged; otherwise this client starts its
    // own at 0.
    AtomicInteger idGenerator = builder.idGenerator;
    if (idGenerator == null) {
      idGenerator = new AtomicInteger(0);
    }
    // The read, write, ping, DNS and send timeouts go only into ConnectOptions for the connection,
    // not into the client's timeout fields.
    ConnectOptions.Builder optionsBuilder = new ConnectOptions.Builder(builder.clientId);
    optionsBuilder.protocol = builder.protocol;
    optionsBuilder.readTimeout = builder.readTimeout;
    optionsBuilder.writeTimeout = builder.writeTimeout;
    optionsBuilder.pingTimeout = builder.pingTimeout;
    optionsBuilder.dnsTimeout = builder.dnsTimeout;
    optionsBuilder.sendTimeout = builder.sendTimeout;
    connection =
      new TcpConnection(
        idGenerator,
        connectionInfo,
        new ConnectOptions(optionsBuilder),
        builder.sendInterceptor,
        this);
    connection.client = new ChannelHandler();
    connection.setOnConnectionStateListener(
      new ConnectionStateListener() {
        // Runs before the connect thread starts. reset(false) cancels pending retries but keeps
        // the retry count and delay, so backoff keeps growing across failed attempts.
        @Override
        public void onStartConnect() {
          sessionId = null;
          getRetryManager().reset(false);
          ConnectionListener listener = connectionListener;
          if (listener != null) {
            listener.onConnecting();
          }
        }
      });
    // The long-connection task's death becomes a passive disconnect with code -1013 and the task's
    // message.
    heartBeatTask =
      heartBeatFactory.create(
        CoreLinkClient.this,
        heartBeatProtocol,
        new HeartBeatDeadListener() {
          @Override
          public void onDead(@NonNull CoreException ex) {
            LoggerRegistry.getLogger(clientId)
              .w("CoreLinkClient", "long connection heartbeat dead,will reconnect.");
            disconnect(false, new ConnectionClosedByNetException(-1013, ex.getMessage()));
          }
        });
    // The short-connection heartbeat's death passes its own exception to a passive disconnect.
    heartBeat.setHeartbeatDeadListener(
      new HeartBeatDeadListener() {
        @Override
        public void onDead(@NonNull CoreException ex) {
          LoggerRegistry.getLogger(clientId)
            .w("CoreLinkClient", "short connection heartbeat timeout,will disconnect.");
          disconnect(false, ex);
        }
      });
    requestQueue.target = new ReconnectTarget(this);
  }

  /**
   * active marks a caller's connect; the retry task calls connect(false), which skips
   * re-registering the net listener and dispatcher adapter.
   */
  public void connect(boolean active) {
    if (active) {
      NetStateManager.getInstance().registerNetStateOrIpChangedListener(netStateListener);
      TcpConnection tcpConnection = connection;
      CallDispatcher callDispatcher = tcpConnection.callDispatcher;
      if (callDispatcher != null) {
        callDispatcher.register(tcpConnection, null);
        callDispatcher.register(connection, new ClientCallbackAdapter(this));
      }
    }
    TcpConnection tcpConnection = connection;
    Thread connectThread;
    // The check and the new ConnectThread are made under the connection's lock, so two concurrent
    // calls cannot both start a thread.
    synchronized (tcpConnection) {
      // already connected or connecting
      if (tcpConnection.isConnecting() || tcpConnection.getState() == 1) {
        return;
      }
      tcpConnection.closed = false;
      // Resources from any earlier attempt are released before the new thread is built;
      // connectContext is kept across attempts.
      tcpConnection.releaseResources(false, new EmptyException());
      if (tcpConnection.connectContext == null) {
        tcpConnection.connectContext = new ConnectContext();
      }
      ConnectContext context = tcpConnection.connectContext;
      tcpConnection.connectThread = tcpConnection.new ConnectThread(context, active);
      connectThread = tcpConnection.connectThread;
    }
    // State and listeners are updated outside the lock but before start(), so onStartConnect
    // clears the session and retry work before any connect work runs.
    tcpConnection.setState(1);
    ConnectionChangedListener changedListener = tcpConnection.connectionChangedListener;
    if (changedListener != null) {
      changedListener.onConnectStart();
    }
    ConnectionStateListener stateListener = tcpConnection.connectionStateListener;
    if (stateListener != null) {
      stateListener.onStartConnect();
    }
    connectThread.start();
  }

  /**
   * An active disconnect also unregisters the net listener, fully resets retry count and delay,
   * and clears the dispatcher registration. Every disconnect stops both heartbeats and passes the
   * exception to the connection.
   */
  public void disconnect(boolean active, @Nullable CoreException e) {
    if (active) {
      NetStateManager.getInstance().unregisterNetSTateOrIpChangedListener(netStateListener);

      getRetryManager().reset(true);
      TcpConnection tcpConnection = connection;
      CallDispatcher callDispatcher = tcpConnection.callDispatcher;
      if (callDispatcher != null) {
        callDispatcher.register(tcpConnection, null);
      }
    }
    heartBeatTask.stop();
    heartBeat.stop();
    connection.onDisconnected(active, e);
  }

  @Override
  public final int getPort() {
    CoreConnectionInfo info = this.connectionInfo;
    // Without connection info the port is -1 and the IP is null.
    return (info == null) ? -1 : info.getPort();
  }

  @Override
  public final String getIp() {
    CoreConnectionInfo info = this.connectionInfo;
    if (info == null) {
      return null;
    }
    return info.getIp();
  }

  @Override
  public final int getTimeout() {
    // timeout chosen by the ordinal of the current net state
    switch (netState.ordinal()) {
      case 2:
        return connectingTimeout;
      case 3:
        return handshakeTimeout;
      case 4:
        return heartbeatTimeout;
      case 5:
        return reconnectTimeout;
      case 6:
        return idleTimeout;
      default:
        return timeout;
    }
  }

  @Override
  public final synchronized Dispatcher getDispatcher() {
    if (dispatcher == null) {
      dispatcher = new Dispatcher();
    }
    return dispatcher;
  }

  @NonNull
  public RetryConnectManager getRetryManager() {
    // Double-checked locking: the unlocked read is fast once set, and the locked recheck makes
    // only one manager.
    if (retryManager == null) {
      synchronized (this) {
        if (retryManager == null) {
          retryManager = new RetryConnectManager(this);
        }
      }
    }
    return retryManager;
  }

  public JalneDexCall createCall(@NonNull LinkRequest2 request) {
    return new JalneDexCall(this, request, true, true);
  }

  /**
   * The flag is compared and flipped under the lock, and an unchanged value returns at once. When
   * not connected, only the flag changes; when connected, long mode stops the short heartbeat and
   * starts the task only if keepAliveEnabled, while short mode does the reverse.
   */
  public final void setLongConnection(boolean isLongConnection) {
    boolean stateChanged = false;
    synchronized (this) {
      if (isLongConnection != this.longConnection) {
        stateChanged = true;
        this.longConnection = isLongConnection;
      }
    }

    if (!stateChanged) {
      return;
    }

    boolean isConnected = isConnected();
    LoggerRegistry.getLogger(clientId)
      .i(
        "CoreLinkClient",
        "setLongConnection..."
          + "state changed isLongConnection:"
          + this.longConnection
          + ",isConnected:"
          + isConnected);
    if (isConnected) {
      if (this.longConnection) {
        // 长链
        heartBeat.stop();
        if (keepAliveEnabled) {
          heartBeatTask.start();
        }
      } else {
        // 短链
        heartBeatTask.stop();
        heartBeat.start();
      }
    }

    LoggerRegistry.getLogger(clientId)
      .i(
        "CoreLinkClient",
        "setLongConnection..."
          + "isLongConnection:"
          + this.longConnection
          + ",isConnected:"
          + isConnected);
  }

  /**
   * Needs retry enabled and a positive limit not yet reached. With maxRetryCount 3, a count of 2
   * gives true and a count of 3 gives false.
   */
  public final boolean shouldRetry() {
    if (!retryEnabled) {
      return false;
    }
    return maxRetryCount > 0 && getRetryManager().retryCount.get() < maxRetryCount;
  }

  @Override
  public final RequestDataConverter getCallback() {
    return callbackDispatcher;
  }

  @Override
  public final Connection2 getStateListener() {
    return CoreLinkClient.this;
  }

  @Override
  public final int getId() {
    return clientId;
  }

  @Override
  public final String getSessionId() {
    return sessionId;
  }

  @Override
  public final List<Interceptor2> getInterceptors() {
    // Returns the live internal list, so callers see and share later changes.
    return interceptors;
  }

  @Override
  public final List<CallEventListener.EventListenerFactory> getEventListenerFactories() {
    return eventListenerFactories;
  }

  public final int getConnectionState() {
    return connection.getState();
  }

  public final boolean isConnected() {
    return connection.isConnecting();
  }

  public void setOnConnectionChangedListener(ConnectionChangedListener listener) {
    connection.setOnConnectionChangedListener(listener);
  }

  public static interface ConnectionListener {
    void onConnecting();

    void onConnectResult(
      boolean success,
      boolean fromLocalCallDisconnect,
      CoreException exception);

    void onDisconnectResult(
      boolean success,
      boolean fromLocalCallDisconnect,
      CoreException exception);

    void onDataReceived(
      String seqId,
      byte[] head,
      byte[] body);

    void onStateChanged(
      boolean success,
      boolean fromLocalCallDisconnect,
      CoreException exception);

    void onBytesRead(String seqId, int bytesRead);

    void onRequestError(String seqId, CoreException exception);
  }

  /**
   * Every boxed field left null keeps the client's own default in the constructor.
   */
  public static class Builder {
    public final int clientId;
    public CoreConnectionInfo connectionInfo;
    public AtomicInteger idGenerator;
    public ReaderProtocol protocol;
    public boolean autoStart;
    public NetState netState;
    public Integer timeout;
    public Integer connectingTimeout;
    public Integer handshakeTimeout;
    public Integer heartbeatTimeout;
    public Integer reconnectTimeout;
    public Integer idleTimeout;
    public Integer readTimeout;
    public Integer writeTimeout;
    public Integer pingTimeout;
    public Integer dnsTimeout;
    public Integer sendTimeout;
    public HeartBeatFactory heartBeatFactory;
    public HeartBeat heartBeatManager;
    public Boolean keepAliveEnabled;
    public Boolean longConnection;
    public Boolean retryEnabled;
    public Integer maxRetryCount;
    public ArrayList eventListenerFactories = new ArrayList<>();
    public final ArrayList interceptors = new ArrayList<>();
    public HeartBeatProtocol heartBeatProtocol;
    public RequestDataConverter callback;
    public Dispatcher dispatcher;
    public CallDispatcher sendInterceptor;

    public Builder(int clientId) {
      this.clientId = clientId;
    }
  }

  /**
   * What the connection holds of its owner, to reach the client's session, heartbeats and retry.
   */
  public final class ChannelHandler {
    public final CoreLinkClient outer = CoreLinkClient.this;
  }

  /**
   * The session's target: reconnects its owner when too many calls time out.
   */
  public static final class ReconnectTarget implements SessionTarget {
    public final CoreLinkClient owner;

    public ReconnectTarget(CoreLinkClient owner) {
      this.owner = owner;
    }
  }

  /**
   * onStart and onStop are final no-ops, so subclasses implement only the remaining callbacks.
   */
  public abstract static class EmptyStateListener implements ChannelCallListener {
    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }
  }
}
