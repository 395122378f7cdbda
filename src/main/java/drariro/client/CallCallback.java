/*
 * Receives the outcome of an asynchronous Call2: onResponse gets the response packet, onFailure
 * the error, each with the originating call.
 */
package drariro.client;

import androidx.annotation.NonNull;

import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.exception.ResponseException;

public interface CallCallback {
    void onFailure(@NonNull final Call2 call, @NonNull final ResponseException exception);

    void onResponse(@NonNull final Call2 call, @NonNull final PacketData data);
}
