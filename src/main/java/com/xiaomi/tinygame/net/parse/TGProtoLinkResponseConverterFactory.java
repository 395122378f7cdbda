package com.xiaomi.tinygame.net.parse;

import androidx.annotation.NonNull;

import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.network.link.LinkResponseConverter;
import com.mi.network.link.request.LinkRequest;
import com.xiaomi.tinygame.net.entities.GLinkData;

import java.lang.reflect.Type;

/**
 * Turns a long-link answer into LinkData: the packet's command and business code, its bytes
 * parsed as the protobuf message the request asked for, and that message's own retCode, errCode,
 * errorCode and errMsg (or errorMsg), which decide GLinkData.isSuccessful().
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
                Object data = ProtoParseUtils.parseFrom(clz, value.getData());
                linkData.setData(data);
                if (data != null) {
                    linkData.setRetCode(intOf(data, "getRetCode"));
                    linkData.setErrCode(intOf(data, "getErrCode"));
                    linkData.setErrorCode(intOf(data, "getErrorCode"));
                    Object msg = valueOf(data, "getErrMsg");
                    if (msg == null) {
                        msg = valueOf(data, "getErrorMsg");
                    }
                    linkData.setErrMsg(msg instanceof String ? (String) msg : "");
                }
                return linkData;
            }
        };
    }

    private static int intOf(Object message, String getter) {
        Object v = valueOf(message, getter);
        return v instanceof Integer ? (Integer) v : 0;
    }

    /** The message's own code or message field, where its type has one (game, search, other responses differ). */
    private static Object valueOf(Object message, String getter) {
        try {
            return message.getClass().getMethod(getter).invoke(message);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
