package app.channel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mi.drariro.core.exception.CoreException;

/**
 * Registered with a CallDispatcher for one connection: told when listening starts and stops, when
 * a call was written, when a reply was read, when data arrived that no call waits for, and of errors.
 */
public interface ChannelCallListener {
    void onStart();

    void onStop();

    void onError(@Nullable String seqId, @NonNull CoreException e);

    void onWrite();

    void onReceived(@Nullable String seqId, byte[] headBytes, byte[] bodyBytes);

    void onRead();
}
