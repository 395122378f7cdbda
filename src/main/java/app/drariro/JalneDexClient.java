/*
 * Extends the core link client so that each successful socket connect is followed by a handshake,
 * and incoming server packets are routed onward. The constructor installs a connection listener
 * that clears the ready flag on connection events and passes them to the ConnectCallback in the
 * callback field, skipping it when that field is null. After a connect, the listener replaces any
 * earlier handshake under the client's lock, runs the new one and reports either its response or a
 * failure. Incoming data is decoded on the dispatcher's executor. A kick command logs the account
 * out, and other push commands except the log command are acknowledged and handed to the proxy
 * client's push listeners. The nested Builder takes connection settings and heartbeat timing from
 * DrariRoOptions.
 */
package app.drariro;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mi.drariro.core.bean.CoreConnectionInfo;
import com.mi.drariro.core.exception.CoreException;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.data.LoginStatus;
import com.mi.drariro.sdk.data.DrariRoOptions;
import com.mi.drariro.sdk.data.RequestBuilder;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import app.channel.JalneDexCall;
import app.connect.CoreLinkClient;
import app.connect.HeartBeatProtocol;
import app.connect.LinkRequest2;
import app.connect.LinkResponse;
import app.connect.RetryConnectManager;
import app.heartbeat.HeartBeatTask;
import app.heartbeat.HeartBeatFactory;
import app.heartbeat.HeartBeatDeadListener;
import app.jalnedex.JalneDexClient.ConnectCallback;
import app.log2.LoggerRegistry;
import app.runtime.AppForegroundMonitor;
import app.runtime.AppStatusListener;
import drariro.callback.EventObserver;
import drariro.client.ProxyDrariRoClient;
import drariro.secret.Secret;

public final class JalneDexClient extends CoreLinkClient implements ConnectionInfo {

	/**
	 * The handshake in flight, if any; onConnected replaces it and disconnect cancels and clears
	 * it, both while holding this client's monitor.
	 */
	public volatile JalneDexCall handshakeCall;

	/**
	 * Taken from the options at construction; it supplies the Secret objects, device info and
	 * client mode this client reports, and the secret given to every call from createCall.
	 */
	public final DrariRoDataHelper dataHelper;

	/** Set on the client that won the handshake; any connection event clears it. */
	public final AtomicBoolean ready = new AtomicBoolean(false);

	/** Set once the account login on this connection succeeded, cleared on logout. */
	public final AtomicBoolean loggedIn = new AtomicBoolean(false);

	/**
	 * Read from the options once and later passed to the retry manager that getRetryManager
	 * creates lazily.
	 */
	public final boolean backgroundEnabled;

	/**
	 * Receives forwarded connection events; the listener reads it at event time, so a callback set
	 * after construction still gets events, and each use checks it for null.
	 */
	public ConnectCallback callback;

	public JalneDexClient(@NonNull final Builder builder) {
		super(builder);
		dataHelper = builder.options.getDrariRoDataHelper();
		backgroundEnabled = builder.options.isBackgroundActivityEnable();
		connectionListener = new CoreLinkClient.ConnectionListener() {

			@Override
			public void onConnecting() {
				// Every connection event ends the ready state, so each callback clears this flag
				// before it forwards the event.
				ready.getAndSet(false);
				if (callback != null) {
					// The connecting event reaches the callback as onConnected, before any connect
					// or handshake result is known.
					callback.onConnected();
				}
			}

			@Override
			public void onDisconnectResult(final boolean connectIsActive,
			                               final boolean willReconnect, final CoreException exception) {
				ready.getAndSet(false);
				if (callback != null) {
					callback.onConnectStateChanged(connectIsActive, willReconnect, exception);
				}
			}

			/**
			 * A connected socket goes on to the handshake; a failed connect is reported with
			 * whether the client will retry.
			 */
			@Override
			public void onConnectResult(final boolean success,
			                            final boolean connectIsActive, final CoreException exception) {
				// On success nothing is reported here; the handshake below runs on this listener's
				// thread and reports through onHandshakeFinish or handleConnectFail instead.
				if (success) {
					// Copied to a local so that host and port come from the same info object.
					final CoreConnectionInfo info = connectionInfo;
					onConnected(info.getIp(), info.getPort());
					return;
				}
				ready.getAndSet(false);
				if (callback != null) {
					// Unlike the other events, the retry flag here comes from shouldRetry instead
					// of being passed in by the caller.
					callback.onLongConnectStateChanged(connectIsActive, shouldRetry(), exception);
				}
			}

			@Override
			public void onStateChanged(final boolean connectIsActive,
			                           final boolean willReconnect, final CoreException exception) {
				ready.getAndSet(false);
				if (callback != null) {
					callback.onHeartbeatStateChanged(connectIsActive, willReconnect, exception);
				}
			}

			@Override
			public void onBytesRead(final String seqId, final int bytesRead) {
			}

			// Clears ready, then under the client's lock cancels any earlier handshake and stores
			// a new one, so a repeated connect never leaves two handshakes live. The call executes
			// outside the lock, so a running handshake does not block disconnect from taking the
			// lock to cancel it. The response is converted to PacketData for onHandshakeFinish; a
			// CoreException is printed and reported as handleConnectFail with the reason
			// onHandshakeFail.
			private void onConnected(final String host, final int port) {
				ready.getAndSet(false);
				final ConnectCallback callback = JalneDexClient.this.callback;
				JalneDexCall handshakeCall;
				synchronized (JalneDexClient.this) {
					if (JalneDexClient.this.handshakeCall != null) {
						JalneDexClient.this.handshakeCall.cancel();
						JalneDexClient.this.handshakeCall = null;
					}
					final LinkRequest2 request = RequestBuilder.createHandshake();
					// The new call is kept in a local as well as the field, so the execute below
					// runs this exact call even if another connect replaces the field meanwhile.
					handshakeCall = JalneDexClient.this.handshakeCall = new JalneDexCall(JalneDexClient.this, request, true, false);
				}
				try {
					final LinkResponse response = handshakeCall.execute();
					// The field is read again here, so the callback that is current when the
					// handshake completes receives the result.
					if (JalneDexClient.this.callback != null) {
						JalneDexClient.this.callback.onHandshakeFinish(host, port, FileUtils.toPacketData(response));
					}
				} catch (final CoreException exception) {
					exception.printStackTrace();
					if (JalneDexClient.this.callback != null) {
						JalneDexClient.this.callback.handleConnectFail("onHandshakeFail");
					}
				}
			}

			@Override
			public void onRequestError(final String reason, final CoreException exception) {
				// Request errors are forwarded without clearing ready, unlike the connection
				// events above.
				if (callback != null) {
					callback.onError(reason, exception);
				}
			}

			@Override
			public void onDataReceived(final String msgId, final byte[] dataInfo, final byte[] data) {
				// Decoding and delivery are moved onto the dispatcher's executor, which this cast
				// requires to be a ThreadPoolExecutor.
				final ThreadPoolExecutor poolExecutor = (ThreadPoolExecutor) getDispatcher().getExecutorService();
				poolExecutor.execute(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							// Decoded with the helper's client secret; a null result, or a packet
							// that is neither flagged as push nor has sequence id 0, is not
							// handled further.
							final PacketData packetData = FileUtils.decodePacket(JalneDexClient.this, data, dataHelper.getClient());
							if (packetData != null && (packetData.isPushPacket() || packetData.getSeqId() == 0)) {
								// 推送包：踢下线，或回复ack后分发给推送监听者
								final ConnectCallback pushCallback = callback;
								final app.jalnedex.JalneDexClient manager = pushCallback.owner;
								final JalneDexClient current = manager.currentClient;
								LoggerRegistry.getLogger(manager.options.getId()).d("JalneDex", "onPushArrived..." + packetData);
								// Pushes are acted on only when this callback belongs to the
								// manager's current client, so packets from a replaced connection
								// are logged and then dropped.
								if (current != null && pushCallback.linkClient == current) {
									final String command = packetData.getCommand();
									// A kick logs out with KICKED_BY_SERVER and sends no ack.
									if ("drariro.kick".equals(command)) {
										manager.logoutInternal2(LoginStatus.KICKED_BY_SERVER, true, false);
									} else if (!"drariro.push.log".equals(command)) {
										// The ack carries the push's sequence id and the current
										// client mode from getState; PushAckCallback only logs its
										// outcome.
										current.createCall(RequestBuilder.createPushAck(packetData.getSeqId(), current.getState()))
												.enqueue(new PushAckCallback(current));
										// The manager's listener must be a
										// ProxyDrariRoClient.ProxyStateListener for this cast to
										// hold.
										final ProxyDrariRoClient proxy = ((ProxyDrariRoClient.ProxyStateListener) manager.listener).proxy;
										LoggerRegistry.getLogger(proxy.options.getId()).i("ProxyDrariRoClient",
												new StringBuilder("onPushArrived...seq:").append(packetData.getSeqId()).toString());
										if (!proxy.pushListeners.isEmpty()) {
											for (EventObserver pushListener : proxy.pushListeners) {
												if (pushListener != null) {
													pushListener.onPushArrive();
												}
											}
										}
										// Push listeners are notified first, then the packet
										// itself is passed to the proxy with a null second
										// argument.
										proxy.onPacketReceived(packetData, null);
									}
								}
							}
						}
					}
				});
			}

		};
	}

	@Override
	public final void connect(boolean active) {
		// Only an active connect registers for foreground changes, and only an active disconnect
		// unregisters, so connects and disconnects from the retry path leave the registration as
		// it is.
		if (active)
			AppForegroundMonitor.instance.registerAppStatusChangedListener(appStatusListener);
		super.connect(active);
	}

	@Override
	public final void disconnect(boolean active, CoreException exception) {
		if (active)
			AppForegroundMonitor.instance.unregisterAppStatusChangedListener(appStatusListener);

		// ready is cleared before the base disconnect runs, and the handshake is cancelled after
		// it, under the same lock onConnected uses.
		ready.getAndSet(false);
		super.disconnect(active, exception);
		synchronized (this) {
			if (handshakeCall != null) {
				handshakeCall.cancel();
				handshakeCall = null;
			}
		}
	}

	@Override
	public final JalneDexCall createCall(@NonNull LinkRequest2 request) {
		// Every call made through this client is a SecuredRequest carrying the helper's current
		// client secret.
		return new SecuredRequest(this, request, true, dataHelper.getClient());
	}

	/**
	 * 回到前台时，若未连接则尝试重连
	 */
	public final AppStatusListener appStatusListener = new AppStatusListener() {
		@Override
		public void onAppStatusChanged(boolean background) {
			// Only a move to the foreground acts; going to the background changes nothing.
			if (!background) {
				int state = getConnectionState();
				// States 3 and 4 also trigger a retry even when isConnected reports true.
				if (!isConnected() || state == 3 || state == 4) {
					// Any Throwable from the retry is caught and logged, so it does not escape the
					// foreground callback.
					try {
						getRetryManager().retryConnect(true, true);
					} catch (Throwable e) {
						LoggerRegistry.getLogger(clientId).e("JalneDexClient", "retry connect error:" + e);
					}
				}
			}
		}
	};

	@NonNull
	@Override
	public final RetryConnectManager getRetryManager() {
		// Lazy creation with a second check under the client's lock, so concurrent first callers
		// build one BackgroundHeartbeatStrategy between them.
		if (retryManager == null) {
			synchronized (this) {
				if (retryManager == null) {
					retryManager = new BackgroundHeartbeatStrategy(this, backgroundEnabled);
				}
			}
		}
		return retryManager;
	}

	@NonNull
	@Override
	public final Secret getPrimaryConnection() {
		return dataHelper.getClient();
	}

	/**
	 * Returns the helper's primary client, while getPrimaryConnection returns getClient and
	 * getStatusInfo returns the secondary client.
	 */
	@NonNull
	@Override
	public final Secret getSecondaryConnection() {
		return dataHelper.getPrimaryClient();
	}

	@NonNull
	@Override
	public final Secret getStatusInfo() {
		return dataHelper.getSecondaryClient();
	}

	@NonNull
	@Override
	public final String getDeviceInfo() {
		DrariRoDataHelper helper = dataHelper;
		// Computed on first need: an empty or null value triggers updateDeviceInfo, and a value
		// still null afterwards is returned as an empty string.
		if (TextUtils.isEmpty(helper.deviceInfo)) {
			helper.updateDeviceInfo();
		}
		return helper.deviceInfo == null ? "" : helper.deviceInfo;
	}

	@Override
	public final int getState() {
		// Read from the helper's client mode on each call, so it reflects later mode changes.
		return dataHelper.clientMode.get();
	}

	@NonNull
	@Override
	public final DrariRoOptions getOptions() {
		return dataHelper.options;
	}

	/**
	 * Copies DrariRoOptions into the base builder's fields and registers itself as the heartbeat
	 * factory.
	 */
	public static final class Builder extends CoreLinkClient.Builder implements HeartBeatFactory {

		public final DrariRoOptions options;

		public Builder(@NonNull DrariRoOptions options) {
			super(options.getId());
			this.options = options;

			// Unset options fall back to 3 retries and a keep-alive of 240000, which is handed to
			// ShortHeartbeatStrategy.
			int maxRetryConnectTimes = options.getMaxRetryConnectTimes() == null ? 3 : options.getMaxRetryConnectTimes();
			int shortConnectionKeepAlive = options.getShortConnectionKeepAlive() == null ? 240000 : options.getShortConnectionKeepAlive();

			ShortHeartbeatStrategy shortConnectionHeartStrategy = new ShortHeartbeatStrategy(options.getId(), shortConnectionKeepAlive);

			this.callback = options.getRequestDataConverter();
			// Write and read timeouts are fixed at 2048 instead of being taken from the options.
			this.writeTimeout = 2048;
			this.readTimeout = 2048;
			this.keepAliveEnabled = Boolean.FALSE;
			this.autoStart = options.isResendWhenNetChangedEnable();
			this.dnsTimeout = options.getMaxWriteDataMB();
			this.pingTimeout = options.getMaxReadDataMB();
			this.heartBeatProtocol = options.getHeartBeatProtocol();
			this.protocol = options.getReaderProtocol();
			this.dispatcher = options.getDispatcher();

			Integer requestTimeout = options.getRequestTimeout();
			// The single request timeout from the options is assigned to all six timeout fields in
			// one chained assignment.
			this.timeout = this.connectingTimeout = this.handshakeTimeout = this.heartbeatTimeout = this.reconnectTimeout = this.idleTimeout = requestTimeout;
			// Link mode 0 selects a long connection; any other mode leaves longConnection false.
			this.longConnection = options.getLinkMode() == 0;
			this.retryEnabled = options.getCanRetryConnect();
			this.sendTimeout = options.getConnectTimeout();
			this.maxRetryCount = maxRetryConnectTimes;
			// The short strategy built above becomes the heartbeat manager, and create below
			// supplies the per-client heartbeat task.
			this.heartBeatManager = shortConnectionHeartStrategy;
			this.heartBeatFactory = this;
		}

		/**
		 * 心跳策略：按后台活动开关创建，未配置的间隔使用默认值
		 */
		@NonNull
		@Override
		public HeartBeatTask create(@NonNull CoreLinkClient client, @Nullable HeartBeatProtocol protocol, @NonNull HeartBeatDeadListener callback) {
			final HeartbeatStrategy strategy = new HeartbeatStrategy(client, protocol, callback, options.isBackgroundActivityEnable());
			int heartInitInterval = options.getHeartInitInterval();
			int maxHeartInterval = options.getHeartMaxInterval();
			int heartIncreaseStep = options.getHeartIncreaseInterval();
			int heartDecreaseStep = options.getHeartDecreaseInterval();
			// Non-positive values count as unset: an init interval of 0 gives minInterval 30000,
			// while 45000 is kept as is; each log line prints the raw option, not the value
			// applied.
			strategy.minInterval = heartInitInterval <= 0 ? 30000 : heartInitInterval;
			LoggerRegistry.getLogger(client.clientId).d("DrariRoHeartbeatStrategy",
					"heartbeat init interval update:" + heartInitInterval);
			strategy.maxInterval = maxHeartInterval <= 0 ? 270000 : maxHeartInterval;
			LoggerRegistry.getLogger(client.clientId).d("DrariRoHeartbeatStrategy",
					"heartbeat max interval update:" + maxHeartInterval);
			strategy.intervalStep = heartIncreaseStep <= 0 ? 15000 : heartIncreaseStep;
			LoggerRegistry.getLogger(client.clientId).d("DrariRoHeartbeatStrategy",
					"heartbeat increase interval update:" + heartIncreaseStep);
			strategy.backoffStep = heartDecreaseStep <= 0 ? 30000 : heartDecreaseStep;
			LoggerRegistry.getLogger(client.clientId).d("DrariRoHeartbeatStrategy",
					"heartbeat decrease interval update:" + heartDecreaseStep);
			return strategy;
		}

	}

	/**
	 * The events this client's connection listener hands on: connecting, disconnected, connect
	 * failed, disconnecting, request error and the address being connected. Raw messages are
	 * never handed on, because onMessage is final and does nothing.
	 */
	public abstract static class PushListenerAdapter {

		public abstract void onConnected();

		public abstract void onConnectStateChanged(boolean active, boolean willReConnect, CoreException e);

		public abstract void onLongConnectStateChanged(boolean active, boolean willReConnect, CoreException e);

		public abstract void onHeartbeatStateChanged(boolean active, boolean willReConnect, CoreException e);

		public abstract void onError(String seqId, CoreException e);

		public abstract void onProgress(String ip, int port);

		public final void onMessage(String reason, byte[] ignore1, byte[] ignore2) {
		}

	}

}
