package app.channel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mi.drariro.core.exception.CoreException;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends the calls of a connection and hands the replies back. The sender and receiver threads
 * report through onSend*, onReceive* and onChannelError, which lead to the subclass's handlers.
 */
public abstract class CallDispatcher {
    public final ConnectOptions connectionOptions;
    public final int clientId;
    public final AtomicInteger threadCounter = new AtomicInteger(0);
    public volatile ChannelCallListener listener;

    public CallDispatcher(@NonNull ConnectOptions connectionOptions) {
        this.connectionOptions = connectionOptions;
        this.clientId = connectionOptions.clientId;
    }

    /**
     * Sets the listener of the connection's traffic; null removes it.
     */
    public void register(@Nullable ChannelBase connection, @Nullable ChannelCallListener listener) {
        this.listener = listener;
    }

    public abstract void enqueueCall(@Nullable CallConnection connection, @Nullable JalneDexCall call);

    public abstract void onCallFinished(@Nullable CallConnection connection, @Nullable JalneDexCall call);

    public abstract void onCallStarted(@NonNull ChannelBase connection, @NonNull JalneDexCall call);

    public abstract void onCallError(@NonNull ChannelBase connection, @Nullable JalneDexCall call, Throwable cause);

    public abstract void onMessageReceived(@NonNull ChannelBase connection, @Nullable String seqId,
                                           byte[] headBytes, byte[] bodyBytes, long startReadTs, long endReadTs);

    public abstract void onMessageFailed(@NonNull ChannelBase connection, @Nullable String seqId, Exception error);

    public abstract void onDisconnect(@NonNull ChannelBase connection, @NonNull CoreException coreException);

    public abstract void onConnectionError(@NonNull ChannelBase connection, CoreException coreException);

    public abstract void startListening(@NonNull ChannelBase connection, InputStream in, OutputStream out);

    public abstract void stopListening(@NonNull ChannelBase connection, boolean isManual, @NonNull CoreException cause);

    public final void onSendSuccess(@NonNull ChannelBase connection, @NonNull JalneDexCall call) {
        onCallStarted(connection, call);
    }

    public final void onSendError(@NonNull ChannelBase connection, @Nullable JalneDexCall call, Throwable cause) {
        onCallError(connection, call, cause);
    }

    public final void onReceive(@NonNull ChannelBase connection, @Nullable String seqId, byte[] headBytes,
                                byte[] bodyBytes, long startReadTs, long endReadTs) {
        onMessageReceived(connection, seqId, headBytes, bodyBytes, startReadTs, endReadTs);
    }

    public final void onReceiveError(@NonNull ChannelBase connection, @Nullable String seqId, Exception error) {
        onMessageFailed(connection, seqId, error);
    }

    public final void onChannelError(@NonNull ChannelBase connection, CoreException coreException) {
        onConnectionError(connection, coreException);
    }
}
