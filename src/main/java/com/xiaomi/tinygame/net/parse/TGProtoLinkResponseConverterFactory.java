package com.xiaomi.tinygame.net.parse;

import androidx.annotation.NonNull;

import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.network.link.LinkResponseConverter;
import com.mi.network.link.request.LinkRequest;
import com.xiaomi.tinygame.net.entities.GLinkData;

import java.lang.reflect.Type;

/**
 * Turns a long-link answer into LinkData: the packet's command and business code, and its bytes
 * parsed as the protobuf message the request asked for.
 */
public final class TGProtoLinkResponseConverterFactory extends LinkResponseConverter.Factory {

    public static TGProtoLinkResponseConverterFactory create() {
        return new TGProtoLinkResponseConverterFactory();
    }

    @Override
    public LinkResponseConverter<PacketData, ?> responseConverter(Type type, LinkRequest linkRequest) {
        if (!(type instanceof Class)) {
            return null;
        }
        final Class<?> clz = (Class<?>) type;
        return new LinkResponseConverter<PacketData, GLinkData<Object>>() {
            @NonNull
            @Override
            public GLinkData<Object> convert(@NonNull PacketData value) {
                GLinkData<Object> linkData = new GLinkData<>();
                linkData.setCmd(value.getCommand() == null ? "" : value.getCommand());
                linkData.setBizCode(value.getBizCode());
                linkData.setData(ProtoParseUtils.parseFrom(clz, value.getData()));
                return linkData;
            }
        };
    }
}
