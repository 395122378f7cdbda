/*
 * Reads a string by key by calling, through reflection, a static method that takes two Strings on
 * a class looked up by name at run time, and falls back to a default value whenever that path
 * fails.
 */
package com.miui.zeus.mimo.sdk;

import java.lang.reflect.Method;

import mimo_1011.xorcodec.XorCodec;

public final class ReflectUtils2 {

    private static final String TAG = XorCodec.decode(new byte[]{}, "");

    private ReflectUtils2() {
    }

    /**
     * Passes an empty string as the fallback, so callers get "" rather than null when the lookup
     * fails.
     */
    public static String invokeStatic(String key) {
        return invokeStatic(key, "");
    }

    /**
     * A failure to load the class, to find the method, to invoke it or to cast its result is
     * logged and yields defaultValue. Otherwise the invoked method's return value is passed back
     * as is, which may be null.
     */
    public static String invokeStatic(String key, String defaultValue) {
        Class clazz;
        try {
            clazz = Class.forName(XorCodec.decode(new byte[]{}, ""));
        } catch (Exception e) {
            SdkLogger.error(TAG, XorCodec.decode(new byte[]{}, ""), e);
            return defaultValue;
        }
        String methodName = XorCodec.decode(new byte[]{}, "");
        try {
            Method method = clazz.getMethod(methodName, String.class, String.class);
            return (String) method.invoke(null, key, defaultValue);
        } catch (Exception e) {
            SdkLogger.error(TAG, XorCodec.decode(new byte[]{}, ""), e);
        }
        return defaultValue;
    }
}
