/*
 * Drains a queue of calls on a LoopThread, encoding each with its client's RequestDataConverter
 * and writing the bytes to the output stream. Each call is checked in turn: null request data, a
 * missing converter, a null encoding or an oversized payload is reported through onSendError with
 * code -1007 and skipped. A written call is reported through onSendSuccess. Socket failures also
 * raise a channel error and are rethrown, so the loop stops and cleanup closes the stream.
 */
package app.channel.io;

import androidx.annotation.NonNull;

import com.mi.drariro.core.exception.ChannelException;
import com.mi.drariro.core.exception.RequestParamException;

import java.io.OutputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.LinkedBlockingQueue;

import app.channel.ChannelBase;
import app.channel.ConnectOptions;
import app.channel.JalneDexCall;
import app.channel.RequestDataConverter;
import app.channel.CallDispatcher;
import app.log2.LoggerRegistry;

public final class SenderThread extends LoopThread {

    public final int            protocolFlags;
    /**
     * Unbounded queue drained one call per loopOnce; take() blocks until a call is present.
     */
    public final LinkedBlockingQueue<JalneDexCall> sendQueue;
    public final OutputStream   outputStream;
    public final ChannelBase    connection;
    public final CallDispatcher dispatcher;
    public final int            maxWriteMB;

    public SenderThread(int id, @NonNull ChannelBase connection, OutputStream outputStream, ConnectOptions connectOption, CallDispatcher dispatcher) {
        super("core-sender-" + id);

        this.sendQueue = new LinkedBlockingQueue<JalneDexCall>();
        this.connection = connection;
        this.protocolFlags = connectOption == null? 0 : connectOption.protocolFlags;
        this.outputStream = outputStream;
        this.dispatcher = dispatcher;
        // Without options the write limit defaults to 5 MB, that is 5,242,880 bytes.
        this.maxWriteMB = connectOption == null? 5 : connectOption.maxWriteDataMB;
        if (maxWriteMB <= 0) {
            throw new RuntimeException("Please set maxWriteDataMB > 0");
        }
    }

    @Override
    public final void loopOnce() throws Exception {
        JalneDexCall call = null;
        try {
            // When stop() interrupts a blocked take(), the InterruptedException reaches the catch
            // below with call still null. It is logged but not rethrown, and since it clears the
            // interrupt status, the loop exits on stopRequested instead.
            call = sendQueue.take();
            if (call == null) {
                return;
            }
            if (call.request.requestData == null) {
                if (dispatcher != null && connection != null) {
                    dispatcher.onSendError(connection, call, new RequestParamException(-1007, "requestData is null"));
                }
                return;
            }
            RequestDataConverter converter = call.client.getCallback();
            if (converter == null) {
                if (dispatcher != null && connection != null) {
                    dispatcher.onSendError(connection, call, new RequestParamException(-1007, "please set RequestDataConverter."));
                }
                return;
            }
            byte[] sendData = converter.encode(call);
            if (sendData == null) {
                if (dispatcher != null && connection != null) {
                    dispatcher.onSendError(connection, call, new RequestParamException(-1007, "sendData is null"));
                }
                return;
            }
            // Example: with maxWriteMB 5, a 5,242,881-byte payload is rejected and never written.
            if (sendData.length > maxWriteMB * 1024 * 1024) {
                if (dispatcher != null && connection != null) {
                    dispatcher.onSendError(connection, call, new RequestParamException(-1007, "sendData is too large,>" + maxWriteMB + "MB"));
                }
                return;
            }
            // 执行发送操作
            if (outputStream != null) {
                outputStream.write(sendData);
                outputStream.flush();
            }
            // Success is reported only after write and flush return; a failed write goes to the
            // catch and is reported as a send error instead.
            if (dispatcher != null) {
                dispatcher.onSendSuccess(connection, call);
            }
        } catch (Throwable e) {
            // Any failure after a call was taken, including one thrown by the converter, is
            // reported against that call before the socket check.
            if (call != null && dispatcher != null && connection != null) dispatcher.onSendError(connection, call, e);
            LoggerRegistry.getLogger(protocolFlags).e("CoreSender", "write error:%s", e.toString());
            if (e instanceof SocketException || e instanceof SocketTimeoutException) {
                if (dispatcher != null && connection != null) {
                    dispatcher.onChannelError(connection, new ChannelException(-1017, e.getMessage()));
                }
                throw e;
            }
        }
    }

    @Override
    public final void cleanup() throws Exception {
        if (outputStream != null) {
            outputStream.close();
        }
        // Queued calls that were never sent are dropped here without any callback.
        sendQueue.clear();
    }
}
