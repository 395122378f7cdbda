/*
 * Routes request calls onto per-channel sender and receiver threads and matches incoming messages
 * back to the calls waiting for them. startListening gives each channel a Pipeline. send places a
 * call in that pipeline's collections and send queue, and also in the dispatcher-wide callsBySeqId
 * or pendingCalls. Responses, read failures, write errors and finished calls remove it from both
 * through Pipeline.takeKey and removeCall. With QoS enabled, sent calls also get a RetryEntry in
 * retryQueue; a single QosConsumerThread, started with a pipeline and stopped when none remain,
 * resends expired entries on currentConnection. Messages that match no call go to the channel's
 * registered listener.
 */
package app.drariro;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.channel.CallDispatcher;
import app.channel.CallConnection;
import app.channel.ChannelCallListener;
import app.channel.CallServerInterceptor;
import app.channel.ChannelBase;
import app.channel.ConnectOptions;
import app.channel.CallBody;
import app.channel.JalneDexCall;
import app.channel.TcpConnection;

import com.mi.drariro.core.exception.ConnectionClosedByManualException;
import com.mi.drariro.core.exception.CoreException;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.data.DrariRoOptions;

import app.connect.LinkResponse;

import net.calnovan.NetUtils2;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.log2.LoggerRegistry;

import app.packet.PacketHolder;

import app.channel.io.LoopThread;
import app.channel.io.ReceiverThread;
import app.channel.io.SenderThread;

public final class DrariRoCallDispatcher extends CallDispatcher {
	/**
	 * Calls waiting for a response across all pipelines, keyed by seqId. It mirrors each
	 * Pipeline.callsBySeqId, so removeCall can clear an entry without knowing the channel.
	 */
	public final ConcurrentHashMap<String, JalneDexCall> callsBySeqId = new ConcurrentHashMap<>();

	/**
	 * Calls sent without a usable seqId, or whose setup in send threw; these are removed by
	 * identity.
	 */
	public final Set<JalneDexCall> pendingCalls = ConcurrentHashMap.newKeySet();

	/**
	 * 维护所有连接connection生成的pipeline
	 */
	public final ConcurrentHashMap<ChannelBase, Pipeline> pipelines = new ConcurrentHashMap<>();

	/**
	 * QoS消费者线程
	 */
	public volatile QosConsumerThread qosConsumer;
	/**
	 * Target connection for every QoS resend in resendRetry; while it is null, send returns
	 * without resending.
	 */
	public volatile TcpConnection currentConnection = null;

	/**
	 * Calls waiting for a QoS resend, ordered by their retry delay
	 */
	public final DelayQueue<RetryEntry> retryQueue = new DelayQueue<>();
	/**
	 * calls.uuid
	 * <p>
	 * 关闭时，清除
	 */
	public final ConcurrentHashMap<String, RetryEntry> retryingCalls = new ConcurrentHashMap<>();
	/**
	 * seqIds of calls that were removed while QoS was enabled. onMessageReceived drops unmatched
	 * messages whose seqId is here, so a response that arrives after its call was removed is not
	 * passed on as a new message. send clears it each time a 5-minute window ends.
	 */
	public final Set<String> retriedSeqIds = ConcurrentHashMap.newKeySet();
	/**
	 * 一次QoS配额的时间起点
	 */
	public volatile long qosWindowStart = 0;
	/**
	 * 标记当前Dispatcher失效
	 */
	public final AtomicBoolean inactive = new AtomicBoolean(false);

	/**
	 * Source of the QoS switch checked throughout; the connection-level settings are copied from
	 * it once, in buildConnectOptions.
	 */
	public final DrariRoOptions options;

	/**
	 * Per-channel callback for writes, reads and unmatched messages, set or removed through
	 * register.
	 */
	public final ConcurrentHashMap<ChannelBase, ChannelCallListener> listeners = new ConcurrentHashMap<>();

	/**
	 * The options are converted in a static helper because the superclass constructor must run
	 * before this.options can be assigned.
	 */
	public DrariRoCallDispatcher(@NonNull DrariRoOptions options) {
		super(buildConnectOptions(options));
		this.options = options;
	}

	/**
	 * Copies the id, reader protocol, read and write limits (narrowed to int) and connect timeout
	 * into the ConnectOptions handed to every Pipeline, with a fixed 2048-byte read chunk.
	 */
	private static ConnectOptions buildConnectOptions(DrariRoOptions options) {
		ConnectOptions.Builder builder = new ConnectOptions.Builder(options.getId());
		builder.protocol = options.getReaderProtocol();
		builder.readPackageBytesLength = 2048;
		builder.maxReadDataMB = (int) options.getMaxReadDataMB();
		builder.maxWriteDataMB = (int) options.getMaxWriteDataMB();
		builder.connectTimeout = options.getConnectTimeout();
		options.isResendWhenNetChangedEnable();
		return new ConnectOptions(builder);
	}

	/**
	 * Runs for each entry whose delay has expired. While retryCount is below 2, the call is sent
	 * again with updateRetry set, which raises the count and re-queues the entry. Trace: at count
	 * 0 the call is resent and the count becomes 1; at count 1 it is resent and the count becomes
	 * 2; at count 2 the entry leaves retryingCalls. A call is therefore resent at most twice after
	 * its first send.
	 */
	public static void resendRetry(DrariRoCallDispatcher dispatcher, RetryEntry retry) {
		if (retry != null) {
			JalneDexCall resendCall = retry.call;
			if (resendCall != null) {
				LoggerRegistry.getLogger(dispatcher.clientId).d("DrariRoCallDispatcher", "send by qos.call uuid:" + resendCall.uuid);
			} else {
				LoggerRegistry.getLogger(dispatcher.clientId).d("DrariRoCallDispatcher", "send by qos.packet call:" + retry.timeoutMillis);
			}
			boolean canRetry = retry.retryCount < 2;
			if (canRetry) {
				dispatcher.send(dispatcher.currentConnection, resendCall, true);
				return;
			}
			if (resendCall != null) {
				dispatcher.retryingCalls.remove(resendCall.uuid);
			}
		}
	}

	/**
	 * A write failed: the send future fails with the error wrapped under code -1002, and the call
	 * leaves both the pipeline and the dispatcher collections. A channel with no pipeline is
	 * ignored.
	 */
	@Override
	public final void onCallError(@NonNull ChannelBase channel, @Nullable JalneDexCall call, Throwable throwable) {
		Pipeline pipeline = pipelines.get(channel);
		if (pipeline == null) {
			return;
		}
		CoreException e = NetUtils2.wrapException(-1002, throwable);
		call.callServerInterceptor.sendFuture.setException(e);
		removeCall(pipeline.takeKey(call), call);
		LoggerRegistry.getLogger(clientId).d("DrariRoCallDispatcher", "writeFailed...current call count:" + (pendingCalls.size() + callsBySeqId.size()));
	}

	/**
	 * Marks the connection dead, then tears its pipeline down with active false, which forgets the
	 * pipeline's calls without failing their futures.
	 */
	@Override
	public final void onDisconnect(@NonNull ChannelBase channel, @NonNull CoreException isManual) {
		TcpConnection connection = (TcpConnection) channel;
		connection.onChannelDead(isManual);
		stopListening(connection, false, isManual);
	}

	/**
	 * Completes the send future with true, then reports the write to the channel's listener.
	 */
	@Override
	public final void onCallStarted(@NonNull ChannelBase channel, @NonNull JalneDexCall call) {
		call.callServerInterceptor.sendFuture.setResult(Boolean.TRUE);
		if (channel != null) {
			ChannelCallListener listener = listeners.get(channel);
			if (listener != null) {
				listener.onWrite();
			}
		}
	}

	/**
	 * Finished calls are only unregistered; their futures are left untouched.
	 */
	@Override
	public final void onCallFinished(@Nullable CallConnection connection, @Nullable JalneDexCall call) {
		if (call == null) {
			return;
		}
		Pipeline pipeline = pipelines.get(connection);
		if (pipeline == null) {
			return;
		}
		removeCall(pipeline.takeKey(call), call);
	}

	/**
	 * Same teardown as onDisconnect, with the connection error as the cause.
	 */
	@Override
	public final void onConnectionError(@NonNull ChannelBase channel, @NonNull CoreException e) {
		TcpConnection connection = (TcpConnection) channel;
		connection.onChannelDead(e);
		stopListening(connection, false, e);
	}

	@Override
	public final void onMessageReceived(@NonNull ChannelBase channel, @Nullable String seqId, byte[] header, byte[] body, long startReadTime, long endReadTime) {
		Pipeline pipeline = pipelines.get(channel);
		JalneDexCall call = null;
		// A message with a seqId on a known pipeline is first matched against that pipeline's
		// calls waiting for a response.
		if (seqId != null && !TextUtils.isEmpty(seqId) && pipeline != null) {
			call = pipeline.callsBySeqId.remove(seqId);
			if (call != null) {
				// The matched call's response future completes with the raw header and body, and
				// the read start and end times are stored on its interceptor.
				LinkResponse response = new LinkResponse(seqId, header, body, true);
				CallServerInterceptor interceptor = call.callServerInterceptor;
				interceptor.readStartTime.getAndSet(startReadTime);
				interceptor.readEndTime.getAndSet(endReadTime);
				interceptor.responseFuture.setResult(response);
				//noinspection ConstantConditions
				if (channel != null) {
					ChannelCallListener listener = listeners.get(channel);
					if (listener != null) {
						listener.onRead();
					}
				}
			} else {
				// An unmatched seqId is forwarded as an unsolicited message, unless QoS is on and
				// the seqId belongs to an already removed call; such a late reply is dropped.
				if (!(options.isQoSEnable() && retriedSeqIds.contains(seqId))) {
					notifyRead(channel, seqId, header, body);
				}
			}
			// Also clears the dispatcher-wide entry. With call null, only the seqId map is
			// touched; a removed entry adds the seqId to retriedSeqIds.
			removeCall(seqId, call);
			LoggerRegistry.getLogger(clientId).d("DrariRoCallDispatcher", "readCompleted...seqId:" + seqId + ",call:" + call);
		} else {
			notifyRead(channel, seqId, header, body);
		}
	}

	@Override
	public final void onMessageFailed(@NonNull ChannelBase channel, @Nullable String seqId, Exception e) {
		// Read errors are wrapped under code -1001. A matched call's response future fails; any
		// other error goes to the channel listener.
		CoreException finalException = NetUtils2.wrapException(-1001, e);
		JalneDexCall call = null;
		Pipeline pipeline = pipelines.get(channel);
		if (seqId != null && !TextUtils.isEmpty(seqId) && pipeline != null) {
			call = pipeline.callsBySeqId.remove(seqId);
			if (call != null) {
				call.callServerInterceptor.responseFuture.setException(finalException);
				//noinspection ConstantConditions
				if (channel != null) {
					ChannelCallListener listener = listeners.get(channel);
					if (listener != null) {
						listener.onError(seqId, finalException);
					}
				}
			} else {
				notifyError(channel, seqId, finalException);
			}
			removeCall(seqId, call);
			LoggerRegistry.getLogger(clientId).d("DrariRoCallDispatcher", "readFailed...current call count:" + (pendingCalls.size() + callsBySeqId.size()));
		} else {
			notifyError(channel, seqId, finalException);
		}
	}

	/**
	 * A null listener unregisters the channel; a null channel is ignored.
	 */
	@Override
	public final void register(@Nullable ChannelBase connection, @Nullable ChannelCallListener listener) {
		if (connection == null) {
			return;
		}
		if (listener == null) {
			listeners.remove(connection);
		} else {
			listeners.put(connection, listener);
		}
	}

	/**
	 * 当连接建立时，开启新的线程收发报文
	 * <p>
	 * 每一个pipeline包含一个{@link Pipeline#writer}和{@link Pipeline#reader}
	 *
	 * @param channel 通信抽象
	 * @param is      输入流
	 * @param os      输出流
	 */
	@Override
	public final void startListening(@NonNull ChannelBase channel, InputStream is, OutputStream os) {
		// A channel can be started again. Any previous pipeline is dropped first: its calls are
		// forgotten without failing them and its threads are stopped, before the state check.
		Pipeline oldLine = pipelines.remove(channel);
		if (oldLine != null) {
			oldLine.callsBySeqId.clear();
			oldLine.callsWithoutSeqId.clear();
			oldLine.writer.stop();
			oldLine.reader.stop();
		}
		// no new pipeline for connection states 3 and 4
		if (channel.getState() == 3 || channel.getState() == 4) {
			return;
		}
		// threadCounter supplies an id shared by the new pipeline's writer and reader threads.
		int num = threadCounter.getAndIncrement();
		Pipeline pipeline = new Pipeline(num, channel, is, os, connectionOptions, this, this);
		pipeline.writer.start();
		pipeline.reader.start();
		pipelines.put(channel, pipeline);
		LoggerRegistry.getLogger(clientId).d("DrariRoCallDispatcher", "startListen...current num:" + num + ",connection:" + channel + ", pipeline:" + pipeline);
		LoggerRegistry.getLogger(clientId).d("DrariRoCallDispatcher", "startListen...current pipeline size:" + pipelines.size() + ",data:" + pipelines);
		// The lock on the dispatcher ensures that concurrent startListening calls create at most
		// one QoS consumer.
		synchronized (this) {
			if (qosConsumer == null && options.isQoSEnable()) {
				qosConsumer = new QosConsumerThread(this);
				qosConsumer.start();
				LoggerRegistry.getLogger(clientId).d("DrariRoCallDispatcher", "startListen...qos consumer started.");
			}
		}
	}

	/**
	 * 当连接断开时，停止对应的线程
	 *
	 * @param channel 通信抽象
	 * @param active  是否主动断开
	 */
	@Override
	public final void stopListening(@NonNull ChannelBase channel, boolean active, @NonNull CoreException isManual) {
		// Active teardown fails every in-flight call of the pipeline; passive teardown only
		// forgets them and sets inactive.
		Pipeline pipeline = pipelines.remove(channel);
		if (pipeline != null) {
			if (!active) {
				pipeline.callsBySeqId.clear();
				pipeline.callsWithoutSeqId.clear();
				inactive.getAndSet(true);
			} else {
				// setCall collects the failed calls so they can be found again in the
				// dispatcher-wide collections, which are kept separately from the pipeline's own.
				Set<JalneDexCall> setCall = new HashSet<>();
				for (JalneDexCall firstCall : pipeline.callsBySeqId.values()) {
					pipeline.failCall(firstCall, isManual);
					setCall.add(firstCall);
				}
				for (JalneDexCall secondCall : pipeline.callsWithoutSeqId) {
					pipeline.failCall(secondCall, isManual);
					setCall.add(secondCall);
				}
				pipeline.callsBySeqId.clear();
				pipeline.callsWithoutSeqId.clear();

				// 把以上取消的call，从总的calls中移除
				for (Map.Entry<String, JalneDexCall> entry : callsBySeqId.entrySet()) {
					JalneDexCall call = entry.getValue();
					if (setCall.contains(call)) {
						String key = entry.getKey();
						callsBySeqId.remove(key);
						removeRetry(call);
						if (options.isQoSEnable()) {
							// Recording the seqId makes onMessageReceived drop a response that
							// still arrives for the failed call.
							retriedSeqIds.add(key);
						}
					}
				}
				for (JalneDexCall call : pendingCalls) {
					if (setCall.contains(call)) {
						pendingCalls.remove(call);
						removeRetry(call);
					}
				}
			}
			pipeline.writer.stop();
			pipeline.reader.stop();
		}
		LoggerRegistry.getLogger(clientId).d("DrariRoCallDispatcher", "stopListen...current num:" + (pipeline == null ? -1 : pipeline.id)
				+ ",connState:" + channel.getState()
				+ ",connection:" + channel
				+ ", pipeline:" + pipeline);
		LoggerRegistry.getLogger(clientId).d("DrariRoCallDispatcher", "stopListen...current pipeline size:" + pipelines.size() + ",data:" + pipelines);
		// When the last pipeline is gone, the consumer is stopped and all pending retries are
		// discarded, so a later startListening begins with an empty queue.
		synchronized (this) {
			if (pipelines.size() == 0 && qosConsumer != null && options.isQoSEnable()) {
				qosConsumer.stop();
				qosConsumer = null;
				LoggerRegistry.getLogger(clientId).d("DrariRoCallDispatcher", "stopListen...qos consumer stopped.queue size:" + retryQueue.size() + ",map size:" + retryingCalls.size());
				retryQueue.clear();
				retryingCalls.clear();
			}
		}
	}

	/**
	 * Removes a call from the dispatcher-wide collections and cancels its retry; a null or empty
	 * seqId skips the map. Example with QoS on: removeCall("7", call) removes key 7, adds 7 to
	 * retriedSeqIds, drops call from pendingCalls and removes its RetryEntry.
	 */
	public final void removeCall(@Nullable String seqId, @Nullable JalneDexCall call) {
		if (seqId != null && !TextUtils.isEmpty(seqId)) {
			JalneDexCall oldCall = callsBySeqId.remove(seqId);
			if (oldCall != null && options.isQoSEnable()) {
				retriedSeqIds.add(seqId);
			}
		}
		if (call != null) {
			pendingCalls.remove(call);
			removeRetry(call);
		}
	}

	/**
	 * 先添加到map，再添加到queue
	 *
	 * @param connection  当前pipeline对应的连接
	 * @param call        当次的请求
	 * @param updateRetry 是否更新Retry机制
	 */
	public final void send(@Nullable CallConnection connection, @Nullable JalneDexCall call, boolean updateRetry) {
		if (connection == null || call == null) {
			return;
		}
		Pipeline pipeline = pipelines.get(connection);
		if (pipeline == null) {
			return;
		}
		// QoS window: the first send sets qosWindowStart. A send more than 300000 ms later, for
		// example at start + 300001, clears retriedSeqIds and starts a new window at that moment.
		if (options.isQoSEnable()) {
			synchronized (this) {
				if (qosWindowStart == 0) {
					qosWindowStart = SystemClock.elapsedRealtime();
				}
			}
			long currentTimestamp = SystemClock.elapsedRealtime();
			long windowElapsed = currentTimestamp - qosWindowStart;
			if (windowElapsed > 300000L) {
				// 到达了5min间隔，则清空原有数据
				retriedSeqIds.clear();
				synchronized (this) {
					qosWindowStart = currentTimestamp;
				}
			}
		}
		LoggerRegistry.getLogger(clientId).d("DrariRoCallDispatcher", "send...call:" + call);
		// A call that is already finished or canceled is unregistered instead of being written.
		if (call.finished || call.canceled) {
			removeCall(pipeline.takeKey(call), call);
			return;
		}
		String callAlias = null;
		try {
			// Same keying rule as Pipeline.takeKey: only a call that needs a response and has a
			// non-empty seqId is keyed by seqId; all others go to the unkeyed set. Any throwable
			// in this block is swallowed and leaves callAlias null.
			boolean needResponse = call.request.needResponse;
			String seqId = "";
			if (call.request.requestData != null) {
				PacketHolder packetHolder = (PacketHolder) call.request.requestData;
				String value = packetHolder.getSeqId();
				seqId = value == null ? "" : value;
			}
			if (needResponse && !TextUtils.isEmpty(seqId)) {
				callAlias = seqId;
				pipeline.callsBySeqId.put(seqId, call);
			} else {
				pipeline.callsWithoutSeqId.add(call);
			}
			// 进行后台任务执行
			pipeline.writer.sendQueue.offer(call);
		} catch (Throwable ignored) {
		}
		// The call enters the dispatcher-wide collections after being offered to the writer.
		if (callAlias != null && !TextUtils.isEmpty(callAlias)) {
			callsBySeqId.put(callAlias, call);
		} else {
			pendingCalls.add(call);
		}
		// Only non-internal calls, sent with updateRetry while QoS is on, are tracked for resend.
		// A PacketHolder whose packetData reports no retry is excluded; any other request defaults
		// to retry.
		boolean retryAble = updateRetry
				&& options.isQoSEnable()
				&& !call.internal;
		if (retryAble) {
			CallBody rawRequest = call.request.requestData;
			boolean packetNeedRetry = true;
			if (rawRequest instanceof PacketHolder) {
				PacketHolder packetHolder = (PacketHolder) rawRequest;
				PacketData rawData = packetHolder.packetData;
				if (rawData != null) {
					packetNeedRetry = rawData.isNeedRetry();
				}
			}
			if (packetNeedRetry) {
				String callUUID = call.uuid;
				RetryEntry oldRetry = retryingCalls.get(callUUID);
				LoggerRegistry.getLogger(clientId).d("DrariRoCallDispatcher", "addOrUpdateRetrying...uuid:" + callUUID + ",packet call:" + oldRetry);
				// On the first send, a new entry is created that falls due timeoutMillis after
				// now. A repeat send of a tracked call raises retryCount and re-queues the entry
				// with a fresh timestamp while the count is below 2; otherwise tracking stops.
				if (oldRetry == null) {
					RetryEntry newRetry = new RetryEntry(call);
					synchronized (newRetry) {
						newRetry.timestamp = SystemClock.elapsedRealtime();
					}
					retryingCalls.put(callUUID, newRetry);
					retryQueue.add(newRetry);
				} else {
					boolean canRetry = oldRetry.retryCount < 2;
					if (canRetry) {
						synchronized (oldRetry) {
							oldRetry.retryCount += 1;
						}
						synchronized (oldRetry) {
							oldRetry.timestamp = SystemClock.elapsedRealtime();
						}
						retryQueue.add(oldRetry);
					} else {
						retryingCalls.remove(call.uuid);
					}
				}
			}
		}
		ChannelCallListener listener = listeners.get(connection);
		if (listener != null) {
			listener.onWrite();
		}
	}

	/**
	 * 同时从{@link #retryingCalls}和{@link #retryQueue}中移除
	 *
	 * @param call 待移除的Call
	 */
	public final void removeRetry(@Nullable JalneDexCall call) {
		// Removing the entry from both the map and the queue keeps the consumer from resending a
		// call that has completed. With QoS off nothing is tracked, so this does nothing.
		if (call != null && options.isQoSEnable()) {
			String callUUID = call.uuid;
			RetryEntry retryPacket = retryingCalls.remove(callUUID);
			if (retryPacket != null) {
				retryQueue.remove(retryPacket);
			}
		}
	}

	@Override
	public final void enqueueCall(@Nullable CallConnection connection, @Nullable JalneDexCall call) {
		send(connection, call, true);
	}

	public final void notifyError(@Nullable ChannelBase connection, @Nullable String seqId, @NonNull CoreException exception) {
		if (connection == null) {
			return;
		}
		ChannelCallListener listener = listeners.get(connection);
		if (listener != null) {
			listener.onError(seqId, exception);
		}
	}

	public final void notifyRead(@Nullable ChannelBase connection, @Nullable String seqId, byte[] header, byte[] body) {
		if (connection == null) {
			return;
		}
		ChannelCallListener listener = listeners.get(connection);
		if (listener != null) {
			listener.onReceived(seqId, header, body);
		}
	}

	/**
	 * 当前connection对应的数据收发管理
	 */
	public static final class Pipeline {
		/**
		 * Id taken from threadCounter, passed to both threads and shown in logs.
		 */
		public final int id;
		// 写job，进行单条写入
		public final SenderThread writer;
		// 接收Job，持续读
		public final ReceiverThread reader;

		/**
		 * Calls on this channel waiting for a response, keyed by seqId; callsWithoutSeqId holds
		 * the rest.
		 */
		public final ConcurrentHashMap<String, JalneDexCall> callsBySeqId = new ConcurrentHashMap<>();

		public final Set<JalneDexCall> callsWithoutSeqId = ConcurrentHashMap.newKeySet();

		public Pipeline(
				int num,
				@NonNull ChannelBase channel,
				InputStream is,
				OutputStream os,
				ConnectOptions options,
				CallDispatcher writeDispatcher,
				CallDispatcher readDispatcher
		) {
			this.id = num;

			this.writer = new SenderThread(num, channel, os, options, writeDispatcher);
			this.reader = new ReceiverThread(num, channel, is, options, readDispatcher);
		}

		/**
		 * Removes the call from whichever pipeline collection send put it in and returns its seqId
		 * key. It returns null for unkeyed calls or when reading the request throws; callers pass
		 * the result to removeCall.
		 */
		@Nullable
		public final String takeKey(@NonNull JalneDexCall call) {
			try {
				boolean needResponse = call.request.needResponse;
				String seqId = "";
				if (call.request.requestData != null) {
					PacketHolder packetHolder = (PacketHolder) call.request.requestData;
					String value = packetHolder.getSeqId();
					seqId = value == null ? "" : value;
				}
				if (needResponse && !TextUtils.isEmpty(seqId)) {
					try {
						callsBySeqId.remove(seqId);
					} catch (Throwable ignored) {
					}
					return seqId;
				} else {
					callsWithoutSeqId.remove(call);
					return null;
				}
			} catch (Throwable ignored) {
				return null;
			}
		}

		/**
		 * Fails both the send and the response future with a ConnectionClosedByManualException
		 * carrying code -1011.
		 */
		public final void failCall(JalneDexCall call, @Nullable CoreException isManual) {
			if (call != null) {
				ConnectionClosedByManualException exception = new ConnectionClosedByManualException(
						-1011, "CoreCallDispatcher:"
						+ "connection closed by manual."
				);
				call.callServerInterceptor.sendFuture.setException(exception);
				call.callServerInterceptor.responseFuture.setException(exception);
			}
		}
	}

	/**
	 * Background thread that performs QoS resends; the dispatcher keeps at most one at a time.
	 */
	public static final class QosConsumerThread extends LoopThread {
		public final DrariRoCallDispatcher dispatcher;

		public QosConsumerThread(@NonNull DrariRoCallDispatcher dispatcher) {
			super("qos-thread");
			this.dispatcher = dispatcher;
        }

        /**
         * 单次循环消费{@link DrariRoCallDispatcher#retryQueue}中的Call
         */
        @Override
        public final void loopOnce() throws Exception {
            // take() blocks until the earliest entry's delay has expired; an interrupt while
            // waiting just ends this iteration.
            try {
                if (dispatcher == null) {
                    return;
                }
                RetryEntry entry = dispatcher.retryQueue.take();
                resendRetry(dispatcher, entry);
            } catch (InterruptedException ignored) {
            }
        }
    }

    /**
     * 等待QoS重发的packet call
     */
    public static final class RetryEntry implements Delayed {
        /**
         * Number of resends already made; resendRetry and send read it to cap resends at two.
         */
        public volatile int retryCount = 0;
        public final JalneDexCall call;
        public final long timeoutMillis;
        /**
         * Base time for the delay; rewritten on each resend, so the next resend waits a full
         * interval again.
         */
        public long timestamp;

        public RetryEntry(@NonNull JalneDexCall packetCall) {
            this.call = packetCall;
            // The resend delay is a third of the call's timeout; for example, 9000 ms gives 3000
            // ms after timestamp.
            long timeMillis = packetCall.getTimeoutMillis();
            this.timeoutMillis = timeMillis / 3;
        }

        @Override
        public final long getDelay(@NonNull TimeUnit unit) {
            long diff = timestamp + timeoutMillis - SystemClock.elapsedRealtime();
            return unit.convert(diff, TimeUnit.MILLISECONDS);
        }

        /**
         * Entries due earlier sort first, so the head of the DelayQueue is the next resend.
         */
        @Override
        public final int compareTo(@NonNull Delayed other) {
            return (int) (this.getDelay(TimeUnit.MILLISECONDS) - other.getDelay(TimeUnit.MILLISECONDS));
        }

        @NonNull
        @Override
        public final String toString() {
            return "PacketCall{" +
                    "call uuid=" + call.uuid +
                    ", timeout=" + timeoutMillis +
                    ", timestamp=" + timestamp +
                    ", retryTimes=" + retryCount +
                    '}';
        }
    }
}
