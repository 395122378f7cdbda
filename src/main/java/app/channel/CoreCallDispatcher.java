/*
 * Routes calls between each call's CallServerInterceptor and one connection's sender and receiver
 * threads. Calls that expect a reply are kept in pendingCalls under their packet seqId. Sender
 * callbacks complete a call's sendFuture, and incoming messages or read failures are matched by
 * seqId to complete its responseFuture. startListening creates the thread pair. stopListening,
 * called directly or after a disconnect or connection error, stops the pair and fails every call
 * still pending. Messages or failures with no matching call go to the dispatcher's listener
 * instead.
 */
package app.channel;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mi.drariro.core.exception.ConnectionClosedByManualException;
import com.mi.drariro.core.exception.CoreException;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ConcurrentHashMap;

import app.channel.io.ReceiverThread;
import app.channel.io.SenderThread;
import app.connect.LinkCall;
import app.connect.LinkRequest2;
import app.connect.LinkResponse;
import app.log2.LoggerRegistry;
import app.packet.PacketHolder;
import net.calnovan.NetUtils2;

/**
 * @description： 调用Call过程中的发送接收分发处理
 */
public final class CoreCallDispatcher extends CallDispatcher {

    /**
     * 接收队列
     */
    public ReceiverThread reader;
    /**
     * 发送队列
     */
    public volatile SenderThread writer;
    /**
     * 等待响应的call集合，以seqId为key
     */
    public final ConcurrentHashMap<String, JalneDexCall> pendingCalls = new ConcurrentHashMap<>();

    public CoreCallDispatcher(@NonNull ConnectOptions connectionOptions) {
        super(connectionOptions);
    }

    // 登记等待响应的call，并交给发送队列
    @Override
    public void enqueueCall(@Nullable CallConnection connection, @Nullable JalneDexCall call) {
        // The seqId comes from the request body cast to PacketHolder. Any failure here, such as a
        // null call or a body of another type, is only logged, and the call is not registered for
        // a reply.
        try {
            LinkRequest2 request = call.request;
            boolean needResponse = request.needResponse;
            CallBody requestBody = request.requestData;
            String seqId = requestBody != null ? ((PacketHolder) requestBody).getSeqId() : null;
            // Send-only calls and calls without a seqId are never registered, so any message
            // carrying their seqId is treated as unmatched.
            if (needResponse && !TextUtils.isEmpty(seqId)) {
                pendingCalls.put(seqId, call);
            }
        } catch (Throwable e) {
            LoggerRegistry.getLogger(clientId).e("CoreCallDispatcher",
                    "CoreCallDispatcher cacheCall error:%s",
                    e.toString());
        }
        // writer is read once into a local because stopListening may clear it. With no writer, the
        // call is registered but not queued.
        SenderThread currentWriter = writer;
        if (currentWriter != null && call != null) {
            currentWriter.sendQueue.offer(call);
        }
    }

    @Override
    public void onCallFinished(@Nullable CallConnection connection, @Nullable JalneDexCall call) {
        removeCall(call);
    }

    public void removeCall(LinkCall call) {
        if (call == null) {
            return;
        }
        // Derives the key exactly as enqueueCall does, so the entry removed is the one stored.
        // Errors are ignored because this is only cleanup.
        try {
            LinkRequest2 request = ((JalneDexCall) call).request;
            boolean needResponse = request.needResponse;
            CallBody requestBody = request.requestData;
            String seqId = requestBody != null ? ((PacketHolder) requestBody).getSeqId() : null;
            if (needResponse && !TextUtils.isEmpty(seqId)) {
                pendingCalls.remove(seqId);
            }
        } catch (Throwable ignored) {
        }
    }

    // call发送成功
    @Override
    public void onCallStarted(@NonNull ChannelBase connection, @NonNull JalneDexCall call) {
        // Releases the first wait in CallServerInterceptor.intercept.
        call.callServerInterceptor.sendFuture.set(true);
        if (listener != null) listener.onWrite();
    }

    // call发送失败
    @Override
    public void onCallError(@NonNull ChannelBase connection, @Nullable JalneDexCall call, Throwable cause) {
        // Fails the send wait with -1002 and drops the call from pendingCalls, so a later message
        // with its seqId goes to onReceived.
        CoreException coreException = NetUtils2.wrapException(-1002, cause);
        call.callServerInterceptor.sendFuture.setException(coreException);
        removeCall(call);
    }

    @Override
    public void onMessageReceived(@NonNull ChannelBase connection, @Nullable String seqId,
                                  byte[] headBytes, byte[] bodyBytes, long startReadTs, long endReadTs) {
        JalneDexCall call = null;
        // Using remove rather than get lets each pending call complete at most once. A second
        // message with the same seqId goes to onReceived.
        if (!TextUtils.isEmpty(seqId)) call = pendingCalls.remove(seqId);
        if (call != null) {
            LinkResponse linkResponse = new LinkResponse(seqId, headBytes, bodyBytes, true);
            // The timestamps are stored before the future is set because the waiting thread reads
            // them right after get returns.
            call.callServerInterceptor.readStartTime.getAndSet(startReadTs);
            call.callServerInterceptor.readEndTime.getAndSet(endReadTs);
            call.callServerInterceptor.responseFuture.set(linkResponse);
            if (listener != null) listener.onRead();
        } else if (listener != null) {
            listener.onReceived(seqId, headBytes, bodyBytes);
        }
    }

    @Override
    public void onMessageFailed(@NonNull ChannelBase connection, @Nullable String seqId, Exception error) {
        // Both branches report to the listener, but only a matched call also has its reply wait
        // failed.
        CoreException coreException = NetUtils2.wrapException(-1001, error);
        JalneDexCall call = null;
        if (!TextUtils.isEmpty(seqId)) {
            call = pendingCalls.remove(seqId);
        }
        if (call != null) {
            call.callServerInterceptor.responseFuture.setException(coreException);
            if (listener != null) listener.onError(seqId, coreException);
        } else if (listener != null) {
            listener.onError(seqId, coreException);
        }
    }

    @Override
    public void onDisconnect(@NonNull ChannelBase connection, @NonNull CoreException coreException) {
        TcpConnection tcpConnection = (TcpConnection) connection;
        // The channel is marked dead before the threads stop and pending calls fail. A connection
        // error takes the same non-manual path.
        tcpConnection.onChannelDead(coreException);
        stopListening(tcpConnection, false, coreException);
    }

    @Override
    public void onConnectionError(@NonNull ChannelBase connection, CoreException coreException) {
        ((TcpConnection) connection).onChannelDead(coreException);
        stopListening((TcpConnection) connection, false, coreException);
    }

    /**
     * 开始一个连接的Send和Receiver
     *
     * @param connection
     * @param in
     * @param out
     */
    @Override
    public void startListening(@NonNull ChannelBase connection, InputStream in, OutputStream out) {
        // Each start takes a new number from threadCounter, shared by the writer and reader of
        // this pair.
        int clientNumber = threadCounter.getAndIncrement();
        writer = new SenderThread(clientNumber, connection, out, connectionOptions, this);
        reader = new ReceiverThread(clientNumber, connection, in, connectionOptions, this);
        writer.start();
        reader.start();
    }

    /**
     * 断开连接
     *
     * @param connection
     * @param isManual   true用户主动断开，false则为被动的
     * @param cause
     */
    @Override
    public void stopListening(@NonNull ChannelBase connection, boolean isManual,
                              @NonNull CoreException cause) {
        LoggerRegistry.getLogger(clientId).i("CoreCallDispatcher", "stopListen...isManual:%b,error:%s", isManual,
                cause.toString());
        // The threads are stopped and the fields cleared first, so enqueueCall no longer queues to
        // the old writer.
        if (writer != null) {
            writer.stop();
            writer = null;
        }
        if (reader != null) {
            reader.stop();
            reader = null;
        }
        for (JalneDexCall call : pendingCalls.values()) {
            if (call != null) {
                CoreException coreException = cause;
                // A manual stop replaces the cause with a fresh ConnectionClosedByManualException
                // (-1011) for each call, so waiters can tell it apart from a network loss.
                if (isManual) {
                    coreException = new ConnectionClosedByManualException(-1011,
                            "CoreCallDispatcher:connection closed by manual.");
                }
                // Both futures are failed because a pending call may still be blocked on its send
                // rather than its reply.
                call.callServerInterceptor.sendFuture.setException(coreException);
                call.callServerInterceptor.responseFuture.setException(coreException);
            }
        }
        // Emptied so that no call from the stopped connection can be matched by a later message.
        pendingCalls.clear();
    }

}
