/*
 * Turns a value of type T into R. The nested Factory chooses a converter for a response type and
 * its request, and LinkRequest resolves that factory before it converts each reply packet.
 */
package com.mi.network.link;

import androidx.annotation.NonNull;

import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.network.link.request.LinkRequest;

import java.lang.reflect.Type;

public interface LinkResponseConverter<T, R> {

    @NonNull
    R convert(@NonNull T value) throws Exception;

    /**
     * Returns null for every type unless a subclass overrides it, and LinkRequest casts and uses
     * whatever comes back.
     */
    abstract class Factory {
        public LinkResponseConverter<PacketData, ?> responseConverter(Type type, LinkRequest linkRequest) {
            return null;
        }
    }
}
