package com.xiaomi.tinygame.net.parse;

import android.util.Log;

import com.google.protobuf.ByteString;

import java.lang.reflect.Method;

/**
 * Parses protobuf bytes into the message class given, through that class's static parseFrom.
 * Null bytes, or bytes that are not such a message, give null.
 */
public final class ProtoParseUtils {
    private static final String TAG = "ProtoParseUtils";

    private ProtoParseUtils() {
    }

    public static <T> T parseFrom(Class<T> clz, ByteString data) {
        if (data == null) {
            return null;
        }
        return invoke(clz, ByteString.class, data);
    }

    public static <T> T parseFrom(Class<T> clz, byte[] data) {
        if (data == null) {
            return null;
        }
        return invoke(clz, byte[].class, data);
    }

    private static <T> T invoke(Class<T> clz, Class<?> argType, Object data) {
        try {
            Method parseFrom = clz.getMethod("parseFrom", argType);
            return clz.cast(parseFrom.invoke(null, data));
        } catch (Exception e) {
            Log.d(TAG, "parse " + clz.getSimpleName() + " error.", e);
            return null;
        }
    }
}
