/*
 * Calls a static String-returning method on a class that may not exist at runtime, found through
 * Class.forName and getMethod. Each entry point returns null when the class is missing, when the
 * lookup or call throws, or when the result is not a String. The value is logged only on success.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;

import mimo_1011.xorcodec.XorCodec;

public class ReflectionUtils
{
    private static final String LOG_TAG;
    
    public static String queryStringWithArg(final Context context, final String arg) {
        Class<?> cls;
        try {
            cls = Class.forName(XorCodec.decode(new byte[] {}, ""));
        }
        catch (Exception ex) {
            return null;
        }
        final String name = XorCodec.decode(new byte[] {}, "");
        String result;
        try {
            // invoke gets a null receiver, so the target method must be static. The two methods
            // differ only in passing an extra String argument.
            result = (String)cls.getMethod(name, Context.class, String.class).invoke(null, context, arg);
            SdkLogger.debug(ReflectionUtils.LOG_TAG, XorCodec.decode(new byte[] {}, "") + result);
        }
        catch (Exception ex) {
            result = null;
        }
        return result;
    }
    
    public static String queryString(final Context context) {
        Class<?> cls;
        try {
            cls = Class.forName(XorCodec.decode(new byte[] {}, ""));
        }
        catch (Exception ex) {
            return null;
        }
        final String name = XorCodec.decode(new byte[] {}, "");
        String result;
        try {
            result = (String)cls.getMethod(name, Context.class).invoke(null, context);
            SdkLogger.debug(ReflectionUtils.LOG_TAG, XorCodec.decode(new byte[] {}, "") + result);
        }
        catch (Exception ex) {
            result = null;
        }
        return result;
    }
    
    static {
        LOG_TAG = XorCodec.decode(new byte[] {}, "");
    }
}
