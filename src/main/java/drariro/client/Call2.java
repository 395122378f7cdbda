/*
 * Contract for one request: run it with a callback, block for its response, or cancel it.
 */
package drariro.client;

import androidx.annotation.NonNull;

import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.exception.ResponseException;

public interface Call2 {
    void enqueue(CallCallback callback);

    void cancel();

    @NonNull
    PacketData execute() throws ResponseException;
}
